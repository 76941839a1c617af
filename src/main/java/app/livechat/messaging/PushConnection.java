/*
 * Keeps one push (WMS) socket per visitor session and turns each incoming server frame into local
 * database writes, broadcasts and chat-manager calls. connect() opens the socket using a stored
 * anonymous id. The server's login frame supplies the session id and access key that
 * authenticate() later replays. When the link drops, onDisconnected() starts a timer chain through
 * scheduleReconnect() that keeps calling authenticate() with growing delays. onConnected() or a
 * delivery acknowledgement ends that chain. All of this is coordinated through the static fields,
 * which the listener callbacks, the timer thread and outside callers all read and write.
 */
package app.livechat.messaging;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.data.json.util.HashtableJson;
import com.support.chat.sdk.ActiveChat;
import app.chat.LiveChatSdk;
import com.support.chat.sdk.background.ChatManager;
import com.support.chat.sdk.background.ChatRefreshRunnable;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import com.support.chat.sdk.background.MessageTask;
import app.background.UploadManager;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import com.support.chat.sdk.push.wms.api.client.WmsClient;
import com.support.chat.sdk.push.wms.api.client.WmsException;
import com.support.chat.sdk.push.wms.api.client.WmsListener;
import com.support.chat.sdk.push.wms.api.client.WmsRequest;
import com.support.chat.sdk.push.wms.api.client.request.ConnectRequest;
import com.support.chat.sdk.push.wms.api.client.request.DefaultConnectRequest;
import com.support.chat.sdk.task.ChatStatusTask;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Manages the persistent push connection (WMS) for a single visitor session: connect, reconnect,
 * and listen for server messages, delegating event handling to {@link ChatEventHandler}.
 */
public class PushConnection {

    /**
     * Bandwidth limit sent as the x-pex-bw header on connect: 2048 × 1024 = 2,097,152.
     */
    public static final Long maxBandwidth = 2048L * 1024L;

    /**
     * Connection phase shared by the listener and the static methods: connect() only dials from
     * DISCONNECTED, and sendRequest() only sends in CONNECTED.
     */
    public static ConnectionState state = ConnectionState.DISCONNECTED;
    /**
     * Created lazily by the first connect() and reused afterwards, with a single PushListener
     * attached at creation.
     */
    public static WmsClient client;
    /**
     * Set from the "sid" field of the login frame and replayed by authenticate(); it stays null
     * until the first login frame arrives.
     */
    public static String sessionId = null;
    /**
     * Set from the "xa" field of the login frame and passed with sessionId to client.login on
     * every reconnect attempt.
     */
    public static String accessKey = null;
    /**
     * Holds the pending reconnect task. A cancelled java.util.Timer cannot take new tasks, so
     * scheduleReconnect() always replaces it with a fresh Timer rather than reusing it.
     */
    public static Timer reconnectTimer;
    /**
     * Reconnect delays in milliseconds, indexed by reconnectAttempts. Because the attempt counter
     * stops at 4, every retry after the fourth reuses the last entry, 900000.
     */
    public static List<Long> reconnectDelays = Arrays.asList(5000L, 15000L, 30000L, 60000L, 900000L);
    /**
     * Index into reconnectDelays. It is reset to 0 by onConnected, by the ack frames, by the retry
     * frame, by stop() and by connect() from RECONNECT.
     */
    public static int reconnectAttempts = 0;
    /**
     * When true, onDisconnected neither enters RECONNECT nor schedules a retry. stop() and the
     * retry frame set it; connect() clears it.
     */
    public static boolean stopRequested = false;
    /**
     * Guards against stacking reconnect chains. It is set when onDisconnected starts a chain and
     * cleared when the link is confirmed or connect() begins afresh.
     */
    public static boolean reconnectScheduled = false;
    /**
     * Single event handler shared by all frames: its executor runs queued MessageTasks, and it
     * receives every frame type the switch does not handle itself.
     */
    public static ChatEventHandler handler = new ChatEventHandler();

    /**
     * Callback object the WMS client invokes for connect, frame, disconnect and error events. Each
     * callback works only on the static PushConnection fields.
     */
    public static class PushListener implements WmsListener {

        /**
         * Marks the link as up and ends any reconnect chain: it cancels the timer, clears the
         * scheduled flag and restarts the delay index at 0, so the next outage begins at the 5000
         * ms delay.
         */
        @Override
        public void onConnected() {
            PushConnection.state = ConnectionState.CONNECTED;
            PushConnection.reconnectScheduled = false;
            if (PushConnection.reconnectTimer != null) {
                PushConnection.reconnectTimer.cancel();
                PushConnection.reconnectTimer.purge();
            }
            PushConnection.reconnectAttempts = 0;
            if (ChatState.logEnabled) {
            }
        }

