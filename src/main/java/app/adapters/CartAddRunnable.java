/*
 * Turns one product and a chosen quantity into an add-to-cart request and hands it to the
 * adapter's presenter when run. Part number, unit price, rollout code, global part number and cart
 * id all come from the product, so the request always targets the product's own cart.
 */
package app.adapters;

import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;

public class CartAddRunnable implements Runnable {
    private final PrimaryProduct product;
    private final int quantity;
    private final CartAdapter2 adapter;

    public CartAddRunnable(CartAdapter2 adapter, PrimaryProduct product, int quantity) {
        this.adapter = adapter;
        this.product = product;
        this.quantity = quantity;
    }

    @Override
    public void run() {
        CartPostRequest request = new CartPostRequest();
        request.setPartNo(product.getPartNo());
        request.setQuantity(quantity);
        request.setUnitPrice(product.getUnitPrice());
        request.setRolloutProgramCode(product.getRollOutCode());
        request.setGlobalPartNo(product.getGlobalPartNo());
        request.setCartId(product.getCartId());
        // The request goes through the presenter field that the given CartAdapter2 exposes, so the
        // run has no result of its own.
        adapter.presenter.addToCart(request);
    }
}
