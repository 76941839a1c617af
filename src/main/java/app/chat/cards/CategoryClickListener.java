/*
 * Forwards a click on a category row to the holder's ArticleListener with the row's ArticleItem.
 */
package app.chat.cards;

import android.view.View;

import app.chat.model.ArticleItem;

public class CategoryClickListener implements View.OnClickListener {
    public final ArticleItem item;
    public final DeptViewHolder holder;

    public CategoryClickListener(DeptViewHolder holder, ArticleItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The holder's listener is read at click time, and a null listener makes the click do
        // nothing.
        if(holder.listener != null)
        {
            // The listener opens the article list of the selected category
            holder.listener.onClick(item);
        }
    }
}
