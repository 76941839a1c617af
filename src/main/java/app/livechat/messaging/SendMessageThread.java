/*
 * Sends one visitor message to the chat server on a background thread and applies the server's
 * reply to the local conversation and the chat screen. run builds a GET request from the visitor
 * id, the URL-encoded text and optional JSON metadata, reads the whole body and takes the
 * "objString" entry of its first element. A "context_completed" string reply settles the
 * department if none is set, resyncs conversations and reopens or refreshes the chat. A table
 * reply without "errorMessage" becomes a ChatResponse whose form prompt is saved through
 * MessageSaver and shown, with screen work posted to the main handler.
 */
package app.livechat.messaging;

import com.common.data.json.util.HashtableJson;
import android.content.ContentResolver;

import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.background.MessageSaver;
import app.chat.LiveChatSdk;
import app.chat.LiveChatStrings;
import app.provider.MessageSyncer;
import app.chat.dialog.ChatFragment;
import app.chat.ui.listeners.ChatView;
import app.api.ApiEndpoints;
import app.chat.model.ChatResponse;
import app.chat.model.Conversation;
import app.chat.model.Department;
import app.image.ImageLoader;
import chat.ui.ChatHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Callers fill the fields before start(), because run reads them once it begins; listener and meta
 * are set only by direct assignment, not by the constructor.
 */
public class SendMessageThread extends java.lang.Thread {

    /**
     * When non-null it must be a ChatFragment, since each posted screen step casts it. Null skips
     * every screen update while the network and sync work still runs.
     */
    public ChatView listener;
    public String message;
    public String visitorId;
    /**
     * Optional extra data; when non-null it is serialized to JSON and sent as the meta query
     * parameter.
     */
    public Hashtable meta;
    /**
     * Shared record that run changes in place (modified time, message count, department) and then
     * stores through MessageSyncer.
     */
    public Conversation conversation;

