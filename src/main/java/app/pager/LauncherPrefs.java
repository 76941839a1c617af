/*
 * Records a launcher mode in shared preferences. When the mode differs from the one Fonts reports,
 * it first removes any stored launcher coordinates, and it always starts with the in-memory
 * position at zero.
 */
package app.pager;

import android.content.SharedPreferences;

import app.chat.ui.Fonts;

public class LauncherPrefs {
    public int posX, posY;
    public int mode;

    public LauncherPrefs(int mode) {
        posX = posY = 0;
        this.mode = mode;
        // A saved launcher position belongs to the previous mode, so drop it
        if(mode != Fonts.getLauncherMode() && Fonts.getPreferences()!=null) {
            SharedPreferences.Editor editor = Fonts.getPreferences().edit();
            editor.remove("launcher_x");
            editor.remove("launcher_y");
            editor.apply();
        }
        saveToPrefs();
    }

    /**
     * Does nothing when Fonts has no preferences; otherwise it stores mode under launcher_mode
     * with an asynchronous apply.
     */
    void saveToPrefs() {
        if (Fonts.getPreferences() != null) {
            SharedPreferences.Editor editor = Fonts.getPreferences().edit();
            editor.putInt("launcher_mode", mode);
            editor.apply();
        }
    }

}
