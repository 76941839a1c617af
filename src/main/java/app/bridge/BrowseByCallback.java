/*
 * Handles the browse-by response: on success it switches to the UI thread, picks a list fragment
 * by the response's category type code and adds it to the home activity's current tab. The
 * equipment type, vendor and product branches differ only in the fragment class, the argument key
 * for the list and the tag. Each branch also passes the store area code given at construction
 * alongside the list. A response whose type matches none of the three codes opens nothing, and
 * errors are only logged.
 */
package app.bridge;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.welvivel.hkionline.models.response.BrowseByResponse;
import com.welvivel.hkionline.views.activity.HomeActivity;

import app.network.ResponseCallback;
import app.ui.fragment.BaseHomeFragment;
import app.ui.fragment.EquipmentTypeFragment;
import app.ui.fragment.ProductListFragment;
import app.ui.fragment.VendorsFragment;
import app.util.AppUtils;
import app.util.Category;

import retrofit2.Response;

/**
 * Callback for browse by
 */
public class BrowseByCallback implements ResponseCallback<BrowseByResponse> {

    /**
     * Supplies the catalog fragment whose activity runs the UI work and hosts the new fragment.
     */
    public final BrowseByHolder browseHolder;
    /**
     * Passed unchanged to whichever fragment is opened, under the "store_area_code" argument key.
     */
    public final String storeAreaCode;

    public BrowseByCallback(BrowseByHolder browseByHolder, String storeAreaCode) {
        this.browseHolder = browseByHolder;
        this.storeAreaCode = storeAreaCode;
    }

    @Override
    public void onSuccess(final Response<BrowseByResponse> response) {
        // The body is read and the fragment built inside the runnable, so the fragment transaction
        // happens on the main thread whatever thread delivers the response.
        browseHolder.fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BrowseByResponse browseByResponse = response.body();
                BaseHomeFragment homeFragment = browseHolder.fragment;
                String areaCode = storeAreaCode;
                BrowseByResponse.BrowseByResponseData responseData = browseByResponse.getResponseData();
                Fragment fragment;
                HomeActivity activity;
                String currentTab;
                AppUtils.Direction direction;
                String tag;
                // The checks run in order and the first match wins; for example, a type equal to
                // CATEGORY_VENDOR's code skips this branch and opens VendorsFragment with the
                // vendors list.
                if (responseData.getType() == Category.CATEGORY_EQUIPMENT_TYPE.getCode()) {
                    fragment = new EquipmentTypeFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("store_area_code", areaCode);
                    bundle.putParcelableArrayList("equipment_type_list", responseData.getEquipmentType());
                    fragment.setArguments(bundle);
                    activity = homeFragment.activity;
                    currentTab = activity.mCurrentTabName;
                    direction = AppUtils.Direction.LEFT_RIGHT;
                    tag = "equipmentTypeFragmentTag";
                } else if (responseData.getType() == Category.CATEGORY_VENDOR.getCode()) {
                    fragment = new VendorsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("store_area_code", areaCode);
                    bundle.putParcelableArrayList("vendors_list", responseData.getVendors());
                    fragment.setArguments(bundle);
                    activity = homeFragment.activity;
                    currentTab = activity.mCurrentTabName;
                    direction = AppUtils.Direction.LEFT_RIGHT;
                    tag = "vendorsFragmentTag";
                } else {
                    // A type that is not equipment type, vendor or product ends here without
                    // adding a fragment or showing any feedback.
                    if (responseData.getType() != Category.CATEGORY_PRODUCT.getCode()) {
                        return;
                    }
                    fragment = new ProductListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("store_area_code", areaCode);
                    bundle.putParcelableArrayList("products_list", responseData.getProductList());
                    fragment.setArguments(bundle);
                    activity = homeFragment.activity;
                    currentTab = activity.mCurrentTabName;
                    direction = AppUtils.Direction.LEFT_RIGHT;
                    tag = "productListFragmentTag";
                }
                // Every branch enters left to right and is added to the tab the activity reports
                // as current, under that branch's tag.
                activity.addFragmentToTab(currentTab, fragment, true, true, tag, direction);
            }
        });
    }

    @Override
    public void onError(String message) {
        // Failures are only logged under the "error" tag, so the user sees no message and no
        // fragment opens.
        Log.e("error", message);
    }
}
