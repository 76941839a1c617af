package app.chat.model;

/**
 * A choice of the attach menu: its words and its icon.
 */
public class AttachmentItem {

    public final String text;
    public final int iconId;

    public AttachmentItem(String text, int iconId) {
        this.text = text;
        this.iconId = iconId;
    }
}
