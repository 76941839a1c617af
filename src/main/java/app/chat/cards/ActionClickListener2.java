/*
 * Forwards a tap on a search-result article to the owning holder's actionListener, passing the
 * ArticleData captured when the listener was built.
 */
package app.chat.cards;

import android.view.View;

import app.chat.model.ArticleData;

public class ActionClickListener2 implements View.OnClickListener {
    public final ArticleData entry;
    public final SearchArticleViewHolder owner;

    public ActionClickListener2(SearchArticleViewHolder articleViewHolder, ArticleData arrayBlock) {
        owner = articleViewHolder;
        entry = arrayBlock;
    }

    @Override
    public void onClick(View view) {
        owner.actionListener.onArticleClick(entry);
    }
}
