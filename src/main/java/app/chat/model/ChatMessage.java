/*
 * Holds one message and moves it between a provider cursor row and ContentValues. Scalar fields
 * map to columns one to one, while meta, the attachment's data table and the card's source table
 * are stored as JSON text and parsed back through table(). The flags isBot, isInteractive and
 * isActive take part in neither direction, so a message loaded from the table has all three false.
 */
package app.chat.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.common.data.json.util.HashtableJson;

import java.util.Hashtable;

/**
 * One message of a conversation, as stored in the chat provider's message table
 * (ProviderContract.ChatMessageTable). messageId is the client's id of the message (column MSGID).
 */
public class ChatMessage {

    public String conversationId;
    public String chatId;
    public String sender;
    public String displayName;
    public String messageId;
    public long time;
    public long serverTime;
    public int type;
    public String text;
    public int status;
    public boolean read;
    public Hashtable meta;
    public Attachment attachment;
    public MessageCard card;
    /** A bot sent it; its card still takes the visitor's input; it is the chat's live message (not stored). */
    public boolean isBot, isInteractive, isActive;

    public ChatMessage(String conversationId, String chatId, String sender, String displayName, String messageId,
                       long time, long serverTime, int type, String text, int status, boolean read,
                       Hashtable meta, Attachment attachment, MessageCard card) {
        this.conversationId = conversationId;
        this.chatId = chatId;
        this.sender = sender;
        this.displayName = displayName;
        this.messageId = messageId;
        this.time = time;
        this.serverTime = serverTime;
        this.type = type;
        // a file sent without words is told by its name
        this.text = text == null && attachment != null ? attachment.fileName : text;
        this.status = status;
        this.read = read;
        this.meta = meta;
        this.attachment = attachment;
        this.card = card;
    }

    /**
     * The row's MESSAGE is passed with a null attachment, so the file-name fallback never applies
     * to a loaded message; attachment and card are built after this(...) from their own JSON
     * columns.
     */
    public ChatMessage(Cursor cursor) {
        this(Conversation.text(cursor, "CONVID"), Conversation.text(cursor, "CHATID"), Conversation.text(cursor, "SENDER"),
                Conversation.text(cursor, "DNAME"), Conversation.text(cursor, "MSGID"), Conversation.number(cursor, "TIME"),
                Conversation.number(cursor, "STIME"), (int) Conversation.number(cursor, "TYPE"),
                Conversation.text(cursor, "MESSAGE"), (int) Conversation.number(cursor, "STATUS"),
                Conversation.number(cursor, "READ") != 0, table(Conversation.text(cursor, "MSGMETA")), null, null);
        // A NULL column, or JSON that is not an object, leaves card null; the same holds for
        // attachment below.
        Hashtable cardData = table(Conversation.text(cursor, "CARD"));
        if (cardData != null) {
            card = new MessageCard(cardData);
        }
        Hashtable attachmentData = table(Conversation.text(cursor, "ATTACHMENT"));
        if (attachmentData != null) {
            attachment = new Attachment(attachmentData);
        }
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("CONVID", conversationId);
        values.put("CHATID", chatId);
        values.put("SENDER", sender);
        values.put("DNAME", displayName);
        values.put("MSGID", messageId);
        values.put("TIME", time);
        values.put("STIME", serverTime);
        values.put("TYPE", type);
        values.put("MESSAGE", text);
        values.put("STATUS", status);
        // Stored as 1 or 0; the cursor constructor reads any non-zero value as true.
        values.put("READ", read ? 1 : 0);
        values.put("MSGMETA", meta == null ? null : HashtableJson.serialize(meta));
        // Serializes the attachment's original data table, not its fields, so a change made to an
        // Attachment field after parsing is not in this JSON.
        values.put("ATTACHMENT", attachment == null ? null : HashtableJson.serialize(attachment.data));
        values.put("CARD", card == null ? null : HashtableJson.serialize(card.source));
        return values;
    }

    /**
     * Returns null for null text and for JSON whose top value is not an object, so "[1,2]" gives
     * null.
     */
    static Hashtable table(String json) {
        Object value = json == null ? null : HashtableJson.parse(json);
        return value instanceof Hashtable ? (Hashtable) value : null;
    }
}
