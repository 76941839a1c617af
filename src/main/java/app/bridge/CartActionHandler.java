/*
 * Binds a ProductListFragment and its container view to the inherited ProductCartHelper routines.
 * Callers pass only a request or a message, and each method forwards the stored fragment,
 * fragment.activity and container to the matching super method. Both fields must therefore be set
 * before any call.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.ProductListFragment;

import com.welvivel.hkionline.models.request.CartPostRequest;

public class CartActionHandler extends ProductCartHelper {

    public ViewGroup container;
    public ProductListFragment fragment;

    public CartActionHandler(ProductListFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    public void reload() {
        super.loadSpecialProducts(fragment, fragment.activity, container);
    }

    public void postCart(CartPostRequest cartPostRequest, boolean isSpecialOrder, boolean isRepair,
                         boolean isPriceOnRequest, String poNumber, String supervisorPassword) {
        super.onBuyClick(fragment, fragment.activity, container, cartPostRequest, isSpecialOrder, isRepair, isPriceOnRequest, poNumber, supervisorPassword);
    }

    /**
     * showMessage forwards its text to addFavorite, and showError forwards its text to
     * removeFavorite, unchanged.
     */
    public void showMessage(String message) {
        super.addFavorite(fragment, fragment.activity, container, message);
    }

    public void showError(String errorMessage) {
        super.removeFavorite(fragment, fragment.activity, container, errorMessage);
    }
}
