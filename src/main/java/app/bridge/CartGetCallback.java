/*
 * Handles a cart fetch made for the order-complete screen. Success has no visible effect, while an
 * error is logged and reported to the user in a snackbar anchored to the screen's container.
 */
package app.bridge;

import android.util.Log;

import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.CartGetResponse;

import retrofit2.Response;

import app.network.ResponseCallback;

public class CartGetCallback implements ResponseCallback<CartGetResponse> {

    public final ContainerHolder holder;

    public CartGetCallback(ContainerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Response<CartGetResponse> response) {
        holder.owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The body is read but not used any further.
                CartGetResponse cartGetResp = response.body();
            }
        });
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
        // The message comes from the add_cart_fail string resource and is shown in the holder's
        // container view.
        AppUtils.showSnackbar(holder.container, holder.owner.activity.getResources().getString(R.string.add_cart_fail));
    }
}
