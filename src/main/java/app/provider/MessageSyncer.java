/*
 * Stores chat data through the content resolver by update first, then insert: each sync updates
 * rows matching the item's key (MSGID, ARTICLE_ID, CATEGORY_ID or CONVID) and inserts only when no
 * row changed. Conversation syncs can leave the stored attender columns untouched. Raw queries
 * skip the provider and read MessageProvider's static database directly.
 */
package app.provider;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import app.chat.model.ArticleData;
import app.chat.model.ArticleItem;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;

/**
 * Writes conversations and messages to the chat provider: a sync updates the stored row with the
 * same key, or inserts one when none is stored.
 */
public enum MessageSyncer {
    INSTANCE;

    /**
     * These columns are stripped from conversation updates unless withAttender is true.
     */
    static final String[] ATTENDER_COLUMNS = {"ATTENDER", "ATTENDER_ID", "ATTENDER_EMAIL", "ATTENDER_IMGKEY", "ISBOTATTENDER"};

    public int delete(ContentResolver resolver, Uri uri, String selection, String[] selectionArgs) {
        return resolver.delete(uri, selection, selectionArgs);
    }

    public Cursor executeRawQuery(String query) {
        // Reads the helper directly, so MessageProvider.open must have run first; no change
        // notification is involved, and the caller closes the cursor.
        return MessageProvider.database.getReadableDatabase().rawQuery(query, null);
    }

    public void insertMessage(ContentResolver resolver, ChatMessage message) {
        resolver.insert(ProviderContract.ChatMessageTable.contentUri, message.toValues());
    }

    public void syncMessage(ContentResolver resolver, ChatMessage message) {
        // An update count of zero means no message with this MSGID is stored, so it is inserted;
        // when several rows share the id, all of them are updated.
        if (resolver.update(ProviderContract.ChatMessageTable.contentUri, message.toValues(), "MSGID=?", new String[]{String.valueOf(message.messageId)}) == 0) {
            insertMessage(resolver, message);
        }
    }

    /** Updates the stored article with the same id, or stores it. */
    public void syncArticles(ContentResolver resolver, ArticleData article) {
        if (resolver.update(ProviderContract.ArticlesTable.contentUri, article.toValues(), "ARTICLE_ID=?", new String[]{String.valueOf(article.id)}) == 0) {
            resolver.insert(ProviderContract.ArticlesTable.contentUri, article.toValues());
        }
    }

    public void syncArticleCategories(ContentResolver resolver, ArticleItem category) {
        if (resolver.update(ProviderContract.ArticlesCategoryTable.contentUri, category.toValues(), "CATEGORY_ID=?", new String[]{String.valueOf(category.id)}) == 0) {
            resolver.insert(ProviderContract.ArticlesCategoryTable.contentUri, category.toValues());
        }
    }

    /** Leaves the stored attender as it is. */
    public void syncConversation(ContentResolver resolver, Conversation conversation) {
        syncConversation(resolver, conversation, false);
    }

    /** withAttender: the conversation's attender fields are written too. */
    public void syncConversation(ContentResolver resolver, Conversation conversation, boolean withAttender) {
        android.content.ContentValues values = conversation.toValues();
        if (!withAttender) {
            for (String column : ATTENDER_COLUMNS) {
                values.remove(column);
            }
        }
        // When no row matches, the insert uses the full values, attender included, so a newly
        // stored conversation gets its attender even when withAttender is false.
        if (resolver.update(ProviderContract.ChatConversationTable.contentUri, values, "CONVID=?", new String[]{String.valueOf(conversation.conversationKey)}) == 0) {
            resolver.insert(ProviderContract.ChatConversationTable.contentUri, conversation.toValues());
        }
    }
}
