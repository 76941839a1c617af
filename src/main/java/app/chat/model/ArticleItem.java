/*
 * A category read from a server table or a provider row and written back as ContentValues; the
 * cursor constructor reads the same CATEGORY_ID, NAME and COUNT columns that toValues writes.
 */
package app.chat.model;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.util.ChatUtils;

import java.util.Hashtable;

/**
 * A category of help articles with its article count ("id", "name", "count").
 */
public class ArticleItem {

    public String id, name;
    public int count;

    public ArticleItem(Hashtable data) {
        id = ChatUtils.asString(data.get("id"));
        name = ChatUtils.asString(data.get("name"));
        count = (int) ChatUtils.asLong(data.get("count"));
    }

    public ArticleItem(Cursor cursor) {
        id = Conversation.text(cursor, "CATEGORY_ID");
        name = Conversation.text(cursor, "NAME");
        // A missing or NULL COUNT column reads as 0.
        count = (int) Conversation.number(cursor, "COUNT");
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("CATEGORY_ID", id);
        values.put("NAME", name);
        values.put("COUNT", count);
        return values;
    }
}
