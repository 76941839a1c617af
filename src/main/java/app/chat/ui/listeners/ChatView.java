/*
 * Chat window callbacks: end chat, queue banner, wait time, durations.
 */
package app.chat.ui.listeners;

public interface ChatView {
    void endChat();

    void showQueueBanner();

    void updateWaitTime(long waitTime);

    void formatDuration(long millis);
}
