package com.zoho.livechat.android.listeners;

import app.chat.model.ArticleData;

import java.util.ArrayList;

/**
 * A host app's listener of the help articles the chat loads.
 */
public interface FAQListener {

    void onSuccess(ArrayList<ArticleData> articles);

    void onFailure(int code, String message);
}
