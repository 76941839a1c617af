/*
 * Opens the order history screen once the order search request returns. The order list in the
 * response becomes the order_list argument of a new OrderHistoryFragment. That fragment is pushed
 * into the activity's current tab with a left-to-right transition. The store spinner state in the
 * holder is not touched here, and errors are only logged.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.network.ResponseCallback;
import app.ui.fragment.BaseHomeFragment;
import app.ui.fragment.OrderHistoryFragment;
import app.util.AppUtils;

import com.welvivel.hkionline.models.OrderHistoryVo;
import com.welvivel.hkionline.models.response.OrdersResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import java.util.ArrayList;

import retrofit2.Response;

public class OrderHistoryCallback implements ResponseCallback<OrdersResponse> {

    public final StoreSpinnerHolder holder;

    public OrderHistoryCallback(StoreSpinnerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<OrdersResponse> apiResponse) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OrdersResponse myOrderResponse = apiResponse.body();
                // The OrderSearchFragment is used through its BaseHomeFragment type, which is
                // enough to reach the hosting HomeActivity.
                BaseHomeFragment baseFragment = holder.fragment;
                ArrayList<OrderHistoryVo> orderList = myOrderResponse.getResponseData();
                Fragment fragment = new OrderHistoryFragment();
                Bundle bundle = new Bundle();
                // A null or empty list is still passed on; the new screen opens either way.
                bundle.putParcelableArrayList("order_list", orderList);
                fragment.setArguments(bundle);
                HomeActivity homeActivity = baseFragment.activity;
                homeActivity.addFragmentToTab(homeActivity.mCurrentTabName, fragment, true, true, "orderHistoryFragmentTag",
                        AppUtils.Direction.LEFT_RIGHT);
            }
        });
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
