/*
 * Holds one article and converts it three ways: from a server table, from a provider cursor row,
 * and to ContentValues for that row. The cursor constructor and toValues use the same column
 * names, so a stored article reads back with the same fields. Both constructors copy title into
 * name.
 */
package app.chat.model;

import android.content.ContentValues;
import android.database.Cursor;

import app.chat.util.ChatUtils;

import java.util.Hashtable;

/**
 * A help article, as the chat server sends it ("id", "title", "content", "category" {"id",
 * "name"}, "stats" {"likes", "dislikes", "views"}) and as the provider's article table stores it.
 */
public class ArticleData {

    /** name: the article's name as its lists show it (its title). */
    public String id, title, content, categoryId, categoryName, name;
    public int likes, dislikes, views;

    public ArticleData(Hashtable data) {
        id = ChatUtils.asString(data.get("id"));
        title = ChatUtils.asString(data.get("title"));
        name = title;
        // content is cast, not converted: a missing key gives null, and toValues then leaves the
        // column out.
        content = (String) data.get("content");
        Object category = data.get("category");
        if (category instanceof Hashtable) {
            categoryId = ChatUtils.asString(((Hashtable) category).get("id"));
            categoryName = ChatUtils.asString(((Hashtable) category).get("name"));
        }
        Object stats = data.get("stats");
        if (stats instanceof Hashtable) {
            // Counts arrive as long and are cast to int, which keeps the low 32 bits, so a value
            // above 2147483647 wraps negative; a missing "stats" table leaves all three at 0.
            likes = (int) ChatUtils.asLong(((Hashtable) stats).get("likes"));
            dislikes = (int) ChatUtils.asLong(((Hashtable) stats).get("dislikes"));
            views = (int) ChatUtils.asLong(((Hashtable) stats).get("views"));
        }
    }

    public ArticleData(Cursor cursor) {
        // Columns absent from the cursor read as null text or 0 through Conversation's helpers.
        id = Conversation.text(cursor, "ARTICLE_ID");
        categoryId = Conversation.text(cursor, "CATEGORY_ID");
        categoryName = Conversation.text(cursor, "CATEGORY_NAME");
        title = Conversation.text(cursor, "TITLE");
        name = title;
        content = Conversation.text(cursor, "CONTENT");
        likes = (int) Conversation.number(cursor, "LIKES");
        dislikes = (int) Conversation.number(cursor, "DISLIKES");
        views = (int) Conversation.number(cursor, "VIEWS");
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("ARTICLE_ID", id);
        values.put("CATEGORY_ID", categoryId);
        values.put("CATEGORY_NAME", categoryName);
        values.put("TITLE", title);
        // Leaving CONTENT out when null means an update with these values keeps the row's stored
        // content, so an article parsed without "content" does not erase content saved earlier.
        if (content != null) {
            values.put("CONTENT", content);
        }
        values.put("LIKES", likes);
        values.put("DISLIKES", dislikes);
        values.put("VIEWS", views);
        return values;
    }
}
