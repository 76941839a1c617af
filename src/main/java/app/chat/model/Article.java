package app.chat.model;

/**
 * An image of a chat shown in the image viewer: its address, when it was changed (part of its
 * cache name) and its size in bytes.
 */
public class Article {

    public final String url;
    public final long modified, size;

    public Article(String url, long modified, long size) {
        this.url = url;
        this.modified = modified;
        this.size = size;
    }
}
