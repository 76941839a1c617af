package com.zoho.livechat.android.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvivel.hkionline.R;

import app.background.ArticleCssFetcher;
import app.background.ArticleVoteThread;
import app.background.SingleArticleFetcher;
import app.chat.LiveChatSdk;
import app.chat.model.ArticleData;
import app.chat.ui.Fonts;
import app.chat.util.ChatUtils;

/**
 * One help article ("article_id"): its title and page as stored, fetched again from the chat
 * server (SingleArticleFetcher) and shown anew when it arrives, with the articles' style sheet
 * (ArticleCssFetcher, fetched first); voted helpful or not, once.
 */
public class ArticlesActivity extends SalesIQBaseActivity {

    TextView title;
    WebView content;
    LinearLayout votes;
    String articleId;
    final BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // a vote counted: thanked, and no second one
            if ("articles_vote".equals(intent.getStringExtra("message")) && intent.getBooleanExtra("status", false)) {
                votes.setVisibility(android.view.View.GONE);
                android.widget.Toast.makeText(ArticlesActivity.this, R.string.livechat_articles_voted, android.widget.Toast.LENGTH_SHORT).show();
            }
            show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(LiveChatSdk.ChatSettings.theme_id);
        super.onCreate(savedInstanceState);
        articleId = getIntent().getStringExtra("article_id");
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(this);
        title.setTextSize(20);
        content = new WebView(this);
        page.addView(title);
        page.addView(content);
        // the article voted helpful or not (ArticleVoteThread, with the count it had)
        votes = new LinearLayout(this);
        for (int label : new int[]{R.string.livechat_articles_helpful, R.string.livechat_articles_unhelpful}) {
            android.widget.Button vote = new android.widget.Button(this);
            vote.setText(label);
            vote.setOnClickListener(v -> {
                boolean liked = label == R.string.livechat_articles_helpful;
                ArticleData article = article();
                if (article != null) {
                    new ArticleVoteThread(articleId, liked ? "liked" : "disliked", liked ? article.likes : article.dislikes).start();
                }
            });
            votes.addView(vote);
        }
        page.addView(votes);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        setContentView(scroll);
        show();
        // the style sheet first, so that the article fetched shows with it
        new Thread(() -> {
            new ArticleCssFetcher(ChatUtils.getAppId()).run();
            new SingleArticleFetcher(articleId).run();
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(refresh, new IntentFilter("receivearticles"));
        // what arrived before the screen listened (the fetch starts in onCreate)
        show();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refresh);
        super.onPause();
    }

    void show() {
        ArticleData article = article();
        if (article != null) {
            title.setText(ChatUtils.unescapeHtml(article.title));
            // the article is a page: shown with the articles' style sheet as stored ("article_css")
            content.loadDataWithBaseURL(null, "<html><head><style>" + Fonts.getPreferences().getString("article_css", "") + "</style></head><body>"
                    + ChatUtils.asString(article.content) + "</body></html>", "text/html", "utf-8", null);
        }
    }

    /** The article as stored; null until it is. */
    ArticleData article() {
        for (ArticleData article : ChatUtils.getArticles(null)) {
            if (article.id.equals(articleId)) {
                return article;
            }
        }
        return null;
    }
}
