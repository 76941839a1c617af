/*
 * Carries one debounced cart update. postCartUpdate schedules it, and when it runs it copies the
 * product's part number, unit price, rollout code, global part number and cart id into a
 * CartPostRequest. It adds the quantity captured at scheduling time, then hands the request to the
 * fragment's addToCart.
 */
package app.adapters;

import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.addToCartRelation.PrimaryProduct;

public class CartPostRunnable implements Runnable {
    public final CartAdapter adapter;
    public final PrimaryProduct product;
    public final int quantity;

    public CartPostRunnable(CartAdapter cartAdapter, PrimaryProduct primaryProduct, int quantity) {
        adapter = cartAdapter;
        product = primaryProduct;
        this.quantity = quantity;
    }

    @Override
    public void run() {
        CartPostRequest cartData = new CartPostRequest();
        cartData.setPartNo(product.getPartNo());
        cartData.setQuantity(quantity);
        cartData.setUnitPrice(product.getUnitPrice());
        cartData.setRolloutProgramCode(
                product.getRollOutCode()
        );
        cartData.setGlobalPartNo(product.getGlobalPartNo());
        cartData.setCartId(product.getCartId());
        adapter.fragment.addToCart(cartData);
    }
}
