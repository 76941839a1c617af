package com.zoho.livechat.android.listeners;

import app.chat.model.ArticleItem;

import java.util.ArrayList;

/**
 * A host app's listener of the help article categories the chat loads.
 */
public interface FAQCategoryListener {

    void onSuccess(ArrayList<ArticleItem> categories);
}
