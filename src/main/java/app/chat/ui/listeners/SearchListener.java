package app.chat.ui.listeners;

/**
 * What the chat screens tell their owner (SearchListener).
 */
public interface SearchListener {
}
