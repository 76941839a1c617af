/*
 * Applies a successful cart removal on the UI thread. It drops the matching row from the adapter
 * with a removal notification, then replaces the fragment's and adapter's lists with the cart the
 * server returned and recomputes totals, so the server's list is what finally shows.
 */
package app.bridge;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.CartGetResponse;
import com.welvivel.hkionline.models.response.addToCartRelation.ShoppingCartModelWithPrimarySecondaryDataItem;

import java.util.ArrayList;

import app.adapters.CartAdapter;
import app.ui.fragment.CartFragment;
import app.util.AppUtils;
import retrofit2.Response;

public class RemoveFromCartUiRunnable implements Runnable {

    public final RemoveFromCartCallback callback;
    public final Response apiResponse;

    public RemoveFromCartUiRunnable(RemoveFromCartCallback callback, Response apiResponse) {
        this.callback = callback;
        this.apiResponse = apiResponse;
    }

    @Override
    public void run() {
        CartGetResponse getResponse = (CartGetResponse) apiResponse.body();
        CartFragment cartFragment = callback.remover.cartFragment;
        long cartId = callback.cartId;

        // Whether every mandatory related item is in the cart, as the server reports after the
        // removal.
        cartFragment.mandatoryChecked = getResponse.getResponseData().isAllMandatoryItemAdded();

        CartAdapter cartAdapter = ((CartAdapter) cartFragment.adapter);

        ArrayList<ShoppingCartModelWithPrimarySecondaryDataItem> adapterItems = cartAdapter.items;
        if (adapterItems != null && adapterItems.size() > 0) {
            for (int i = 0; i < cartAdapter.items.size(); i++) {
                // Only the first row whose primary product has this cartId is removed; if none
                // matches, the local list is left unchanged.
                if (cartAdapter.items.get(i).getPrimaryProduct().getCartId() == cartId) {
                    cartAdapter.items.remove(i);
                    cartAdapter.notifyItemRemoved(i);
                    // Rebinds rows from i onward, since their positions shifted down by one.
                    cartAdapter.notifyItemRangeChanged(i, cartAdapter.items.size());
                    break;
                }
            }
        }
        cartAdapter.fragment.updateTotals(cartAdapter.items);
        // The server's cart replaces the locally edited list for both the fragment and the
        // adapter.
        cartFragment.cartItems = (ArrayList<ShoppingCartModelWithPrimarySecondaryDataItem>) getResponse.getResponseData().getShoppingCartModelWithPrimarySecondaryData();//update the list
        cartAdapter.items = cartFragment.cartItems;//update the list in Adapter
        cartAdapter.notifyDataSetChanged();//notify the set
        cartFragment.updateTotals(cartFragment.cartItems);//update total price

        AppUtils.showSnackbar(cartFragment.mainLayout, cartFragment.getString(R.string.remove_cart_success));
    }
}
