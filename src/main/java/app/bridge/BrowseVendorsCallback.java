/*
 * Refreshes the vendor list screen from a browse-by response. The vendors in the response replace
 * the fragment's vendors field, and populateVendorList() is then called on the UI thread. Errors
 * are logged and not shown to the user.
 */
package app.bridge;

import android.util.Log;

import app.network.ResponseCallback;
import app.ui.fragment.VendorsFragment;

import com.welvivel.hkionline.models.response.BrowseByResponse;

import retrofit2.Response;

public class BrowseVendorsCallback implements ResponseCallback<BrowseByResponse> {

    public final VendorsHolder holder;

    public BrowseVendorsCallback(VendorsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<BrowseByResponse> apiResponse) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrowseByResponse browseByResponse = apiResponse.body();
                VendorsFragment fragment = holder.fragment;
                BrowseByResponse.BrowseByResponseData responseData = browseByResponse.getResponseData();
                // The field is set before populateVendorList() is called; a null from getVendors()
                // is stored unchanged.
                fragment.vendors = responseData.getVendors();
                fragment.populateVendorList();
            }
        });
    }

    @Override
    public void onError(String error) {
        Log.e("error", error);
    }
}
