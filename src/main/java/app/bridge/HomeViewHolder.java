/*
 * Groups a HomeFragment, its container view and its host activity, which the constructor casts to
 * HomeActivity, throwing ClassCastException when another activity type hosts the fragment.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.HomeFragment;

import com.welvivel.hkionline.views.activity.HomeActivity;

public class HomeViewHolder {
    public HomeFragment fragment;
    public HomeActivity activity;
    public ViewGroup container;


    public HomeViewHolder(HomeFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.activity = (HomeActivity) fragment.getActivity();
        this.container = container;

    }
}
