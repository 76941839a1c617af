/*
 * Sends one POST to the chat server's pickup address for a conversation, built from the four ids,
 * on its own thread so the caller does not wait for the network.
 */
package app.livechat.messaging;

import app.api.ApiEndpoints;
import app.chat.util.ChatUtils;

/**
 * Acknowledges an operator's pickup of a chat to the chat server
 * (POST <base>/visitor/v2/<appCode>/conversations/<chatId>/pickup?visitor_id=...&uvid=...).
 */
public class ChatPickupThread extends Thread {

    public final String appCode, chatId, visitorId, uniqueVisitorId;

    public ChatPickupThread(String appCode, String chatId, String visitorId, String uniqueVisitorId) {
        this.appCode = appCode;
        this.chatId = chatId;
        this.visitorId = visitorId;
        this.uniqueVisitorId = uniqueVisitorId;
    }

    @Override
    public void run() {
        try {
            // The positional placeholders take the ids in constructor order: app code, chat id,
            // visitor id, unique visitor id.
            String address = ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/pickup?visitor_id=%3$s&uvid=%4$s",
                    appCode, chatId, visitorId, uniqueVisitorId);
            ChatUtils.send("POST", address);
        } catch (Exception e) {
            // Any failure is only logged; nothing is retried or reported back to the caller.
            ChatUtils.logException(e);
        }
    }
}
