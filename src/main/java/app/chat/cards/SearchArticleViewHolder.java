/*
 * Holds the views of one search-results row (a header, an article title and its layout) and
 * applies the medium and regular fonts to the two texts once, at construction.
 */
package app.chat.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.IdRes;
import app.chat.ui.listeners.ActionListener;
import app.chat.ui.Fonts;

public class SearchArticleViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout titleLayout;
    public TextView articleTitle;
    public TextView headerText;
    /**
     * Keeps the listener passed in; this class never calls it.
     */
    public ActionListener actionListener;

    public SearchArticleViewHolder(View itemView, ActionListener actionListener) {
        super(itemView);
        this.actionListener = actionListener;
        headerText = itemView.findViewById(IdRes.siq_search_header);
        headerText.setTypeface(Fonts.medium);
        articleTitle = itemView.findViewById(IdRes.siq_search_article_title);
        articleTitle.setTypeface(Fonts.regular);
        titleLayout = itemView.findViewById(IdRes.siq_search_title_layout);
    }
}
