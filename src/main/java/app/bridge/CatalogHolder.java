/*
 * Pairs a PendingOrderFragment with its view container so the pending-order callbacks can reach
 * the fragment, its activity and its main layout.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.PendingOrderFragment;

public class CatalogHolder {

    public PendingOrderFragment fragment;
    public ViewGroup container;

    public CatalogHolder(PendingOrderFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }
}
