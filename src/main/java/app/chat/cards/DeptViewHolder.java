/*
 * Holds the views of one department row: the name and article-count texts in the regular font, an
 * icon, and the parent layout. The ArticleListener passed in is kept on the holder, where
 * CategoryClickListener reads it on each click.
 */
package app.chat.cards;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.ui.Fonts;
import app.chat.ui.listeners.ArticleListener;
import app.chat.util.ChatUtils;

public class DeptViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameText;
        public TextView articlesCountText;
        public ImageView icon;
        public RelativeLayout layout;
        public ArticleListener listener;

        public DeptViewHolder(View itemView, ArticleListener listener) {

            super(itemView);
            this.listener = listener;

            // The parent layout is looked up before the text views because it gets the ripple
            // background.
            this.layout = itemView.findViewById(IdRes.siq_dept_parent);

            try {
                // The ripple drawable is applied only on API 21 and later; older devices keep the
                // layout's own background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    layout.setBackground(layout.getResources().getDrawable(DrawableIds.lanlanix_ripple));
                }
            } catch (Exception e) {
                // Any failure while loading the drawable is logged, and construction goes on with
                // the remaining views.
                ChatUtils.logException(e);
            }

            nameText = itemView.findViewById(IdRes.siq_dept_name);
            nameText.setTypeface(Fonts.regular);
            articlesCountText = itemView.findViewById(IdRes.siq_articles_count);
            articlesCountText.setTypeface(Fonts.regular);
            icon = itemView.findViewById(IdRes.siq_dept_icon);
        }

    }
