/*
 * Lowers a cart row's quantity by one, updates the row's quantity and total text immediately, and
 * schedules the debounced server update through CartAdapter.postCartUpdate.
 */
package app.adapters;

import android.view.View;

import app.util.AppUtils;

import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;

public class CartQuantityDecrementListener implements View.OnClickListener {
    public final CartAdapter adapter;
    public final CartAdapter.CartViewHolder holder;
    public final PrimaryProduct product;

    public CartQuantityDecrementListener(CartAdapter cartAdapter, CartAdapter.CartViewHolder cartViewHolder, PrimaryProduct primaryProduct) {
        adapter = cartAdapter;
        holder = cartViewHolder;
        product = primaryProduct;
    }

    @Override
    public void onClick(View v) {
        // Quantity never drops below 1; a tap at 1 does nothing. The total is recomputed locally
        // as unit price times the new quantity before any server reply, for example 2.50 at
        // quantity 3 becomes 5.00 at quantity 2.
        if (holder.quantity > 1) {
            final int qty = --holder.quantity;
            holder.quantityText.setText(String.valueOf(qty));
            holder.totalPriceText.setText(adapter.currency + AppUtils.formatPrice(product.getUnitPrice() * qty));
            CartAdapter.postCartUpdate(adapter, product, holder.quantity);
        }
    }
}
