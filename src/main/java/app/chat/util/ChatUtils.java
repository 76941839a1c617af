package app.chat.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.LiveChatSdk;
import android.net.Uri;

import app.chat.model.ArticleData;
import app.chat.model.ArticleItem;
import app.chat.model.ChatMessage;
import app.chat.model.Department;
import app.chat.model.MessageCard;
import app.provider.MessageSyncer;

import com.common.data.json.util.HashtableJson;
import app.chat.model.Conversation;
import app.chat.ui.Fonts;
import app.provider.ProviderContract;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

/**
 * The chat part's helpers: values of pushed tables, the visitor's session ("siq_session"
 * preferences) and lookups in the chat provider.
 */
public class ChatUtils {

    public static String asString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static int asInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(asString(value).trim());
    }

    public static long asLong(Object value) {
        if (value == null || asString(value).trim().isEmpty()) {
            return 0L;
        }
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(asString(value).trim());
    }

    public static Integer toInteger(Object value) {
        return value == null ? null : asInt(value);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean asBoolean(Object value) {
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(asString(value).trim());
    }

    /** A request without a body; its answer's status. */
    public static int send(String method, String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    public static void logException(Throwable e) {
        Log.w("LanlaNix", e.getMessage(), e);
    }

    /** A chat id as stored: trimmed, and "" for none. */
    public static String normalizeChatId(String chid) {
        return chid == null ? "" : chid.trim();
    }

    /** The chat of a stored message, by the message's id; the id itself when no message has it. */
    public static String resolveChatId(String messageId) {
        ChatMessage message = findMessage(messageId);
        return message != null ? message.chatId : messageId;
    }

    static SharedPreferences prefs() {
        return Fonts.getPreferences();
    }

    static String pref(String key) {
        return prefs() == null ? null : prefs().getString(key, null);
    }

    public static String getAppKey() {
        return pref("lanlanix_appkey");
    }

    public static String getAccessKey() {
        return pref("lanlanix_accesskey");
    }

    public static String getAppId() {
        return pref("appid");
    }

    /** The app's code on the chat server: the embed name the push login gave. */
    public static String getAppCode() {
        return pref("embeduname");
    }

    public static String getPortalName() {
        return pref("screenname");
    }

    public static String getVisitorId() {
        return pref("annonid");
    }

    /** The visitor id the server gave the chat. */
    public static String getVisitorId(String chatId) {
        Conversation conversation = findConversation(chatId);
        return conversation != null && conversation.visitorId != null ? conversation.visitorId : getVisitorId();
    }

    public static String getVisitorName(boolean orDefault) {
        String name = pref("livechatname");
        return name == null && orDefault ? "Visitor" : name;
    }

    /** The headers the chat server wants on every call: the app's keys and the SDK's agent. */
    public static void setRequestHeaders(HttpURLConnection connection) {
        connection.setRequestProperty("X-Pex-Agent", Fonts.getPexAgent());
        connection.setRequestProperty("X-appkey", String.valueOf(getAppKey()));
        connection.setRequestProperty("X-accesskey", String.valueOf(getAccessKey()));
        connection.setRequestProperty("X-bundleid", LiveChatSdk.getInstance().context.getPackageName());
        connection.setRequestProperty("X-Mobilisten-Platform", getPlatform());
    }

    /** The parameters as a form body: "a=1&b=2", each part URL-encoded. */
    public static String encodeParams(HashMap<String, String> params) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(Uri.encode(param.getKey())).append('=').append(Uri.encode(String.valueOf(param.getValue())));
        }
        return body.toString();
    }

    /** The departments of the app's channel details ("android_channel"); onlyAvailable keeps the available ones. */
    public static ArrayList<Department> getDepartments(boolean onlyAvailable, String name) {
        ArrayList<Department> departments = new ArrayList<>();
        Object details = HashtableJson.parse(pref("android_channel"));
        Object list = details instanceof Hashtable ? ((Hashtable) details).get("departments") : null;
        if (list instanceof ArrayList) {
            for (Object item : (ArrayList) list) {
                Department department = new Department((Hashtable) item);
                if ((!onlyAvailable || department.isAvailable()) && (name == null || name.equalsIgnoreCase(department.name))) {
                    departments.add(department);
                }
            }
        }
        return departments;
    }

    /** The stored articles; of one category, or all when categoryId is null. */
    public static ArrayList<ArticleData> getArticles(String categoryId) {
        ArrayList<ArticleData> articles = new ArrayList<>();
        try (Cursor cursor = resolver().query(ProviderContract.ArticlesTable.contentUri, null, categoryId == null ? null : "CATEGORY_ID=?",
                categoryId == null ? null : new String[]{categoryId}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                articles.add(new ArticleData(cursor));
            }
        }
        return articles;
    }

    public static void clearArticles(String categoryId) {
        resolver().delete(ProviderContract.ArticlesTable.contentUri, categoryId == null ? null : "CATEGORY_ID=?", categoryId == null ? null : new String[]{categoryId});
    }

    public static ArrayList<ArticleItem> getArticleCategories() {
        ArrayList<ArticleItem> categories = new ArrayList<>();
        try (Cursor cursor = resolver().query(ProviderContract.ArticlesCategoryTable.contentUri, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                categories.add(new ArticleItem(cursor));
            }
        }
        return categories;
    }

    /** A category the server listed. */
    public static boolean isValidCategory(String categoryId) {
        for (ArticleItem category : getArticleCategories()) {
            if (category.id.equals(categoryId)) {
                return true;
            }
        }
        return false;
    }

    /** Tells the chat screens to show the conversation again. */
    public static void refreshConversation(String chatId) {
        chat.ui.ChatHelper.chatManager.refreshChat(chatId);
    }

    /** A message of the chat is now its last: text, time, and one more unread unless the visitor sent it. */
    public static void updateLastMessage(String senderId, String chatId, long time, String text, String senderName, MessageCard card, boolean unread) {
        Conversation conversation = findConversation(chatId);
        if (conversation == null) {
            return;
        }
        conversation.lastMessage = text;
        conversation.lastModifiedTime = time;
        if (unread && !isSelf(senderId)) {
            conversation.setUnreadCount(conversation.unreadCount + 1);
        }
        MessageSyncer.INSTANCE.syncConversation(resolver(), conversation);
    }

    public static String getSessionId() {
        return pref("sid");
    }

    public static String getPlatform() {
        return "Android";
    }

    /** An id of this install, made once. */
    public static String getDeviceId() {
        String id = pref("deviceid");
        if (id == null && prefs() != null) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString("deviceid", id).apply();
        }
        return id;
    }

    public static long getWaitingTimerDuration() {
        return prefs() == null ? 0L : prefs().getLong("waiting_timer_duration", 0L);
    }

    public static boolean isSameKey(String appKey, String accessKey) {
        return appKey != null && appKey.equals(getAppKey()) && accessKey != null && accessKey.equals(getAccessKey());
    }

    public static boolean isConfigured() {
        return getAppKey() != null && getAccessKey() != null;
    }

    public static boolean isChatEnabled() {
        return ChatState.enabled && (prefs() == null || !prefs().getBoolean("embednotallowed", false));
    }

    public static boolean isPushEnabled() {
        return prefs() != null && prefs().contains("fcmid") && prefs().getBoolean("pushstatus", false);
    }

    public static void clearPushId() {
        prefs().edit().remove("fcmid").apply();
    }

    public static void unregisterPush() {
        prefs().edit().remove("fcmid").remove("pushstatus").apply();
    }

    public static boolean isAppInBackground() {
        return !Fonts.appVisible;
    }

    /** The visitor's own id sent the message. */
    public static boolean isSelf(String sender) {
        return sender != null && sender.equals(getVisitorId());
    }

    /** Open chats: not ended (status below 3). */
    public static String buildSelection() {
        return "STATUS<?";
    }

    public static String[] buildSelectionArgs() {
        return new String[]{"3"};
    }

    static ContentResolver resolver() {
        return LiveChatSdk.getInstance().context.getContentResolver();
    }

    static Conversation conversation(String selection, String[] args, String order) {
        try (Cursor cursor = resolver().query(ProviderContract.ChatConversationTable.contentUri, null, selection, args, order)) {
            return cursor != null && cursor.moveToFirst() ? new Conversation(cursor) : null;
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    public static Conversation findConversation(String chatId) {
        return conversation("CHATID=?", new String[]{String.valueOf(chatId)}, null);
    }

    public static Conversation findConversationByConvId(String conversationKey) {
        return conversation("CONVID=?", new String[]{String.valueOf(conversationKey)}, null);
    }

    /** The open chat changed last. */
    public static Conversation getActiveConversation() {
        return conversation(buildSelection(), buildSelectionArgs(), "LMTIME DESC");
    }

    public static ChatMessage findMessage(String messageId) {
        try (Cursor cursor = resolver().query(ProviderContract.ChatMessageTable.contentUri, null, "MSGID=?", new String[]{String.valueOf(messageId)}, null)) {
            return cursor != null && cursor.moveToFirst() ? new ChatMessage(cursor) : null;
        } catch (Exception e) {
            logException(e);
            return null;
        }
    }

    /** The unread count over all chats, kept in the session as "unread_count" and broadcast. */
    public static void updateUnreadBadge() {
        int unread = 0;
        try (Cursor cursor = resolver().query(ProviderContract.ChatConversationTable.contentUri, new String[]{"UNREAD_COUNT"}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                unread += cursor.getInt(0);
            }
        }
        prefs().edit().putInt("unread_count", unread).apply();
        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context)
                .sendBroadcast(new Intent("receivelivechat").putExtra("message", "unreadcount").putExtra("count", unread));
    }

    /** Tells the host app of a chat event ("lanlanixevent" broadcast with the event and chat id). */
    public static void triggerEvent(String event, Conversation conversation) {
        Intent intent = new Intent("lanlanixevent").putExtra("event", event);
        if (conversation != null) {
            intent.putExtra("chid", conversation.chatId);
        }
        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
    }

    /** The default notification sound, unless the visitor turned chat sounds off ("sound"). */
    public static void playNotificationSound(Context context, Conversation conversation) {
        if (conversation == null || prefs() != null && !prefs().getBoolean("sound", true)) {
            return;
        }
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
