/*
 * Handles the server's reply to a cart post. On success, work moves to the UI thread: it shows any
 * exceed errors, re-attaches the cart fragment, writes the requested quantity and returned
 * subtotal into adapter rows whose primary part number matches, and recomputes totals. The
 * constructor's request supplies the quantity, and the CartItemRemover supplies the fragment and
 * container. A plain error shows a snackbar; a checkout error is handed to a CheckoutErrorRunnable
 * on the UI thread.
 */
package app.bridge;

import android.os.Build;
import android.util.Log;

import androidx.fragment.app.FragmentTransaction;

import app.adapters.CartAdapter;
import app.network.CheckoutResponseCallback;
import app.ui.fragment.CartFragment;
import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.request.CartPostRequest;
import com.welvivel.hkionline.models.response.CartPostResponse;
import com.welvivel.hkionline.models.response.CheckoutErrorResponse;
import com.welvivel.hkionline.models.response.addToCartRelation.ShoppingCartModelWithPrimarySecondaryDataItem;

import java.util.ArrayList;

import retrofit2.Response;

public class CartPostCallback implements CheckoutResponseCallback<CartPostResponse> {

    public final CartItemRemover presenter;
    public final CartPostRequest request;

    public CartPostCallback(CartItemRemover presenter, CartPostRequest request) {
        this.presenter = presenter;
        this.request = request;
    }

    @Override
    public void onSuccess(final Response<CartPostResponse> response) {
        // View and adapter changes are posted with runOnUiThread because Android views may only be
        // changed on the main thread.
        presenter.cartFragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Earlier errors are cleared first, so only this response's exceed errors remain
                // on screen.
                presenter.cartFragment.clearErrors();
                CartPostResponse cartPostResponse = response.body();
                // Exceed errors are copied into a CheckoutErrorResponse because showExceedErrors
                // takes that type; a null or empty list skips this block.
                if(cartPostResponse.getExceedErrorsData() != null &&
                        cartPostResponse.getExceedErrorsData().size() > 0) {
                    CheckoutErrorResponse checkoutErrorResponse = new CheckoutErrorResponse();
                    checkoutErrorResponse.setExceedErrorsData(cartPostResponse.getExceedErrorsData());
                    for (int ii = 0; ii < checkoutErrorResponse.getExceedErrorsData().size(); ii++) {
                        presenter.cartFragment.showExceedErrors(checkoutErrorResponse);
                    }
                }
                CartFragment cartFragment = presenter.cartFragment;
                // The quantity comes from the request that was sent, not from the response.
                int quantity = request.getQuantity();
                // reload the fragment's views
                FragmentTransaction transaction = cartFragment.getFragmentManager().beginTransaction();
                if (Build.VERSION.SDK_INT >= 26) {
                    transaction.setReorderingAllowed(false);
                }
                // Detaching and reattaching the same fragment in one transaction makes it rebuild
                // its views; on SDK 26 and above, reordering is turned off first.
                transaction.detach(cartFragment).attach(cartFragment).commit();
                CartAdapter adapter = (CartAdapter) cartFragment.adapter;
                String partNo = cartPostResponse.getResponseData().getPartNo();
                double subTotal = cartPostResponse.getResponseData().getSubTotal();
                ArrayList<ShoppingCartModelWithPrimarySecondaryDataItem> items = adapter.items;
                if (items != null && items.size() > 0) {
                    for (int i = 0; i < adapter.items.size(); i++) {
                        // Every matching row is updated and redrawn, not just the first: with
                        // partNo "A" at rows 0 and 3, both get the new quantity and subtotal.
                        if (adapter.items.get(i).getPrimaryProduct().getPartNo().equals(partNo)) {
                            adapter.items.get(i).getPrimaryProduct().setQuantity(quantity);
                            adapter.items.get(i).getPrimaryProduct().setTotalPrice(subTotal);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
                // Totals are recomputed from the full item list even when no row matched.
                adapter.fragment.updateTotals(adapter.items);
            }
        });
    }

    @Override
    public void onError(String errorMessage) {
        Log.e("error", errorMessage);
        // Only logs and shows the add_cart_fail text; the cart views are left unchanged.
        AppUtils.showSnackbar(presenter.container, presenter.cartFragment.activity.getResources().getString(R.string.add_cart_fail));
    }

    @Override
    public void onCheckoutError(final CheckoutErrorResponse checkoutErrorResponse) {
        Log.e("checkoutErrorResponse", checkoutErrorResponse.getResponseMessage());
        // The error object is passed to CheckoutErrorRunnable, which runs on the UI thread with
        // the same presenter.
        presenter.cartFragment.activity.runOnUiThread(new CheckoutErrorRunnable(presenter, checkoutErrorResponse));
    }
}
