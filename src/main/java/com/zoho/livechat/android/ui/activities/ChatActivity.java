package com.zoho.livechat.android.ui.activities;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.chat.LiveChatSdk;
import app.chat.dialog.ChatFragment;

/**
 * The chat window: hosts ChatFragment (with the extras it was started with, such as a chat's
 * "chid") in the chat's theme.
 */
public class ChatActivity extends SalesIQBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(LiveChatSdk.ChatSettings.theme_id);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ChatFragment fragment = new ChatFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        }
    }

    /** The visitor's chat settings arrived (VisitorConfigFetcher): the window shows what they ask for. */
    public void onConfigurationLoaded() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof ChatFragment) {
            ((ChatFragment) fragment).refreshChatUi();
        }
    }
}
