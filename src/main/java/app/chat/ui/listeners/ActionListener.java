package app.chat.ui.listeners;

import app.chat.model.ArticleData;

/**
 * What the chat screens tell their owner (ActionListener).
 */
public interface ActionListener {
    void onArticleClick(ArticleData article);
}
