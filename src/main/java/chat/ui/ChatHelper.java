package chat.ui;

import app.chat.model.Attachment;
import app.chat.ui.Fonts;
import app.chat.util.ChatUtils;
import app.lanlanix.sdk.chat.sync.SyncThread;

import com.support.chat.sdk.ActiveChat;
import com.support.chat.sdk.background.ChatManager;

/**
 * The chat part's shared state: the session tracker, the chat shown now, the manager that applies
 * server events, and the attachment waiting for its chat to start.
 */
public class ChatHelper {

    public static Object session;
    public static ActiveChat activeChat = new ActiveChat();
    public static ChatManager chatManager = new ChatManager();
    public static ChatManager syncWorker = chatManager;
    public static Attachment pendingAttachment;
    /** A proactive question and a stored draft the window still has to show; null when none. */
    public static Object settings, store;

    /** Brings the push connection up when the chat is on for a configured app. */
    public static void startSyncIfEnabled() {
        if (ChatUtils.isChatEnabled() && ChatUtils.isConfigured()) {
            new SyncThread().start();
        }
    }

    /** The server's clock: the local one less the offset ("stime") the push login measured. */
    public static long getElapsedTime() {
        long offset = 0L;
        if (Fonts.getPreferences() != null) {
            try {
                offset = Long.parseLong(Fonts.getPreferences().getString("stime", "0"));
            } catch (NumberFormatException e) {
                offset = 0L;
            }
        }
        return System.currentTimeMillis() - offset;
    }
}
