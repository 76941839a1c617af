/*
 * Wraps the shared universal-image-loader singleton so callers can show pictures by URL without
 * setting it up. loader initialises it on first use with the default configuration, and every
 * display method goes through it, showing the picture plainly, as a circle, or decoded at a
 * reduced size. The class also copies a URL's bytes into a file on the calling thread, and returns
 * the rollout availability text from resources.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.welvivel.hkionline.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Loads product, catalogue and rollout pictures into image views (universal-image-loader), and
 * downloads files.
 */
public final class ImageLoader {

    public static com.nostra13.universalimageloader.core.ImageLoader loader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The loader is initialised only once, so the first configuration stays, and it is built
        // from the application context so no activity is held.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    public static void load(Context context, String url, ImageView imageView) {
        loader(context).displayImage(url, imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void loadCircularImage(Context context, String url, ImageView imageView) {
        loader(context).displayImage(url, imageView,
                new DisplayImageOptions.Builder().displayer(new CircleBitmapDisplayer()).build());
    }

    /** Loads the picture scaled down by the given factor (0.1 = a tenth) to save memory. */
    public static void loadThumbnail(Context context, String url, ImageView imageView, float thumbnail) {
        android.graphics.BitmapFactory.Options decoding = new android.graphics.BitmapFactory.Options();
        // Turns the factor into a sample size: 0.1 gives round(10) = 10 and 0.3 gives round(3.33)
        // = 3. Zero, negative values and values of 1 or more decode at full size.
        decoding.inSampleSize = thumbnail > 0 && thumbnail < 1 ? Math.round(1 / thumbnail) : 1;
        loader(context).displayImage(url, imageView,
                new DisplayImageOptions.Builder().decodingOptions(decoding).build());
    }

    /** Availability text of a rollout product. */
    public static String getRolloutLabel(Context context) {
        return context.getString(R.string.info_rollout_product);
    }

    public static String getRolloutText(Context context) {
        return getRolloutLabel(context);
    }

    public static void downloadFile(String url, File file) {
        // Both streams close when the block ends, and the network and file work blocks the calling
        // thread, so this must not run on the main thread.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // When a read or write fails, the partly written file is removed, and the caller is
            // not told.
            file.delete();
        }
    }
}
