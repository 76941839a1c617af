/*
 * Builds a cache folder named by a fixed subfolder under the external cache directory, or the
 * internal one if external is unavailable, and recreates it whenever it has been removed.
 */
package app.background;

import android.content.Context;

import java.io.File;

public class AppCacheDir {

    public File cacheDir;

    public AppCacheDir(Context context) {
        cacheDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cacheDir = new File(cacheDir, "Mobilisten");
        if(!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public File getCacheDir() {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();

        }
        return cacheDir;
    }
}
