/*
 * Reads the chat's messages through a ChatUtils cursor, keeps the image attachments oldest first,
 * and hands them to a pager that opens on the tapped message. The header above the pager is held
 * both per instance and in the static shownHeader. onResume points shownHeader back at this
 * screen, and onDestroy clears it only if it still points here. A tap on the pager flips the
 * header and sends a local broadcast on BARS, which the receiver registered from onCreate to
 * onDestroy hears.
 */
package com.zoho.livechat.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.zoho.livechat.android.ui.activities.SalesIQBaseActivity;

import java.util.ArrayList;

import app.chat.LiveChatSdk;
import app.chat.ViewChatImagesReceiver;
import app.chat.adapter.ImagePagerAdapter;
import app.chat.model.Article;
import app.chat.model.ChatMessage;
import app.chat.util.ChatUtils;
import app.provider.ProviderContract;

/**
 * The images of a chat ("chid"), one page each, opened at the one tapped ("IMAGEID"), its sender
 * and time above it; a tap on the page shows or hides that header and the system bars.
 */
public class ViewChatImagesActivity extends SalesIQBaseActivity {

    static final String BARS = "lanlanix_image_bars";
    /** The header over the images of the screen shown now. */
    public static View shownHeader;
    ViewChatImagesReceiver receiver;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(LiveChatSdk.ChatSettings.theme_id);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xFF000000);
        TextView header = new TextView(this);
        header.setTextColor(0xFFFFFFFF);
        header.setText(intent.getStringExtra("IMAGEDNAME"));
        headerView = header;
        shownHeader = header;
        ArrayList<Article> images = new ArrayList<>();
        int current = 0;
        // Try-with-resources skips closing when ChatUtils returns null, and the loop's null check
        // then leaves the pager with no pages.
        try (Cursor cursor = ChatUtils.getMessagesCursor(intent.getStringExtra("chid"), null)) {
            // the chat's messages come newest first: the pager shows them oldest first
            for (boolean more = cursor != null && cursor.moveToLast(); more; more = cursor.moveToPrevious()) {
                ChatMessage message = new ChatMessage(cursor);
                // Only messages with an attachment and a type of 3 or 38 become pages. Example:
                // read oldest first as A, a text, B, C, with IMAGEID naming B, they give pages A,
                // B, C and current 1. With no match, current stays 0, which is the oldest image.
                if (message.attachment != null && (message.type == 3 || message.type == 38)) {
                    if (message.messageId.equals(intent.getStringExtra("IMAGEID"))) {
                        current = images.size();
                    }
                    images.add(new Article(message.attachment.fileName, message.time, message.attachment.size));
                }
            }
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImagePagerAdapter(this, images));
        pager.setCurrentItem(current);
        pager.setOnClickListener(v -> toggleHeader());
        page.addView(header);
        page.addView(pager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(page);
        receiver = new ViewChatImagesReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(BARS));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Several of these screens can be open at once; the one resumed last owns shownHeader.
        shownHeader = headerView;
    }

    void toggleHeader() {
        headerView.setVisibility(headerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BARS));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // The field is cleared only when it still holds this screen's header, so a newer screen's
        // header is kept. Clearing it also stops the static field from holding a destroyed
        // screen's view.
        if (shownHeader == headerView) {
            shownHeader = null;
        }
        super.onDestroy();
    }
}
