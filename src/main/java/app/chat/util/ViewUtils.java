package app.chat.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * View helpers of the chat part.
 */
public class ViewUtils {

    public static int getColor(Context context, int color) {
        return ContextCompat.getColor(context, color);
    }

    /** The tag a chat overlay set on the activity's window, or null when it has none. */
    public static String getOverlayTag(Activity activity) {
        Object tag = activity.getWindow().getDecorView().getTag();
        return tag instanceof String ? (String) tag : null;
    }
}
