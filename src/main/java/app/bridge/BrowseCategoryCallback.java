/*
 * Handles the browse-by response for an equipment type chosen in EquipmentTypeFragment and decides
 * which screen opens next. The type code in the response picks the path. A vendor type pushes
 * VendorsFragment with the vendor list. A product type with a non-empty product list pushes
 * ProductListFragment. The empty cases show a snackbar on the fragment's main layout. The area and
 * type codes given at construction are copied into the arguments of whichever fragment is opened.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.network.ResponseCallback;
import app.ui.fragment.EquipmentTypeFragment;
import app.ui.fragment.ProductListFragment;
import app.ui.fragment.VendorsFragment;
import app.util.AppUtils;
import app.util.Category;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.BrowseByResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import retrofit2.Response;

public class BrowseCategoryCallback implements ResponseCallback<BrowseByResponse> {

    /**
     * Supplies the fragment whose activity runs the UI work, whose activity hosts the new tab
     * content, and whose main layout and strings feed the empty-result snackbar.
     */
    public final CategoryHolder owner;
    /**
     * Copied unchanged, together with typeCode, into the next fragment's arguments under
     * store_area_code and equipment_type_code.
     */
    public final String areaCode;
    public final String typeCode;

    public BrowseCategoryCallback(CategoryHolder owner, String areaCode, String typeCode) {
        this.owner = owner;
        this.areaCode = areaCode;
        this.typeCode = typeCode;
    }

    @Override
    public void onSuccess(final Response<BrowseByResponse> apiResponse) {
        // Posting to the owning activity's UI thread lets the fragment transactions and snackbar
        // below run on the main thread, whatever thread delivers onSuccess.
        owner.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrowseByResponse browseByResponse = apiResponse.body();
                EquipmentTypeFragment typeFragment = owner.fragment;
                BrowseByResponse.BrowseByResponseData responseData = browseByResponse.getResponseData();
                // A vendor-type response is pushed into the current tab with a left-to-right
                // transition even when its vendor list is empty or null.
                if (responseData.getType() == Category.CATEGORY_VENDOR.getCode()) {
                    Fragment fragment = new VendorsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("store_area_code", areaCode);
                    bundle.putString("equipment_type_code", typeCode);
                    bundle.putParcelableArrayList("vendors_list", responseData.getVendors());
                    fragment.setArguments(bundle);
                    HomeActivity homeActivity = typeFragment.activity;
                    homeActivity.addFragmentToTab(homeActivity.mCurrentTabName, fragment, true, true, "vendorsFragmentTag",
                            AppUtils.Direction.LEFT_RIGHT);
                } else {
                    // For a product type, a null or empty product list falls through to the
                    // snackbar below; a filled list opens ProductListFragment and returns before
                    // reaching it.
                    if (responseData.getType() == Category.CATEGORY_PRODUCT.getCode()) {
                        if (responseData.getProductList() != null && responseData.getProductList().size() != 0) {
                            Fragment fragment = new ProductListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("store_area_code", areaCode);
                            bundle.putString("equipment_type_code", typeCode);
                            bundle.putParcelableArrayList("products_list", responseData.getProductList());
                            fragment.setArguments(bundle);
                            HomeActivity homeActivity = typeFragment.activity;
                            homeActivity.addFragmentToTab(homeActivity.mCurrentTabName, fragment, true, true,
                                    "productListFragmentTag", AppUtils.Direction.LEFT_RIGHT);
                            return;
                        }
                    } else if (responseData.getProductList() != null && responseData.getProductList().size() != 0) {
                        return;
                    }
                    AppUtils.showSnackbar(typeFragment.mainLayout, typeFragment.getString(R.string.empty_txt));
                }
            }
        });
    }

    @Override
    public void onError(String error) {
        // Failures are only logged; this callback shows the user no message for them.
        Log.e("error", error);
    }
}
