/*
 * Closes the special product purchase screen, on the UI thread, once its post request succeeds. A
 * failure is only logged, and the screen stays open.
 */
package app.bridge;

import android.util.Log;

import app.network.ResponseCallback;

import com.welvivel.hkionline.models.response.SpecialProdBuyPostResponse;

import retrofit2.Response;

public class SpecialProdBuyCallback implements ResponseCallback<SpecialProdBuyPostResponse> {

    public final SpecialProdBuyHolder holder;

    public SpecialProdBuyCallback(SpecialProdBuyHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Response<SpecialProdBuyPostResponse> response) {
        holder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SpecialProdBuyPostResponse specialProdBuyPostResp = response.body();
                // The screen closes on any successful response; the body's content is not checked.
                holder.activity.closeScreen();
            }
        });

    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
