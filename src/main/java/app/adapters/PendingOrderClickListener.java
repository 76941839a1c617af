/*
 * Opens the cart for a pending order. A tap builds a new CartFragment whose arguments flag the
 * approved-pending view and carry the order id, then navigates to it on the mixed tab.
 */
package app.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvivel.hkionline.models.PendingOrderVo;
import com.welvivel.hkionline.views.activity.HomeActivity;

import app.ui.fragment.BaseHomeFragment;
import app.ui.fragment.CartFragment;
import app.util.AppUtils;
import app.util.TabType;

public class PendingOrderClickListener implements View.OnClickListener {
    public final PendingOrderAdapter parent;
    public final PendingOrderVo pendingOrder;

    public PendingOrderClickListener(PendingOrderAdapter adapter, PendingOrderVo pendingOrderVo) {
        parent = adapter;
        pendingOrder = pendingOrderVo;
    }

    @Override
    public void onClick(View v) {
        final BaseHomeFragment presenter = parent.presenter;
        final String orderId = pendingOrder.getPendingOrderId();
        HomeActivity activity = presenter.activity;
        // A new fragment and bundle are built on every click, even when navigation is then
        // skipped.
        Fragment fragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("approved_pending_list", true);
        bundle.putString("pending_order_id", orderId);
        fragment.setArguments(bundle);
        // Only open the cart when it is not already on top of the current tab's stack
        if (!activity.mStacks.get(activity.mCurrentTabName).elementAt(activity.mStacks.get(activity.mCurrentTabName).size() - 1).getTag().equals("cartFragmentTag")) {
            TabType tabType = TabType.TAB_MIXED;
            activity.navigateTo(
                    "TAB_MIXED",
                    fragment,
                    true,
                    true,
                    "cartFragmentTag",
                    AppUtils.Direction.LEFT_RIGHT
            );
        }
    }
}
