package com.zoho.livechat.android.ui.activities;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.chat.LiveChatSdk;
import app.chat.dialog.ChatFragment;
import app.chat.send.VisitorConfigFetcher;
import app.chat.util.ChatUtils;

import com.welvivel.hkionline.R;

/**
 * The chat window: hosts ChatFragment (with the extras it was started with, such as a chat's
 * "chid") in the chat's theme, in the frame the pre-chat form takes turns with it in; it fetches
 * the visitor's chat settings (the pre-chat form) when it opens.
 */
public class ChatActivity extends SalesIQBaseActivity implements VisitorConfigFetcher.VisitorConfigListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(LiveChatSdk.ChatSettings.theme_id);
        // the window's bar is its own toolbar, which the date and time pickers take over while open
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        android.widget.LinearLayout content = new android.widget.LinearLayout(this);
        content.setOrientation(android.widget.LinearLayout.VERTICAL);
        androidx.appcompat.widget.Toolbar toolbar = new androidx.appcompat.widget.Toolbar(this);
        content.addView(toolbar);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.siq_articles_framelayout);
        content.addView(frame, new android.widget.LinearLayout.LayoutParams(-1, -1));
        setContentView(content);
        setSupportActionBar(toolbar);
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.siq_articles_framelayout, fragment).commitNow();
        }
        VisitorConfigFetcher settings = new VisitorConfigFetcher(ChatUtils.getVisitorId(), ChatUtils.getSessionId());
        settings.listener = this;
        settings.start();
    }

    /** The window asks for access the chat needs (files, the microphone); the answer goes to the chat, which asked. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.siq_articles_framelayout);
        if (fragment instanceof ChatFragment) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The visitor's chat settings arrived (VisitorConfigFetcher): the window shows what they ask for. */
    public void onConfigurationLoaded() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.siq_articles_framelayout);
        if (fragment instanceof ChatFragment) {
            ((ChatFragment) fragment).refreshChatUi();
        }
    }
}
