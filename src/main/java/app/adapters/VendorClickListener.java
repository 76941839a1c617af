/*
 * Starts a product browse for one vendor. On tap it reads the fragment's presenter, storeAreaCode
 * and equipmentTypeCode through the adapter's host. It then calls browseBy with the vendor
 * category code and the vendor's manufacturer id, and hands the response to a
 * BrowseProductsCallback bound to the same presenter.
 */
package app.adapters;

import android.view.View;

import app.bridge.BrowseProductsCallback;
import app.bridge.VendorsHolder;
import app.ui.fragment.VendorsFragment;
import app.network.RetrofitClient;
import app.util.Category;

import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.VendorVO;

public class VendorClickListener implements View.OnClickListener {
    public final VendorAdapter adapter;
    public final VendorVO vendor;

    @Override
    public void onClick(View v) {
        VendorsFragment host = adapter.host;
        String manufacturerId = vendor.getmManufacturerId();
        VendorsHolder holder = host.presenter;
        // These values are read when the tap happens, so they reflect the fragment's current store
        // area and equipment type.
        String categoryId = host.storeAreaCode;
        String equipmentTypeId = host.equipmentTypeCode;
        RetrofitClient.createService(holder.fragment.activity, ApiRequest.class)
                .browseBy(Category.CATEGORY_VENDOR.getCode(), categoryId, equipmentTypeId, manufacturerId)
                .request(new BrowseProductsCallback(holder), holder.fragment.activity, holder.container, true);
    }

    public VendorClickListener(VendorAdapter adapter, VendorVO vendor) {
        this.adapter = adapter;
        this.vendor = vendor;
    }
}
