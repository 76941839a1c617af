package app.chat.ui.listeners;

import java.util.Hashtable;

public interface CardCallback {
    /** A card's answer: the words shown and the values sent back. */
    void sendCardMessage(String text, Hashtable data);
}
