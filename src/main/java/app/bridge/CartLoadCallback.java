/*
 * Receives a cart fetch result, moves to the UI thread and hands the response body to the cart
 * fragment's onCartLoaded; a failure is only logged and leaves the cart screen unchanged.
 */
package app.bridge;

import android.util.Log;

import com.welvivel.hkionline.models.response.CartGetResponse;

import retrofit2.Response;

import app.network.ResponseCallback;

public class CartLoadCallback implements ResponseCallback<CartGetResponse> {

    public final CartItemRemover cartView;

    public CartLoadCallback(CartItemRemover cartView) {
        this.cartView = cartView;
    }

    @Override
    public void onSuccess(final Response<CartGetResponse> response) {
        // Posting through the activity keeps the fragment update on the UI thread, whichever
        // thread calls back.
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
