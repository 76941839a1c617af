/*
 * Pairs an EquipmentListFragment with its container; EquipmentListCallback uses the fragment to
 * reach its activity, recycler view and empty-state text.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.EquipmentListFragment;

public class EquipmentHolder {
    public EquipmentListFragment fragment;
    public ViewGroup container;

    public EquipmentHolder(EquipmentListFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }
}
