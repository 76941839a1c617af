/*
 * Opens the detail screen for one product row when it is clicked, by passing the product's part
 * number to the adapter's ProductActionsView listener.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.ProductVo;

public class ProductClickListener implements View.OnClickListener {
    private final ProductVo product;
    private final ProductListAdapter adapter;

    public ProductClickListener(ProductListAdapter adapter, ProductVo product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.showProductDetail(product.getPartNo());
    }
}
