/*
 * On a press of its eye icon, flips the old-password field of ChangePasswordFragment between
 * masked and readable text, and updates the icon to show the current mode.
 */
package app.ui.fragment;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import app.text.StringUtils;

import com.welvivel.hkionline.R;

public class OldPasswordToggleListener implements View.OnTouchListener {
    public final ChangePasswordFragment fragment;
    public OldPasswordToggleListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The press is the only action that does anything, and it is always consumed. Other
        // actions fall through and return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // When the old-password field is empty, nothing is toggled.
            if (!StringUtils.isEmpty(fragment.oldPasswordField)) {
                // Readable text is masked again. Anything else, including the masked state, is
                // made readable.
                if (fragment.oldPasswordField.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                    fragment.oldPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    fragment.oldPasswordEye.setImageResource(R.drawable.ic_password_eye);
                } else {
                    fragment.oldPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    fragment.oldPasswordEye.setImageResource(R.drawable.ic_eye_selected);
                }
                // The cursor is set after the last character so that typing continues at the end.
                fragment.oldPasswordField.setSelection(fragment.oldPasswordField.getText().length());
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            return true;
        }
        return false;
    }
}
