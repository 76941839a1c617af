package app.chat.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.util.Log;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import app.chat.LiveChatStrings;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /** The last 50 lines logged. */
    static final java.util.LinkedList<String> logLines = new java.util.LinkedList<>();

    /** A form post with the chat's headers; the answer's status. */
    public static int post(String address, HashMap<String, String> params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        setRequestHeaders(connection);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        try {
            connection.getOutputStream().write(encodeParams(params).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /** A POST to the chat's conversations (<base>/visitor/v2/<portal>/conversations/<path>): its status, or -1 when it failed (logged). */
    public static int postConversation(String path, HashMap<String, String> params) {
        try {
            return post(app.api.ApiEndpoints.getBaseUrl() + "/visitor/v2/" + getPortalName() + "/conversations/" + path, params);
        } catch (Exception e) {
            logException(e);
            return -1;
        }
    }

    public static void logException(Throwable e) {
        Log.w("LanlaNix", e.getMessage(), e);
        synchronized (logLines) {
            logLines.add(e.toString());
            if (logLines.size() > 50) {
                logLines.removeFirst();
            }
        }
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

    /**
     * A message is being saved for the chat (MessageSaver hands the chat's id, the chat's or the
     * visitor's, the time, the sender's id and name, the card, not the words): the chat's last
     * message as stored, its time, and one more unread unless the visitor sent it.
     */
    public static void updateLastMessage(String chatId, String chatOrVisitorId, long time, String sender, String senderName, MessageCard card, boolean unread) {
        Conversation conversation = findConversation(chatId);
        if (conversation == null) {
            return;
        }
        ChatMessage last = getLastMessage(chatId);
        if (last != null) {
            conversation.lastMessage = last.text;
        }
        conversation.lastModifiedTime = time;
        if (unread && !isSelf(sender)) {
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
        return getEmbedConfig().containsKey("waiting_timer_duration") ? asLong(getEmbedConfig().get("waiting_timer_duration")) : 0L;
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

    /** The visitor's latest conversation, open or not; null for none. */
    public static Conversation getLastConversation() {
        return conversation(null, null, "LMTIME DESC");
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

    /** The visitor's name, or "Visitor" when none is stored. */
    public static String getVisitorName() {
        return getVisitorName(true);
    }

    public static String getStringOrNull(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Server text as shown: its HTML entities and line breaks decoded. */
    public static String unescapeHtml(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("(?i)<br\\s*/?>", "\n").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&nbsp;", " ").replace("&amp;", "&");
    }

    /** Text as markup shows it: the HTML special characters escaped. */
    public static String escapeHtml(String text) {
        return text == null ? null : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A message's text, ready for its formatting spans: "" for none, entities decoded. */
    public static String formatMessage(String text) {
        return unescapeHtml(asString(text));
    }

    /** The text without the white space at its ends, spans kept. */
    public static CharSequence trimSpannable(Spannable text) {
        int start = 0, end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(start, end);
    }

    /** A local file as the image loader names it. */
    public static String toUri(File file) {
        return Uri.fromFile(file).toString();
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    static Context context() {
        return LiveChatSdk.getInstance().context;
    }

    /** Opens a link in the browser; a bare host gets "http://". */
    public static void openUrl(String url) {
        if (isBlank(url)) {
            return;
        }
        Uri address = Uri.parse(url.contains("://") || url.startsWith("mailto:") || url.startsWith("tel:") ? url.trim() : "http://" + url.trim());
        context().startActivity(new Intent(Intent.ACTION_VIEW, address).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
    }

    /** A drawable in the given colour. */
    public static Drawable getVectorDrawable(Context context, int drawable, int color) {
        Drawable icon = ContextCompat.getDrawable(context, drawable).mutate();
        icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return icon;
    }

    /** A touch ripple on the view, in the theme's highlight. */
    public static void applyRipple(View view) {
        TypedValue ripple = new TypedValue();
        view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, ripple, true);
        view.setForeground(ContextCompat.getDrawable(view.getContext(), ripple.resourceId));
    }

    /** A file's size, given in bytes, in B, KB or MB. */
    public static String formatFileSize(String bytes) {
        long size = asLong(bytes);
        if (size < 1024) {
            return size + " B";
        }
        return size < 1024 * 1024 ? String.format(Locale.US, "%.1f KB", size / 1024f) : String.format(Locale.US, "%.1f MB", size / (1024f * 1024f));
    }

    /** A video's length as m:ss. */
    public static String getVideoDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            long seconds = asLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                logException(e);
            }
        }
    }

    /** The caption of an attachment that came without a name: the file word and its size. */
    public static String getAttachmentName(Context context, long size) {
        return context.getString(LiveChatStrings.livechat_messages_file_defaultextn) + " (" + formatFileSize(String.valueOf(size)) + ")";
    }

    /** The chat's settings from the app's channel details ("android_channel"); empty when none are stored. */
    public static Hashtable getEmbedConfig() {
        Object details = HashtableJson.parse(pref("android_channel"));
        return details instanceof Hashtable ? (Hashtable) details : new Hashtable();
    }

    static boolean setting(String key) {
        return asBoolean(getEmbedConfig().get(key));
    }

    static String settingText(String key) {
        return getStringOrNull(getEmbedConfig().get(key));
    }

    public static boolean isCardMaskEnabled() {
        return setting("card_mask");
    }

    /** A run of 13 to 19 digits, spaces or dashes between them, that passes the Luhn check. */
    public static boolean containsCardNumber(String text) {
        Matcher candidates = CARD_NUMBER.matcher(asString(text));
        while (candidates.find()) {
            if (luhn(candidates.group().replaceAll("[ -]", ""))) {
                return true;
            }
        }
        return false;
    }

    static final Pattern CARD_NUMBER = Pattern.compile("\\d(?:[ -]?\\d){12,18}");

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (digit * 2 > 9 ? digit * 2 - 9 : digit * 2) : digit;
        }
        return sum % 10 == 0;
    }

    /** Card numbers in the text with all but their last four digits masked. */
    public static String maskCardNumber(String text) {
        Matcher candidates = CARD_NUMBER.matcher(asString(text));
        StringBuffer masked = new StringBuffer();
        while (candidates.find()) {
            String number = candidates.group();
            String digits = number.replaceAll("[ -]", "");
            candidates.appendReplacement(masked, luhn(digits) ? "XXXX-XXXX-XXXX-" + digits.substring(digits.length() - 4) : number);
        }
        candidates.appendTail(masked);
        return masked.toString();
    }

    public static boolean isGdprEnabled() {
        return setting("gdpr_enabled");
    }

    /** 0: no consent asked; 1: asked before the chat starts; 2: asked once, then remembered. */
    public static int getConsentMode() {
        return (int) asLong(getEmbedConfig().get("consent_mode"));
    }

    /** The privacy policy's address that the consent texts link to; null when the app gave none. */
    public static String getPrivacyUrl() {
        return settingText("privacy_url");
    }

    public static boolean isBrandingEnabled() {
        return setting("branding");
    }

    public static boolean isVoiceNoteSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAttachmentVisible() {
        return setting("attachments");
    }

    /** The transcript settings ("mail_transcript"). */
    public static Hashtable getTranscriptConfig() {
        return getEmbedConfig();
    }

    /** The app asks for the pre-chat form before a chat starts. */
    public static boolean isFormChatEnabled() {
        return setting("prechat_form");
    }

    /** A chat starts on the visitor's first message, without asking for a department. */
    public static boolean isDirectChatEnabled() {
        return !setting("ask_department");
    }

    /** A trigger (proactive) chat is waiting for the visitor's answer. */
    public static boolean isTriggeredChat() {
        return findConversation("trigger_temp_chid") != null;
    }

    public static boolean isProactiveEnabled() {
        return setting("proactive");
    }

    /** Minutes within which an ended chat reopens on a new message; 0 when it does not. */
    public static long getChatReopenTime() {
        return asLong(getEmbedConfig().get("chat_reopen_time"));
    }

    /** Chats waiting for an operator (status 4 too) keep the offline banner away. */
    public static boolean usesExtendedStatuses() {
        return true;
    }

    public static boolean showSenderInfo() {
        return !setting("hide_operator_info");
    }

    /** Translations of the chat's fixed messages by language: {"en": {"thanking_message": …}}. */
    public static Hashtable<String, Hashtable<String, Object>> getLanguageMap() {
        Object languages = getEmbedConfig().get("languages");
        return languages instanceof Hashtable ? (Hashtable) languages : null;
    }

    public static String getLanguage() {
        return LiveChatSdk.ChatSettings.language;
    }

    /** No department is available now. */
    public static boolean isOffline() {
        return prefs() != null && !prefs().getBoolean("embedstatus", true);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * The chat runs as a form (its callers: answers need no push, each waits for the next question,
     * and the window keeps its temporary conversation while the form goes on).
     */
    public static boolean isSignedIn() {
        return isFormChatEnabled();
    }

    /** The server blocked this visitor ("blockip"). */
    public static boolean isUserBlocked() {
        return prefs() != null && prefs().getBoolean("ip_blocked", false);
    }

    /** An open chat waits for or talks with an operator. */
    public static boolean hasActiveChat() {
        return getActiveConversation() != null;
    }

    /** The server's clock now (ChatHelper.getElapsedTime). */
    public static long getServerTime() {
        return chat.ui.ChatHelper.getElapsedTime();
    }

    /** Seconds left of a timeout of the given seconds that started at the given server time; 0 once past. */
    public static int getRemainingSeconds(long startTime, int timeout) {
        return (int) Math.max(0L, timeout - (getServerTime() - startTime) / 1000L);
    }

    /** The chat's last message; null for none. */
    public static ChatMessage getLastMessage(String chatId) {
        // the window's load hands the chat's local key (a chat not yet on the server is known by it)
        try (Cursor cursor = resolver().query(ProviderContract.ChatMessageTable.contentUri, null, "CHATID=? OR CONVID=?", new String[]{String.valueOf(chatId), String.valueOf(chatId)}, "TIME DESC")) {
            return cursor != null && cursor.moveToFirst() ? new ChatMessage(cursor) : null;
        }
    }

    /** The conversation's first message; null for none. */
    public static ChatMessage getFirstMessage(String conversationId) {
        try (Cursor cursor = resolver().query(ProviderContract.ChatMessageTable.contentUri, null, "CONVID=?", new String[]{String.valueOf(conversationId)}, "TIME ASC")) {
            return cursor != null && cursor.moveToFirst() ? new ChatMessage(cursor) : null;
        }
    }

    /** The messages of a chat for its window, newest first, as the reversed list reads them. */
    public static Cursor getMessagesCursor(String chatId, String conversationId) {
        return resolver().query(ProviderContract.ChatMessageTable.contentUri, null, "CHATID=? OR CONVID=?",
                new String[]{String.valueOf(chatId), String.valueOf(conversationId)}, "TIME DESC");
    }

    /** A department's name as shown: its server name decoded. */
    public static String getDisplayName(String name) {
        return unescapeHtml(name);
    }

    /** An image a card names: its URL, or the "url" of an image table. */
    public static String getImageUrl(Object image) {
        return image instanceof Hashtable ? getStringOrNull(((Hashtable) image).get("url")) : getStringOrNull(image);
    }

    /** The app's visitor ids the chat server knows it by (stored on registration). */
    public static String getAvuid() {
        return pref("avuid");
    }

    public static String getCvuid() {
        return pref("cvuid");
    }

    public static String getUvid() {
        return pref("uvid");
    }

    public static String getLsid() {
        return pref("lsid");
    }

    public static String getZldp() {
        return pref("_zldp");
    }

    /** A department's id for the server; the id itself, or null for none. */
    public static String getDepartmentId(String departmentId) {
        return isBlank(departmentId) ? null : departmentId.trim();
    }

    /** A trigger's chat waits to be sent with the next visit. */
    public static boolean isTriggerPending() {
        return prefs() != null && prefs().contains("trigger_pending");
    }

    public static void clearTrigger() {
        prefs().edit().remove("trigger_pending").apply();
    }

    /** The visitor's context (the pages seen) goes on with the chat unless the app asks to clear it. */
    public static boolean shouldKeepContext() {
        return !setting("clear_context");
    }

    /** A visitor name that is only the default: none, or "Visitor". */
    public static boolean isDefaultName(String name) {
        return isBlank(name) || name.equals(getVisitorName(true)) && getVisitorName(false) == null;
    }

    /** The free bytes where the chat keeps its files. */
    public static long getFreeSpace() {
        return context().getFilesDir().getUsableSpace();
    }

    /** The layout runs right to left in the visitor's language. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Seconds left of the chat's end timer (pushed as its start and length); 0 when none runs. */
    public static int getTimerSeconds(String chatId) {
        try (Cursor cursor = resolver().query(ProviderContract.ChatConversationTable.contentUri, new String[]{"TIMER_START_TIME", "TIMER_END_TIME"},
                "CHATID=?", new String[]{String.valueOf(chatId)}, null)) {
            if (cursor == null || !cursor.moveToFirst() || asLong(cursor.getString(0)) <= 0L) {
                return 0;
            }
            return getRemainingSeconds(asLong(cursor.getString(0)), (int) asLong(cursor.getString(1)));
        }
    }

    /** The pre-chat form is on and the visitor has not filled it in yet. */
    public static boolean isFormPending() {
        return isFormChatEnabled() && getVisitorName(false) == null;
    }

    /** A time of this device's clock on the server's clock (less the offset the push login measured). */
    public static long toServerTime(long localTime) {
        return localTime - (prefs() == null ? 0L : asLong(prefs().getString("stime", "0")));
    }

    /** Whole seconds of a wait given in milliseconds. */
    public static int calculateWaitTime(long waitMillis) {
        return (int) (waitMillis / 1000L);
    }

    /** The type of the visitor's own messages. */
    public static int getSessionType() {
        return 1;
    }

    /** Forgets the chat shown now (after its conversation was deleted). */
    public static void clearSession() {
        chat.ui.ChatHelper.activeChat = new com.support.chat.sdk.ActiveChat();
        prefs().edit().remove("currentchat_pkid").apply();
    }

    /** The chat window closes: no chat runs in view any more. */
    public static void onChatViewClosing() {
        ChatState.active = false;
    }

    /** The app's department with the id; null when the channel lists none such. */
    public static Department getDepartment(String id) {
        for (Department department : getDepartments(false, null)) {
            if (department.id.equals(id)) {
                return department;
            }
        }
        return null;
    }

    /** The department with the id is listed and available now. */
    public static boolean isAvailable(String departmentId) {
        Department department = getDepartment(departmentId);
        return department != null && department.isAvailable();
    }

    /** Whole seconds from now (on the server's clock) until the time; negative once past. */
    public static int secondsUntil(long time, long now) {
        return (int) ((time - now) / 1000L);
    }

    /** A conversation the server knows: an id that is not empty and not a temporary one. */
    public static boolean isValidConversation(String conversationId) {
        return !isBlank(conversationId) && !conversationId.equals("temp_chid") && !conversationId.equals("trigger_temp_chid");
    }

    /** The name a card's image is kept under in the image cache. */
    public static String getImageName(String messageId) {
        return "card_" + messageId;
    }

    /** The chat's messages, newest first. */
    public static Cursor queryConversation(String chatId, String conversationKey) {
        return getMessagesCursor(chatId, conversationKey);
    }

    /** The words of a rating: sad (1), neutral (2) or happy (3). */
    public static String getRatingLabel(Context context, int rating) {
        return context.getString(rating == 1 ? LiveChatStrings.livechat_feedback_rate_sad
                : rating == 2 ? LiveChatStrings.livechat_feedback_rate_neutral : LiveChatStrings.livechat_feedback_rate_happy);
    }

    /** The thanks shown once the visitor left feedback. */
    public static String getFeedbackText(Conversation conversation, Context context) {
        return context.getString(LiveChatStrings.livechat_feedback_thankingmsg);
    }

    /**
     * Asks for the visitor's rating (sad, neutral, happy) and words on the chat and sends them
     * (FeedbackTask); the chat's feedback row then shows them. Nothing chosen or written sends nothing.
     */
    public static void openFeedback(Context context, Conversation conversation) {
        final android.widget.EditText input = new android.widget.EditText(context);
        input.setHint(LiveChatStrings.livechat_feedback_hint);
        final int[] rating = {0};
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(LiveChatStrings.livechat_feedback_subtitle)
                .setSingleChoiceItems(com.welvivel.hkionline.R.array.livechat_feedback_ratings, -1, (dialog, which) -> rating[0] = which + 1)
                .setView(input)
                .setPositiveButton(LiveChatStrings.livechat_feedback_submit, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    if (rating[0] == 0 && text.isEmpty()) {
                        return;
                    }
                    app.chat.task.FeedbackTask task = new app.chat.task.FeedbackTask(text, conversation.visitorId, String.valueOf(getServerTime()),
                            conversation.conversationId, conversation.conversationKey);
                    task.rating = rating[0];
                    task.start();
                    Hashtable given = new Hashtable();
                    given.put("rating", rating[0]);
                    given.put("text", text);
                    android.content.ContentValues values = new android.content.ContentValues();
                    values.put("ATTACHMENT", HashtableJson.serialize(given));
                    resolver().update(ProviderContract.ChatMessageTable.contentUri, values, "MSGID=? AND CHATID=?", new String[]{"feedback_message_id", conversation.chatId});
                    refreshConversation(conversation.chatId);
                })
                .show();
    }

    /** The chats waiting for an operator: in the queue (status 5) or not (status 1); of a department when one is named. */
    public static ArrayList<Conversation> getWaitingChats(boolean queued, String departmentId) {
        ArrayList<Conversation> waiting = new ArrayList<>();
        try (Cursor cursor = resolver().query(ProviderContract.ChatConversationTable.contentUri, null, "STATUS=?", new String[]{queued ? "5" : "1"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Conversation conversation = new Conversation(cursor);
                if (departmentId == null || departmentId.equals(conversation.departmentId)) {
                    waiting.add(conversation);
                }
            }
        }
        return waiting;
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /** A form's question as the card a message carries. */
    public static MessageCard getFormData(app.chat.model.ChatResponse.Form form) {
        return form == null ? null : new MessageCard(form.source);
    }

    public static void logDebug(String message) {
        if (ChatState.logEnabled) {
            Log.d("LanlaNix", message);
        }
    }
}
