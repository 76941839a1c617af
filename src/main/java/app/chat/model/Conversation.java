/*
 * Holds one chat and maps it between the provider's conversation table and ContentValues; the
 * cursor constructor and toValues cover the same set of columns. botBusy and every field from
 * draft through syncTime are in neither, so they keep Java defaults after a load and are lost on a
 * save. The package-private text and number helpers are the column readers that ChatMessage,
 * ArticleData and ArticleItem also use, and they turn absent columns into null or 0 instead of
 * failing.
 */
package app.chat.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One chat with the support desk, as stored in the chat provider's conversation table
 * (ProviderContract.ChatConversationTable). conversationKey is the local key (column CONVID),
 * chatId the server's chat id, conversationId the server's conversation id.
 */
public class Conversation {

    public String conversationKey;
    public String chatId;
    public String conversationId;
    public String rchatId;
    public String visitorId;
    public String visitId;
    public String question;
    public String departmentId;
    public String departmentName;
    public String visitorDetails;
    public String attenderName;
    public String attenderId;
    public String attenderEmail;
    public String attenderImageKey;
    public boolean botAttender;
    public String lastMessage;
    public int status;
    public int unreadCount;
    public long createdTime;
    public long lastModifiedTime;
    public boolean waiting;
    /**
     * Neither read from nor written to the table, so it is false on every loaded conversation.
     */
    public boolean botBusy;
    public boolean showFeedback;
    public boolean showQueue;
    public int queuePosition;
    public long queueStartTime;
    public long queueEndTime;
    public long waitingTimerStartTime;
    /** What the chat window keeps of the chat while it shows it (not stored). */
    public String draft, chatNumber, language, senderType, referenceId, meta, accessKey, pkid, rowId, formData;
    public boolean defaultTrigger, isOpen, isTimed, proactiveTimer, isLive, skipWaitingTimer;
    public long queueUnits, queuedAtMillis, unitDurationMs, timeoutBase, timeoutStart, proactiveStart, proactiveDelay, proactiveFactor, endTimer;
    public int timeoutSecs, departmentNum, messageCount;
    /**
     * Not stored either; it lives only as long as this object.
     */
    public long syncTime;

    /**
     * A new chat starts with its created and last-modified times equal.
     */
    public Conversation(String conversationKey, String chatId, String conversationId, long time, int status) {
        this.conversationKey = conversationKey;
        this.chatId = chatId;
        this.conversationId = conversationId;
        this.createdTime = time;
        this.lastModifiedTime = time;
        this.status = status;
    }

    /**
     * chatId doubles as the local key, so CONVID and CHATID get the same value.
     */
    public Conversation(String chatId, String conversationId, long time, int status) {
        this(chatId, chatId, conversationId, time, status);
    }

    public Conversation(Cursor cursor) {
        conversationKey = text(cursor, "CONVID");
        chatId = text(cursor, "CHATID");
        conversationId = text(cursor, "CONVERSATION_ID");
        rchatId = text(cursor, "RCHATID");
        visitorId = text(cursor, "VISITORID");
        visitId = text(cursor, "VISITID");
        question = text(cursor, "QUESTION");
        departmentId = text(cursor, "DEPTID");
        departmentName = text(cursor, "DEPTNAME");
        visitorDetails = text(cursor, "VISITOR_DETAILS");
        attenderName = text(cursor, "ATTENDER");
        attenderId = text(cursor, "ATTENDER_ID");
        attenderEmail = text(cursor, "ATTENDER_EMAIL");
        attenderImageKey = text(cursor, "ATTENDER_IMGKEY");
        // Flags are stored as 0 or 1; any non-zero value reads as true, and a missing or NULL
        // column as false.
        botAttender = number(cursor, "ISBOTATTENDER") != 0;
        lastMessage = text(cursor, "LASTMSG");
        status = (int) number(cursor, "STATUS");
        unreadCount = (int) number(cursor, "UNREAD_COUNT");
        createdTime = number(cursor, "CREATED_TIME");
        lastModifiedTime = number(cursor, "LMTIME");
        waiting = number(cursor, "WAITING") != 0;
        showFeedback = number(cursor, "SHOW_FEEDBACK") != 0;
        showQueue = number(cursor, "SHOW_QUEUE") != 0;
        queuePosition = (int) number(cursor, "QUEUEPOSITION");
        queueStartTime = number(cursor, "QUEUE_START_TIME");
        queueEndTime = number(cursor, "QUEUE_END_TIME");
        // Fields outside these columns keep Java defaults: null, 0 or false.
        waitingTimerStartTime = number(cursor, "WAITING_TIMER_START_TIME");
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * Only sets the field; the change reaches the table only through toValues and a provider
     * write.
     */
    public void setQueueEndTime(long queueEndTime) {
        this.queueEndTime = queueEndTime;
    }

    /**
     * Writes the same columns the cursor constructor reads, with booleans as 1 or 0, so a saved
     * row loads back with equal stored fields.
     */
    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("CONVID", conversationKey);
        values.put("CHATID", chatId);
        values.put("CONVERSATION_ID", conversationId);
        values.put("RCHATID", rchatId);
        values.put("VISITORID", visitorId);
        values.put("VISITID", visitId);
        values.put("QUESTION", question);
        values.put("DEPTID", departmentId);
        values.put("DEPTNAME", departmentName);
        values.put("VISITOR_DETAILS", visitorDetails);
        values.put("ATTENDER", attenderName);
        values.put("ATTENDER_ID", attenderId);
        values.put("ATTENDER_EMAIL", attenderEmail);
        values.put("ATTENDER_IMGKEY", attenderImageKey);
        values.put("ISBOTATTENDER", botAttender ? 1 : 0);
        values.put("LASTMSG", lastMessage);
        values.put("STATUS", status);
        values.put("UNREAD_COUNT", unreadCount);
        values.put("CREATED_TIME", createdTime);
        values.put("LMTIME", lastModifiedTime);
        values.put("WAITING", waiting ? 1 : 0);
        values.put("SHOW_FEEDBACK", showFeedback ? 1 : 0);
        values.put("SHOW_QUEUE", showQueue ? 1 : 0);
        values.put("QUEUEPOSITION", queuePosition);
        values.put("QUEUE_START_TIME", queueStartTime);
        values.put("QUEUE_END_TIME", queueEndTime);
        values.put("WAITING_TIMER_START_TIME", waitingTimerStartTime);
        return values;
    }

    /**
     * getColumnIndex gives -1 for a column the cursor lacks, so an absent column yields null
     * instead of an exception; the cursor must already sit on a row.
     */
    static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * An absent column and an SQL NULL both give 0, so neither can be told from a stored 0; a row
     * with QUEUEPOSITION NULL loads queuePosition 0.
     */
    static long number(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0L : cursor.getLong(index);
    }
}
