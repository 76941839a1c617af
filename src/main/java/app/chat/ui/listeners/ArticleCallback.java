package app.chat.ui.listeners;

/**
 * What the chat screens tell their owner (ArticleCallback).
 */
public interface ArticleCallback {
}
