/*
 * Toggles one filter row by flipping the row icon and the model's selected flag. It then removes
 * or adds that equipment type id in the activity's selectedEquipmentTypes. Both branches end the
 * same way: showAll is set to false, selectedVendors is cleared and loadFilters is called. Any
 * change to the equipment types therefore drops the current vendor choice.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.activity.FiltersActivity;

public class FilterToggleListener implements View.OnClickListener {
    public final FilterAdapter adapter;
    public final int position;
    public final FilterAdapter.FilterViewHolder holder;

    @Override
    public void onClick(View v) {
        FiltersActivity activity = adapter.activity;

        if (adapter.filteredTypes.get(position).isSelected()) {
            holder.checkBox.setImageResource(R.drawable.ic_filter_unselected);
            adapter.filteredTypes.get(position).setSelected(false);
            activity.removeItem(activity.selectedEquipmentTypes,
                    adapter.filteredTypes.get(position).getmEquipmentTypeId());

            activity.showAll = false;
            activity.selectedVendors.clear();
            activity.loadFilters();
        }
        else {
            holder.checkBox.setImageResource(R.drawable.ic_filter_selected);
            adapter.filteredTypes.get(position).setSelected(true);
            // Only selecting is tracked as an "EquipmentSearch" filter event; deselecting sends no
            // event.
            activity.trackFilterEvent("EquipmentSearch", adapter.filteredTypes.get(position).getmEquipmentTypeId());
            activity.addIfNotBlank(activity.selectedEquipmentTypes,
                    adapter.filteredTypes.get(position).getmEquipmentTypeId());
            activity.showAll = false;
            activity.selectedVendors.clear();
            activity.loadFilters();
        }
    }

    public FilterToggleListener(FilterAdapter adapter, int position, FilterAdapter.FilterViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

}
