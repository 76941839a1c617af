/*
 * On its own thread, posts the reference id, answer time and chat id as string parameters to the
 * conversation's "proactive" call.
 */
package app.chat.task;

import app.chat.util.ChatUtils;

import java.util.HashMap;

/**
 * Sends the visitor's answer time to a proactive question the operator asked.
 */
public class ProactiveQuestionTask extends Thread {

    public final String referenceId, answeredAt, conversationId, chatId;

    public ProactiveQuestionTask(String referenceId, String answeredAt, String conversationId, String chatId) {
        this.referenceId = referenceId;
        this.answeredAt = answeredAt;
        this.conversationId = conversationId;
        this.chatId = chatId;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        // String.valueOf turns a null value into the text "null", so every parameter is always
        // sent.
        params.put("reference_id", String.valueOf(referenceId));
        params.put("answered_at", String.valueOf(answeredAt));
        params.put("chat_id", String.valueOf(chatId));
        // The path uses conversationId, while chatId travels only as a parameter.
        ChatUtils.postConversation(conversationId + "/proactive", params);
    }
}
