/*
 * Shows a tooltip balloon beside a product row's promotion icon when it is clicked. The text is
 * the badge description that ProductListAdapter built for that row. The balloon is styled from the
 * adapter's context and closes itself when tapped or after a timeout.
 */
package app.adapters;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.welvivel.hkionline.R;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;

public class DiscountBalloonClickListener implements View.OnClickListener {
    private final ProductListAdapter adapter;
    private final String description;
    private final ProductListAdapter.ProductViewHolder holder;

    public DiscountBalloonClickListener(ProductListAdapter adapter, String description, ProductListAdapter.ProductViewHolder holder) {
        this.adapter = adapter;
        this.description = description;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // An empty description means the row had no badges, as with a product that is neither
        // stainless, special, rollout nor returnable, so the click does nothing.
        if (description.length() > 0) {
            // A new balloon is built on every click; the adapter's context is needed to resolve
            // the white text and primary background colours.
            Balloon balloon = new Balloon.Builder(adapter.context)
                    .setArrowSize(0)
                    .setArrowOrientation(ArrowOrientation.LEFT)
                    .setArrowPosition(0.0f)
                    .setMargin(10)
                    .setTextSize(15.0f)
                    .setPadding(10)
                    .setCornerRadius(4f)
                    .setAlpha(1f)
                    .setBalloonAnimation(BalloonAnimation.FADE)
                    .setText(description)
                    .setTextColor(ContextCompat.getColor(adapter.context, R.color.white))
                    .setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.colorPrimary))
                    .setDismissWhenClicked(true)
                    // The balloon closes after 2000 ms.
                    .setAutoDismissDuration(2000L)
                    .build();
            // Shown beside the promotion icon, after the current click handling finishes.
            balloon.showAlignRight(holder.promotionIcon);
        }
    }
}
