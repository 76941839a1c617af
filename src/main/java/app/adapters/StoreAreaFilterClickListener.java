/*
 * Toggles one store area filter and pushes the change into FiltersActivity. The tapped area is
 * read from the adapter's visible list at the position captured at bind time. Its checkbox image
 * and selected flag are flipped, and its catalog id is removed from or added to the activity's
 * selectedStoreAreas. Only a selection records a StoreAreaSearch tracking event.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.R;

public class StoreAreaFilterClickListener implements View.OnClickListener {
    public final StoreAreaFilterAdapter adapter;
    public final int position;
    public final StoreAreaFilterAdapter.StoreAreaViewHolder holder;

    public StoreAreaFilterClickListener(StoreAreaFilterAdapter adapter, final int position, StoreAreaFilterAdapter.StoreAreaViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Either way, the store area change clears equipment-type and vendor selections, sets
        // showAll and reloads filters.
        if (adapter.visibleStoreAreas.get(position).isSelected()) {
            holder.checkbox.setImageResource(R.drawable.ic_filter_unselected);
            adapter.visibleStoreAreas.get(position).setSelected(false);
            adapter.activity.removeItem(adapter.activity.selectedStoreAreas, adapter.visibleStoreAreas.get(position).getCatalogId());
            adapter.activity.showAll = true;
            adapter.activity.selectedEquipmentTypes.clear();
            adapter.activity.selectedVendors.clear();
            // loadFilters is called only after the area list, showAll and the cleared
            // equipment-type and vendor lists have all been updated.
            adapter.activity.loadFilters();
        } else {
            holder.checkbox.setImageResource(R.drawable.ic_filter_selected);
            adapter.visibleStoreAreas.get(position).setSelected(true);
            adapter.activity.trackFilterEvent("StoreAreaSearch", adapter.visibleStoreAreas.get(position).getCatalogId());
            adapter.activity.addIfNotBlank(adapter.activity.selectedStoreAreas, adapter.visibleStoreAreas.get(position).getCatalogId());
            adapter.activity.showAll = true;
            adapter.activity.selectedEquipmentTypes.clear();
            adapter.activity.selectedVendors.clear();
            // The selecting branch ends the same way as the deselecting one, so the reload follows
            // every store area change.
            adapter.activity.loadFilters();
        }
    }
}
