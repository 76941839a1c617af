package app.chat.ui.listeners;

/**
 * What the chat screens tell their owner (CardActions).
 */
public interface CardActions {
}
