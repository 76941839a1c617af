package app.chat.ui.listeners;

import app.chat.model.Conversation;

/**
 * What the chat screens tell their owner (CardActions).
 */
public interface CardActions {
    /** The visitor opened a conversation of the list. */
    void onItemClick(Conversation conversation);
}
