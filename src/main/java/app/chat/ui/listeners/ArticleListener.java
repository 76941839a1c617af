package app.chat.ui.listeners;

/**
 * What the chat screens tell their owner (ArticleListener).
 */
public interface ArticleListener {
}
