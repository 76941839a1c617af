/*
 * Serves the chat tables through a content provider backed by one shared SQLiteOpenHelper. Each
 * URI's last path segment is matched against TABLES, which maps the contract name to a SQLite
 * table and its columns, and that table receives every query, insert, update and delete. Writes
 * notify observers of the URI and queries register for those notifications, so cursors held by
 * screens learn of changes.
 */
package app.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The chat part's content provider (authority ProviderContract.authority): one SQLite table per
 * ProviderContract table, named by the URI's path.
 */
public class MessageProvider extends ContentProvider {

    /**
     * Static so MessageSyncer.executeRawQuery can reach the same database; it stays null until the
     * provider is created or open is called.
     */
    public static SQLiteOpenHelper database;

    /**
     * Each row holds the URI segment, the SQLite table name and its column definitions; an _id
     * primary key is prepended when the table is created.
     */
    static final String[][] TABLES = {
            {"ChatConversation", "SIQ_CONVERSATIONS", "CONVID TEXT, CHATID TEXT, CONVERSATION_ID TEXT, RCHATID TEXT, VISITORID TEXT, VISITID TEXT, QUESTION TEXT, DEPTID TEXT, DEPTNAME TEXT, VISITOR_DETAILS TEXT, ATTENDER TEXT, ATTENDER_ID TEXT, ATTENDER_EMAIL TEXT, ATTENDER_IMGKEY TEXT, ISBOTATTENDER INTEGER, LASTMSG TEXT, STATUS INTEGER, UNREAD_COUNT INTEGER, CREATED_TIME INTEGER, LMTIME INTEGER, WAITING INTEGER, SHOW_FEEDBACK INTEGER, RATED_TYPE TEXT, SHOW_QUEUE INTEGER, QUEUEPOSITION INTEGER, QUEUE_START_TIME INTEGER, QUEUE_END_TIME INTEGER, TIMER_START_TIME INTEGER, TIMER_END_TIME INTEGER, WAITING_TIMER_START_TIME INTEGER"},
            {"ChatMessage", "SIQ_MESSAGES", "CONVID TEXT, CHATID TEXT, RCHATID TEXT, SENDER TEXT, DNAME TEXT, MSGID TEXT, TIME INTEGER, STIME INTEGER, TYPE INTEGER, MESSAGE TEXT, STATUS INTEGER, READ INTEGER, MSGMETA TEXT, ATTACHMENT TEXT, CARD TEXT, LIKES INTEGER, DISLIKES INTEGER"},
            {"ChatNotification", "SIQ_NOTIFICATIONS", "CHATID TEXT, MESSAGE TEXT, TIME INTEGER"},
            {"ArticlesCategory", "SIQ_ARTICLES_CATEGORY", "CATEGORY_ID TEXT, NAME TEXT, COUNT INTEGER"},
            {"Articles", "SIQ_ARTICLES", "ARTICLE_ID TEXT, CATEGORY_ID TEXT, CATEGORY_NAME TEXT, TITLE TEXT, CONTENT TEXT, LIKES INTEGER, DISLIKES INTEGER, VIEWS INTEGER, RATED_TYPE INTEGER"}};

    @Override
    public boolean onCreate() {
        open(getContext());
        return true;
    }

    /**
     * Synchronized lazy creation gives concurrent callers one helper; the context passed by the
     * first caller is the one kept.
     */
    public static synchronized SQLiteOpenHelper open(Context context) {
        if (database == null) {
            // Version 1 with an empty onUpgrade: tables are created only when the database file is
            // first made, and an existing file keeps its schema.
            database = new SQLiteOpenHelper(context, "siq_chat.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    for (String[] table : TABLES) {
                        // For ChatNotification this runs CREATE TABLE SIQ_NOTIFICATIONS (_id
                        // INTEGER PRIMARY KEY AUTOINCREMENT, CHATID TEXT, MESSAGE TEXT, TIME
                        // INTEGER).
                        db.execSQL("CREATE TABLE " + table[1] + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + table[2] + ")");
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return database;
    }

    /**
     * A URI ending in Articles maps to SIQ_ARTICLES; any other last segment, including a row id
     * appended after a table name, throws IllegalArgumentException.
     */
    static String table(Uri uri) {
        for (String[] table : TABLES) {
            if (table[0].equals(uri.getLastPathSegment())) {
                return table[1];
            }
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = database.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for this URI, so a later notifyChange from insert, update or delete
        // tells its observers the data changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Always the directory MIME type, since every accepted URI names a whole table.
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database.getWritableDatabase().insert(table(uri), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // Returns the URI with the new row id appended; SQLiteDatabase.insert gives -1 on failure,
        // so a failed insert yields a URI ending in -1.
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row of the table; the count is the number of rows
        // removed.
        int count = database.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = database.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
