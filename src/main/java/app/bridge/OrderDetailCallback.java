/*
 * Handles the response to an order detail request made from the order history screen. A non-empty
 * detail list opens a new OrderDetailFragment in the current tab. That fragment carries the list
 * plus the order id, number and type given to the constructor. A null or empty list, or a failed
 * request, shows the empty_txt message in a snackbar instead. All screen work is posted to the UI
 * thread.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.network.ResponseCallback;
import app.ui.fragment.OrderDetailFragment;
import app.ui.fragment.OrderHistoryFragment;
import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.OrderDetailResponse;
import com.welvivel.hkionline.models.response.OrderHistoryDetailVo;
import com.welvivel.hkionline.views.activity.HomeActivity;

import java.util.ArrayList;

import retrofit2.Response;

public class OrderDetailCallback implements ResponseCallback<OrderDetailResponse> {
    /**
     * These three values come from the caller, not from the response. They are passed on unchanged
     * as the detail fragment's arguments.
     */
    public final String orderId;
    public final String orderType;
    public final String orderNumber;
    public final GroupHolder holder;

    public OrderDetailCallback(GroupHolder holder, String orderId, String orderType, String orderNumber) {
        this.holder = holder;
        this.orderId = orderId;
        this.orderType = orderType;
        this.orderNumber = orderNumber;
    }

    @Override
    public void onSuccess(Response<OrderDetailResponse> response) {
        holder.owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OrderDetailResponse orderDetailResponse = response.body();
                OrderHistoryFragment fragment = holder.owner;
                ArrayList<OrderHistoryDetailVo> orderHistoryDetailList = orderDetailResponse.getResponseData();
                // Null and zero-length lists both count as no data, so the detail screen opens
                // only when there is at least one entry.
                if (orderHistoryDetailList != null && orderHistoryDetailList.size() > 0) {
                    Fragment detailFragment = new OrderDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("orderDetailList", orderHistoryDetailList);
                    bundle.putString("order_id", orderId);
                    bundle.putString("order_number", orderNumber);
                    bundle.putString("order_type", orderType);
                    detailFragment.setArguments(bundle);
                    HomeActivity activity = fragment.activity;
                    // The detail fragment is added to whichever tab is current, with the tag
                    // orderDetailFragmentTag and a LEFT_RIGHT transition. The two true flags are
                    // passed as given.
                    activity.addFragmentToTab(activity.mCurrentTabName, detailFragment, true, true,
                            "orderDetailFragmentTag", AppUtils.Direction.LEFT_RIGHT);
                } else {
                    AppUtils.showSnackbar(fragment.mainLayout,
                            fragment.activity.getResources().getString(R.string.empty_txt));
                }
            }
        });
    }

    @Override
    public void onError(String error) {
        // The error path shows the same empty_txt snackbar as an empty result, posted to the UI
        // thread, and then logs the error.
        holder.owner.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSnackbar(holder.owner.mainLayout,
                        holder.owner.activity.getResources().getString(R.string.empty_txt));
            }
        });
        Log.e("error", error);
    }
}
