package com.support.chat.sdk.background;

/**
 * Posted to the main thread: refreshes every chat shown.
 */
public class ChatRefreshRunnable implements Runnable {

    public final ChatManager manager;

    public ChatRefreshRunnable(ChatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.refreshChat("");
    }
}
