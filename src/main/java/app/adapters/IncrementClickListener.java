/*
 * Raises a product row's held quantity by one per tap and shows it; no upper limit is applied
 * here.
 */
package app.adapters;

import android.view.View;

public class IncrementClickListener implements View.OnClickListener {
    public final ProductListAdapter.ProductViewHolder holder;

    public IncrementClickListener(ProductListAdapter adapter, ProductListAdapter.ProductViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.quantity = holder.quantity + 1;
        holder.quantityText.setText(String.valueOf(holder.quantity));
    }
}
