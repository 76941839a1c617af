package app.chat.ui.listeners;

import java.util.Hashtable;

/**
 * What the chat screens tell their owner (CalendarCallback).
 */
public interface CalendarCallback {
    /** The visitor chose: the words shown, and the answer sent back. */
    void onSubmit(String text, Hashtable data);
}
