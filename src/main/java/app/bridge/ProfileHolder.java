package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.MyProfileFragment;

/**
 * Profile holder
 */
public class ProfileHolder {
    public MyProfileFragment fragment;
    public ViewGroup container;

    /**
     * Pairs the profile fragment with the view used for error snackbars.
     */
    public ProfileHolder(MyProfileFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }
}