        /**
         * Dispatches one server frame by its numeric "mtype". Each case reads the nested "msg"
         * hashtable and updates the conversation store, the active chat or local broadcasts. Any
         * Throwable raised while handling a frame is rethrown unchanged to the WMS client.
         */
        @Override
        public void onMessage(Hashtable msg) {
            // Frame type codes as the server sends them. Note that MTYPE_VISITOR_CHAT (12) and
            // MTYPE_VISITOR_TYPE (20) are also compared against the "mtype" of each entry inside a
            // msglist.
            final int MTYPE_LOGIN = 0;
            final int MTYPE_MESSAGE = 2;
            final int MTYPE_MESSAGE_RECEIVED = -3;
            final int MTYPE_MESSAGE_DELIVERED = -4;
            final int MTYPE_RETRY = -5;
            final int MTYPE_VISITOR_TYPE = 20;
            final int MTYPE_TYPING_START = 104;
            final int MTYPE_TYPING_STOP = 105;
            final int MTYPE_VISITOR_PRESENCE = 110;
            final int MTYPE_VISITOR_CHAT = 12;
            // The whole dispatch sits in one try so that a bad cast or a missing field anywhere
            // below goes through rethrow instead of being swallowed.
            try {
                HashtableJson.serialize(msg);
                if (ChatState.logEnabled) {
                }
                // A frame without "mtype" or with a non-numeric value throws here, before any case
                // runs.
                int messagetype = Integer.parseInt(msg.get("mtype").toString());
                switch (messagetype) {
                    // The login frame carries the credentials for later re-authentication plus
                    // identity values that are persisted to preferences for other components.
                    case MTYPE_LOGIN: {
                        Hashtable loginmsg = (Hashtable) msg.get("msg");
                        accessKey = (String) loginmsg.get("xa");
                        sessionId = (String) loginmsg.get("sid");
                        SharedPreferences sh = Fonts.getPreferences();
                        SharedPreferences.Editor editor = sh.edit();
                        // The old "sid" is removed and the new one is written in the same editor,
                        // so the stored value always matches the latest login.
                        if (sh.contains("sid")) {
                            editor.remove("sid");
                        }
                        String connTime = null;
                        if (loginmsg.containsKey("t")) {
                            connTime = (String) loginmsg.get("t");
                        }
                        // "stime" stores the difference between the local clock and the server
                        // time "t". For example, a local time of 10,000 and a "t" of 9,200 store
                        // "800". A missing or blank "t" leaves the previous "stime" untouched.
                        if (connTime != null && connTime.trim().length() > 0) {
                            Long connectionTime = (Long) (System.currentTimeMillis() - Long.valueOf(connTime));
                            editor.putString("stime", String.valueOf(connectionTime));
                        }
                        editor.putString("sid", PushConnection.sessionId);
                        // "zuid" is read without a null check, so a login frame without it throws
                        // here, before apply() runs.
                        editor.putString("wmsid", loginmsg.get("zuid").toString());
                        editor.apply();
                        // Screen name and embed name are committed through a second editor after
                        // the first apply(), so they are written even when "t" was absent.
                        String embedUname = (String) loginmsg.get("accesskey");
                        String screenName = (String) loginmsg.get("screenname");
                        SharedPreferences.Editor preferenceEditor = sh.edit();
                        preferenceEditor.putString("screenname", screenName);
                        preferenceEditor.putString("embeduname", embedUname);
                        preferenceEditor.apply();
                        // Once the credentials are stored, the local conversation list is
                        // synchronised and the chat view is refreshed with an empty chat id.
                        ChatHelper.chatManager.syncConversations();
                        ChatHelper.chatManager.refreshChat("");
                        break;
                    }
                    // Receipt and delivery acknowledgements are treated as proof that the link is
                    // up. They apply the same resets as onConnected and then resync conversations.
                    case MTYPE_MESSAGE_RECEIVED:
                        PushConnection.state = ConnectionState.CONNECTED;
                        PushConnection.reconnectScheduled = false;
                        if (PushConnection.reconnectTimer != null) {
                            PushConnection.reconnectTimer.cancel();
                            PushConnection.reconnectTimer.purge();
                        }
                        PushConnection.reconnectAttempts = 0;
                        ChatHelper.chatManager.syncConversations();
                        break;
                    case MTYPE_MESSAGE_DELIVERED:
                        PushConnection.state = ConnectionState.CONNECTED;
                        PushConnection.reconnectScheduled = false;
                        if (PushConnection.reconnectTimer != null) {
                            PushConnection.reconnectTimer.cancel();
                            PushConnection.reconnectTimer.purge();
                        }
                        PushConnection.reconnectAttempts = 0;
                        ChatHelper.chatManager.syncConversations();
                        break;
                    // Sets stopRequested, so the following disconnect will not schedule a retry.
                    // It also cancels any pending chain and broadcasts the connection status
                    // through the handler.
                    case MTYPE_RETRY:
                        PushConnection.stopRequested = true;
                        if (PushConnection.reconnectTimer != null) {
                            PushConnection.reconnectTimer.cancel();
                            PushConnection.reconnectTimer.purge();
                        }
                        PushConnection.reconnectAttempts = 0;
                        PushConnection.handler.broadcastConnected();
                        break;
                    // Chat-module frames are routed by their "module" string. Frames without a
                    // module, or with a module not listed below, fall through to the break without
                    // any effect.
                    case MTYPE_MESSAGE: {
                        Hashtable chatmsg = (Hashtable) msg.get("msg");
                        if (chatmsg.containsKey("module")) {
                            final String SEND_CUSTOM_MESSAGE = "sendcusmsg";
                            if (chatmsg.get("module").equals("pickupsupport")) {
                                // Any pickup frame clears the pending-pickup flag, even one
                                // without a "chid" that is otherwise ignored.
                                ChatState.pickupPending = false;
                                if (chatmsg.containsKey("chid")) {
                                    ChatManager manager = ChatHelper.chatManager;
                                    String chid = ChatUtils.asString(chatmsg.get("chid"));
                                    String rchid = ChatUtils.asString(chatmsg.get("rchid"));
                                    String attender = ChatUtils.asString(chatmsg.get("attender"));
                                    String attenderName = ChatUtils.asString(chatmsg.get("attendername"));
                                    String visitId = ChatUtils.asString(chatmsg.get("visitid"));
                                    String imageKey = ChatUtils.asString(chatmsg.get("image_fkey"));
                                    String visitorId = ChatUtils.asString(chatmsg.get("visitorid"));
                                    String updateChatId = "temp_chid";
                                    // The local row is searched first by the server chid, then by
                                    // the placeholder "temp_chid", then by "trigger_temp_chid".
                                    // updateChatId records which row matched, so the updates below
                                    // rename that row to the real chid. If all three lookups miss,
                                    // nothing is written.
                                    Conversation conversation = ChatUtils.findConversation(chid);
                                    if (conversation == null) {
                                        conversation = ChatUtils.findConversation("temp_chid");
                                        if (conversation == null) {
                                            conversation = ChatUtils.findConversation("trigger_temp_chid");
                                            updateChatId = "trigger_temp_chid";
                                        }
                                    } else {
                                        updateChatId = chid;
                                    }
                                    if (conversation != null) {
                                        ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
                                        ContentValues values = new ContentValues();
                                        values.put("CHATID", chid);
                                        // When the frame has no remote chat id, the one already
                                        // stored for this chid is reused. A missing row or a
                                        // failed query leaves RCHATID null.
                                        if (rchid.equals("")) {
                                            // Fall back to the remote chat id already stored for this chat.
                                            String escapedChid = chid != null ? chid.replace("'", "''") : null;
                                            // Single quotes in the chid are doubled before being
                                            // placed in the SQL literal, so a'b is matched as the
                                            // literal a'b.
                                            String query = StringUtils.join(
                                                    "SELECT * FROM SIQ_CONVERSATIONS WHERE CHATID = '", escapedChid, "'");
                                            Cursor cursor = null;
                                            try {
                                                cursor = MessageSyncer.INSTANCE.executeRawQuery(query);
                                                if (cursor.moveToFirst()) {
                                                    rchid = cursor.getString(cursor.getColumnIndex("RCHATID"));
                                                } else {
                                                    rchid = null;
                                                }
                                            } catch (Exception e) {
                                                ChatUtils.logException(e);
                                                rchid = null;
                                            } finally {
                                                if (cursor != null) {
                                                    cursor.close();
                                                }
                                            }
                                        }
                                        values.put("RCHATID", rchid);
                                        values.put("ATTENDER", attenderName);
                                        if (visitorId.length() > 0) {
                                            values.put("VISITORID", visitorId);
                                        }
                                        if (visitId.length() > 0) {
                                            values.put("VISITID", visitId);
                                        }
                                        // Status 2 is the value written on pickup; the addvisitor
                                        // branch later checks for it to avoid overwriting ids of
                                        // an attended chat.
                                        values.put("STATUS", Integer.valueOf(2));
                                        values.put("ATTENDER_IMGKEY", imageKey);
                                        if (chatmsg.containsKey("isbotpickup")) {
                                            values.put("ISBOTATTENDER",
                                                    Boolean.valueOf(ChatUtils.asBoolean(chatmsg.get("isbotpickup"))));
                                        }
                                        values.put("ATTENDER_ID", attender);
                                        if (chatmsg.containsKey("attenderemail")) {
                                            values.put("ATTENDER_EMAIL", ChatUtils.asString(chatmsg.get("attenderemail")));
                                        }
                                        // The waiting timer is zeroed here and the broadcast below
                                        // carries EndWaitingTimer, so the UI stops the countdown
                                        // together with the stored value.
                                        values.put("WAITING_TIMER_START_TIME", Integer.valueOf(0));
                                        // The row is matched by its old id (placeholder or real)
                                        // while CHATID is set to the real chid, which turns a
                                        // placeholder conversation into the server one.
                                        resolver.update(ProviderContract.ChatConversationTable.contentUri, values, "CHATID=?", new String[] { updateChatId });
                                        // Messages queued under the placeholder id are moved to
                                        // the real chid and marked DELIVERED with the same where
                                        // clause.
                                        ContentValues messageValues = new ContentValues();
                                        messageValues.put("CHATID", chid);
                                        messageValues.put("STATUS", Integer.valueOf(ProviderContract.SendState.DELIVERED.value()));
                                        LiveChatSdk.getInstance().context.getContentResolver()
                                                .update(ProviderContract.ChatMessageTable.contentUri, messageValues, "CHATID=? ", new String[] { updateChatId });
                                        manager.refreshChat(chid);
                                        // The conversation is looked up again by chid after the
                                        // update, so the pickup and join requests use the stored
                                        // chatId and visitorId.
                                        Conversation attended = ChatUtils.findConversation(chid);
                                        new ChatPickupThread(ChatUtils.getAppCode(), attended.chatId, attended.visitorId, ChatUtils.getVisitorId()).start();
                                        // The join request uses the "wmsid" stored from the login
                                        // frame's "zuid".
                                        new JoinChatRequest(ChatUtils.getSessionId(), attended.chatId, attended.visitorId, Fonts.getPreferences().getString("wmsid", null)).start();
                                        // The attended conversation's attender, department and
                                        // question fields are copied into the shared active chat
                                        // so open screens show the agent.
                                        ActiveChat activeChat = ChatHelper.activeChat;
                                        activeChat.departmentName = attended.departmentName;
                                        activeChat.question = attended.question;
                                        activeChat.attenderName = attended.attenderName;
                                        activeChat.attenderEmail = attended.attenderEmail;
                                        activeChat.attenderId = attended.attenderId;
                                        activeChat.attenderImageKey = attended.attenderImageKey;
                                        // The stored lastMessage may be JSON for a plain string or
                                        // for an object; in the object case only its "msg" field
                                        // is shown, and an object without "msg" leaves the
                                        // previous text.
                                        if (HashtableJson.parse(attended.lastMessage) instanceof String) {
                                            ChatHelper.activeChat.lastMessage = ChatUtils.asString(HashtableJson.parse(attended.lastMessage));
                                        } else {
                                            Hashtable lastMessage = (Hashtable) HashtableJson.parse(attended.lastMessage);
                                            if (lastMessage != null && lastMessage.containsKey("msg")) {
                                                ChatHelper.activeChat.lastMessage = ChatUtils.asString(lastMessage.get("msg"));
                                            }
                                        }
                                        ChatHelper.activeChat.setStatus(attended.status);
                                        ChatHelper.activeChat.unreadCount = attended.unreadCount;
                                        ChatUtils.triggerEvent("CHAT_ATTENDED", attended);
                                        // The refresh runs on the main handler so that the chat
                                        // manager's UI work happens on the main thread.
                                        LiveChatSdk.getInstance().mainHandler.post(new ChatRefreshRunnable(manager));
                                        // The badge is updated only when push is enabled and the
                                        // app is in the background, the same rule used by the
                                        // queue branches below.
                                        if (ChatUtils.isPushEnabled() && ChatUtils.isAppInBackground()) {
                                            ChatUtils.updateUnreadBadge();
                                        }
                                        Intent intent = StringUtils.buildIntent("receivelivechat", "message", "refreshchat", "chid", chid);
                                        intent.putExtra("EndWaitingTimer", true);
                                        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                                    }
                                }
                            } else if (chatmsg.get("module").equals(SEND_CUSTOM_MESSAGE)) {
                                // Only "applogs" custom messages with an "id" are stored. The id
                                // is resolved to a local chat, and a type-26 message whose text is
                                // the current elapsed time is inserted as DELIVERED.
                                String type = "applogs";
                                Object chatType = chatmsg.get("type");
                                if (chatType != null && chatType.equals(type) && chatmsg.containsKey("id")) {
                                    String id =
                                        ChatUtils.asString(chatmsg.get("id"));
                                    String chid = ChatUtils.resolveChatId(id);
                                    Conversation conversation =
                                        ChatUtils.findConversation(chid);
                                    if (conversation != null) {
                                        long time = ChatHelper.getElapsedTime();
                                        String conversationId = conversation.conversationId;
                                        String chatId = conversation.chatId;
                                        String attenderId = conversation.attenderId;
                                        int sendState = ProviderContract.SendState.DELIVERED.value();
                                        String messageText = StringUtils.appendLong("", time);
                                        String attenderName = conversation.attenderName;
                                        ChatMessage chatMessage = new ChatMessage(conversationId, chatId, attenderId, attenderName, messageText,
                                            time, time, 26, null, sendState, false, null, null, null);
                                        ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
                                        MessageSyncer.INSTANCE.insertMessage(resolver, chatMessage);
                                        // Raises the unread count by one and bumps
                                        // lastModifiedTime, then writes the conversation back so
                                        // lists show it as newest and unread.
                                        conversation.setUnreadCount(conversation.unreadCount + 1);
                                        conversation.lastModifiedTime = ChatHelper.getElapsedTime();
                                        MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                                        Intent intent = new Intent("receivelivechat");
                                        intent.putExtra("message", "refreshchat");
                                        intent.putExtra("chid", conversation.chatId);
                                        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                                    }
                                }
                            } else if (chatmsg.get("module").equals("actendsession")) {
                                // Ends or starts the session-end timer. Timers are cleared when
                                // the frame asks for it or when no local conversation exists for
                                // the chid; otherwise a countdown is stored and broadcast.
                                Intent i;
                                ContentValues values;
                                i = new Intent("receivelivechat");
                                ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
                                values = new ContentValues();
                                Boolean clearTimer = ChatUtils.asBoolean(chatmsg.get("cleartimer"));
                                String chid =
                                    ChatUtils.normalizeChatId(ChatUtils.asString(chatmsg
                                        .get("chid")));
                                Conversation conversation =
                                    ChatUtils.findConversation(chid);
                                // The unboxing of clearTimer is evaluated first, so the frame's
                                // "cleartimer" flag must resolve to a Boolean before the
                                // null-conversation check is reached.
                                if (clearTimer || conversation == null) {
                                    i.putExtra("message", "endchattimer");
                                    values.put("TIMER_START_TIME", "0");
                                    values.put("TIMER_END_TIME", "0");
                                    resolver.update(ProviderContract.ChatConversationTable.contentUri, values, "CHATID=?", new String[] { chid });
                                    i.putExtra("endtimerstart", "0");
                                    i.putExtra("endtimertime", "0");
                                    i.putExtra("chid", chid);
                                    LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(i);
                                } else {
                                    // A timer of "-1" stores "0" for both start and end. Any other
                                    // value becomes the end time and starts now. For example,
                                    // "120" stores the current elapsed time as the start and "120"
                                    // as the end.
                                    String timer = ChatUtils.asString(chatmsg
                                        .get("timer"));
                                    String endtime = "0";
                                    if (!timer.equalsIgnoreCase("-1")) {
                                        endtime = ChatUtils.asString(chatmsg.get("timer"));
                                        timer = ChatUtils.asString(ChatHelper.getElapsedTime());
                                    } else {
                                        timer = "0";
                                    }
                                    i.putExtra("message", "chattimerstart");
                                    values.put("TIMER_START_TIME", timer);
                                    values.put("TIMER_END_TIME", endtime);
                                    resolver.update(ProviderContract.ChatConversationTable.contentUri, values, "CHATID=?", new String[] { chid });
                                    i.putExtra("endtimerstart", timer);
                                    i.putExtra("endtimertime", endtime);
                                    i.putExtra("chid", chid);
                                    LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(i);
                                }
                            } else if (chatmsg.get("module").equals("missed")) {
                                // A missed-chat frame without a chid ends onMessage at once;
                                // otherwise the whole frame goes to the chat manager.
                                if (!chatmsg.containsKey("chid")) {
                                    return;
                                }
                                ChatHelper.chatManager.handleMissedChat(chatmsg);
                            } else if (chatmsg.get("module").equals("addvisitor") || chatmsg.get("module").equals("chat_queue")) {
                                // Handles both the visitor-added and queued notifications. The
                                // local conversation is matched by ack_key as its conversation id:
                                // an existing row is updated, and otherwise a new conversation is
                                // created from the frame. The queue end time defaults to 60.
                                long queueEndTime = 60L;
                                ChatManager manager = ChatHelper.chatManager;
                                String chid = ChatUtils.asString(chatmsg.get("chid"));
                                Long inTime = ChatUtils.asLong(chatmsg.get("intime"));
                                String question = ChatUtils.asString(chatmsg.get("question"));
                                // "chat_status" must be a nested hashtable with a "state" entry; a
                                // frame without it throws here.
                                int chatStatus = ChatUtils.asInt(((Hashtable) chatmsg.get("chat_status")).get("state"));
                                String departmentId = ChatUtils.asString(chatmsg.get("department_id"));
                                ChatUtils.asString(chatmsg.get("department_name"));
                                String visitId = ChatUtils.asString(chatmsg.get("visit_id"));
                                String wmsChatId = ChatUtils.asString(chatmsg.get("wms_chat_id"));
                                String conversationId = ChatUtils.asString(chatmsg.get("conversation_id"));
                                String ackKey = ChatUtils.asString(chatmsg.get("ack_key"));
                                ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
                                ContentValues values = new ContentValues();
                                Conversation conversation = ChatUtils.findConversationByConvId(ackKey);
                                if (conversation != null) {
                                    if (LiveChatSdk.getInstance().currentActivity != null) {
                                        ChatHelper.activeChat.question = conversation.question;
                                    }
                                    values.put("DEPTID", departmentId);
                                    values.put("VISITID", visitId);
                                    // Chat ids and status are written only for chats that are not
                                    // yet attended (status 2), so a late queue frame cannot undo a
                                    // pickup.
                                    if (conversation.status != 2) {
                                        values.put("CHATID", chid);
                                        values.put("RCHATID", wmsChatId);
                                        values.put("VISITORID", conversationId);
                                        values.put("STATUS", Integer.valueOf(chatStatus));
                                    }
                                    // For queued chats, position and queue times are stored. A
                                    // positive parsed average_response_time replaces the default
                                    // end time of 60, and anything else keeps 60.
                                    if (chatmsg.get("module").toString().equalsIgnoreCase("chat_queue")) {
                                        values.put("SHOW_QUEUE", Boolean.TRUE);
                                        values.put("QUEUEPOSITION", ChatUtils.asInt(chatmsg.get("current_position")));
                                        if (chatmsg.containsKey("average_response_time")) {
                                            String responseTime = ChatUtils.asString(chatmsg.get("average_response_time"));
                                            if (responseTime != null && responseTime.length() > 0 && StringUtils.parseScaled(responseTime, 1000L) > 0L) {
                                                queueEndTime = StringUtils.parseScaled(responseTime, 1000L);
                                            }
                                        }
                                        values.put("QUEUE_END_TIME", Long.valueOf(queueEndTime));
                                        values.put("QUEUE_START_TIME", ChatHelper.getElapsedTime());
                                        resolver.update(ProviderContract.ChatConversationTable.contentUri, values, "CONVID=?",
                                            new String[] { ackKey });
                                    } else if (chatmsg.get("module").toString().equalsIgnoreCase("addvisitor")
                                            && ChatUtils.getWaitingTimerDuration() > 0L) {
                                        values.put("WAITING_TIMER_START_TIME", ChatHelper.getElapsedTime());
                                    }
                                    resolver.update(ProviderContract.ChatConversationTable.contentUri, values, "CONVID=?",
                                        new String[] { ackKey });
                                    // Messages still stored under "temp_chid" move to the real
                                    // chid and remote chat id and are marked SENT, but only while
                                    // the chat is unattended.
                                    if (conversation.status != 2) {
                                        ContentValues messageValues = new ContentValues();
                                        messageValues.put("CHATID", chid);
                                        messageValues.put("RCHATID", wmsChatId);
                                        messageValues.put("STATUS", Integer.valueOf(ProviderContract.SendState.SENT.value()));
                                        resolver.update(ProviderContract.ChatMessageTable.contentUri, messageValues, "CHATID=?",
                                            new String[] { "temp_chid" });
                                    }
                                    // An attachment picked before the chat existed is sent now
                                    // that a chid is known. Its type is 3 with a thumbnail, 7 for
                                    // audio, 38 for video and 4 otherwise; for example, video/mp4
                                    // without a thumbnail gives 38.
                                    Attachment attachment = ChatHelper.pendingAttachment;
                                    if (attachment != null) {
                                        int messageType = attachment.thumbnail != null ? 3
                                            : attachment.mimeType.contains("audio") ? 7 : attachment.mimeType.contains("video") ? 38 : 4;
                                        String attachmentConversationId = conversation.conversationId;
                                        String senderId = ChatUtils.getVisitorId();
                                        long time = attachment.createdTime;
                                        int sendState = ProviderContract.SendState.SENDING.value();
                                        String deviceId = ChatUtils.getDeviceId();
                                        String messageText = StringUtils.createBuilder("").append(attachment.createdTime).toString();
                                        ChatMessage chatMessage = new ChatMessage(attachmentConversationId, chid, senderId, deviceId, messageText,
                                            time, time, messageType, null, sendState, false, null, attachment, null);
                                        MessageSyncer.INSTANCE.syncMessage(resolver, chatMessage);
                                        UploadManager.getInstance().startUpload(conversation, attachment.file, chatMessage, false);
                                        // Clearing the pending attachment after the upload starts
                                        // ensures that a repeated queue frame does not send it
                                        // again.
                                        ChatHelper.pendingAttachment = null;
                                    }
                                    if (ChatUtils.isPushEnabled() && ChatUtils.isAppInBackground()) {
                                        ChatUtils.updateUnreadBadge();
                                    }
                                    Intent intent = StringUtils.buildIntent("receivelivechat", "message", "refreshchat",
                                        "chid", chid);
                                    intent.putExtra("rchid", wmsChatId);
                                    LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                                    manager.refreshChat(chid);
                                    // Returns here so an existing conversation is never also
                                    // created by the code below.
                                    return;
                                }
                                Conversation newConversation;
                                // The constructor that takes ackKey is used when one was sent,
                                // keeping the local conversation id that earlier placeholder
                                // messages refer to.
                                if (ackKey != null && ackKey.length() > 0) {
                                    newConversation = new Conversation(ackKey, chid, conversationId, inTime.longValue(), chatStatus);
                                } else {
                                    newConversation = new Conversation(chid, conversationId, inTime.longValue(), chatStatus);
                                }
                                newConversation.question = question;
                                newConversation.lastModifiedTime = ChatHelper.getElapsedTime();
                                // Same queue rules as the update path: a positive parsed response
                                // time replaces the default of 60 before the conversation is
                                // stored.
                                if (chatmsg.get("module").toString().equalsIgnoreCase("chat_queue")) {
                                    newConversation.showQueue = true;
                                    newConversation.queuePosition = ChatUtils.asInt(chatmsg.get("current_position"));
                                    if (chatmsg.containsKey("average_response_time")) {
                                        String responseTime = ChatUtils.asString(chatmsg.get("average_response_time"));
                                        if (responseTime != null && responseTime.length() > 0 && StringUtils.parseScaled(responseTime, 1000L) > 0L) {
                                            queueEndTime = StringUtils.parseScaled(responseTime, 1000L);
                                        }
                                    }
                                    newConversation.queueStartTime = ChatHelper.getElapsedTime();
                                    newConversation.setQueueEndTime(queueEndTime);
                                    MessageSyncer.INSTANCE.syncConversation(resolver, newConversation);
                                } else if (chatmsg.get("module").toString().equalsIgnoreCase("addvisitor")
                                        && ChatUtils.getWaitingTimerDuration() > 0L) {
                                    newConversation.waitingTimerStartTime = ChatHelper.getElapsedTime();
                                }
                                MessageSyncer.INSTANCE.syncConversation(resolver, newConversation);
                                if (ChatUtils.isPushEnabled() && ChatUtils.isAppInBackground()) {
                                    ChatUtils.updateUnreadBadge();
                                }
                                Intent intent = StringUtils.buildIntent("receivelivechat", "message", "refreshchat", "chid",
                                    chid);
                                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                                // Once a conversation is created, the stored "trigger_depts"
                                // preference is removed.
                                SharedPreferences.Editor editor = Fonts.getPreferences().edit();
                                editor.remove("trigger_depts");
                                editor.apply();
                                return;
                            } else if (chatmsg.get("module").equals("botbusy") || chatmsg.get("module").equals("bottransfermissed")) {
                                // The chid is normalised first, and that normalised value is
                                // written back into the frame before it goes to handleMissedChat.
                                String chid = ChatUtils.asString(chatmsg.get("chid"));
                                chid = ChatUtils.normalizeChatId(chid);
                                Conversation conversation =
                                    ChatUtils.findConversation(chid);
                                if (conversation != null) {
                                    // botbusy marks the conversation and starts a status task.
                                    // bottransfermissed instead stores a type-5 delivered message
                                    // built from the frame with mode MISSED_CHAT and no sender.
                                    if (!chatmsg.get("module").equals("bottransfermissed")) {
                                        conversation.botBusy = true;
                                        new ChatStatusTask(conversation.visitorId, false).start();
                                    } else {
                                        if (chatmsg.get("module").equals("bottransfermissed")) {
                                            ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
                                            chatmsg.put("mode", "MISSED_CHAT");
                                            String conversationId =
                                                conversation.conversationId;
                                            String chatId = conversation.chatId;
                                            String fromId = "";
                                            Long timestamp = ChatHelper.getElapsedTime();
                                            Long meta = 0L;
                                            int sendState =
                                                ProviderContract.SendState.DELIVERED.value();
                                            final int msgtype = 5;
                                            Attachment attachment = new Attachment(chatmsg);
                                            ChatMessage chatMessage = new ChatMessage(conversationId, chatId, fromId, null, null,
                                                timestamp, meta, msgtype,
                                                null, sendState, false, null, attachment, null);
                                            MessageSyncer.INSTANCE.syncMessage(resolver, chatMessage);
                                        }
                                    }
                                }
                                // Both modules go on to the missed-chat handler even when no local
                                // conversation exists; only an empty chid stops them here.
                                if (chid != null && chid.length() > 0) {
                                    chatmsg.put("chid", chid);
                                } else {
                                    return;
                                }
                                ChatHelper.chatManager.handleMissedChat(chatmsg);
                            } else if (chatmsg.get("module").equals("dequeue_chat")) {
                                // Leaving the queue clears all queue fields, starts the waiting
                                // timer from now and removes the visitor from the shared queued
                                // list.
                                String chid = ChatUtils.normalizeChatId(ChatUtils.asString(chatmsg.get("chid")));
                                Conversation conversation = ChatUtils.findConversation(chid);
                                if (conversation != null) {
                                    conversation.showQueue = false;
                                    conversation.queueStartTime = 0L;
                                    conversation.setQueueEndTime(0L);
                                    conversation.queuePosition = 0;
                                    conversation.waitingTimerStartTime = ChatHelper.getElapsedTime();
                                    String visitorId = conversation.visitorId;
                                    if (LiveChatSdk.QueuedChats.visitorIds.contains(visitorId)) {
                                        LiveChatSdk.QueuedChats.visitorIds.remove(visitorId);
                                    }
                                    ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
                                    MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                                    // The position is set to -1 only after the sync, so the
                                    // database keeps 0 while the QUEUE_POSITION event listeners
                                    // see -1.
                                    conversation.queuePosition = -1;
                                    ChatUtils.triggerEvent("QUEUE_POSITION", conversation);
                                    Intent intent = new Intent("receivelivechat");
                                    intent.putExtra("message", "refreshchat");
                                    intent.putExtra("chid", chid);
                                    intent.putExtra("StartWaitingTimer", true);
                                    LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                                }
                            } else if (chatmsg.get("module").equals("current_queue_position")) {
                                // Updates the queue position and estimate, fires QUEUE_POSITION
                                // only when either value changed, and always syncs and broadcasts
                                // a refresh.
                                long queueEndTime = 60L;
                                String chid = ChatUtils.normalizeChatId(ChatUtils.asString(chatmsg.get("chid")));
                                Conversation conversation = ChatUtils.findConversation(chid);
                                int position = ChatUtils.asInt(chatmsg.get("current_position"));
                                String responseTime = ChatUtils.asString(chatmsg.get("average_response_time"));
                                if (responseTime != null && responseTime.length() > 0 && StringUtils.parseScaled(responseTime, 1000L) > 0L) {
                                    queueEndTime = StringUtils.parseScaled(responseTime, 1000L);
                                }
                                if (conversation != null) {
                                    // The change flag is computed before the fields are
                                    // overwritten. For example, a stored position of 3 with end
                                    // time 60, followed by a frame with position 3 and no response
                                    // time, gives no event.
                                    boolean changed = !(position == conversation.queuePosition && queueEndTime == conversation.queueEndTime);
                                    conversation.showQueue = true;
                                    conversation.queuePosition = position;
                                    conversation.setQueueEndTime(queueEndTime);
                                    ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
                                    MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                                    if (changed) {
                                        ChatUtils.triggerEvent("QUEUE_POSITION", conversation);
                                    }
                                    Intent intent = StringUtils.buildIntent("receivelivechat", "message", "refreshchat",
                                        "chid", chid);
                                    LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                                }
                            } else if (chatmsg.get("module").equals("vtranslanguage")) {
                                // A translation notice only broadcasts a refresh carrying the
                                // language and istranslated=true; nothing is stored.
                                Intent intent =
                                    StringUtils.buildIntent("receivelivechat", "message", "refreshchat", "chid",
                                    ChatUtils.normalizeChatId(ChatUtils.asString(chatmsg
                                        .get("chid"))));
                                intent.putExtra("lang", ChatUtils.asString(chatmsg.get("lang")));
                                intent.putExtra("istranslated", true);
                                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                            }
                        }
                        break;
                    }
                    // Type 20 frames first clear the typing indicator and then pass the frame to
                    // the chat manager as an agent event.
                    case MTYPE_VISITOR_TYPE: {
                        Hashtable chatmsg = (Hashtable) msg.get("msg");
                        Intent intent = new Intent("receivelivechat");
                        final String MESSAGE = "message";
                        final String TYPING = "typing";
                        final String ONTYPING = "ontyping";
                        intent.putExtra(MESSAGE, ONTYPING);
                        intent.putExtra(TYPING, false);
                        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                        ChatHelper.chatManager.handleAgentEvent(chatmsg);
                        break;
                    }
                    case MTYPE_VISITOR_CHAT: {
                        // Messages whose sender isSelf reports as the visitor are handled as
                        // echoes; any other sender's message clears the typing indicator before
                        // being handled directly.
                        Hashtable chatmsg = (Hashtable) msg.get("msg");
                        ChatEventHandler eventHandler = handler;
                        if (ChatUtils.isSelf(ChatUtils.asString(chatmsg.get("sender")))) {
                            // For a batched msglist, the batch counts as new only when its "msgid"
                            // is empty or unknown locally. New batches go through the executor as
                            // MessageTasks, and known ones are replayed straight into the chat
                            // manager.
                            if (chatmsg.containsKey("msglist")) {
                                final String MESSAGE_ID = "msgid";
                                String id = ChatUtils.asString(chatmsg.get(MESSAGE_ID));
                                boolean newMessageList = true;
                                if (id.length() > 0) {
                                    if (ChatUtils.findMessage(id) != null) {
                                        newMessageList = false;
                                    }
                                }
                                ArrayList msglist =
                                    (ArrayList) chatmsg.get("msglist");
                                for (int index = 0; index < msglist.size(); index++) {
                                    Hashtable messageHash =
                                    (Hashtable) msglist.get(index);
                                    Hashtable rawdata = null;
                                    try {
                                        // Each entry gets its own deep copy of the outer frame
                                        // (serialised and parsed again), so overwriting meta, msg,
                                        // mtype, time and msgid does not leak between entries or
                                        // tasks.
                                        rawdata = (Hashtable) HashtableJson.parse(HashtableJson.serialize(chatmsg));
                                    } catch (Exception e) {
                                    }
                                    rawdata.put("meta", messageHash.get("meta"));
                                    rawdata.put("msg", messageHash.get("msg"));
                                    rawdata.put("mtype", messageHash.get("mtype"));
                                    rawdata.put("time", messageHash.get("time"));
                                    rawdata.put(MESSAGE_ID, messageHash.get(MESSAGE_ID));
                                    if (newMessageList) {
                                        eventHandler.executor.submit(new MessageTask(rawdata));
                                    } else {
                                        // In a known batch, only entries of type 12 or 20 are
                                        // replayed; any other entry type is skipped.
                                        int type = ChatUtils.asInt(messageHash.get("mtype"));
                                        if (type == MTYPE_VISITOR_CHAT) {
                                            ChatHelper.chatManager.handleChatMessage(rawdata);
                                        } else if (type == MTYPE_VISITOR_TYPE) {
                                            ChatHelper.chatManager.handleAgentEvent(rawdata);
                                        }
                                    }
                                }
                            } else {
                                // A single echoed message without msglist is always queued as a
                                // MessageTask.
                                eventHandler.executor.submit(new MessageTask(chatmsg));
                            }
                        } else {
                            Intent intent = new Intent("receivelivechat");
                            final String MESSAGE = "message";
                            final String TYPING = "typing";
                            final String ONTYPING = "ontyping";
                            intent.putExtra(MESSAGE, ONTYPING);
                            intent.putExtra(TYPING, false);
                            LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                            ChatHelper.chatManager.handleChatMessage(chatmsg);
                        }
                        break;
                    }
                    // Typing-start frames broadcast typing=true with the chid, so the UI can show
                    // the indicator for that chat.
                    case MTYPE_TYPING_START: {
                        Hashtable chatmsg = (Hashtable) msg.get("msg");
                        Intent intent = new Intent("receivelivechat");
                        final String MESSAGE = "message";
                        final String TYPING = "typing";
                        final String ONTYPING = "ontyping";
                        intent.putExtra(MESSAGE, ONTYPING);
                        intent.putExtra(TYPING, true);
                        intent.putExtra("chid", ChatUtils.asString(chatmsg.get("chid")));
                        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                        break;
                    }
                    // Typing-stop frames broadcast typing=false without a chid.
                    case MTYPE_TYPING_STOP: {
                        Hashtable chatmsg = (Hashtable) msg.get("msg");
                        Intent intent = new Intent("receivelivechat");
                        final String MESSAGE = "message";
                        final String TYPING = "typing";
                        final String ONTYPING = "ontyping";
                        intent.putExtra(MESSAGE, ONTYPING);
                        intent.putExtra(TYPING, false);
                        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                        break;
                    }
                    // Presence frames also clear the typing indicator, but they carry the chid.
                    case MTYPE_VISITOR_PRESENCE: {
                        Hashtable chatmsg = (Hashtable) msg.get("msg");
                        Intent intent = new Intent("receivelivechat");
                        final String MESSAGE = "message";
                        final String TYPING = "typing";
                        final String ONTYPING = "ontyping";
                        intent.putExtra(MESSAGE, ONTYPING);
                        intent.putExtra(TYPING, false);
                        intent.putExtra("chid", ChatUtils.asString(chatmsg.get("chid")));
                        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                        break;
                    }
                    // Any other frame type goes to the shared handler, but only when its "msg" is
                    // a hashtable; other payloads are dropped.
                    default: {
                        Object realMsg = msg.get("msg");
                        if (realMsg instanceof Hashtable) {
                            handler.handleEvent(messagetype, (Hashtable) realMsg);
                        }
                        break;
                    }
                }
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        /**
         * Reports the drop through the handler first. Unless stop was requested, the state becomes
         * RECONNECT, and a retry chain starts only if none is scheduled and the socket is missing
         * or inactive.
         */
        @Override
        public void onDisconnected() {
            PushConnection.state = ConnectionState.DISCONNECTED;
            if (ChatState.logEnabled) {
            }
            handler.broadcastConnected();
            try {
                if (!PushConnection.stopRequested) {
                    PushConnection.state = ConnectionState.RECONNECT;
                }
                // Reading client.socket can throw; the catch logs the failure and leaves the state
                // as RECONNECT without a scheduled retry.
                if (!PushConnection.reconnectScheduled && !PushConnection.stopRequested && (PushConnection.client.socket == null || !PushConnection.client.socket.isActive())) {
                    PushConnection.reconnectScheduled = true;
                    scheduleReconnect();
                }
            } catch (Exception e) {
                ChatUtils.logException(e);
            }
        }

        /**
         * Errors are ignored here; reconnection is driven only by onDisconnected.
         */
        @Override
        public void onError() {
        }

        /**
         * Cancels any pending task and schedules authenticate() after
         * reconnectDelays[reconnectAttempts]. From an attempt count of 0, the waits are 5000,
         * 15000, 30000, 60000 and then 900000 ms for every later try.
         */
        public final void scheduleReconnect() {
            if (PushConnection.reconnectTimer != null) {
                PushConnection.reconnectTimer.cancel();
                PushConnection.reconnectTimer.purge();
            }
            PushConnection.reconnectTimer = new Timer();
            TimerTask reconnectTask = new TimerTask() {
                @Override
                public void run() {
                    PushConnection.authenticate();
                    // The counter stops at 4, the last valid index of reconnectDelays, so the
                    // get() below stays within range.
                    if (PushConnection.reconnectAttempts < 4) {
                        PushConnection.reconnectAttempts++;
                    }
                    // The state is read right after login was requested. A chain stops only once
                    // the state is CONNECTED, or when onConnected or an ack cancels the timer.
                    if (PushConnection.state != ConnectionState.CONNECTED) {
                        scheduleReconnect();
                    }
                }
            };
            PushConnection.reconnectTimer.schedule(reconnectTask, PushConnection.reconnectDelays.get(PushConnection.reconnectAttempts));
        }

        // Rethrows any throwable unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Replays the credentials from the last login frame on the existing client. Failures are only
     * logged, and the reconnect task decides whether to try again.
     */
    public static void authenticate() {
        try {
            client.login(sessionId, accessKey);
            if (ChatState.logEnabled) {
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }

    /**
     * Opens the socket only from DISCONNECTED when an "annonid" preference exists. A call while
     * CONNECTING only clears stopRequested and does not dial a second time.
     */
    public static void connect() {
        if (client == null) {
            client = new WmsClient();
            client.listener = new PushListener();
        }
        if (reconnectTimer == null) {
            reconnectTimer = new Timer();
        }
        // An active socket makes connect() a no-op, whatever the recorded state is.
        if (isSessionActive()) {
            return;
        }
        if (state == ConnectionState.CONNECTING) {
            stopRequested = false;
        }
        // A manual connect during a retry chain cancels the chain and falls back to DISCONNECTED,
        // so the fresh connection attempt below proceeds.
        if (state == ConnectionState.RECONNECT) {
            reconnectScheduled = false;
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
                reconnectTimer.purge();
            }
            reconnectAttempts = 0;
            state = ConnectionState.DISCONNECTED;
        }
        SharedPreferences sh = Fonts.getPreferences();
        // WMS client options are passed through JVM-wide system properties, so they affect every
        // user of those properties in the process.
        System.setProperty("enablelog", "false");
        // CONNECTING is set and both flags are cleared before dialling, so a disconnect during the
        // attempt can schedule a retry.
        if (state == ConnectionState.DISCONNECTED && sh.contains("annonid")) {
            state = ConnectionState.CONNECTING;
            reconnectScheduled = false;
            stopRequested = false;
            final String anonid = sh.getString("annonid", null);
            System.setProperty("pex.prd", "LD");
            System.setProperty("pex.config", "15");
            HashMap<String, String> httpHeaders = new HashMap<String, String>();
            httpHeaders.put("X-Pex-Agent", Fonts.getPexAgent());
            httpHeaders.put("x-pex-bw", maxBandwidth.toString());
            httpHeaders.put("x-appkey", ChatUtils.getAppKey());
            // Install and push keys are forwarded only when stored; absent keys leave any earlier
            // property value in place.
            if (sh.contains("insid")) {
                System.setProperty("insid", sh.getString("insid", null));
            }
            if (sh.contains("pnskey")) {
                System.setProperty("pnskey", sh.getString("pnskey", null));
            }
            ConnectRequest conReq = new DefaultConnectRequest(ChatUtils.getAppId());
            String bundleIdentifier = LiveChatSdk.getInstance().context.getPackageName();
            conReq.headers.put("bundleid", bundleIdentifier);
            String userAgent = Fonts.getUserAgent();
            conReq.headers.put("useragent", userAgent);
            conReq.userAgent = userAgent;
            conReq.anonId = anonid;
            conReq.deviceId = ChatUtils.getDeviceId();
            // A timeout of 60 × 1000 = 60000 ms is applied to the connection attempt.
            client.connectTimeout = 60L * 1000L;
            try {
                // A URL consisting only of the scheme prefix means no server host is stored, so
                // the state returns to DISCONNECTED and a later connect() can try again.
                if (getServerUrl() == null || getServerUrl().equalsIgnoreCase("wss://")) {
                    state = ConnectionState.DISCONNECTED;
                } else {
                    // The connect endpoint is the stored server URL with "/pconnect" appended.
                    // Exceptions are logged, and the state stays CONNECTING.
                    client.connect(getServerUrl() + "/pconnect", conReq, httpHeaders);
                    if (ChatState.logEnabled) {
                    }
                }
            } catch (Exception e) {
                ChatUtils.logException(e);
            }
        }
    }

    /**
     * Prevents future reconnects and cancels a pending one; state, client and socket are left as
     * they are.
     */
    public static void stop() {
        stopRequested = true;
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
            reconnectTimer.purge();
        }
        reconnectAttempts = 0;
    }

    /**
     * Requests are sent only in CONNECTED; in any other state they are dropped without error.
     * Submission failures are logged rather than thrown to the caller.
     */
    public static void sendRequest(WmsRequest request) throws WmsException {
        if (state == ConnectionState.CONNECTED) {
            try {
                WmsClient wmsClient = client;
                // Every request is tagged with X-PEX-MOBILE before being queued on the client's
                // executor as a SendTask.
                request.addHeader("X-PEX-MOBILE", "true");
                try {
                    wmsClient.executor.submit(wmsClient.new SendTask(request));
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
            } catch (Exception e) {
                ChatUtils.logException(e);
            }
        }
    }

    /**
     * True only when a client and socket exist and the socket reports itself active; any exception
     * counts as inactive.
     */
    public static boolean isSessionActive() {
        try {
            return client != null && client.socket != null && client.socket.isActive();
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
        return false;
    }

    /**
     * Builds the WebSocket URL from the stored "wms_server_url" host; it returns null only when
     * preferences are unavailable.
     */
    public static String getServerUrl() {
        if (Fonts.getPreferences() != null) {
            String serverUrl = "wss://" + Fonts.getPreferences().getString("wms_server_url", "");
            return serverUrl;
        }
        return null;
    }

    public static ChatEventHandler getHandler() {
        return handler;
    }

    /**
     * CONNECTING while dialling, CONNECTED after onConnected or an ack, RECONNECT while a retry
     * chain may run, and DISCONNECTED otherwise.
     */
    public enum ConnectionState {
        CONNECTING, DISCONNECTED, RECONNECT, CONNECTED;
    }
}
