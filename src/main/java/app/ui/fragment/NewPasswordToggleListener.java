/*
 * Reveals or masks the text of ChangePasswordFragment's new-password field when its eye icon is
 * pressed, and switches the icon between the plain and selected drawables.
 */
package app.ui.fragment;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import app.text.StringUtils;

import com.welvivel.hkionline.R;

public class NewPasswordToggleListener implements View.OnTouchListener {
    public final ChangePasswordFragment fragment;
    public NewPasswordToggleListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the press acts, and it is consumed. Any other action in the gesture returns false
        // and is left unhandled.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // An empty field is not toggled, but the press is still consumed.
            if (!StringUtils.isEmpty(fragment.newPasswordField)) {
                // Plain text (HideReturnsTransformationMethod) goes back to masked. Any other
                // current method becomes plain text.
                if (fragment.newPasswordField.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                    fragment.newPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    fragment.newPasswordEye.setImageResource(R.drawable.ic_password_eye);
                } else {
                    fragment.newPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    fragment.newPasswordEye.setImageResource(R.drawable.ic_eye_selected);
                }
                // The cursor is moved to the end of the text after the transformation changes.
                fragment.newPasswordField.setSelection(fragment.newPasswordField.getText().length());
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            return true;
        }
        return false;
    }
}
