package app.chat.task;

import app.api.ApiEndpoints;
import app.chat.util.ChatUtils;

import java.util.HashMap;

/**
 * Sends the visitor's feedback on a chat (its text, with the id of the rating it comments on) to
 * the chat server.
 */
public class FeedbackTask extends Thread {

    public final String text, visitorId, ratingId, conversationId, chatId;

    public FeedbackTask(String text, String visitorId, String ratingId, String conversationId, String chatId) {
        this.text = text;
        this.visitorId = visitorId;
        this.ratingId = ratingId;
        this.conversationId = conversationId;
        this.chatId = chatId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("feedback", text);
        params.put("cr_id", ratingId);
        params.put("visitor_id", String.valueOf(visitorId));
        params.put("chat_id", String.valueOf(chatId));
        try {
            ChatUtils.post(ApiEndpoints.getBaseUrl() + "/visitor/v2/" + ChatUtils.getPortalName() + "/conversations/" + conversationId + "/feedback", params);
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }
}
