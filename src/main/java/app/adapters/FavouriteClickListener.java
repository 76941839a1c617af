/*
 * Routes a favourite tap to a listener callback, passing the part number. showToast is used when
 * the adapter marks every item as a favourite or the product is already one; showMessage is used
 * only when neither holds.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.ProductVo;

public class FavouriteClickListener implements View.OnClickListener {
    public final ProductVo product;
    public final ProductListAdapter adapter;

    public FavouriteClickListener(ProductListAdapter productListAdapter, ProductVo productVo) {
        this.adapter = productListAdapter;
        this.product = productVo;
    }

    @Override
    public void onClick(View v) {
        if (adapter.allFavorite) {
            adapter.listener.showToast(product.getPartNo());
        } else if (!product.isAddedInFavorite()) {
            adapter.listener.showMessage(product.getPartNo());
        } else {
            adapter.listener.showToast(product.getPartNo());
        }
    }
}
