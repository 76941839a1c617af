/*
 * Toggles one vendor in the vendor filter list. It flips the checkbox image and the model's
 * selected flag, and keeps the activity's selectedVendors list in step with the manufacturer id.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.R;

public class ManufacturerClickListener implements View.OnClickListener {
    public final VendorFilterAdapter adapter;
    public final int position;
    public final VendorFilterAdapter.VendorViewHolder holder;

    public ManufacturerClickListener(VendorFilterAdapter adapter, final int position, VendorFilterAdapter.VendorViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position captured at bind time indexes the adapter's displayed vendors list, not
        // allVendors.
        if (adapter.vendors.get(position).isSelected()) {
            holder.checkbox.setImageResource(R.drawable.ic_filter_unselected);
            adapter.vendors.get(position).setSelected(false);
            adapter.activity.removeItem(adapter.activity.selectedVendors, adapter.vendors.get(position).getmManufacturerId());
        } else {
            holder.checkbox.setImageResource(R.drawable.ic_filter_selected);
            adapter.vendors.get(position).setSelected(true);
            // Only a new selection is tracked as a ManufacturerSearch event; deselecting just
            // removes the id.
            adapter.activity.trackFilterEvent("ManufacturerSearch", adapter.vendors.get(position).getmManufacturerId());
            adapter.activity.addIfNotBlank(adapter.activity.selectedVendors, adapter.vendors.get(position).getmManufacturerId());

        }
    }
}
