/*
 * Pairs an EquipmentTypeFragment with its container; BrowseCategoryCallback reads the fragment to
 * reach its activity, main layout and strings.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.EquipmentTypeFragment;

public class CategoryHolder {

    public EquipmentTypeFragment fragment;
    public ViewGroup container;

    public CategoryHolder(EquipmentTypeFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

}
