package app.chat.ui.listeners;

/**
 * What the chat screens tell their owner (ConversationListener).
 */
public interface ConversationListener {
}
