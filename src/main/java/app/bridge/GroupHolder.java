/*
 * Pairs the order history fragment with its container. OrderDetailCallback reads the fragment's
 * activity and main layout through it.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.OrderHistoryFragment;

public class GroupHolder {
    /**
     * 当前页面容器
     */
    public ViewGroup container;

    /**
     * 当前页面
     */
    public OrderHistoryFragment owner;

    public GroupHolder(OrderHistoryFragment owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }
}
