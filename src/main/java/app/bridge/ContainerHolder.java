/*
 * Pairs the order-complete fragment with its container. Callbacks use the fragment's activity for
 * UI-thread work and the container for snackbars.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.OrderCompleteFragment;

public class ContainerHolder {
    /**
     * 当前页面容器
     */
    public ViewGroup container;

    /**
     * 当前页面
     */
    public OrderCompleteFragment owner;

    public ContainerHolder(OrderCompleteFragment owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }
}
