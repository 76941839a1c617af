package app.chat.task;

import app.chat.util.ChatUtils;

import java.util.HashMap;

/**
 * Sends what the visitor is typing (the draft) so the operator sees it; an empty draft stops the typing.
 */
public class ChatUploadTask extends Thread {

    public final String visitId, draft, visitorId, chatId;

    public ChatUploadTask(String visitId, String draft, String visitorId, String chatId) {
        this.visitId = visitId;
        this.draft = draft;
        this.visitorId = visitorId;
        this.chatId = chatId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("visit_id", String.valueOf(visitId));
        params.put("draft", draft == null ? "" : draft);
        params.put("visitor_id", String.valueOf(visitorId));
        ChatUtils.postConversation(chatId + "/typing", params);
    }
}
