package app.ui.listeners;

/**
 * Told how a chat file upload or download goes; each screen overrides what it shows.
 */
public abstract class FetchListener {

    public void onDownloadStarted() {
    }

    public void onProgress(int progress, int max) {
    }

    public void onComplete() {
    }

    public void onError() {
    }
}
