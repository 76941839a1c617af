package app.chat.util;

import app.livechat.messaging.PushConnection;
import chat.ui.ChatHelper;

import com.support.chat.sdk.ActiveChat;
import com.support.chat.sdk.background.ChatManager;

/**
 * Ends the chat part for this app after the server blocked it: closes the push socket, forgets
 * the open chat and refreshes the chat screens.
 */
public class ShutdownTask implements Runnable {

    public final ChatManager manager;

    public ShutdownTask(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            if (PushConnection.client != null && PushConnection.client.socketHandler != null) {
                PushConnection.client.socketHandler.disconnect();
            }
            PushConnection.state = PushConnection.ConnectionState.DISCONNECTED;
            ChatHelper.activeChat = new ActiveChat();
            manager.syncConversations();
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }
}
