/*
 * Binds a list of ArticleItem categories to RecyclerView rows inflated from the department item
 * layout. onCreateViewHolder gives each DeptViewHolder the shared ArticleListener.
 * onBindViewHolder sets a theme-dependent icon, the unescaped name and an article-count label,
 * then attaches a CategoryClickListener that carries the holder and that row's item.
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
import app.chat.cards.CategoryClickListener;
import app.chat.cards.DeptViewHolder;
import app.chat.model.ArticleItem;
import app.chat.ui.listeners.ArticleListener;

import java.util.ArrayList;

public class ArticleDeptAdapter extends RecyclerView.Adapter
{
    public ArrayList<ArticleItem> articles;
    
    public ArticleListener listener;
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final DeptViewHolder holder = (DeptViewHolder)viewHolder;
        // The item is fetched once for the click listener. The lines below read
        // articles.get(position) again, which returns the same element.
        final ArticleItem item = articles.get(position);
        if ("DARK".equalsIgnoreCase(ViewUtils.getThemeName(holder.icon.getContext())))
            holder.icon.setImageDrawable(holder.icon.getContext().getResources().getDrawable(DrawableIds.lanlanix_vector_article_dark));
        else
            holder.icon.setImageDrawable(holder.icon.getContext().getResources().getDrawable(DrawableIds.lanlanix_vector_article));
        holder.nameText.setText(ChatUtils.unescapeHtml(articles.get(position).name));
        String text = "";
        // Only counts above 1 take the plural string. For example, 3 uses articles_counts_many,
        // while 1 or 0 uses articles_counts_one.
        if (articles.get(position).count > 1) {
            text = String.format(holder.articlesCountText.getContext().getString(LiveChatStrings.articles_counts_many), articles.get(position).count);
        } else {
            text = String.format(holder.articlesCountText.getContext().getString(LiveChatStrings.articles_counts_one), articles.get(position).count);
        }
        holder.articlesCountText.setText(text);
        holder.itemView.setOnClickListener(new CategoryClickListener(holder, item));
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_item_article_dept, parent, false);
        // The listener is passed to the holder here rather than on each bind, so every holder
        // created keeps the listener the field held at creation time.
        return new DeptViewHolder(view, listener);
    }
    
    public ArticleDeptAdapter(final ArrayList<ArticleItem> list, final ArticleListener listener) {
        this.articles = list;
        this.listener = listener;
    }
    
    @Override
    public int getItemCount() {
        // A null list is reported as empty, so no bind is requested for it.
        if (this.articles == null) {
            return 0;
        }
        return this.articles.size();
    }
}
