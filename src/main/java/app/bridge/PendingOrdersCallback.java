/*
 * Delivers the pending-order list from a response to PendingOrderFragment.showPendingOrders, run
 * on the activity's UI thread. Request errors are shown as a snackbar on the fragment's main
 * layout. The error is logged on the thread that calls onError while the snackbar is queued for
 * the UI thread, so the logging does not wait for it.
 */
package app.bridge;

import android.util.Log;

import app.network.ResponseCallback;
import app.util.AppUtils;

import com.welvivel.hkionline.models.response.PendingOrderResponse;

import retrofit2.Response;

public class PendingOrdersCallback implements ResponseCallback<PendingOrderResponse> {

    public final CatalogHolder holder;

    public PendingOrdersCallback(CatalogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<PendingOrderResponse> apiResponse) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PendingOrderResponse orderResponse = apiResponse.body();
                // Whatever getPendingOrderList() returns, null included, goes straight to the
                // fragment.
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
