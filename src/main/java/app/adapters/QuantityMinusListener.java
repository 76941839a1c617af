/*
 * Lowers the spare-part row's quantity by one and shows the new value, never going below 1: at 3 a
 * tap gives 2, and at 1 a tap does nothing.
 */
package app.adapters;

import android.view.View;

public class QuantityMinusListener implements View.OnClickListener {
    public final SparePartsAdapter.SparePartViewHolder holder;

    public QuantityMinusListener(SparePartsAdapter adapter, SparePartsAdapter.SparePartViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.quantity > 1){
            holder.quantity = --holder.quantity;
            holder.quantityView.setText(String.valueOf(holder.quantity));
        }
    }
}
