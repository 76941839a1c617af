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

    /** Avatars and card images already loaded (by sender, message id or URL). */
    public static java.util.HashSet<String> cachedKeys = new java.util.HashSet<>(), loadedImages = new java.util.HashSet<>(), loadedUrls = new java.util.HashSet<>();
    /** Cards already answered, by chat id. */
    public static java.util.Hashtable<String, Object> sentChats = new java.util.Hashtable<>();
    /** The chat window's state between its screens: the form's answers, the photo being taken, the visitor's choices. */
    public static app.chat.model.ChatResponse chatResponse, pendingResponse;
    public static app.chat.model.PreChatForm preChatForm;
    public static android.net.Uri cameraUri;
    public static boolean offlineMode, startChatDirectly, autoSelectDepartment, proactiveShown, voiceNotesEnabled, departmentFetchEnabled = true,
            uploadsAlwaysAllowed, campaignAnswered, campaignOptIn, formEmpty, subscribeRequested, subscribeValue;

    /** A form chat's answer arrived: it is the response the window works on now. */
    public static void processResponse(app.chat.model.ChatResponse response) {
        chatResponse = response;
    }

    public static boolean isCached(String key) {
        return key != null && cachedKeys.contains(key);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        logEnabled = debug;
    }
}