    @Override
    public void run() {
        // With no visitor id or no text there is nothing to send, so the thread ends with no
        // request and no state change.
        if (visitorId == null || message == null) {
            return;
        }

        InputStream is = null;

        try {
            // Only the message and meta are URL-encoded; the visitor id and portal name are
            // appended as they are, so they must already be URL-safe.
            String url = ApiEndpoints.getBaseUrl()+ "/" + ChatUtils.getPortalName() +"/sendmessage.ls?avuid=" + visitorId + "&msg=" + URLEncoder.encode(message, "UTF-8");
            if (meta != null) {
                url += "&meta=" + URLEncoder.encode(HashtableJson.serialize(meta), "UTF-8");
            }

            String inputLine;
            String line = "";

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            ChatUtils.setRequestHeaders(conn);
            // 30-second connect and read limits; a timeout throws, is logged by the catch below,
            // and leaves the conversation untouched.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // getResponseCode performs the request; any status other than 200 skips all handling
            // without notice.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is));
                // readLine drops line breaks, so the body is joined into one string before
                // parsing; the reader uses the platform default charset.
                while ((inputLine = in.readLine()) != null) {
                    line += inputLine;
                }

                ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();

                // The body must be a JSON array whose first element is an object holding
                // "objString"; any other shape throws, and the catch logs it.
                ArrayList list = (ArrayList) HashtableJson.parse(line);
                Object resp = ((Hashtable) list.get(0)).get("objString");

                // A table result marks an accepted message: mtime, when present, becomes the
                // last-modified time and the message count grows by one. A string result is a
                // status word instead.
                if (!(resp instanceof String)) {
                    Hashtable data = (Hashtable) resp;

                    if (data.containsKey("mtime") && conversation != null) {
                        conversation.lastModifiedTime = ChatUtils.asLong(data.get("mtime"));
                    }

                    if (conversation != null) {
                        conversation.messageCount = conversation.messageCount + 1;
                    }
                }

                if (conversation != null) {
                    conversation.syncTime = conversation.syncTime;
                }

                // The conversation is stored even when the reply was only a status string.
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);

                if (resp instanceof String) {
                    // "" + resp turns the value into text; the comparison ignores case.
                    if ("context_completed".equalsIgnoreCase("" + resp)) {

                        // When no department is set yet, the first department from getDepartments
                        // is assigned and stored; an empty list leaves it unset.
                        if (conversation != null && conversation.departmentId == null) {
                            ArrayList<Department> list2 = ChatUtils.getDepartments(false, null);
                            if (list2.size() > 0) {

                                Department dept = list2.get(0);
                                conversation.departmentId = dept.getId();
                                conversation.departmentName = dept.getName();
                                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                            }
                        }

                        // The conversation list is refreshed before the posted step below looks
                        // the conversation up by chat id.
                        ChatHelper.chatManager.syncConversations();

                        LiveChatSdk.getInstance().mainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                // Runs on the main thread. The stored conversation is looked up by
                                // chat id, then by the placeholder ids "temp_chid" and
                                // "trigger_temp_chid", in that order.
                                if (listener != null) {
                                    String chid = conversation.chatId;
                                    ChatFragment fragment = (ChatFragment) listener;
                                    // fall back to the temporary conversations when the chat id is not stored
                                    fragment.conversation = ChatUtils.findConversation(chid);
                                    if (fragment.conversation == null) {
                                        fragment.conversation = ChatUtils.findConversation("temp_chid");
                                    }
                                    if (fragment.conversation == null) {
                                        fragment.conversation = ChatUtils.findConversation("trigger_temp_chid");
                                    }
                                    Conversation current = fragment.conversation;
                                    if (current != null) {
                                        String currentChid = current.chatId;
                                        // A real chat id reopens that conversation in the
                                        // fragment; a null or placeholder id only refreshes the
                                        // current screen.
                                        if (currentChid != null && !currentChid.equalsIgnoreCase("temp_chid")
                                                && !fragment.conversation.chatId.equalsIgnoreCase("trigger_temp_chid")) {
                                            fragment.reopenConversation(fragment.conversation.chatId);
                                        } else {
                                            Conversation temp = fragment.conversation;
                                            fragment.refreshChatUi();
                                        }
                                    }
                                }
                            }
                        });
                    }

                } else if (!((Hashtable) resp).containsKey("errorMessage")) {

                    // Reached only for a table reply without errorMessage; a reply carrying
                    // errorMessage gets no handling past the state update above.
                    final ChatResponse response = new ChatResponse((Hashtable) resp);

                    // A form with blank message text gets a localized prompt picked by its field:
                    // a name, email, phone or campaign input, or else a department field. An
                    // unknown input type leaves the text empty.
                    if (response.getForm() != null && response.getMessage().trim().length() == 0) {

                        String f = "";

                        if (response.getForm().getInputField() != null) {
                            String key = response.getForm().getInputField().type;

                            if (key.equalsIgnoreCase("visitor_name")) {
                                f = LiveChatSdk.getInstance().application.getString(LiveChatStrings.livechat_messages_prechatform_conversation_name);
                            } else if (key.equalsIgnoreCase("visitor_email")) {
                                f = LiveChatSdk.getInstance().application.getString(LiveChatStrings.livechat_messages_prechatform_conversation_email);
                            } else if (key.equalsIgnoreCase("visitor_phone")) {
                                f = LiveChatSdk.getInstance().application.getString(LiveChatStrings.livechat_messages_prechatform_conversation_phone);
                            } else if (key.equalsIgnoreCase("campaign")) {
                                f = LiveChatSdk.getInstance().application.getString(LiveChatStrings.livechat_messages_prechatform_conversation_campaign);
                            }
                        } else if (response.getForm().getDepartmentField() != null) {
                            f = LiveChatSdk.getInstance().application.getString(LiveChatStrings.livechat_messages_prechatform_conversation_dept);
                        }
                        response.setMessage(f);
                    }

                    // The response goes to ChatState before any message is saved or shown.
                    ChatState.processResponse(response);

                    ChatUtils.logDebug("Form: SendMessage.ls resp: " + response.toString());

                    String formName = null;
                    String formSenderId = null;
                    boolean isDepartment = false;

                    // In status 5 the form is credited to the conversation's attender (name, id,
                    // bot flag); otherwise the defaults below apply.
                    if (conversation.status == 5) {
                        formName = conversation.attenderName;
                        formSenderId = conversation.attenderId;
                        isDepartment = conversation.botAttender;
                    }

                    // Sender id falls back to "form_sender". The name falls back to response.name
                    // and then to the localized introduction name. Example: status 3 with
                    // response.name "Support" gives the name "Support" and the id "form_sender".
                    if (formSenderId == null || formSenderId.trim().isEmpty()) {
                        formSenderId = "form_sender";
                    }
                    if (formName == null || formName.trim().isEmpty()) {
                        formName = response.name;
                    }

                    if (formName == null || formName.trim().isEmpty()) {
                        formName = LiveChatSdk.getInstance().application.getString(LiveChatStrings.livechat_messages_prechatform_introduction_name);
                    }

                    // Department forms branch on whether a department is already named and on how
                    // many departments getDepartments returns.
                    if (response.getForm().getDepartmentField() != null) {
                        ArrayList<Department> list2 = ChatUtils.getDepartments(false, null);

                        if (conversation != null && conversation.departmentName != null) {
                            // Names are compared without case, and each match posts its own send
                            // to that department; with no match nothing is sent or shown.
                            for (int i = 0; i < list2.size(); ++i) {
                                Department department = list2.get(i);

                                if (department.getName().equalsIgnoreCase(conversation.departmentName)) {
                                    LiveChatSdk.getInstance().mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                ((ChatFragment) listener).sendMessageTo(department, conversation.chatId);
                                            }
                                        }
                                    });
                                }
                            }
                        } else if (list2.size() > 1) {
                            // More than one department and none chosen: the form prompt is saved
                            // as a type-2 message with no field type, then shown so the visitor
                            // can pick one.
                            long date = ChatHelper.getElapsedTime();
                            // MessageSaver runs on the push connection's executor, so the save
                            // does not block this thread, and the posted display may happen before
                            // the save ends.
                            PushConnection.getHandler().getExecutor().execute(new MessageSaver(
                                    response.getMessage(),
                                    date,
                                    conversation.chatId,
                                    conversation.visitorId,
                                    formName,
                                    ChatUtils.getFormData(response.getForm()),
                                    2,
                                    null,
                                    isDepartment,
                                    formSenderId));

                            LiveChatSdk.getInstance().mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        ((ChatFragment) listener).showResponse(response);
                                    }
                                }
                            });

                        } else if (list2.size() == 1) {
                            // Exactly one department is chosen by itself, stored, and the message
                            // is routed to it without showing the form. An empty list does
                            // nothing.
                            Department dept = list2.get(0);
                            conversation.departmentId = dept.getId();
                            conversation.departmentName = dept.getName();
                            MessageSyncer.INSTANCE.syncConversation(resolver, conversation);

                            LiveChatSdk.getInstance().mainHandler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (listener != null) {
                                        ((ChatFragment) listener).sendMessageTo(dept, conversation.chatId);
                                    }
                                }
                            });
                        }
                    } else {
                        // Non-department form: saved with the input field's type so the answer can
                        // be tied to that field; getInputField must be non-null here.
                        long date = ChatHelper.getElapsedTime();
                        PushConnection.getHandler().getExecutor().execute(new MessageSaver(
                                response.getMessage(),
                                date,
                                conversation.chatId,
                                conversation.visitorId,
                                formName,
                                ChatUtils.getFormData(response.getForm()),
                                2,
                                response.getForm().getInputField().type,
                                isDepartment,
                                formSenderId));

                        LiveChatSdk.getInstance().mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    ((ChatFragment) listener).showResponse(response);
                                }
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // Any network, parse or cast failure ends the thread after logging; there is no retry
            // and the listener is not told.
            ChatUtils.logException(e);
        } finally {
            // The body stream is closed whether handling finished or threw; it stays null when the
            // status was not 200.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ChatUtils.logException(e);
                }
            }
        }
    }

    /**
     * Sets the three values run needs; listener and meta have to be assigned separately before
     * start.
     */
    public SendMessageThread(
            Conversation conversation,
            String visitorId,
            String message) {

        this.conversation = conversation;
        this.visitorId = visitorId;
        this.message = message;
    }
}
