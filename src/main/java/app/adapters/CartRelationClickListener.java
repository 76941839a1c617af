/*
 * Asks the CartFragment to remove a cart line, passing its cart id, its product type id and
 * whether it has related products.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.response.addToCartRelation.ShoppingCartModelWithPrimarySecondaryDataItem;

public class CartRelationClickListener implements View.OnClickListener {

    public final CartAdapter adapter;
    public final int position;

    public CartRelationClickListener(CartAdapter cartAdapter, int pos) {

        adapter = cartAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        ShoppingCartModelWithPrimarySecondaryDataItem item = adapter.items.get(position);
        // True when any of the four related groups is non-empty, the same test that shows the edit
        // button. The line is read from items at click time, using the position captured at bind.
        boolean flag = (adapter.items.get(position).getMandatory().size() > 0 || adapter.items.get(position).getOptional().size() > 0 ||
                adapter.items.get(position).getRecommendedOptIn().size() > 0 || adapter.items.get(position).getRecommendedOptOut().size() > 0);
        adapter.fragment.removeProduct( item.getPrimaryProduct().getCartId(), item.getPrimaryProduct().getPRODUCTTYPEID(), flag);

    }
}
