/*
 * Keeps one private SharedPreferences file behind a lazily created singleton, and caches both the
 * preferences object and a single editor in static fields so that every later call reuses them.
 * Each put method writes through that shared editor and commits at once. Each get method reads
 * from the cached preferences with a fixed default.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {


    public static PrefsHelper instance = null;

    public static SharedPreferences prefs = null;
    public static SharedPreferences.Editor editor = null;


    /**
     * This method is synchronized, so two threads making the first call at the same time still
     * create only one instance.
     */
    public static synchronized PrefsHelper getInstance() {
        if (null == instance) {
            instance = new PrefsHelper();
        }
        return instance;
    }


    /**
     * Only the first Context passed here is used to open the file. Later contexts are ignored once
     * prefs is set.
     */
    public final SharedPreferences getPrefs(Context context) {
        if (null == prefs) {
            prefs = context.getSharedPreferences("HKIOnlinePref", Context.MODE_PRIVATE);
        }
        return prefs;
    }


    /**
     * The editor is created once from the cached prefs and then reused by every put method.
     */
    public final SharedPreferences.Editor getEditor(Context context) {
        if (null == editor) {
            editor = getPrefs(context).edit();
        }
        return editor;
    }


    public void putBoolean2(Context context, String key, boolean value) {
        getEditor(context).putBoolean(key, value).commit();
        
    }


    public void putString2(Context context, String key, String value) {
        getEditor(context).putString(key, value).commit();
    }

    public boolean getBoolean2(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);

    }




    /**
     * A missing key returns an empty string, not null.
     */
    public String getString2(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public void putInt2(Context context, String key, int value) {
        getEditor(context).putInt(key, value).commit();
    }

    /**
     * A missing key returns 0.
     */
    public int getInt2(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }


}
