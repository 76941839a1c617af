/*
 * Lowers a rollout row's chosen quantity by one, never below 1, and shows the new value. Nothing
 * is sent until the add-to-cart listener reads holder.quantity.
 */
package app.adapters;

import android.view.View;

public class RolloutQuantityDecrementListener implements View.OnClickListener {
    public final RolloutProductAdapter.RolloutProductViewHolder holder;

    public RolloutQuantityDecrementListener(RolloutProductAdapter adapter,
                                            RolloutProductAdapter.RolloutProductViewHolder rpvh) {
        this.holder = rpvh;
    }

    @Override
    public void onClick(View v) {
        if (holder.quantity > 1) {
            final int qty = --holder.quantity;
            holder.productQty.setText(String.valueOf(qty));
        }
    }
}
