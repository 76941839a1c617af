/*
 * Touch listener for the login screen's eye icon that switches the password field between masked
 * and plain text and swaps the icon to match.
 */
package app.ui.listeners;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import app.text.StringUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.activity.LoginActivity;

public class PasswordVisibilityToggleListener implements View.OnTouchListener {

    private final LoginActivity activity;

    public PasswordVisibilityToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press toggles; the other events of the gesture fall through and return
        // false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!StringUtils.isEmpty(activity.passwordField)) {
                // Plain text is recognised by the HideReturns transformation; any other method,
                // including the default masking, counts as hidden and is switched to plain.
                if (activity.passwordField.getTransformationMethod()
                        .equals(HideReturnsTransformationMethod.getInstance())) {
                    activity.passwordField.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    activity.passwordToggle.setImageResource(R.drawable.ic_password_eye);
                } else {
                    activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    activity.passwordToggle.setImageResource(R.drawable.ic_eye_selected);
                }

                // Moves the cursor to the end of the text after the display is swapped.
                activity.passwordField.setSelection(activity.passwordField.getText().length());
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            // The press is consumed even when the field is empty, so touching the icon then does
            // nothing.
            return true;
        }
        return false;
    }
}
