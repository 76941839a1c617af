package app.chat;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The chat's notifications in the tray.
 */
public class ChatNotifier {

    public static void clearAll(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }
}
