/*
 * Handles a tap on a cart product's relation control by building an edit-relation request that
 * carries only the product's CID and handing it to the adapter's presenter.
 */
package app.adapters;

import android.os.Handler;
import android.view.View;

import com.welvivel.hkionline.models.request.EditProductRelationRequest;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;

public class EditProductRelationClickListener implements View.OnClickListener {
    public final CartAdapter2 adapter;
    public final PrimaryProduct product;

    public EditProductRelationClickListener(CartAdapter2 adapter, PrimaryProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        // Posting with zero delay queues the request on this thread's looper, so it runs after the
        // current click dispatch finishes rather than inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EditProductRelationRequest request = new EditProductRelationRequest();
                request.setCid(product.getCID());
                adapter.presenter.editProductRelation(request);
            }
        }, 0);

    }
}
