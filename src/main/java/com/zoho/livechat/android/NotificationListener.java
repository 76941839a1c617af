package com.zoho.livechat.android;

/**
 * A host app's listener of chat notifications; the SDK hands none out yet (LiveChatSdk answers null).
 */
public interface NotificationListener {
}
