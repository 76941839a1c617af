/*
 * Handles a rollout row's favourite button. An item already in favourites sends its part number to
 * the listener's showToast; any other item sends it to showMessage.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.RolloutProductVo;

public class RolloutFavouriteClickListener implements View.OnClickListener {
    public final RolloutProductAdapter adapter;
    public final RolloutProductVo rolloutProduct;

    public RolloutFavouriteClickListener(RolloutProductAdapter adapter,
                                         RolloutProductVo rolloutProductVo) {
        this.adapter = adapter;
        rolloutProduct = rolloutProductVo;
    }

    @Override
    public void onClick(View v) {
        if (rolloutProduct.isAddedInFavorite()) {
            adapter.listener.showToast(rolloutProduct.getPartNo());
        } else {
            adapter.listener.showMessage(rolloutProduct.getPartNo());
        }
    }
}
