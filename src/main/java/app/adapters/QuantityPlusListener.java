/*
 * Raises the spare-part row's quantity by one and shows the new value. There is no upper bound, so
 * each tap turns 5 into 6, 6 into 7, and so on.
 */
package app.adapters;

import android.view.View;

public class QuantityPlusListener implements View.OnClickListener {
    public final SparePartsAdapter.SparePartViewHolder holder;

    public QuantityPlusListener(SparePartsAdapter adapter, SparePartsAdapter.SparePartViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.quantity = ++holder.quantity;
        holder.quantityView.setText(String.valueOf(holder.quantity));
    }
}
