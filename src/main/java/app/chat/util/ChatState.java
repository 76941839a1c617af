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
    /** The chat's work is held while the app is in the background. */
    public static boolean paused;
    /** A chat is being started or a message left. */
    public static boolean chatInProgress;
    /** A join request is on its way. */
    public static boolean requestInFlight;
    /** The help article categories have been loaded. */
    public static boolean articlesLoaded;
    /** Article categories ("all" for every article) loaded in this session. */
    public static java.util.HashSet<String> loadedCategories = new java.util.HashSet<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        logEnabled = debug;
    }
}
