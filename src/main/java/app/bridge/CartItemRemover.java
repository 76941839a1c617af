package app.bridge;

import android.view.ViewGroup;

import com.welvivel.hkionline.api.ApiRequest;

import app.network.RetrofitClient;
import app.ui.fragment.CartFragment;

/**
 * Removes an item from the user's cart via the API and updates the UI.
 *
 * <p>On success, updates the cart fragment's list and displays a success snackbar.
 * On error, shows a failure snackbar.</p>
 */
public class CartItemRemover {

    /** Parent fragment holding cart data and adapter. */
    public CartFragment cartFragment;

    /** Container view used for loading indicators and snackbars. */
    public ViewGroup container;

    /**
     * @param cartFragment the fragment displaying the cart (provides context, adapter, and list)
     * @param container    used for loading indicator and error snackbar
     */
    public CartItemRemover(CartFragment cartFragment, ViewGroup container) {
        this.cartFragment = cartFragment;
        this.container = container;
    }

    /**
     * Removes the item identified by {@code cartId} from the cart on the server.
     *
     * @param cartId       primary cart item ID to remove
     * @param primSecCartId primary/secondary cart relation ID for related items
     */
    public void removeFromCart(long cartId, long primSecCartId) {
        ApiRequest apiRequest = RetrofitClient.createService(cartFragment.activity, ApiRequest.class);

        // Both ids are sent as decimal strings, for example 42 becomes "42". cartId goes with the
        // callback so the matching row can be removed locally.
        apiRequest.removeFromCartProductRelation(cartId + "", primSecCartId + "").request(new RemoveFromCartCallback(CartItemRemover.this, cartId), cartFragment.activity, container, true);
    }
}
