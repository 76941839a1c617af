/*
 * Builds a cart request for one spare-part row when its add-to-cart control is tapped, and hands
 * it to the adapter's ProductActionsView listener. Part code, price and global part number come
 * from the adapter's list at the captured position.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.request.CartPostRequest;

public class AddToCartListener implements View.OnClickListener {
    public final SparePartsAdapter adapter;
    public final int position;
    public final SparePartsAdapter.SparePartViewHolder holder;

    @Override
    public void onClick(View v) {
        CartPostRequest postRequest = new CartPostRequest();
        postRequest.setPartNo(adapter.spareParts.get(position).getPartCode());
        // The quantity is read from the holder at tap time, so it includes any plus or minus taps
        // made since the row was bound.
        postRequest.setQuantity(holder.quantity);
        postRequest.setUnitPrice(adapter.spareParts.get(position).getUnitPrice());
        postRequest.setRolloutProgramCode("");
        postRequest.setGlobalPartNo(adapter.spareParts.get(position).getGlobalPartNo());

        adapter.listener.addToCart(postRequest,
                false, false,
                false, "", "");
    }

    public AddToCartListener(SparePartsAdapter adapter, int position, SparePartsAdapter.SparePartViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
