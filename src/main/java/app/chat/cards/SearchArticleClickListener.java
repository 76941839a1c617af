package app.chat.cards;

import android.view.View;

import app.chat.model.ArticleData;

/**
 * A found article's row: a tap opens it through the row's listener.
 */
public class SearchArticleClickListener implements View.OnClickListener {

    public final SearchArticleViewHolder holder;
    public final ArticleData article;

    public SearchArticleClickListener(SearchArticleViewHolder holder, ArticleData article) {
        this.holder = holder;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        holder.actionListener.onArticleClick(article);
    }
}
