/*
 * Handles the quick-order lookup for a part on the UI thread. A found product is appended to the
 * QuickOrderFragment's product list. On first use this creates the list, layout manager and
 * adapter; on later calls it refreshes the existing adapter. A response without data shows the
 * invalid part number message in the handler's container, and errors are only logged.
 */
package app.bridge;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.ProductVo;
import com.welvivel.hkionline.models.response.QuickOrderResponse;

import java.util.ArrayList;

import app.adapters.QuickOrderAdapter;
import app.network.ResponseCallback;
import app.ui.fragment.QuickOrderFragment;
import app.util.AppUtils;

import retrofit2.Response;

/**
 * Quick order post request callback
 */
public class QuickOrderCallback implements ResponseCallback<QuickOrderResponse> {

    public final CartRequestHandler handler;

    public QuickOrderCallback(CartRequestHandler helper) {
        this.handler = helper;
    }

    @Override
    public void onSuccess(final Response<QuickOrderResponse> response) {
        handler.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                QuickOrderResponse quickOrderResponse = response.body();
                if (quickOrderResponse.getResponseData() != null) {
                    QuickOrderFragment quickOrderFragment = handler.fragment;
                    ProductVo responseData = quickOrderResponse.getResponseData();
                    // The list is created lazily: the first found product starts it and each later
                    // one is appended. Adding the same part twice gives two entries.
                    if (quickOrderFragment.products == null) {
                        quickOrderFragment.products = new ArrayList<>();
                    }
                    quickOrderFragment.products.add(responseData);
                    QuickOrderAdapter adapter = quickOrderFragment.adapter;
                    // The adapter is built only once. Later responses reuse it, hand it the
                    // fragment's list and redraw all rows, so when three products have been added
                    // the second and third calls only notify.
                    if (adapter == null) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(quickOrderFragment.activity);
                        quickOrderFragment.layoutManager = layoutManager;
                        quickOrderFragment.recyclerView.setLayoutManager(layoutManager);
                        QuickOrderAdapter quickOrderAdapter = new QuickOrderAdapter(quickOrderFragment,
                                quickOrderFragment.activity, quickOrderFragment.products, quickOrderFragment);
                        quickOrderFragment.adapter = quickOrderAdapter;
                        quickOrderFragment.recyclerView.setAdapter(quickOrderAdapter);
                    } else {
                        adapter.products = quickOrderFragment.products;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    AppUtils.showSnackbar(handler.container, handler.fragment.getResources().getString(R.string.enter_valid_part_no));
                }
            }
        });
    }

    @Override
    public void onError(String message) {
        Log.e("error", message);
    }
}
