/*
 * Raises a rollout row's chosen quantity by one and shows it, with no upper bound in this code.
 * The value is only sent when the add-to-cart listener reads holder.quantity.
 */
package app.adapters;

import android.view.View;

public class RolloutQuantityIncrementListener implements View.OnClickListener {
    public final RolloutProductAdapter.RolloutProductViewHolder holder;

    public RolloutQuantityIncrementListener(RolloutProductAdapter adapter,
                                            RolloutProductAdapter.RolloutProductViewHolder rpvh) {
        this.holder = rpvh;
    }

    @Override
    public void onClick(View v) {
        final int qty = ++holder.quantity;
        holder.productQty.setText(String.valueOf(qty));
    }
}
