package app.chat.model;

import app.chat.util.ChatUtils;

import java.util.Hashtable;

/**
 * A file sent in a chat, read from a message's data table ("fName", "size", "url", ...).
 */
public class Attachment {

    public final Hashtable data;
    public String fileName;
    public String file;
    public String mimeType;
    public String thumbnail;
    public String url;
    public long size;
    public long time;
    public long createdTime;
    public String image;
    /** An info row's event ("mode") and its values ("params"); a rating's stars and comment; where a file being sent lies. */
    public String action, text, comment, filePath;
    public Hashtable<String, String> params;
    public int rating;

    /** A file the visitor sends: its type, thumbnail, image size, bytes, name, where it lies, and when. */
    public Attachment(String mimeType, String thumbnail, Hashtable<String, String> dimensions, long size, String fileName, String filePath, long time) {
        this(table(mimeType, thumbnail, dimensions, size, fileName, filePath, time));
    }

    static Hashtable table(String mimeType, String thumbnail, Hashtable<String, String> dimensions, long size, String fileName, String filePath, long time) {
        Hashtable data = new Hashtable();
        if (mimeType != null) {
            data.put("fType", mimeType);
        }
        if (thumbnail != null) {
            data.put("thumbnail", thumbnail);
        }
        if (dimensions != null) {
            data.put("dimension", dimensions);
        }
        data.put("size", size);
        data.put("fName", fileName);
        data.put("filePath", filePath);
        // until the server has it, a file the visitor sends is known by where it lies
        data.put("url", filePath);
        data.put("time", time);
        return data;
    }

    public Attachment(Hashtable data) {
        this.data = data;
        fileName = ChatUtils.getStringOrNull(data.get("fName"));
        file = ChatUtils.asString(data.get("file"));
        mimeType = ChatUtils.asString(data.get("fType"));
        thumbnail = (String) data.get("thumbnail");
        url = ChatUtils.asString(data.get("url"));
        image = (String) data.get("image");
        size = ChatUtils.asLong(data.get("size"));
        time = ChatUtils.asLong(data.get("time"));
        createdTime = ChatUtils.asLong(data.get("created_time"));
        action = (String) data.get("mode");
        params = data.get("params") instanceof Hashtable ? (Hashtable<String, String>) data.get("params") : new Hashtable<>();
        rating = (int) ChatUtils.asLong(data.get("rating"));
        text = (String) data.get("text");
        comment = (String) data.get("comment");
        filePath = (String) data.get("filePath");
    }
}
