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

    public String id, title, content, categoryId, name;
    public int likes, dislikes, views;

    public ArticleData(Hashtable data) {
        id = ChatUtils.asString(data.get("id"));
        title = ChatUtils.asString(data.get("title"));
        content = (String) data.get("content");
        Object category = data.get("category");
        if (category instanceof Hashtable) {
            categoryId = ChatUtils.asString(((Hashtable) category).get("id"));
            name = ChatUtils.asString(((Hashtable) category).get("name"));
        }
        Object stats = data.get("stats");
        if (stats instanceof Hashtable) {
            likes = (int) ChatUtils.asLong(((Hashtable) stats).get("likes"));
            dislikes = (int) ChatUtils.asLong(((Hashtable) stats).get("dislikes"));
            views = (int) ChatUtils.asLong(((Hashtable) stats).get("views"));
        }
    }

    public ArticleData(Cursor cursor) {
        id = Conversation.text(cursor, "ARTICLE_ID");
        categoryId = Conversation.text(cursor, "CATEGORY_ID");
        name = Conversation.text(cursor, "CATEGORY_NAME");
        title = Conversation.text(cursor, "TITLE");
        content = Conversation.text(cursor, "CONTENT");
        likes = (int) Conversation.number(cursor, "LIKES");
        dislikes = (int) Conversation.number(cursor, "DISLIKES");
        views = (int) Conversation.number(cursor, "VIEWS");
    }

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("ARTICLE_ID", id);
        values.put("CATEGORY_ID", categoryId);
        values.put("CATEGORY_NAME", name);
        values.put("TITLE", title);
        if (content != null) {
            values.put("CONTENT", content);
        }
        values.put("LIKES", likes);
        values.put("DISLIKES", dislikes);
        values.put("VIEWS", views);
        return values;
    }
}
