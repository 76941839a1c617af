/*
 * Shows a fetched avatar file once its fetch completes and records the cache key after the image
 * loader reports a successful load. onComplete is the only FetchListener callback that does
 * anything; download start, progress and cancel are ignored.
 */
package app.chat.cards;

import android.graphics.Bitmap;
import android.view.View;

import app.ui.listeners.FetchListener;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class ImageLoadTask implements FetchListener {
    public final File file;
    public final ConversationViewHolder holder;
    public final DisplayImageOptions displayOptions;
    public final String cacheKey;

    public ImageLoadTask(ConversationViewHolder holder, File file, DisplayImageOptions displayOptions, String cacheKey) {
        this.holder = holder;
        this.file = file;
        this.displayOptions = displayOptions;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onComplete() {
        // The file is converted to a URI through ChatUtils and drawn into the holder's avatar view
        // with the given display options.
        ImageLoader.getInstance().displayImage(ChatUtils.toUri(file), holder.avatarView, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                String key = cacheKey;

               // The key is added only in onLoadingComplete, so failed or cancelled loads leave
               // ChatState.cachedKeys unchanged.
               ChatState.cachedKeys.add(key);
            }
        });

    }

    @Override
    public void onDownloadStarted() {
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public void onProgress(int loaded, int total) {
    }
}
