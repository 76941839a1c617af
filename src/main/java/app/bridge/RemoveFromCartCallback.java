/*
 * Receives the result of the removal that CartItemRemover starts: success goes to
 * RemoveFromCartUiRunnable on the UI thread, and an error is logged and shown with the add-to-cart
 * failure text.
 */
package app.bridge;

import android.util.Log;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.CartGetResponse;

import app.network.ResponseCallback;
import app.util.AppUtils;
import retrofit2.Response;

public class RemoveFromCartCallback implements ResponseCallback<CartGetResponse> {

    public final CartItemRemover remover;
    /**
     * Matched against primary product cart IDs to find the row to drop.
     */
    public final long cartId;

    public RemoveFromCartCallback(CartItemRemover remover, long cartId) {
        this.remover = remover;
        this.cartId = cartId;
    }

    @Override
    public void onSuccess(Response<CartGetResponse> apiResponse) {
        remover.cartFragment.activity.runOnUiThread(new RemoveFromCartUiRunnable(this, apiResponse));
    }

    @Override
    public void onError(String errorMessage) {
        Log.e("error", errorMessage);
        AppUtils.showSnackbar(remover.container, remover.cartFragment.activity.getResources().getString(R.string.add_cart_fail));
    }
}
