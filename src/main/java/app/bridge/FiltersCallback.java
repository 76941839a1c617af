/*
 * Applies a filter-options response to FiltersActivity on the UI thread. Equipment types are
 * refreshed only when the activity's showAll flag is set, while vendors are refreshed on every
 * success. In each list, entries whose id matches one of the activity's selected ids, trimmed and
 * compared without case, are marked selected. The first response creates and attaches a new
 * adapter; later responses replace the existing adapter's lists and notify it. Errors are only
 * logged.
 */
package app.bridge;

import android.util.Log;

import app.adapters.FilterAdapter;
import app.adapters.VendorFilterAdapter;
import app.network.ResponseCallback;
import com.welvivel.hkionline.models.response.FiltersResponse;
import com.welvivel.hkionline.views.activity.FiltersActivity;
import app.text.StringUtils;

import java.util.ArrayList;

import retrofit2.Response;

public class FiltersCallback implements ResponseCallback<FiltersResponse> {
    /**
     * Holds the FiltersActivity whose lists, selections and adapters this callback updates.
     */
    public final FiltersViewHolder holder;

    public FiltersCallback(FiltersViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Response<FiltersResponse> result) {
        holder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FiltersResponse response = result.body();
                FiltersActivity activity = holder.activity;
                // When showAll is false, the equipment-type list and its adapter keep their
                // current content.
                if (activity.showAll) {
                    activity.equipmentTypes = response.getResponseData().getEquipmentTypeList();
                    if (activity.equipmentTypes != null){
                        // For each type, the inner loop stops at the first matching selected id.
                        // For example, an id of " AB " matches a selected "ab".
                        for ( int i = 0; i < activity.equipmentTypes.size(); i++) {
                            for ( int j = 0; j < activity.selectedEquipmentTypes.size(); j++) {
                                if (activity.equipmentTypes.get(i).getmEquipmentTypeId().trim().toLowerCase().
                                        equals(activity.selectedEquipmentTypes.get(j).trim().toLowerCase())){
                                    activity.equipmentTypes.get(i).setSelected(true);
                                    break;
                                }
                            }
                        }
                    }

                    // The first response creates the adapter and attaches it to the recycler view.
                    // Later responses reuse the same adapter.
                    if (activity.equipmentTypeAdapter == null) {
                        activity.equipmentTypeAdapter = new FilterAdapter(activity, activity.equipmentTypes);
                        activity.equipmentTypeRecyclerView.setAdapter(activity.equipmentTypeAdapter);
                    } else {
                        // Both lists are new ArrayLists, so later changes to adapter.filteredTypes or
                        // equipmentTypes do not change activity.equipmentTypes itself.
                        FilterAdapter adapter = (FilterAdapter) activity.equipmentTypeAdapter;
                        adapter.filteredTypes = new ArrayList<>();
                        if (activity.equipmentTypes != null) {
                            adapter.filteredTypes.addAll(activity.equipmentTypes);
                        }
                        adapter.equipmentTypes = new ArrayList<>();
                        adapter.equipmentTypes.addAll(adapter.filteredTypes);
                        adapter.notifyDataSetChanged();
                    }
                    StringUtils.notifyAdapterChanged(activity.equipmentTypeRecyclerView);
                }
                // Vendors follow the same match-and-mark steps as equipment types, using the
                // manufacturer id and selectedVendors.
                activity.vendors = response.getResponseData().getVendorList();

                if (activity.vendors != null){
                    for (int i = 0; i < activity.vendors.size(); i++){
                        for ( int j=0; j < activity.selectedVendors.size(); j++){
                                if (activity.vendors.get(i).getmManufacturerId().trim().toLowerCase().
                                        equals(activity.selectedVendors.get(j).trim().toLowerCase())){
                                    activity.vendors.get(i).setSelected(true);
                                    break;
                                }
                        }
                    }
                }

                // If the adapter already exists, both its vendors and allVendors lists are
                // replaced with fresh copies of the response's vendors. With a null vendor list,
                // both end up empty.
                if (activity.vendorAdapter == null) {
                    activity.vendorAdapter = new VendorFilterAdapter(activity, activity.vendors);
                    activity.manufacturerRecyclerView.setAdapter(activity.vendorAdapter);
                } else {
                    VendorFilterAdapter adapter = (VendorFilterAdapter) activity.vendorAdapter;
                    adapter.vendors = new ArrayList<>();
                    if (activity.vendors != null) {
                        adapter.vendors.addAll(activity.vendors);
                    }
                    adapter.allVendors = new ArrayList<>();
                    adapter.allVendors.addAll(adapter.vendors);
                    adapter.notifyDataSetChanged();
                }
                StringUtils.notifyAdapterChanged(activity.manufacturerRecyclerView);
            }
        });
    }

    @Override
    public void onError(String message) {
        // On failure nothing else changes, so the lists and adapters keep the content from the
        // last successful response.
        Log.e("error", message);
    }
}
