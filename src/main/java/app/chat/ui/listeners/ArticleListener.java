package app.chat.ui.listeners;

import app.chat.model.ArticleItem;

/**
 * What the chat screens tell their owner (ArticleListener).
 */
public interface ArticleListener {
    void onClick(ArticleItem category);
}
