/*
 * Removes a cart row on tap by passing that row's cart id and product type id to the presenter,
 * then redraws the whole list.
 */
package app.adapters;

import android.view.View;

public class RemoveCartClickListener implements View.OnClickListener {

    public final CartAdapter2 adapter;
    /**
     * The index is fixed when the listener is built and is read against the adapter's current list
     * at tap time.
     */
    public final int position;

    public RemoveCartClickListener(CartAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.presenter.removeProduct(
                adapter.products.get(position).getCartId(),adapter.products.get(position).getPRODUCTTYPEID(),false);
        adapter.notifyDataSetChanged();
    }
}
