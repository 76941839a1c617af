/*
 * Builds a black page in code, with a white time header on top and a zoomable image under it,
 * loaded through the shared ImageLoader. A tap on the image flips the header's visibility and
 * sends a local broadcast on BARS. The screen's own receiver hears that broadcast while it is
 * registered, from onCreate to onDestroy.
 */
package com.zoho.livechat.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zoho.livechat.android.ui.activities.SalesIQBaseActivity;
import com.zoho.livechat.android.ui.customviews.ZoomableImageView;

import app.chat.LiveChatSdk;
import app.chat.ViewBotCardImageReceiver;

import java.io.File;
import java.util.Date;

/**
 * A bot card's image (the file "IMAGEDNAME", or "IMAGEURI"), zoomable, under a header with its time; a tap shows or hides the header and
 * the system bars.
 */
public class ViewBotCardImageActivity extends SalesIQBaseActivity {

    /**
     * The local broadcast action this screen both sends and listens for; any other receiver
     * registered on it hears the toggle too.
     */
    static final String BARS = "lanlanix_card_image_bars";
    /** The header over the image. */
    public View a;
    ViewBotCardImageReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The chat theme is set before super.onCreate so that it applies to the window.
        setTheme(LiveChatSdk.ChatSettings.theme_id);
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xFF000000);
        TextView header = new TextView(this);
        header.setTextColor(0xFFFFFFFF);
        // A missing IMAGETIME falls back to 0 ms, which shows the epoch in the device's time zone
        // and clock format.
        header.setText(DateFormat.getTimeFormat(this).format(new Date(getIntent().getLongExtra("IMAGETIME", 0L))));
        a = header;
        ZoomableImageView image = new ZoomableImageView(this);
        image.setOnClickListener(v -> toggleHeader());
        // the picture as kept on the device (IMAGEDNAME), else from where the card names it
        File kept = new File(String.valueOf(getIntent().getStringExtra("IMAGEDNAME")));
        // String.valueOf turns a missing IMAGEDNAME into the path "null", so the File constructor
        // never gets null. When that file does not exist, the IMAGEURI extra is loaded instead.
        ImageLoader.getInstance().displayImage(kept.exists() ? Uri.fromFile(kept).toString() : getIntent().getStringExtra("IMAGEURI"), image);
        page.addView(header);
        // A height of 0 with weight 1 gives the image all the height the header leaves.
        page.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
        receiver = new ViewBotCardImageReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(BARS));
    }

    void toggleHeader() {
        a.setVisibility(a.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BARS));
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate; the receiver was built with this activity,
        // so leaving it registered would keep the activity reachable.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }
}
