package app.chat.task;

import app.chat.util.ChatUtils;

import java.util.HashMap;

/**
 * Tells the chat server whether the visitor agreed to have the chat translated from the language it detected.
 */
public class DetectedLanguageThread extends Thread {

    public final String conversationId, language;
    public final boolean accepted;

    public DetectedLanguageThread(String conversationId, String language, boolean accepted) {
        this.conversationId = conversationId;
        this.language = language;
        this.accepted = accepted;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("language", String.valueOf(language));
        params.put("accepted", String.valueOf(accepted));
        ChatUtils.postConversation(conversationId + "/translation", params);
    }
}
