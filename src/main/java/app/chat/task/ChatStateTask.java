/*
 * Posts the visitor id and the ended flag, both as strings, to the "end" conversation call on its
 * own thread.
 */
package app.chat.task;

import app.chat.util.ChatUtils;

import java.util.HashMap;

/**
 * Tells the chat server the visitor ended the chat.
 */
public class ChatStateTask extends Thread {

    public final String visitorId;
    public final boolean ended;

    public ChatStateTask(String visitorId, boolean ended) {
        this.visitorId = visitorId;
        this.ended = ended;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf sends the text "null" when there is no visitor id.
        params.put("visitor_id", String.valueOf(visitorId));
        params.put("ended", String.valueOf(ended));
        ChatUtils.postConversation("end", params);
    }
}
