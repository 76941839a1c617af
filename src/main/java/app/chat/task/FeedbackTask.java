package app.chat.task;

import app.chat.util.ChatUtils;

import java.util.HashMap;

/**
 * Sends the visitor's feedback on a chat (its words and rating, with the id of the request it
 * answers) to the chat server, under the conversation id the server gave the chat.
 */
public class FeedbackTask extends Thread {

    public final String text, conversationId, ratingId;
    /** 1 sad, 2 neutral, 3 happy; 0 for words alone. */
    public int rating;

    /** The chat's stored CONVERSATION_ID and local key, which callers hand on, the server's call doesn't need. */
    public FeedbackTask(String text, String conversationId, String ratingId, String storedConversationId, String conversationKey) {
        this.text = text;
        this.conversationId = conversationId;
        this.ratingId = ratingId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("feedback", text);
        params.put("cr_id", ratingId);
        if (rating > 0) {
            params.put("rating", String.valueOf(rating));
        }
        ChatUtils.postConversation(conversationId + "/feedback", params);
    }
}
