/*
 * Receives a cart refresh result and, on the UI thread, passes the response body to the cart
 * fragment's onCartLoaded; an error is only logged, so the screen keeps its current cart.
 */
package app.bridge;

import android.util.Log;

import com.welvivel.hkionline.models.response.CartGetResponse;

import retrofit2.Response;

import app.network.ResponseCallback;

public class CartRefreshCallback implements ResponseCallback<CartGetResponse> {

    public final CartItemRemover cartView;

    public CartRefreshCallback(CartItemRemover cartView) {
        this.cartView = cartView;
    }

    @Override
    public void onSuccess(final Response<CartGetResponse> response) {
        // The update is posted to the activity so the fragment's views are touched only on the UI
        // thread.
        cartView.cartFragment.activity.runOnUiThread(new Runnable() {
            @Override public void run() {
                final CartGetResponse getCartResponse = response.body();
                cartView.cartFragment.onCartLoaded(getCartResponse);
            }
        });
    }
    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
