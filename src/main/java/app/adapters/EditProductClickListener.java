/*
 * Sends a relation-edit request carrying only the product's CID to the CartFragment.
 */
package app.adapters;

import android.os.Handler;
import android.view.View;

import com.welvivel.hkionline.models.request.EditProductRelationRequest;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;

public class EditProductClickListener implements View.OnClickListener {

    public final CartAdapter adapter;
    public final PrimaryProduct product;

    public EditProductClickListener(CartAdapter cartAdapter, PrimaryProduct productt) {

        this.adapter = cartAdapter;
        this.product = productt;
    }

    @Override
    public void onClick(View view) {
        // A zero-delay post on a Handler bound to the current thread's looper defers
        // editProductRelation until this click has finished dispatching, instead of running it
        // inside onClick.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EditProductRelationRequest cartData = new EditProductRelationRequest();
                cartData.setCid(product.getCID());
                adapter.fragment.editProductRelation(cartData);

            }
        }, 0);
    }
}
