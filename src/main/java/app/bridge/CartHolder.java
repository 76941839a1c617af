/*
 * Binds a FavoriteFragment and its container to the operations inherited from ProductCartHelper,
 * so callers pass only each operation's own arguments. Each method forwards the fragment, its
 * activity and the container to one inherited call: refresh goes to loadSpecialProducts, addToCart
 * to onBuyClick, applyFilter to addFavorite and applyOrder to removeFavorite.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.FavoriteFragment;

import com.welvivel.hkionline.models.request.CartPostRequest;

public class CartHolder extends ProductCartHelper {

    public FavoriteFragment fragment;
    public ViewGroup container;

    public CartHolder(FavoriteFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    public void refresh() {
        super.loadSpecialProducts(fragment, fragment.activity, container);
    }

    public void addToCart(CartPostRequest postRequest, boolean isCartPost, boolean isFav, boolean buyNow, String productId, String quantity) {
        super.onBuyClick(fragment, fragment.activity, container, postRequest, isCartPost, isFav, buyNow, productId, quantity);
    }

    public void applyFilter(String productId) {
        super.addFavorite(fragment, fragment.activity, container, productId);
    }

    public void applyOrder(String productId) {
        super.removeFavorite(fragment, fragment.activity, container, productId);
    }
}
