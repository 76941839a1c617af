/*
 * Shows a list of ArticleData entries as rows inflated from siq_item_search_article. Each row is
 * bound to a SearchArticleViewHolder that receives the shared ActionListener. The searching and
 * recentViewed flags and the articles list are read only at bind time, so a caller that changes
 * them must trigger a rebind before the header on the first row changes.
 */
package app.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.LayoutRes;
import app.chat.LiveChatStrings;
import app.chat.cards.SearchArticleClickListener;
import app.chat.cards.SearchArticleViewHolder;
import app.chat.ui.listeners.ActionListener;
import app.chat.model.ArticleData;
import app.chat.util.ChatUtils;

import java.util.ArrayList;

public class SearchArticleAdapter extends RecyclerView.Adapter {
    public ArrayList<ArticleData> articles;
    public boolean searching = false;
    public boolean recentViewed = false;

    public ActionListener listener;

    public SearchArticleAdapter(ArrayList<ArticleData> list, ActionListener listener){
        this.listener = listener;
        this.articles = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_item_search_article, parent, false);
        return new SearchArticleViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       SearchArticleViewHolder v = (SearchArticleViewHolder) holder;
        ArticleData article = articles.get(position);
        // Only position 0 can carry a header. When both flags are set, isSearch wins in the
        // ternary below and the recent-search title is shown.
        boolean isSearch = searching && position == 0;
        boolean isRecentViewed = recentViewed && position == 0;
        if(isSearch || isRecentViewed){
            v.headerText.setVisibility(View.VISIBLE);
            int headerTitle = isSearch ? LiveChatStrings.articles_recent_search : LiveChatStrings.articles_recent_viewed;
            v.headerText.setText(headerTitle);
        }else {
          v.headerText.setVisibility(View.GONE);
        }
        v.articleTitle.setText(ChatUtils.unescapeHtml(article.title));
        // A click handler is attached only when the holder has an ActionListener, and it carries
        // both the holder and the bound article.
        if(v.actionListener != null) {
            v.titleLayout.setOnClickListener(new SearchArticleClickListener(v, article));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any articles exist.
        return articles != null ? articles.size() : 0;
    }
}
