package app.chat.ui;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;

/**
 * The chat part's session preferences ("siq_session"), its typefaces, the launcher position and
 * the agent strings it sends to the chat server.
 */
public class Fonts {

    public static SharedPreferences prefs;
    /** The chat's regular (primary) and bold (secondary, medium weight) typefaces, and the monospaced one. */
    public static Typeface regular, medium, monoTypeface;
    /** The app is in the foreground with the screen on. */
    public static boolean appVisible;

    public static SharedPreferences getPreferences() {
        return prefs;
    }

    public static SharedPreferences getPrefs() {
        return prefs;
    }

    /** The session preferences have been opened (by LanlaNixInitializer.initialize). */
    public static boolean hasSavedSession() {
        return prefs != null;
    }

    public static int getLauncherMode() {
        return prefs == null ? 0 : prefs.getInt("launcher_mode", 0);
    }

    /** The launcher position: x, y. */
    public static int[] getSizes() {
        if (prefs == null) {
            return new int[]{0, 0};
        }
        return new int[]{prefs.getInt("launcher_x", 0), prefs.getInt("launcher_y", 0)};
    }

    public static void setSizes(int[] sizes) {
        if (prefs != null) {
            prefs.edit().putInt("launcher_x", sizes[0]).putInt("launcher_y", sizes[1]).apply();
        }
    }

    /** Density-independent pixels in this device's pixels. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static String getSystemInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getUserAgent() {
        return "LiveDesk/1.1(" + getSystemInfo().trim() + ";" + getDeviceInfo().trim() + ")";
    }

    public static String getPexAgent() {
        return "Android/" + Build.VERSION.RELEASE;
    }

    /** The chat shown in the window now ("temp_chid" before it starts). */
    public static String currentChatId;

    public static int getScreenWidth() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
