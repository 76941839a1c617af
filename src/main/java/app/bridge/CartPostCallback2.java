package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.CartPostResponse;
import com.welvivel.hkionline.models.response.CheckoutErrorResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import app.callbacks.ProductActionsView;
import app.network.CheckoutResponseCallback;
import app.util.AppUtils;
import retrofit2.Response;

/**
 * Callback for the add-to-cart POST API call.
 *
 * <p>On success, posts a runnable to the UI thread
 * to update the cart count, notify the product listener, and show a
 * success snackbar. On error, shows a failure snackbar directly.</p>
 *
 * <p>Part of {@link ProductCartHelper}; implements {@link CheckoutResponseCallback}.</p>
 */
public class CartPostCallback2 implements CheckoutResponseCallback<CartPostResponse> {

    /**
     * Cast to Activity for runOnUiThread and to HomeActivity for the cart count refresh, so it
     * must be a HomeActivity.
     */
    public final Context context;
    public final ProductActionsView listener;
    public final ViewGroup container;

    /**
     * @param context   context for UI updates and resource access
     * @param listener  callback to notify after cart is updated
     * @param container used for snackbar display
     */
    public CartPostCallback2(ProductCartHelper helper, Context context, ProductActionsView listener, ViewGroup container) {
        this.context = context;
        this.listener = listener;
        this.container = container;
    }

    /**
     * The response is read inside the posted runnable, on the UI thread.
     */
    @Override
    public void onSuccess(Response<CartPostResponse> apiResponse) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CartPostResponse cartResponse = apiResponse.body();
                // The cart count comes from the server and is stored before the home screen
                // refresh and the listener call. The body and its response data must be present.
                AppUtils.cartCount = cartResponse.getResponseData().getCartCount();
                ((HomeActivity) context).updateCartCount();
                listener.onCartUpdated(cartResponse);
                AppUtils.showSnackbar(container, context.getResources().getString(R.string.add_cart_success));
            }
        });
    }

    @Override
    public void onError(String errorMessage) {
        // A failure leaves the cart count and the listener untouched; only the snackbar appears.
        Log.e("error", errorMessage);
        AppUtils.showSnackbar(container, context.getResources().getString(R.string.add_cart_fail));
    }

    @Override
    public void onCheckoutError(CheckoutErrorResponse apiResponse) {
        AppUtils.showSnackbar(container, context.getResources().getString(R.string.add_cart_fail));
    }
}
