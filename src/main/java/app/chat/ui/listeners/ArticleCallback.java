package app.chat.ui.listeners;

import app.chat.model.ArticleData;

/**
 * What the chat screens tell their owner (ArticleCallback).
 */
public interface ArticleCallback {
    void onArticleClicked(ArticleData article);
}
