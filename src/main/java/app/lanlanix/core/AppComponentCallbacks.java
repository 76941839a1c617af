/*
 * Once registered as component callbacks, it empties the universal-image-loader memory cache on
 * low memory and at trim levels from TRIM_MEMORY_RUNNING_LOW upward.
 */
package app.lanlanix.core;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Frees the chat's image memory cache when the system runs short of memory.
 */
public class AppComponentCallbacks implements ComponentCallbacks2 {

    @Override
    public void onTrimMemory(int level) {
        // Higher levels, such as UI hidden or background, also pass this check.
        if (level >= TRIM_MEMORY_RUNNING_LOW) {
            onLowMemory();
        }
    }

    @Override
    public void onLowMemory() {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
