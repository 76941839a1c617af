/*
 * Shows one of three lists in a single RecyclerView, chosen by two fields: a non-null query shows
 * search finds, otherwise a non-null categoryId shows that category's articles, otherwise the
 * categories. Each user action sets those fields, may start a background fetcher, and calls show()
 * at once with what ChatUtils already holds. The refresh receiver, registered only between
 * onResume and onPause, calls show() again on each "receivearticles" broadcast, so the list fills
 * in as fetches finish. Taps on categories and articles come back through the listener methods
 * this fragment implements.
 */
package app.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.ui.activities.ArticlesActivity;

import app.background.ArticleCategoryFetcher;
import app.background.ArticleListFetcher;
import app.background.SearchArticlesThread;
import app.chat.adapter.ArticleAdapter;
import app.chat.adapter.ArticleDeptAdapter;
import app.chat.adapter.SearchArticleAdapter;
import app.chat.model.ArticleData;
import app.chat.model.ArticleItem;
import app.chat.ui.listeners.ActionListener;
import app.chat.ui.listeners.ArticleCallback;
import app.chat.ui.listeners.ArticleListener;
import app.chat.util.ChatUtils;
import com.welvivel.hkionline.R;

import java.util.ArrayList;

/**
 * The chat home's second tab: the help article categories with their counts; a category shows
 * its articles, a search the articles that hold its words (or says none do), an article opens in
 * ArticlesActivity. The lists follow the "receivearticles"
 * broadcasts of the fetchers they start.
 */
public class SecondTabFragment extends Fragment implements ArticleListener, ArticleCallback, ActionListener {

    RecyclerView list;
    TextView empty;
    /** The category shown, or null for the category list; the words searched for, or null. */
    String categoryId, query;
    /**
     * Rebuilds the current list on each broadcast; it only receives while the fragment is resumed.
     */
    final BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(inflater.getContext());
        search.setHint(R.string.livechat_articles_search_hint);
        search.setSingleLine(true);
        search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        search.setOnEditorActionListener((view, action, event) -> {
            // Blank or whitespace-only input sets query to null, which returns to the category or
            // article list; "  refund " becomes "refund".
            query = view.getText().toString().trim().isEmpty() ? null : view.getText().toString().trim();
            if (query != null) {
                // The search thread starts only for a non-empty query; show() runs straight away
                // over the stored articles, and again when the thread's broadcast arrives.
                new SearchArticlesThread(query).start();
            }
            show();
            return true;
        });
        empty = new TextView(inflater.getContext());
        empty.setText(R.string.livechat_articles_search_empty);
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        page.addView(search);
        page.addView(empty);
        page.addView(list);
        return page;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before show() and before the fetch starts means the fetch's broadcast
        // reaches this receiver while the tab is resumed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refresh, new IntentFilter("receivearticles"));
        show();
        // Categories are fetched again only while the category list is showing; an open category
        // keeps its list.
        if (categoryId == null) {
            new ArticleCategoryFetcher().start();
        }
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so no broadcast calls show() on a paused
        // fragment.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refresh);
        super.onPause();
    }

    /** The search's finds (the articles kept whose title or words hold them), a category's articles, or the categories. */
    void show() {
        ArrayList<ArticleData> found = new ArrayList<>();
        // With no query the loop runs over an empty list and found stays empty. Both sides are
        // lowercased, so the query "Refund" matches the title "How refunds work".
        for (ArticleData article : query == null ? new ArrayList<ArticleData>() : ChatUtils.getArticles(null)) {
            if ((article.title + " " + article.content).toLowerCase().contains(query.toLowerCase())) {
                found.add(article);
            }
        }
        // The note appears only for a search with no finds; an empty category or article list
        // shows no note.
        empty.setVisibility(query != null && found.isEmpty() ? View.VISIBLE : View.GONE);
        // query wins over categoryId, so a search while a category is open shows search finds, and
        // clearing the query returns to that category.
        list.setAdapter(query != null ? new SearchArticleAdapter(found, this) : categoryId == null ? new ArticleDeptAdapter(ChatUtils.getArticleCategories(), this)
                : new ArticleAdapter(ChatUtils.getArticles(categoryId), this));
    }

    @Override
    public void onClick(ArticleItem category) {
        // categoryId is set before show() so the category's stored articles appear at once; the
        // fetcher's broadcast later refreshes them.
        categoryId = category.id;
        show();
        new ArticleListFetcher(category.id, 50).start();
    }

    @Override
    public void onArticleClicked(ArticleData article) {
        startActivity(new Intent(getContext(), ArticlesActivity.class).putExtra("article_id", article.id));
    }

    @Override
    public void onArticleClick(ArticleData article) {
        // Taps from either callback interface open the article the same way.
        onArticleClicked(article);
    }
}
