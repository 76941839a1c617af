/*
 * Pages through a list of article images in a ViewPager, with one zoomable view per page.
 * instantiateItem inflates a page and resets its zoom. It then shows the image only from a local
 * file whose name is built from the image URL and its modified time, loading it through Universal
 * Image Loader with memory and disk caching. Each page is keyed by its own view, and
 * getItemPosition reports every page as gone, so a data change rebuilds all of them.
 */
package app.chat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.model.Article;
import app.chat.util.ChatUtils;
import app.background.FileUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.zoho.livechat.android.ui.customviews.ZoomableImageView;

import java.io.File;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class ImagePagerAdapter extends PagerAdapter {

	public Activity activity;
	public ArrayList<Article> images;
    /**
     * Replaced on each instantiateItem call by a fresh lookup through the activity.
     */
    public LayoutInflater inflater;

	// constructor
	public ImagePagerAdapter(Activity activity, ArrayList<Article> images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// The object returned by instantiateItem is the page view itself, so an identity
		// comparison is enough.
		return (view == object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
        View viewLayout = null;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // If the service lookup returns null, no page is added and null is returned as the page
        // key.
        if(inflater != null) {
            viewLayout = inflater.inflate(LayoutRes.siq_chat_image_preview, container, false);
            ZoomableImageView imgDisplay = (ZoomableImageView) viewLayout.findViewById(IdRes.imageview_viewpager);
            imgDisplay.setScaleType(ImageView.ScaleType.MATRIX);
            // Zoom is switched off and reset so that each newly built page starts from the
            // unzoomed matrix.
            imgDisplay.zoomEnabled = false;
            imgDisplay.resetZoom();
            imgDisplay.invalidate();
            String imageUrl = images.get(position).url;
            long modifiedTime = images.get(position).modified;
            long fileSize = images.get(position).size;
                com.nostra13.universalimageloader.core.DisplayImageOptions.Builder builder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
                builder.cacheInMemory(true);
                builder.cacheOnDisk(true);
                builder.considerExifParams(true);
                // RGB_565 uses 2 bytes per pixel instead of 4, so a 1000 by 1000 image takes about
                // 2 MB rather than 4 MB, with no alpha channel.
                builder.bitmapConfig(Bitmap.Config.RGB_565);
                com.nostra13.universalimageloader.core.DisplayImageOptions options = builder.build();

                FileUtils fileUtils = FileUtils.INSTANCE;
                // The name combines URL and modified time, so the same URL with a new modified
                // time maps to a different file.
                File file = fileUtils.getFileFromDisk(fileUtils.getFileName(imageUrl, modifiedTime));


                // Only show the image once the file on disk is complete
                if (file.length() >= fileSize) {
                    // The local file is passed to the loader as a URI. A 40 KB file for an article
                    // whose stated size is 100 KB fails the check above and leaves the page blank.
                    com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ChatUtils.toUri(file), imgDisplay, options);
                }


            // Add page view to container
            container.addView(viewLayout);
        }
		return viewLayout;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);

	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of
		// keeping the existing ones.
		return POSITION_NONE;
	}

}
