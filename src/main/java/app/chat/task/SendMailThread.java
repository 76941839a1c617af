package app.chat.task;

import app.api.ApiEndpoints;
import app.chat.util.ChatUtils;

import java.util.HashMap;

/**
 * Asks the chat server to mail the chat's transcript to the addresses given.
 */
public class SendMailThread extends Thread {

    public final String conversationId, visitorId;
    public final java.util.ArrayList<String> emails;

    public SendMailThread(String conversationId, String visitorId, java.util.ArrayList<String> emails) {
        this.conversationId = conversationId;
        this.visitorId = visitorId;
        this.emails = emails;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("visitor_id", String.valueOf(visitorId));
        params.put("emails", android.text.TextUtils.join(",", emails));
        try {
            ChatUtils.post(ApiEndpoints.getBaseUrl() + "/visitor/v2/" + ChatUtils.getPortalName() + "/conversations/" + conversationId + "/transcript/mail", params);
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }
}
