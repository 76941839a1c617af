/*
 * Binds a QuickOrderFragment and its container to the shared cart and favourite logic in
 * ProductCartHelper. Each public method forwards to the matching superclass method, supplying the
 * fragment, its activity and the stored container, so callers pass only request data.
 */
package app.bridge;

import android.view.ViewGroup;

import com.welvivel.hkionline.models.request.CartPostRequest;

import app.ui.fragment.QuickOrderFragment;

/**
 * Cart request handler
 */
public class CartRequestHandler extends ProductCartHelper {

    public QuickOrderFragment fragment;
    public ViewGroup container;

    public CartRequestHandler(QuickOrderFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    public void addToCart(CartPostRequest request, boolean clearCart, boolean creditOrder, boolean fromDialog, String message, String cartId) {
        super.onBuyClick(fragment, fragment.activity, container, request, clearCart, creditOrder, fromDialog, message, cartId);
    }

    /**
     * Adds or removes the favourite with the given part number.
     */
    public void addFavorite(String partNumber) {
        super.addFavorite(fragment, fragment.activity, container, partNumber);
    }

    public void removeFavorite(String partNumber) {
        // Counterpart of addFavorite, routed through the same fragment, activity and container.
        super.removeFavorite(fragment, fragment.activity, container, partNumber);
    }
}
