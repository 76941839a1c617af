/*
 * Pairs a ChangePasswordFragment with the view group where ChangePasswordCallback shows its
 * reused-password and error messages.
 */
package app.bridge;

import android.view.ViewGroup;

import app.ui.fragment.ChangePasswordFragment;

public class SettingsHolder {
    public ChangePasswordFragment fragment;
    public ViewGroup container;

    public SettingsHolder(ChangePasswordFragment changePasswordFragment, ViewGroup container) {
        this.fragment = changePasswordFragment;
        this.container = container;
    }
}
