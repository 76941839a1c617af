/*
 * Screen callbacks for permission requests, dialogs, hiding progress and showing errors.
 */
package app.callbacks;

public interface LoadingView {

    void requestPermission();
    void showDialog(String title, String message);
    void hideLoading();
    void showError(String message);
}
