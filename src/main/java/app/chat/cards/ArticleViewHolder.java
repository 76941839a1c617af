/*
 * Holds the views of one article row in a list and styles them once, when the holder is created:
 * it finds each child by id, gives the three text views the regular font, sets a ripple background
 * on newer platforms and tints the likes icon. The callback kept here is what ArticleClickListener
 * reads on a tap, so each listener made for this holder shares it.
 */
package app.chat.cards;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.ui.listeners.ArticleCallback;
import app.chat.util.ChatUtils;
import app.chat.ui.Fonts;

public class ArticleViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout parentLayout;
    public ImageView articleIcon;
    public TextView articleName;
    public TextView articleViews;
    public TextView articleLikes;
    public ArticleCallback callback;
    public View separatorView;
    public ImageView likesIcon;

    public ArticleViewHolder(View view, ArticleCallback callback) {
        super(view);
        this.callback = callback;
        parentLayout = view.findViewById(IdRes.siq_article_parent);
        // View.setBackground and ripple drawables need API 21 or later, so older devices keep the
        // layout's own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            parentLayout.setBackground(parentLayout.getResources().getDrawable(DrawableIds.lanlanix_ripple));
        }
        articleIcon = view.findViewById(IdRes.siq_article_icon);
        articleName = view.findViewById(IdRes.siq_article_name);
        articleName.setTypeface(Fonts.regular);
        articleViews = view.findViewById(IdRes.siq_article_views);
        articleViews.setTypeface(Fonts.regular);
        articleLikes = view.findViewById(IdRes.siq_article_likes);
        articleLikes.setTypeface(Fonts.regular);
        separatorView = view.findViewById(IdRes.siq_article_separatorview);

        likesIcon = view.findViewById(IdRes.siq_articles_likes_icon);
        // The likes icon is loaded as a vector drawable and tinted with a fixed ARGB color string
        // rather than a color resource.
        likesIcon.setImageDrawable(ChatUtils.getVectorDrawable(likesIcon.getContext(), DrawableIds.lanlanix_vector_like_flat, Color.parseColor("#b36f7c8e")));
    }
}
