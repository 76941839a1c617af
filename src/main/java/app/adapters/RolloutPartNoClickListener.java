/*
 * Opens a rollout product's detail on click by passing its part number to the adapter listener's
 * showProductDetail.
 */
package app.adapters;

import android.view.View;

import com.welvivel.hkionline.models.RolloutProductVo;

public class RolloutPartNoClickListener implements View.OnClickListener {
    public final RolloutProductAdapter adapter;
    public final RolloutProductVo rolloutProduct;

    public RolloutPartNoClickListener(RolloutProductAdapter adapter,
                                      RolloutProductVo rolloutProductVo) {
        this.adapter = adapter;
        rolloutProduct = rolloutProductVo;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.showProductDetail(rolloutProduct.getPartNo());
    }
}
