package app.lanlanix.sdk.chat.sync;

import app.chat.util.ChatUtils;
import app.livechat.messaging.PushConnection;

/**
 * Brings the push connection back after the chat session was reset, so pushed chats keep
 * arriving.
 */
public class SyncThread extends Thread {

    @Override
    public void run() {
        try {
            PushConnection.connect();
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }
}
