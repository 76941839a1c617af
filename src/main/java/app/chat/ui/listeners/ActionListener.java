package app.chat.ui.listeners;

/**
 * What the chat screens tell their owner (ActionListener).
 */
public interface ActionListener {
}
