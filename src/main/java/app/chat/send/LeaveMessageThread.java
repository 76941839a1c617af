/*
 * Sends a visitor's left message to the server as a PUT on a background thread, then acts on the
 * reply. The constructor stores the user, message, department and conversation ids, and run()
 * builds a JSON body from them plus visitor details read from ChatUtils and LiveChatSdk. A 200
 * reply is parsed and handed to ChatHelper.syncWorker.updateChat for the stored conversation. A
 * 400 with error code 1420 re-keys that conversation's provider rows and sends a new visit. Other
 * failures broadcast "onInvalidOperation" and clear ChatState.chatInProgress.
 */
package app.chat.send;

import com.common.data.json.util.HashtableJson;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.util.ChatState;
import app.chat.LiveChatSdk;
import app.provider.ProviderContract;
import app.livechat.messaging.AddVisitListener;
import chat.ui.ChatHelper;
import app.api.ApiEndpoints;
import app.chat.model.Conversation;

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

public class LeaveMessageThread extends Thread
{
    /**
     * Collects the raw reply body, with the line breaks that readLine strips dropped; run() never
     * resets it, only appends.
     */
    public String response = "";
    public String userId;
    public String message;
    public String departmentId;
    public String conversationId;

    @Override
    public void run() {

        try {
            // The visitor id fills %1$s, so id "v1" gives the base URL followed by
            // "/visitor/v2/v1/conversations/leavemessage".
            String url = ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/leavemessage", ChatUtils.getVisitorId());
            URL mUrl = new URL(url);
            HttpURLConnection mConnection = (HttpURLConnection) mUrl.openConnection();
            ChatUtils.setRequestHeaders(mConnection);
            // A connect or read taking over 30 seconds throws, and the catch block then reports
            // the request as failed.
            mConnection.setConnectTimeout(30000);
            mConnection.setReadTimeout(30000);
            mConnection.setInstanceFollowRedirects(true);
            mConnection.setRequestMethod("PUT");
            mConnection.setDoOutput(true);

            // Hashtable refuses null values, which is why each optional field is null-checked
            // first; a null userId makes this put throw into the catch block.
            Hashtable visitor_props = new Hashtable();
            visitor_props.put("user_id", userId);

            // The name is sent only when it is non-null and not blank, while email and phone are
            // only null-checked, so an empty email is still sent.
            if (ChatUtils.getVisitorName() != null && !ChatUtils.isBlank(ChatUtils.getVisitorName()))
                visitor_props.put("name", ChatUtils.getVisitorName());
            if (LiveChatSdk.VisitorPrefs.getEmail() != null)
                visitor_props.put("email", LiveChatSdk.VisitorPrefs.getEmail());
            if (LiveChatSdk.VisitorPrefs.getPhone() != null)
                visitor_props.put("phone", LiveChatSdk.VisitorPrefs.getPhone());

            if (ChatUtils.getAvuid() != null)
                visitor_props.put("avuid", ChatUtils.getAvuid());
            if (ChatUtils.getCvuid() != null)
                visitor_props.put("cvuid", ChatUtils.getCvuid());

            // The title comes from the activity the SDK currently holds and is left out of the
            // body when null.
            String page_title = ViewUtils.getPageTitle(LiveChatSdk.getInstance().currentActivity);
            if (page_title != null)
                visitor_props.put("page_title", page_title);

            visitor_props.put("platform", "Android");

            // The visitor Hashtable becomes a nested JSON object inside the top-level body.
            HashMap map = new HashMap();
            map.put("visitor", visitor_props);
            map.put("app_id", ChatUtils.getAppId());
            map.put("message", message);
            map.put("department_id", departmentId);
            map.put("ack_key", departmentId);

            OutputStream os = mConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            writer.write((new JSONObject(map)).toString());

            writer.flush();
            writer.close();
            // Writing and closing the body sends the request, and this call waits for the status
            // line.
            int responseCode = ((HttpURLConnection) mConnection).getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = mConnection.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String tmpResponse;
                while ((tmpResponse = br.readLine()) != null) {
                    response += tmpResponse;
                }
                br.close();
                mConnection.disconnect();
                // Unlike the queue-position reply, the whole parsed table is passed on without
                // unwrapping a "data" key.
                Hashtable responseTable = (Hashtable) HashtableJson.parse(response);
                ChatHelper.syncWorker.updateChat(responseTable, conversationId);
            } else if (responseCode == 400) {
                // For a 4xx status the body must be read from the error stream, because
                // getInputStream would throw.
                InputStream is = mConnection.getErrorStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String s;
                while ((s = br.readLine()) != null) {
                    response += s;
                }
                br.close();
                mConnection.disconnect();
                Hashtable responseTable = (Hashtable) HashtableJson.parse(response);
                Hashtable error = (Hashtable) responseTable.get("error");
                // When the error has no "code" key, errorCode stays 0 and the else branch reports
                // an invalid operation.
                int errorCode = 0;
                if (error.containsKey("code"))
                    errorCode = ChatUtils.toInteger(error.get("code")).intValue();
                if (errorCode == 1420) {
                    // Error 1420: move the conversation to a temporary chat id and send a new visit for it
                    ContentValues cMessage = new ContentValues();
                    // Both the conversation and message tables are re-keyed by CONVID before the
                    // lookup below, because findConversation searches by the new chat id.
                    ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();
                    cMessage.put("CHATID", "temp_chid");
                    contentResolver.update(ProviderContract.ChatConversationTable.contentUri, cMessage, "CONVID=?", new String[]{conversationId});

                    ContentValues mMessage = new ContentValues();
                    mMessage.put("CHATID", "temp_chid");
                    contentResolver.update(ProviderContract.ChatMessageTable.contentUri, mMessage, "CONVID=?", new String[]{conversationId});

                    Conversation con = ChatUtils.findConversation("temp_chid");
                    String department_id = ChatUtils.getDepartmentId(con.departmentId);
                    // The new visit carries the re-keyed conversation and its last message, found
                    // by the conversation's chatId.
                    AddVisitListener addVisitListener = new AddVisitListener(con, ChatUtils.getLastMessage(con.chatId), false, false);
                    addVisitListener.sendAddVisit();

                } else {
                    // LocalBroadcastManager delivers only inside this process, to receivers
                    // registered for the "receivelivechat" action, which read the "message" extra.
                    Intent localIntent = new Intent("receivelivechat");
                    localIntent.putExtra("message", "onInvalidOperation");
                    LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(localIntent);
                    // Clearing the flag after the broadcast marks that no chat is now in progress.
                    ChatState.chatInProgress = false;
                }
            } else {
                // Any status other than 200 or 400, such as 500, gets its body read but not parsed
                // before the failure is broadcast.
                InputStream is = mConnection.getErrorStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String s;
                while ((s = br.readLine()) != null) {
                    response += s;
                }
                br.close();
                Intent localIntent = new Intent("receivelivechat");
                localIntent.putExtra("message", "onInvalidOperation");
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(localIntent);
                ChatState.chatInProgress = false;
            }

            boolean paused = ChatState.paused;
        } catch (Exception e) {
            // A failure at any step ends the request as a refused one does.
            ChatUtils.logException(e);
            // The same broadcast and flag reset as a refused request, so listeners see one outcome
            // for every failure.
            Intent localIntent = new Intent("receivelivechat");
            localIntent.putExtra("message", "onInvalidOperation");
            LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(localIntent);
            ChatState.chatInProgress = false;
        }
    }

    /**
     * Only stores the values; no request is made until the thread is started.
     */
    public LeaveMessageThread(String userId, String message, String departmentId, String conversationId) {
        this.userId = userId;
        this.message = message;
        this.departmentId = departmentId;
        this.conversationId = conversationId;
    }
}
