package app.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.ui.activities.ArticlesActivity;

import app.background.ArticleCategoryFetcher;
import app.background.ArticleListFetcher;
import app.chat.adapter.ArticleAdapter;
import app.chat.adapter.ArticleDeptAdapter;
import app.chat.model.ArticleData;
import app.chat.model.ArticleItem;
import app.chat.ui.listeners.ArticleCallback;
import app.chat.ui.listeners.ArticleListener;
import app.chat.util.ChatUtils;

/**
 * The chat home's second tab: the help article categories with their counts; a category shows
 * its articles, an article opens in ArticlesActivity. The lists follow the "receivearticles"
 * broadcasts of the fetchers they start.
 */
public class SecondTabFragment extends Fragment implements ArticleListener, ArticleCallback {

    RecyclerView list;
    /** The category shown, or null for the category list. */
    String categoryId;
    final BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refresh, new IntentFilter("receivearticles"));
        show();
        if (categoryId == null) {
            new ArticleCategoryFetcher().start();
        }
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refresh);
        super.onPause();
    }

    void show() {
        list.setAdapter(categoryId == null ? new ArticleDeptAdapter(ChatUtils.getArticleCategories(), this)
                : new ArticleAdapter(ChatUtils.getArticles(categoryId), this));
    }

    @Override
    public void onClick(ArticleItem category) {
        categoryId = category.id;
        show();
        new ArticleListFetcher(category.id, 50).start();
    }

    @Override
    public void onArticleClicked(ArticleData article) {
        startActivity(new Intent(getContext(), ArticlesActivity.class).putExtra("article_id", article.id));
    }
}
