/*
 * Handles the browse-by response requested from the vendor list screen. A product-type response
 * pushes ProductListFragment into the current tab. Its arguments carry just the product list,
 * without the area and type codes that BrowseCategoryCallback passes along. Other types show an
 * empty-result snackbar when their product list is null or empty. Errors are logged and shown as a
 * snackbar on the holder's container.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.network.ResponseCallback;
import app.ui.fragment.ProductListFragment;
import app.ui.fragment.VendorsFragment;
import app.util.AppUtils;
import app.util.Category;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.BrowseByResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import retrofit2.Response;

public class BrowseProductsCallback implements ResponseCallback<BrowseByResponse> {

    public final VendorsHolder holder;

    public BrowseProductsCallback(VendorsHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(final Response<BrowseByResponse> apiResponse) {
        holder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                BrowseByResponse browseByResponse = apiResponse.body();
                VendorsFragment vendorsFragment = holder.fragment;
                BrowseByResponse.BrowseByResponseData responseData = browseByResponse.getResponseData();
                // A product-type response opens the list screen even when getProductList() is null
                // or empty.
                if (responseData.getType() == Category.CATEGORY_PRODUCT.getCode()) {
                    Fragment fragment = new ProductListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("products_list", responseData.getProductList());
                    fragment.setArguments(bundle);
                    HomeActivity homeActivity = vendorsFragment.activity;
                    homeActivity.addFragmentToTab(homeActivity.mCurrentTabName, fragment, true, true, "productListFragmentTag",
                            AppUtils.Direction.LEFT_RIGHT);
                } else if (responseData.getProductList() == null || responseData.getProductList().size() == 0) {
                    AppUtils.showSnackbar(vendorsFragment.mainLayout, vendorsFragment.getString(R.string.empty_txt));
                }
            }
        });
    }


    @Override
    public void onError(String error) {
        Log.e("error", error);
        // Unlike onSuccess, this snackbar is not posted through runOnUiThread and runs on whatever
        // thread invokes onError.
        AppUtils.showSnackbar(holder.container, error);
    }
}
