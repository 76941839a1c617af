package app.ui.listeners;

/**
 * Told how a chat file upload or download goes; each screen overrides what it shows.
 */
public interface FetchListener {

    default void onDownloadStarted() {
    }

    default void onProgress(int progress, int max) {
    }

    default void onComplete() {
    }

    default void onError() {
    }

    default void onCancelled() {
    }
}
