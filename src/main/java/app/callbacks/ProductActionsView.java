/*
 * Callbacks a product screen implements so shared helpers can report special products, cart
 * updates, cart counts, mandatory items, favourite changes and messages, and can open a product
 * detail or add to the cart.
 */
package app.callbacks;

import com.welvivel.hkionline.models.SpecialProductVo;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.CartPostResponse;
import com.welvivel.hkionline.models.response.FavoritePostResponse;
import com.welvivel.hkionline.models.response.getProductRelation.CartMandatoryItemsResponse;

import java.util.ArrayList;

public interface ProductActionsView {

    void showSpecialProducts(ArrayList<SpecialProductVo> products);

    // My Cart Actions
    void onMandatoryItems(CartMandatoryItemsResponse mandatoryItemsResponse);
    void onCartUpdated(CartPostResponse cartPostResponse);
    void setCartCount(int cartCount);
    /**
     * Takes the same parameters, in the same order, as BestSellingPresenter.addToCart.
     */
    void addToCart(CartPostRequest cartPostRequest, boolean isReplace, boolean cartDialogNeeded, boolean known, String oldPartNo, String replacePartNo);

    // Product Detail Opener
    void showProductDetail(String partNo);

    void onFavoriteAdded(FavoritePostResponse favoritePostResponse);
    void onFavoriteRemoved(FavoritePostResponse favoritePostResponse);

    void showToast(String message);
    void showMessage(String message);
}
