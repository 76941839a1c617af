package app.lanlanix.core.analytics.tracking;

/**
 * Pauses screen tracking while the screen is off, and resumes it.
 */
public class TrackingController {

    public static boolean paused;

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }
}
