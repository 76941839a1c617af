/*
 * Pairs the forgot-password activity with its container view, so ForgotPasswordCallback can reach
 * both for navigation and snackbars.
 */
package app.bridge;

import android.view.ViewGroup;

import com.welvivel.hkionline.views.activity.ForgotPasswordActivity;

public class ForgotPasswordViewHolder {

    public ViewGroup container;
    public ForgotPasswordActivity activity;

    public ForgotPasswordViewHolder(ForgotPasswordActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }
}
