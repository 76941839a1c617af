/*
 * Gives the cart screen a small set of cart actions that forward to the inherited
 * ProductCartHelper methods. Each call passes the cart fragment, its activity and its container.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.CartFragment;

import com.welvivel.hkionline.models.request.CartPostRequest;

public class CartPostHandler extends ProductCartHelper {

    public ViewGroup container;
    public CartFragment owner;

    public CartPostHandler(CartFragment owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }

    public void postCart(CartPostRequest cartPostRequest, boolean deliveringStatus,
                         boolean removeFavStatus, boolean addFavStatus, String prodCode, String qty) {
        // Every argument is passed through unchanged, with this fragment as owner.
        super.onBuyClick(owner, owner.activity, container,
                cartPostRequest,
                deliveringStatus,
                removeFavStatus,
                addFavStatus,
                prodCode,
                qty);
    }

    public void removeItem(String prodCode) {
        // Delegates to the inherited addFavorite. Only the product code is passed, along with the
        // usual owner, activity and container.
        super.addFavorite(owner, owner.activity, container,
                prodCode);
    }

    public void updateQuantity(String prodCode) {
        // Delegates to the inherited removeFavorite with the product code. No quantity value is
        // passed.
        super.removeFavorite(owner, owner.activity, container,
                prodCode);
    }

}
