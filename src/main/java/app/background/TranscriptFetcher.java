/*
 * Downloads a chat transcript on its own thread and hands the parsed messages to
 * ChatHelper.syncWorker for storage. The request URL carries the annonid preference as uid, a mode
 * flag and optional visitor and time filters, and conversationOnly switches the mode and asks for
 * JSON. On 200 the body is parsed as a JSON array of message objects and synced under chatId, or,
 * when chatId is null, under the chat id of the conversation found by sessionId. Other statuses
 * are read and dropped, and exceptions are logged.
 */
package app.background;

import com.common.data.json.util.HashtableJson;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.chat.model.Conversation;
import app.api.ApiEndpoints;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

public class TranscriptFetcher extends java.lang.Thread {
    /**
     * When chatId is null, sessionId must match a stored conversation, because the chat id is then
     * taken from that conversation.
     */
    public String chatId, sessionId;
    public String visitorId, uniqueVisitorId;
    /**
     * Zero leaves the ftime filter off; any other value is sent as given.
     */
    public long fromTime;
    public boolean conversationOnly;
    public TranscriptFetcher (String chatId, String sessionId, String visitorId, String uniqueVisitorId, long fromTime, boolean conversationOnly) {
        this.chatId = chatId;
        this.sessionId = sessionId;
        this.visitorId = visitorId;
        // the passed unique visitor id is not used
        this.uniqueVisitorId = null;
        this.fromTime = fromTime;
        this.conversationOnly = conversationOnly;
    }
    @Override
    public void run() {
        InputStream in = null;
        try {
            // When the annonid preference is missing, string concatenation puts uid=null into the
            // URL.
            String uniqueRequestID = Fonts.getPreferences().getString("annonid", null);
            // Example: portal acme, uid u1, conversationOnly false, visitor v9 and fromTime 1000
            // give base +
            // /acme/getvisitortranscript.ls?tzoffset=330&uid=u1&type=mobile&visitorid=v9&ftime=1000.
            String visitorURL = ApiEndpoints.getBaseUrl() + "/" + ChatUtils.getPortalName() + "/getvisitortranscript.ls?tzoffset=330" + "&uid=" + uniqueRequestID;
            if(!conversationOnly)
                visitorURL+= "&type=mobile";
            else
                visitorURL+= "&conversation=true";
            if(visitorId!=null)
                visitorURL+= "&visitorid="+visitorId;
            // Because the constructor clears uniqueVisitorId, uvid is added only if the public
            // field is set after construction.
            if(uniqueVisitorId!=null)
                visitorURL+= "&uvid="+uniqueVisitorId;
            if(fromTime !=0)
                visitorURL+= "&ftime="+fromTime;
            URL url = new URL(visitorURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            // Only conversation mode sets an Accept header, and unlike the article fetchers, no
            // shared request headers are applied.
            if(conversationOnly)
                connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            StringBuilder response = new StringBuilder("");
            String inputLine;
            boolean isDebugMode = ChatState.debugMode;
            BufferedReader bf;
            if (status == 200) {
                in = connection.getInputStream();
                bf = new BufferedReader(new InputStreamReader(in));
            } else {
                // the error stream is also closed in the finally block
                in = connection.getErrorStream();
                bf = new BufferedReader(new InputStreamReader(in));
            }
            while ((inputLine = bf.readLine()) != null) {
                response.append(inputLine);
            }
            String result= response.toString();
            isDebugMode = ChatState.debugMode;
            if (status == 200) {
            // The body must be a top-level JSON array; an object body fails this cast and ends in
            // the catch with nothing synced.
            ArrayList<Hashtable<String, Object>> messagesList=(ArrayList<Hashtable<String, Object>>) HashtableJson.parse(result);
                if(messagesList!=null) {
                    if(chatId!=null) {
                        ChatHelper.syncWorker.syncMessages(chatId, sessionId, messagesList, false);
                    }
                    else {
                        // With no chat id, the conversation stored for sessionId supplies it, so
                        // that session must already be known locally.
                        Conversation conversation = ChatUtils.findConversation(sessionId);
                        ChatHelper.syncWorker.syncMessages(conversation.chatId,sessionId,messagesList,false);
                    }
                }
            }
            else{
                // Error bodies are read but never parsed, so a failed fetch syncs nothing and
                // reports nothing.
                bf.close();
            }
        } catch(Exception e) {
            ChatUtils.logException(e);
        } finally {
            // The stream is closed here on every path once it has been opened.
            if (in!=null) {
                try {
                    in.close();
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
            }
        }
    }
}
