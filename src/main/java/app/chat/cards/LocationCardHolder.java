/*
 * Shows a location card: the constructor finds the card's views once, widens the location block to
 * the maximum suggestion width and sets its background and font. Each bind reads lat, lng and
 * image from the card's data table, loads the image with rounded corners, shows the message text
 * as the place label and replaces the click listener. A tap builds a maps query from the label and
 * coordinates and opens it with an ACTION_VIEW intent, if some app can handle it.
 */
package app.chat.cards;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import app.chat.IdRes;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;

public class LocationCardHolder extends ChatMessageViewHolder {
    public LinearLayout locationLayout;
    public TextView text;
    public ImageView image;
    public LinearLayout locationBackground;

    public LocationCardHolder(View itemView, boolean isRight) {
        super(itemView, isRight);
        locationLayout = (LinearLayout) itemView.findViewById(IdRes.siq_msg_location);
        RelativeLayout.LayoutParams myparam = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        locationLayout.setLayoutParams(myparam);
        locationBackground = (LinearLayout) itemView.findViewById(IdRes.siq_msg_location_bg);
        locationBackground.setBackgroundColor(ViewUtils.getDefaultBackgroundColor(itemView.getContext()));
        image = (ImageView) itemView.findViewById(IdRes.siq_location_image);
        text = (TextView) itemView.findViewById(IdRes.siq_location_text);
        text.setTypeface(Fonts.regular);
    }

    @Override
    public void bind(Conversation chat, final ChatMessage message, boolean isLastItem) {
        super.bind(chat, message, isLastItem);
        // The data values are read as a raw Hashtable; lat, lng and the image URL are captured as
        // finals so the click listener uses the values of this bind, not a later one.
        Hashtable values = (Hashtable) message.card.data.values;
        final String lat = ChatUtils.getStringOrNull(values.get("lat"));
        final String lng = ChatUtils.getStringOrNull(values.get("lng"));
        final String imageurl = ChatUtils.getStringOrNull(values.get("image"));

        // Options are rebuilt on every bind: memory and disk caching, EXIF orientation, RGB_565 (2
        // bytes per pixel instead of 4 for ARGB_8888) and corners rounded by 12dp.
        DisplayImageOptions.Builder objPicBuilder = new DisplayImageOptions.Builder();
        objPicBuilder.cacheInMemory(true);
        objPicBuilder.cacheOnDisk(true);
        objPicBuilder.considerExifParams(true);
        objPicBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        objPicBuilder.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(Fonts.dpToPx(12)));
        DisplayImageOptions picoptions = objPicBuilder.build();

        ImageLoader.getInstance().displayImage(imageurl, image, picoptions);
        text.setText(message.text);
        locationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StringBuilder url = new StringBuilder("https://maps.google.com/maps?").append("q=");
                try {
                    url.append(URLEncoder.encode(message.text, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    ChatUtils.logException(e);
                }
                url.append("@").append(lat).append(",").append(lng);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
                // resolveActivity returns null when no installed app handles the URI, and
                // startActivity would then throw ActivityNotFoundException, so the tap does
                // nothing instead.
                if (intent.resolveActivity(itemView.getContext().getPackageManager()) != null) {
                    itemView.getContext().startActivity(intent);
                }
            }
        });
    }
}
