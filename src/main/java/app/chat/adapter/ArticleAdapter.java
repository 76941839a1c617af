/*
 * Binds a list of ArticleData entries to RecyclerView rows inflated from the article item layout.
 * onCreateViewHolder gives each ArticleViewHolder the shared ArticleCallback. onBindViewHolder
 * fills the row's icon, name, view count and likes, then attaches an ArticleClickListener that
 * carries the holder and that row's entry. The list and the callback are public fields set by the
 * constructor, so the adapter always reads whatever list the field holds at that moment.
 */
package app.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.DrawableIds;
import app.chat.LayoutRes;
import app.chat.LiveChatStrings;
import app.chat.cards.ArticleClickListener;
import app.chat.cards.ArticleViewHolder;
import app.chat.model.ArticleData;
import app.chat.ui.listeners.ArticleCallback;

import java.util.ArrayList;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Backing list. A null list gives a count of zero, but binding indexes the list directly, so
     * it must still hold the entry for any position being bound.
     */
    public ArrayList<ArticleData> articles;
    
    public ArticleCallback listener;
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ArticleViewHolder holder = (ArticleViewHolder)viewHolder;
        final ArticleData articleData = articles.get(position);
        // The icon is chosen by comparing the theme name with "DARK", ignoring case. Any other
        // name, including null (equalsIgnoreCase on the literal returns false), gets the light
        // drawable.
        if ("DARK".equalsIgnoreCase(ViewUtils.getThemeName(holder.articleIcon.getContext()))) {
            holder.articleIcon.setImageDrawable(holder.articleIcon.getContext().getResources().getDrawable(DrawableIds.lanlanix_vector_article_dark));
        } else {
            holder.articleIcon.setImageDrawable(holder.articleIcon.getContext().getResources().getDrawable(DrawableIds.lanlanix_vector_article));
        }
        holder.articleName.setText(ChatUtils.unescapeHtml(articleData.name));
        String text = "";
        // Only counts above 1 use the plural format. For example, 2 views uses
        // articles_views_many, while 1, 0 or a negative count uses articles_views_one.
        if (articleData.views > 1) {
            text = String.format(holder.articleViews.getContext().getString(LiveChatStrings.articles_views_many), articleData.views);
        } else {
            text = String.format(holder.articleViews.getContext().getString(LiveChatStrings.articles_views_one), articleData.views);
        }
        holder.articleViews.setText(text);
        // The separator, count and icon appear only for a positive like count. The else branch
        // hides them again because a recycled holder may still show them from an earlier row.
        if (articleData.likes > 0) {
            holder.separatorView.setVisibility(View.VISIBLE);
            holder.articleLikes.setVisibility(View.VISIBLE);
            holder.likesIcon.setVisibility(View.VISIBLE);
            holder.articleLikes.setText(String.valueOf(articleData.likes));
        } else {
            holder.separatorView.setVisibility(View.GONE);
            holder.articleLikes.setVisibility(View.GONE);
            holder.likesIcon.setVisibility(View.GONE);
        }
        // A new listener is made on every bind, so a click always refers to the entry bound most
        // recently.
        holder.itemView.setOnClickListener(new ArticleClickListener(holder, articleData));
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_item_article, parent, false);
        return new ArticleViewHolder(view, listener);
    }
    
    public ArticleAdapter(final ArrayList<ArticleData> list, final ArticleCallback listener) {
        this.articles = list;
        this.listener = listener;
    }
    
    @Override
    public int getItemCount() {
        if (this.articles == null) {
            return 0;
        }
        return this.articles.size();
    }
}
