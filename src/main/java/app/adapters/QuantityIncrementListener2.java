/*
 * Raises a cart row's quantity by one on tap, updates the shown count and line total, then reports
 * the new quantity to the cart adapter.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;

import app.util.AppUtils;

public class QuantityIncrementListener2 implements View.OnClickListener {

    public final CartAdapter2 orderItemAdapter;
    public final CartAdapter2.CartViewHolder viewHolder;
    public final PrimaryProduct product;

    public QuantityIncrementListener2(CartAdapter2 orderItemAdapter , CartAdapter2.CartViewHolder viewHolder , PrimaryProduct product) {
        this.orderItemAdapter = orderItemAdapter;
        this.viewHolder = viewHolder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // There is no upper bound.
        int q = ++viewHolder.quantity;
        viewHolder.productQty.setText(String.valueOf(q));
        // The total is recomputed as unit price times the new count; for example, unit price 2.5
        // with count 3 shows the currency symbol followed by 7.5 as formatted by formatPrice.
        viewHolder.totalPrice.setText(orderItemAdapter.currency + AppUtils.formatPrice(product.getUnitPrice() * q));

        orderItemAdapter.postQuantityUpdate(orderItemAdapter, product, viewHolder.quantity);

    }
}
