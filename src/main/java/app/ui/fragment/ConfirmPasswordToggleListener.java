/*
 * When its eye icon is pressed, shows or masks the text of ChangePasswordFragment's
 * confirm-password field and swaps the icon to match.
 */
package app.ui.fragment;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;

import app.text.StringUtils;

import com.welvivel.hkionline.R;

public class ConfirmPasswordToggleListener implements View.OnTouchListener {
    public final ChangePasswordFragment fragment;
    public ConfirmPasswordToggleListener(ChangePasswordFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled, and it is consumed with true even when the field is empty.
        // Every other action returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!StringUtils.isEmpty(fragment.confirmPasswordField)) {
                // If the field currently shows plain text, it goes back to masked. Any other
                // current method switches it to plain text.
                if (fragment.confirmPasswordField.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                    fragment.confirmPasswordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    fragment.confirmPasswordEye.setImageResource(R.drawable.ic_password_eye);
                } else {
                    fragment.confirmPasswordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    fragment.confirmPasswordEye.setImageResource(R.drawable.ic_eye_selected);
                }
                // After the swap, the cursor is placed after the last character of the field.
                fragment.confirmPasswordField.setSelection(fragment.confirmPasswordField.getText().length());
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
            return true;
        }
        return false;
    }
}
