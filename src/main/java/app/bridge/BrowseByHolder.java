/*
 * Pairs a catalog fragment with a view group, so browse-by callbacks can reach the fragment and
 * its activity.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.CatalogFragment;

/**
 * Browse by holder
 */
public class BrowseByHolder {
    public CatalogFragment fragment;
    public ViewGroup container;

    public BrowseByHolder(CatalogFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = null;
    }
}
