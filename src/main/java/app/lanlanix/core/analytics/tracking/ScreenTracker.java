package app.lanlanix.core.analytics.tracking;

import android.app.Activity;

import app.chat.util.ChatState;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens the visitor went through, in order, while the chat is on: the operator sees them
 * beside the chat.
 */
public class ScreenTracker {

    public static final List<String> screens = new ArrayList<>();

    public static boolean isEnabled() {
        return ChatState.enabled;
    }

    public static void track(Activity activity) {
        trackScreen(activity.getClass().getSimpleName());
    }

    public static synchronized void trackScreen(String screen) {
        if (!TrackingController.paused && (screens.isEmpty() || !screens.get(screens.size() - 1).equals(screen))) {
            screens.add(screen);
        }
    }
}
