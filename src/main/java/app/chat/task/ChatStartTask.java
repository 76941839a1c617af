package app.chat.task;

import app.chat.util.ChatUtils;

import java.util.HashMap;

/**
 * Tells the chat server the visitor opened the chat window on a chat (its session key and id).
 */
public class ChatStartTask extends Thread {

    public final String visitorId, accessKey, chatId;

    public ChatStartTask(String visitorId, String accessKey, String chatId) {
        this.visitorId = visitorId;
        this.accessKey = accessKey;
        this.chatId = chatId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("visitor_id", String.valueOf(visitorId));
        params.put("access_key", String.valueOf(accessKey));
        ChatUtils.postConversation(chatId + "/open", params);
    }
}
