/*
 * Opens the articles screen for one article id when a view is tapped, starting it from the context
 * of the card row that owns the adapter given at construction.
 */
package app.chat.cards;

import android.content.Intent;
import android.view.View;

import com.zoho.livechat.android.ui.activities.ArticlesActivity;

public class ArticleIdClickListener implements View.OnClickListener {
    public final String articleId;
    public final ChatCardViewHolder.ArticlesAdapter holder;

    public ArticleIdClickListener(ChatCardViewHolder.ArticlesAdapter holder, String articleId) {
        this.holder = holder;
        this.articleId = articleId;
    }

    @Override
    public void onClick(View view) {
        // The id is passed under the extra key "article_id", so the receiving screen has to read
        // that same key.
        Intent intent = new Intent(holder.cardHolder.itemView.getContext(), ArticlesActivity.class);
        intent.putExtra("article_id", articleId);
        holder.cardHolder.itemView.getContext().startActivity(intent);
    }
}
