package app.chat.util;

/**
 * Process-wide switches of the chat part.
 */
public class ChatState {

    /** The chat is switched on for this app. */
    public static boolean enabled;
    /** A chat session is running (screen tracking follows it). */
    public static boolean active;
    /** A chat pickup is awaited from an operator. */
    public static boolean pickupPending;
    public static boolean debugMode;
    public static boolean logEnabled;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        logEnabled = debug;
    }
}
