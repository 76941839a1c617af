/*
 * Lowers a cart row's quantity by one on tap, updates the shown count and line total, and reports
 * the new quantity to the cart adapter.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;

import app.util.AppUtils;

public class QuantityDecrementListener implements View.OnClickListener {

    public final CartAdapter2 orderItemAdapter;
    public final CartAdapter2.CartViewHolder  viewHolder;
    public final PrimaryProduct product;

    public QuantityDecrementListener(CartAdapter2 orderItemAdapter , CartAdapter2.CartViewHolder viewHolder , PrimaryProduct product ) {
        this.orderItemAdapter = orderItemAdapter;
        this.viewHolder = viewHolder;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // Quantity never drops below 1: at 2 a tap gives 1 with a total of unit price times 1, and
        // at 1 the tap does nothing.
        if(viewHolder.quantity > 1) {
            int q = --viewHolder.quantity;
            viewHolder.productQty.setText(String.valueOf(q));
            viewHolder.totalPrice.setText(orderItemAdapter.currency+AppUtils.formatPrice(product.getUnitPrice() * q));

            orderItemAdapter.postQuantityUpdate(orderItemAdapter, product, viewHolder.quantity);

        }
    }
}
