/*
 * Passes the pending orders from a pending-order response to the fragment's showPendingOrders on
 * the UI thread. onError posts a snackbar with the error text onto the fragment's main layout via
 * the UI thread. It logs the error at once on the calling thread, so the log line can come before
 * the snackbar appears.
 */
package app.bridge;

import android.util.Log;

import app.network.ResponseCallback;
import app.util.AppUtils;

import com.welvivel.hkionline.models.response.PendingOrderResponse;

import retrofit2.Response;

public class PendingOrderListCallback implements ResponseCallback<PendingOrderResponse> {

    public final CatalogHolder holder;

    public PendingOrderListCallback(CatalogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<PendingOrderResponse> apiResponse) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PendingOrderResponse orderResponse = apiResponse.body();
                // The list is handed over as returned, with no null or empty check here.
                holder.fragment.showPendingOrders(orderResponse.getResponseData().getPendingOrderList());
            }
        });
    }

    @Override
    public void onError(final String error) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSnackbar(holder.fragment.mainLayout, error);
            }
        });

        Log.e("error", error);
    }
}
