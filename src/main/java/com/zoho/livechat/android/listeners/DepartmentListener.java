package com.zoho.livechat.android.listeners;

import app.chat.ChatOption;

import java.util.ArrayList;

/**
 * A host app's listener of the chat's departments and their availability.
 */
public interface DepartmentListener {

    void onSuccess(ArrayList<ChatOption> departments);
}
