/*
 * Opens product detail for the spare part at the captured position by passing that part's code to
 * the adapter's listener.
 */
package app.adapters;

import android.view.View;

public class PartCodeClickListener implements View.OnClickListener {

    public final int position;
    public final SparePartsAdapter adapter;

    public PartCodeClickListener(SparePartsAdapter sparePartsAdapter, int position) {
        this.adapter = sparePartsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.showProductDetail(adapter.spareParts.get(position).getPartCode());
    }
}
