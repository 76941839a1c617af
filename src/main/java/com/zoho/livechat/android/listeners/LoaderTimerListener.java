package com.zoho.livechat.android.listeners;

import app.chat.ChatSession;

/**
 * Hears a chat's loader countdown (app.pager.LoaderTimer): each second left, and the end.
 */
public interface LoaderTimerListener {

    void onTick(int secondsLeft);

    void onFinish(ChatSession session);
}
