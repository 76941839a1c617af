/*
 * A background thread posts one chat message to a visitor conversation endpoint and mirrors each
 * stage of the send into the local message table. run builds the POST request, marks the row in
 * progress, and writes a JSON body holding the text, the client message id, an optional session id
 * and the serialized meta. It then marks the row sent on a 204 reply and failed otherwise. Every
 * status change goes through updateStatus, which also broadcasts a refresh for this chat so
 * listeners reload it.
 */
package app.chat.send;

import com.common.data.json.util.HashtableJson;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.LiveChatSdk;
import app.api.ApiEndpoints;
import app.chat.model.ChatMessage;
import app.provider.ProviderContract;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONObject;

public class MessageSender extends Thread {
    // Collects the body of the error stream when the send is rejected
    public String errorResponse = "";
    public String chatId;
    public ChatMessage message;
    public Hashtable meta;
    public String conversationId;

    /**
     * Writes the state's integer value into STATUS for rows whose MSGID equals messageId. If no
     * row matches, nothing is updated but the refresh broadcast, tagged with chatId, still goes
     * out.
     */
    public final void updateStatus(String messageId, ProviderContract.SendState sendState) {
        ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        contentValues.put("STATUS", Integer.valueOf(sendState.value()));
        contentResolver.update(ProviderContract.ChatMessageTable.contentUri, contentValues, "MSGID=?", new String[]{messageId});
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "refreshchat");
        intent.putExtra("chid", this.chatId);
        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
    }

    @Override
    public void run() {
        try {
            // Without a conversation id there is no path to post to, so the thread ends without
            // changing the message status.
            if (this.conversationId != null) {
                String baseUrl = ApiEndpoints.getBaseUrl();
                // For example, portal "p1" and conversation "c9" give
                // /visitor/v2/p1/conversations/c9/messages, appended to the base URL.
                String format = String.format("/visitor/v2/%1$s/conversations/%2$s/messages", ChatUtils.getPortalName(), this.conversationId);
                boolean debugMode = ChatState.debugMode;
                URL url = new URL(baseUrl + format);
                HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.addRequestProperty("X-SIQ-Channel", "android");
                httpURLConnection.addRequestProperty("Content-Type", "application/json");
                httpURLConnection.addRequestProperty("X-Mobilisten-Version", "300");
                httpURLConnection.setRequestProperty("X-Mobilisten-Version-Name", "4.2.2");
                httpURLConnection.setRequestProperty("X-Mobilisten-Platform", ChatUtils.getPlatform());
                // The row is marked in progress before any network I/O, so a later exception moves
                // it from this state to FAILURE in the catch block.
                updateStatus(this.message.messageId, ProviderContract.SendState.ONPROGRESS);
                HashMap hashMap = new HashMap();
                hashMap.put("text", this.message.text);
                hashMap.put("client_message_id", this.message.messageId);
                // The session id is added only when one is known; otherwise the key is absent from
                // the body.
                if (ChatUtils.getSessionId() != null) {
                    hashMap.put("session_id", ChatUtils.getSessionId());
                }
                Hashtable hashtable = this.meta;
                if (hashtable != null) {
                    hashMap.put("meta", HashtableJson.serialize(hashtable));
                }
                OutputStream outputStream = httpURLConnection.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.write(new JSONObject(hashMap).toString());
                bufferedWriter.flush();
                bufferedWriter.close();
                // This call completes the request and blocks until the server's status line
                // arrives.
                int responseCode = httpURLConnection.getResponseCode();
                boolean debugModeAfterSend = ChatState.debugMode;
                // Only 204 counts as success, so any other code, including 200, marks the message
                // failed.
                if (responseCode != 204) {
                    updateStatus(this.message.messageId, ProviderContract.SendState.FAILURE);
                    InputStream errorStream = httpURLConnection.getErrorStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(errorStream));
                    // Error lines are appended with no separators onto whatever errorResponse
                    // already holds.
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        StringBuilder builder = new StringBuilder();
                        builder.append(this.errorResponse);
                        builder.append(readLine);
                        this.errorResponse = builder.toString();
                    }
                    bufferedReader.close();
                    // Returning here skips the SENT update below.
                    return;
                }
                updateStatus(this.message.messageId, ProviderContract.SendState.SENT);
            }
        } catch (Exception e) {
            // An exception from building the URL, connecting, writing or reading marks the message
            // failed and is passed to the logger.
            updateStatus(this.message.messageId, ProviderContract.SendState.FAILURE);
            ChatUtils.logException(e);
        }
    }

    /**
     * Only stores the arguments; the send starts when the thread is started.
     */
    public MessageSender(String chatId, ChatMessage chatMessage, Hashtable meta, String conversationId) {
        this.chatId = chatId;
        this.message = chatMessage;
        this.meta = meta;
        this.conversationId = conversationId;
    }
}
