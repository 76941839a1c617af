/*
 * Pairs a WarrantyInformationFragment with its container; WarrantyCallback reaches the fragment's
 * activity, web view, download manager and main layout through it.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.WarrantyInformationFragment;

public class WarrantyHolder {

    public WarrantyInformationFragment fragment;
    public ViewGroup container;

    public WarrantyHolder(WarrantyInformationFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

}
