package app.chat.model;

import java.util.Hashtable;

/**
 * The card a message carries (a bot's form, options, or the visitor's answer to one), as its
 * table.
 */
public class MessageCard {

    public final Hashtable source;

    public MessageCard(Hashtable source) {
        this.source = source;
    }
}
