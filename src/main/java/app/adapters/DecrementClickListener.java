/*
 * Lowers a product row's held quantity by one when tapped and shows the new value, stopping at
 * one.
 */
package app.adapters;

import android.view.View;

public class DecrementClickListener implements View.OnClickListener {
    public final ProductListAdapter.ProductViewHolder holder;

    public DecrementClickListener(ProductListAdapter adapter, ProductListAdapter.ProductViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // there is a minimum of a quantity
        if (holder.quantity > 1) {
            // For example, 2 becomes 1; at 1 a tap changes neither the count nor the text.
            holder.quantity = holder.quantity - 1;
            holder.quantityText.setText(String.valueOf(holder.quantity));
        }
    }
}
