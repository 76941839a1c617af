package app.bridge;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.welvivel.hkionline.models.response.CheckoutErrorResponse;
import com.welvivel.hkionline.models.response.CheckoutGetResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import app.network.CheckoutResponseCallback;
import app.ui.fragment.CartFragment;
import app.ui.fragment.CheckoutFragment2;
import app.util.AppUtils;
import retrofit2.Response;

/**
 * Callback after the checkout-get validation call.
 *
 * <p>On success, transitions the cart fragment to
 * {@link app.ui.fragment.CheckoutFragment2}, passing all relevant arguments
 * including whether any cart item contains mandatory or optional relations.
 * On a checkout error, dispatches {@link CheckoutErrorRunnable} to display
 * the exceed errors on the cart.</p>
 *
 * <p>Implements {@link app.network.CheckoutResponseCallback} so that
 * checkout-specific errors are handled separately from generic network errors.</p>
 */
public class CheckoutGetCallback implements CheckoutResponseCallback<CheckoutGetResponse> {

    public final CartItemRemover remover;

    /**
     * @param remover the parent remover holding the cart fragment and container
     */
    public CheckoutGetCallback(CartItemRemover remover) {
        this.remover = remover;
    }

    @Override
    public void onSuccess(Response<CheckoutGetResponse> response) {
        // The navigation below runs on the UI thread of the fragment's activity.
        remover.cartFragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears earlier exceed errors before leaving the cart.
                remover.cartFragment.clearErrors();
                CartFragment cartFragment = remover.cartFragment;
                Fragment fragment = new CheckoutFragment2();
                Bundle bundle = new Bundle();
                bundle.putBoolean("availability", cartFragment.allAvailable);
                bundle.putDouble("total_amnt", cartFragment.totalPrice);
                // checks whether any cart item has mandatory or optional relations
                boolean containsMandatoryRelation = false;
                // Stops at the first item with any mandatory or optional relation, and every item
                // must return non-null lists. Example: in [none, 1 optional, 2 mandatory] the
                // second item sets true.
                for (int i = 0; i < cartFragment.cartItems.size(); i++) {
                    if (cartFragment.cartItems.get(i).getMandatory().size() > 0 || cartFragment.cartItems.get(i).getOptional().size() > 0) {
                        containsMandatoryRelation = true;
                        break;
                    }
                }
                // The checkout screen receives the same cartItems the scan above read.
                bundle.putParcelableArrayList("cartList", cartFragment.primaryProducts);
                bundle.putBoolean("containsMandatoryRelation", containsMandatoryRelation);
                fragment.setArguments(bundle);
                HomeActivity homeActivity = cartFragment.activity;
                // Replaces the activity's main container, tagged checkoutFragmentTag.
                homeActivity.addFragmentToTab(homeActivity.mCurrentTabName, fragment, true, true, "checkoutFragmentTag", AppUtils.Direction.LEFT_RIGHT);
            }
        });
    }

    @Override
    public void onError(String errorMessage) {
        // Generic errors are only logged and the user stays on the cart.
        Log.e("error", errorMessage);
    }

    @Override
    public void onCheckoutError(CheckoutErrorResponse checkoutErrorResponse) {
        // Checkout errors are shown on the cart screen through CheckoutErrorRunnable.
        Log.e("checkoutErrorResponse", checkoutErrorResponse.getResponseMessage());
        remover.cartFragment.activity.runOnUiThread(new CheckoutErrorRunnable(remover, checkoutErrorResponse));
    }
}
