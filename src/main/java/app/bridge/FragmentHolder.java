/*
 * Pairs a rollout fragment with its container view in one object that can be handed to callbacks.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.RolloutFragment;

public class FragmentHolder {
    /**
     * 当前页面容器
     */
    public ViewGroup container;

    /**
     * 当前页面
     */
    public RolloutFragment owner;

    public FragmentHolder(RolloutFragment owner, ViewGroup container) {
        this.owner = owner;
        this.container = container;
    }
}
