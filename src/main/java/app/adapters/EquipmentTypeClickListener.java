/*
 * Turns a tap on an equipment type into a browse request. It reads the fragment's presenter and
 * storeAreaCode through the adapter's host and calls browseBy with the equipment-type category
 * code. The response goes to a BrowseCategoryCallback that carries the same category and type ids.
 */
package app.adapters;

import android.view.View;

import app.bridge.BrowseCategoryCallback;
import app.bridge.CategoryHolder;
import app.network.RetrofitClient;
import app.ui.fragment.EquipmentTypeFragment;
import app.util.Category;

import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.EquipmentTypeVO;

public class EquipmentTypeClickListener implements View.OnClickListener {
    public final EquipmentTypeAdapter adapter;
    public final EquipmentTypeVO type;

    @Override
    public void onClick(View v) {
        EquipmentTypeFragment host = adapter.host;
        String equipmentTypeId = type.getmEquipmentTypeId();
        CategoryHolder holder = host.presenter;
        String categoryId = host.storeAreaCode;
        // The last browseBy argument is empty here; VendorClickListener fills that slot with a
        // manufacturer id.
        RetrofitClient.createService(holder.fragment.activity, ApiRequest.class)
                .browseBy(Category.CATEGORY_EQUIPMENT_TYPE.getCode(), categoryId, equipmentTypeId, "")
                .request(new BrowseCategoryCallback(holder, categoryId, equipmentTypeId),
                        holder.fragment.activity, holder.container, true);
    }

    public EquipmentTypeClickListener(EquipmentTypeAdapter adapter, EquipmentTypeVO type) {
        this.adapter = adapter;
        this.type = type;
    }
}
