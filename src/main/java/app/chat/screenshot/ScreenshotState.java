package app.chat.screenshot;

import android.net.Uri;

import java.io.File;

/**
 * A screenshot the visitor is taking to send: whether the app is in that mode, and the picture
 * waiting for the chat window to send it.
 */
public class ScreenshotState {

    /** Screenshots may be sent (enabled) and the app does not forbid them (blocked). */
    public static boolean active, pending, enabled = true, blocked;
    public static File pendingFile;
    public static Uri pendingUri;
}
