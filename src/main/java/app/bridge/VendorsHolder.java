/*
 * Pairs a VendorsFragment with its container; the browse callbacks reach the fragment's activity,
 * layout and vendor list through it, and BrowseProductsCallback shows errors on the container.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.VendorsFragment;

public class VendorsHolder {
    public VendorsFragment fragment;
    public ViewGroup container;

    public VendorsHolder(VendorsFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }
}
