/*
 * Builds a cart request from one product row and hands it to the adapter's listener when the
 * add-to-cart control is tapped. The part number comes from the product passed in. Price, rollout
 * code, global part number and the special and returnable flags are read from the adapter's
 * product list at the stored position, at tap time. The quantity is whatever the row's holder has
 * counted up or down by then. The part number is also matched against the adapter's special
 * products to supply a URL and a display name.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.ProductVo;
import com.welvivel.hkionline.models.SpecialProductVo;
import com.welvivel.hkionline.models.request.CartPostRequest;

import app.util.AppUtils;

public class AddToCartClickListener implements View.OnClickListener {
    public final ProductVo product;
    public final ProductListAdapter adapter;
    public final ProductListAdapter.ProductViewHolder holder;
    public final int position;

    public AddToCartClickListener(ProductListAdapter productListAdapter, ProductVo productVo, ProductListAdapter.ProductViewHolder holder, int position) {
        this.adapter = productListAdapter;
        this.product = productVo;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CartPostRequest request = new CartPostRequest();
        request.setPartNo(product.getPartNo());
        // Read at click time, so taps on the row's plus and minus controls made before this tap
        // are included.
        request.setQuantity(holder.quantity);
        // The unit price is chosen between the regular price and the rollout price by
        // AppUtils.valueOrDefault.
        request.setUnitPrice(AppUtils.valueOrDefault(adapter.products.get(position).getPrice(), adapter.products.get(position).getRolloutPrice()));
        request.setRolloutProgramCode(adapter.products.get(position).getIsRollout());
        request.setGlobalPartNo(adapter.products.get(position).getGlobalPartNo());
        final String partNo = product.getPartNo();
        String completeProductUrl = "";
        String productUrl = "";
        boolean isAdded = false;

        // The match ignores case and stops at the first hit; for example, part "ab1" matches a
        // special entry "AB1". With no special products or no match, isAdded stays false and both
        // strings stay empty, and addToCart is still called.
        if (adapter.specialProducts != null && adapter.specialProducts.size() > 0) {
            for (int i = 0; i < adapter.specialProducts.size(); i++) {
                SpecialProductVo specialProductVo = adapter.specialProducts.get(i);
                if (partNo.equalsIgnoreCase(specialProductVo.getPartNo())) {
                    completeProductUrl = specialProductVo.getURL();
                    productUrl = specialProductVo.getDisplayName();
                    isAdded = true;
                    break;
                }
            }
            adapter.listener.addToCart(request, adapter.products.get(position).isSpecial(), adapter.products.get(position).isReturnable(), isAdded, completeProductUrl, productUrl);
        } else {
            adapter.listener.addToCart(request, adapter.products.get(position).isSpecial(), adapter.products.get(position).isReturnable(), isAdded, completeProductUrl, productUrl);
        }
    }
}
