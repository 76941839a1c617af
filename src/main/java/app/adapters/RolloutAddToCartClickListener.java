/*
 * Adds a rollout product to the cart with the quantity currently chosen in its row. It builds a
 * CartPostRequest and hands it, with the product's special and returnable flags, to the adapter's
 * listener.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.RolloutProductVo;
import com.welvivel.hkionline.models.request.CartPostRequest;

import app.util.AppUtils;

public class RolloutAddToCartClickListener implements View.OnClickListener {
    public final RolloutProductAdapter adapter;
    public final RolloutProductVo rolloutProduct;
    public final RolloutProductAdapter.RolloutProductViewHolder holder;
    public final int position;

    public RolloutAddToCartClickListener(RolloutProductAdapter adapter,
                                         RolloutProductVo rolloutProductVo,
                                         RolloutProductAdapter.RolloutProductViewHolder rpvh,
                                         int position) {
        this.adapter = adapter;
        rolloutProduct = rolloutProductVo;
        holder = rpvh;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CartPostRequest cartData = new CartPostRequest();
        cartData.setPartNo(rolloutProduct.getPartNo());
        // holder.quantity is the count changed by the rollout increment and decrement listeners,
        // so the request uses whatever the row shows at tap time.
        cartData.setQuantity(holder.quantity);
        // Apart from the part number, the fields come from adapter.products at the bind-time
        // position, read when clicked. AppUtils.valueOrDefault picks the unit price from the price
        // and the rollout price, and the rollout program code is taken from getIsRollout.
        cartData.setUnitPrice(
                AppUtils.valueOrDefault(
                        adapter.products.get(position).getPrice(),
                        adapter.products.get(position).getRolloutPrice()
                )
        );
        cartData.setRolloutProgramCode(adapter.products.get(position).getIsRollout());
        cartData.setGlobalPartNo(adapter.products.get(position).getGlobalPartNo());
        adapter.listener.addToCart(
                cartData,
                adapter.products.get(position).isSpecial(),
                adapter.products.get(position).isReturnable(),
                false,
                "",
                ""
        );
    }
}
