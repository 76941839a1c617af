/*
 * Runs as a worker thread that downloads the visitor configuration for one visitor and session and
 * extracts the pre-chat form from the first array element's objString.form. Fields with blank
 * labels get localized defaults by data type. A "conversation" form stores its last field in
 * ChatState.chatResponse, and any other form is stored whole in ChatState.preChatForm. After any
 * 200 response the listener is notified on the main handler, and non-200 responses end the thread
 * silently.
 */
package app.chat.send;

import com.common.data.json.util.HashtableJson;
import app.chat.LiveChatSdk;
import app.chat.R;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.api.ApiEndpoints;
import app.chat.model.ChatResponse;
import app.chat.model.PreChatForm;


import com.zoho.livechat.android.ui.activities.ChatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;

public class VisitorConfigFetcher extends Thread {
    /**
     * Sent as the avuid query parameter, appended as is.
     */
    public String visitorId;
    /**
     * Sent as the lsid query parameter, appended as is.
     */
    public String sessionId;
    /**
     * Empty type; run() casts the listener to ChatActivity to call onConfigurationLoaded.
     */
    public interface VisitorConfigListener {}
    public VisitorConfigListener listener;

    public VisitorConfigFetcher(String visitorId, String sessionId) {
        this.visitorId = visitorId;
        this.sessionId = sessionId;
    }

    public void run() {
        InputStream is = null;
        try {

            // With portal "acme", visitor "v1" and session "s1" this gives the base URL plus
            // "/acme/fetchvisitorconfigurations.ls?avuid=v1&lsid=s1".
            String connurl = ApiEndpoints.getBaseUrl() +   "/"+  ChatUtils.getPortalName() + "/fetchvisitorconfigurations.ls"+ "?avuid=" + visitorId + "&lsid=" + sessionId;

            // clear_context=true is added only when the context is not to be kept.
            if (!ChatUtils.shouldKeepContext()) {
                connurl += "&clear_context=true";
            }

            URL url = new URL(connurl);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            ChatUtils.setRequestHeaders(c);
            c.setConnectTimeout(30000);
            c.setReadTimeout(30000);
            c.setInstanceFollowRedirects(true);

            // Any status other than 200 skips parsing and the listener callback.
            int status = c.getResponseCode();

            if (status == 200) {
                StringBuilder responseString = new StringBuilder();
                is = c.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
                String str;
                while ((str = in.readLine()) != null) {
                    responseString.append(str);
                }

                String prechatresponse = responseString.toString();

                // The response is a JSON array, and only its first element is read.
                ArrayList formdatas = (ArrayList) HashtableJson.parse(prechatresponse);
                Hashtable values = (Hashtable) formdatas.get(0);
                Hashtable objstring = (Hashtable) values.get("objString");

                Hashtable datas = (Hashtable) objstring.get("form");

                // Only a present but empty form sets formEmpty; a missing form goes to the else
                // branch.
                if (datas != null && datas.isEmpty()) {
                    ChatState.formEmpty = true;
                } else {
                    ChatState.formEmpty = false;
                    PreChatForm form = new PreChatForm(datas);

                    ArrayList<ChatResponse> response = form.fields;

                    // Fill in default labels for fields that have none
                    for (ChatResponse point : response) {
                        if (point.field != null) {
                            // A label counts as blank when it is empty after trimming whitespace.
                            if (point.label.trim().length() == 0) {

                                if (point.field.dataType != null) {
                                    String dataType = point.field.dataType;

                                    // Data types match case-insensitively; unknown types get an
                                    // empty label.
                                    if (dataType.equalsIgnoreCase("visitor_name")) {
                                        point.label = LiveChatSdk.getInstance().context.getString(R.string.livechat_messages_prechatform_conversation_name);
                                    } else if (dataType.equalsIgnoreCase("visitor_email")) {
                                        point.label = LiveChatSdk.getInstance().context.getString(R.string.livechat_messages_prechatform_conversation_email);
                                    } else if (dataType.equalsIgnoreCase("visitor_phone")) {
                                        point.label = LiveChatSdk.getInstance().context.getString(R.string.livechat_messages_prechatform_conversation_phone);
                                    } else if (dataType.equalsIgnoreCase("campaign")) {
                                        point.label = LiveChatSdk.getInstance().context.getString(R.string.livechat_messages_prechatform_conversation_campaign);
                                    } else {
                                        point.label = "";
                                    }
                                } else {
                                    // A field with no data type but with department options is
                                    // labeled as the department field.
                                    if (point.field.departmentOptions != null) {
                                        point.label = LiveChatSdk.getInstance().context.getString(R.string.livechat_messages_prechatform_conversation_dept);
                                    } else {
                                        point.label = "";
                                    }
                                }
                            }
                        }
                    }

                    // Neither branch clears the value stored by the other.
                    if (form.type.equalsIgnoreCase("conversation")) {
                        ChatState.chatResponse = response.get(response.size()-1);
                    } else {
                        ChatState.preChatForm = form;
                    }
                }

                // Posted even when the form is empty, so the activity learns that loading
                // finished.
                LiveChatSdk.getInstance().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            ((ChatActivity)listener).onConfigurationLoaded();
                        }
                    }
                });
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
            }
        }
    }
}
