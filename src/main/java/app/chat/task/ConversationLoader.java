package app.chat.task;

import app.chat.util.ChatUtils;

import java.util.HashMap;

/**
 * Asks the chat server for a conversation's latest state; the answer comes over the push.
 */
public class ConversationLoader extends Thread {

    public final String chatId;
    public final boolean refresh;

    public ConversationLoader(String chatId, boolean refresh) {
        this.chatId = chatId;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("refresh", String.valueOf(refresh));
        ChatUtils.postConversation(chatId + "/sync", params);
    }
}
