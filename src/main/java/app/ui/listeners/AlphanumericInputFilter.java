/*
 * Input filter that accepts an insertion only when every inserted character matches the allowed
 * set of letters, digits, space and the punctuation listed in the pattern.
 */
package app.ui.listeners;

import android.text.InputFilter;
import android.text.Spanned;

import com.welvivel.hkionline.views.activity.HomeActivity;

public class AlphanumericInputFilter implements InputFilter {

    public AlphanumericInputFilter(HomeActivity activity) {
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Each character is matched on its own, and one bad character makes the filter return an
        // empty string, which drops the whole insertion; null keeps the input as typed.
        for (int i = start; i < end; i++) {
            if (!Character.toString(source.charAt(i)).matches("[a-zA-Z0-9-_@#$%^&*()!+={}:;'\\\\\",.? \\[\\]]+")) {
                return "";
            }
        }
        return null;
    }
}
