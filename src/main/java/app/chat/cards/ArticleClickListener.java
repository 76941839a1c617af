/*
 * Forwards a tap on an article row to the callback held by that row's holder, passing the article
 * that was fixed when the listener was built.
 */
package app.chat.cards;

import android.view.View;

import app.chat.model.ArticleData;

public class ArticleClickListener implements View.OnClickListener {
    public final ArticleViewHolder holder;
    public final ArticleData article;

    public ArticleClickListener(ArticleViewHolder holder, ArticleData article) {
        this.holder = holder;
        this.article = article;
    }

    @Override
    public void onClick(View view) {
        // The callback is read from the holder at tap time, so a holder built with a null callback
        // makes taps do nothing.
        if (holder.callback != null) {
            holder.callback.onArticleClicked(article);
        }
    }
}
