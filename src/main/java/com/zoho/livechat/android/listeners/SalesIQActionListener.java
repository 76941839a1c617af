package com.zoho.livechat.android.listeners;

/**
 * A host app's listener of the chat SDK; the SDK hands none out yet (LiveChatSdk answers null).
 */
public interface SalesIQActionListener {
}
