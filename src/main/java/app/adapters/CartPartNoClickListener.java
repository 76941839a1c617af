/*
 * Opens the product detail screen for a cart line by passing its part number to the adapter's
 * CartFragment when the row's child container is tapped.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;

public class CartPartNoClickListener implements View.OnClickListener {
    public final CartAdapter adapter;
    public final PrimaryProduct product;

    public CartPartNoClickListener(CartAdapter cartAdapter, PrimaryProduct primaryProduct) {
        adapter = cartAdapter;
        product = primaryProduct;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openProductDetail(product.getPartNo());
    }
}
