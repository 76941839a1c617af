package app.chat.task;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.LiveChatSdk;
import app.chat.util.ChatUtils;

import java.util.HashMap;

/**
 * Asks the chat server to mail the chat's transcript to the addresses given, under the conversation
 * id the server gave the chat; the chat's window is told whether it went ("sentmail").
 */
public class SendMailThread extends Thread {

    public final String chatId, conversationId;
    public final java.util.ArrayList<String> emails;

    public SendMailThread(String chatId, String conversationId, java.util.ArrayList<String> emails) {
        this.chatId = chatId;
        this.conversationId = conversationId;
        this.emails = emails;
    }

    @Override
    public void run() {
        HashMap<String, String> params = new HashMap<>();
        params.put("emails", android.text.TextUtils.join(",", emails));
        boolean sent = ChatUtils.postConversation(conversationId + "/transcript/mail", params) / 100 == 2;
        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(new Intent("receivelivechat")
                .putExtra("message", "refreshchat").putExtra("chid", chatId).putExtra("sentmail", sent));
    }
}
