/*
 * Opens the detail screen for one product when its view is clicked, by passing the product's part
 * number to the presenter of the given CartAdapter2.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;

public class PrimaryProductClickListener implements View.OnClickListener {
    private final PrimaryProduct product;
    private final CartAdapter2 adapter;


    public PrimaryProductClickListener(CartAdapter2 adapter, PrimaryProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        adapter.presenter.openProductDetail(product.getPartNo());
    }
}
