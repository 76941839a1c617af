package app.chat.ui.listeners;

/**
 * What the chat screens tell their owner (LocationSelectListener).
 */
public interface LocationSelectListener {
}
