package app.chat;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDelegate;

import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.chat.ui.Fonts;
import app.lanlanix.sdk.chat.LanlaNixBase;
import app.launcher.LauncherWidget;

import com.zoho.livechat.android.NotificationListener;
import com.zoho.livechat.android.listeners.SalesIQActionListener;
import com.zoho.livechat.android.listeners.SalesIQChatListener;
import com.zoho.livechat.android.listeners.SalesIQListener;

import app.livechat.messaging.PushConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Interface class for LanlaNix Live Chat SDK
 */
public class LiveChatSdk {

    static {
        // Allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static LauncherWidget instance = null;

    /**
     * The launcher LanlaNixInitializer.initialize created (LanlaNixBase.instance); null before
     * that, so every caller here checks for null first.
     */
    public static LauncherWidget getInstance() {
        return LanlaNixBase.instance;
    }

    /** Stops the chat part: no more push reconnects, and no launcher on the current screen. */
    public static void stop() {
        PushConnection.stop();
        LauncherWidget launcherWidget = getInstance();
        if (launcherWidget != null && launcherWidget.currentActivity != null) {
            launcherWidget.removeLauncher(launcherWidget.currentActivity);
        }
    }

    /** Shows or hides the launcher on the current screen after the departments' availability changed. */
    public static void refreshAvailability() {
        LauncherWidget launcherWidget = getInstance();
        if (launcherWidget != null && launcherWidget.currentActivity != null) {
            if (launcherWidget.shouldShowLauncher(launcherWidget.currentActivity)) {
                launcherWidget.addLauncher(launcherWidget.currentActivity);
            } else {
                launcherWidget.removeLauncher(launcherWidget.currentActivity);
            }
        }
    }

    /** Visitors whose chats wait in the operators' queue. */
    public static class QueuedChats {
        public static ArrayList<String> visitorIds = new ArrayList<>();
    }

    public static SalesIQListener getListener() {
        return null;
    }

    public static NotificationListener getNotificationListener() {
        return null;
    }

    public static class StringRegistry {
        public static ArrayList<String> entries = new ArrayList<>();

        /**
         * Duplicates are skipped with a linear contains check, so the list keeps first-insertion
         * order. getEntries hands out this same list, not a copy.
         */
        public static void addEntry(String strn) {
            if (!entries.contains(strn)) {
                entries.add(strn);
            }
        }

        public static ArrayList<String> getEntries() {
            return entries;
        }
    }

    /**
     * Global visitor information utilities.
     */
    public static class VisitorPrefs {
        /**
         * One static map shared by the whole process. getValues returns it directly.
         */
        public static HashMap values = new HashMap();

        /** The visitor's stored name, e-mail and phone, into the values sent with a chat. */
        public static void load() {
            if (getName() != null) {
                values.put("name", getName());
            }
            if (getEmail() != null) {
                values.put("email", getEmail());
            }
            if (getPhone() != null) {
                values.put("phone", getPhone());
            }
        }

        public static String getName() {
            if (Fonts.getPreferences() != null) {
                return Fonts.getPreferences().getString("livechatname", null);
            }
            return null;
        }

        /**
         * Persists the Visitor's name
         *
         * @param s Visitor's name string
         */
        public static void setName(String s) {
            // Null or empty names are ignored, so any stored name stays.
            if (TextUtils.isEmpty(s)) {
                return;
            }
            // With no preferences available, nothing is persisted and nothing is reported.
            if (Fonts.getPreferences() != null) {
                SharedPreferences.Editor prefsEditor = Fonts.getPreferences().edit();
                prefsEditor.putString("livechatname", s);
                prefsEditor.apply();
            }
        }

        /**
         * Gets the persisted Visitor's email
         *
         * @return Visitor's email
         */
        public static String getEmail() {
            if (Fonts.getPreferences() != null) {
                return Fonts.getPreferences().getString("livechatemail", null);
            }
            return null;
        }

        /**
         * Persists the Visitor's email
         *
         * @param s Visitor's email string
         */
        public static void setEmail(String s) {
            if (s == null)
                return;
            // Only addresses matching Patterns.EMAIL_ADDRESS are stored. Anything else is dropped
            // silently.
            if (android.util.Patterns.EMAIL_ADDRESS.matcher(s).matches()) {
                if (Fonts.getPreferences() != null) {
                    SharedPreferences.Editor prefsEditor = Fonts.getPreferences().edit();
                    prefsEditor.putString("livechatemail", s);
                    prefsEditor.apply();
                    // Without a known name, use the local part of the email as the name
                    if (ChatUtils.getVisitorName(false) == null && getEmail() != null) {
                        // apply() updates the in-memory preferences at once, so getEmail already
                        // returns the address just written. The name becomes the text before the
                        // first '@'.
                        String name = getEmail();
                        String[] str = name.split("@");
                        if (str.length > 0) {
                            setName(str[0]);
                        }
                    }
                }
            }
        }

        //*************************************************************************************************************************
        // Saves Phone
        //*************************************************************************************************************************
        public static void setPhone(String phone) {
            // Unlike the email, the phone value is not validated. An empty string is stored as is.
            if (phone == null) {
                return;
            }
            if (Fonts.getPreferences() != null)
            {
                SharedPreferences.Editor e = Fonts.getPreferences().edit();
                e.putString("livechatphone", phone);
                e.apply();
            }
        }

        /**
         * Gets the persisted Visitor's phone number
         *
         * @return Visitor's phone number
         */
        //*************************************************************************************************************************
        // Gets Phone
        //*************************************************************************************************************************
        public static String getPhone() {
            if (Fonts.getPreferences() != null) {
                return Fonts.getPreferences().getString("livechatphone", null);
            }
            return null;
        }

        /**
         * Stores a value of the Visitor's other information; null keys or values are ignored
         *
         * @param key   Key of the data
         * @param value Value of the data
         */
        public static void putValue(String key, String value) {
            // Null keys or values would otherwise go into the map. HashMap accepts both, and later
            // readers of getValues would see them.
            if (key == null || value == null) {
                return;
            }
            values.put(key, value);
        }

        /**
         * Gets the Visitor's other information
         *
         * @return Hashmap of other information
         */
        public static HashMap getValues() {
            return values;
        }

        public static void clear() {
        }
    }

    /**
     * LiveChat SDK Runtime Chat Settings
     * <p/>
     * Sets the values for configuring the chat windows and options at runtime.
     * All values set here will be kept only for the current Application runtime.
     */
    public static class ChatSettings {
        /**
         * Default theme, used until setTheme runs while a launcher instance exists.
         */
        public static int theme_id = R.style.Theme_LanlaNix_Base;
        public static boolean isChatEnabled = false;
        public static String appId;
        public static SalesIQChatListener chatListener = null;
        /** Language code of the chat window, set by the host app from its own language. */
        public static String language;

        public static String getAppId() {
            return null;
        }

        public static String getAppKey() {
            return null;
        }

        public static String getAppSecret() {
            return null;
        }

        /**
         * Sets the LiveChat SDK Chat window theme
         *
         * @param theme popup theme
         */
        public static void setTheme(@StyleRes int theme) {
            // Without a launcher instance the theme is not stored at all. Otherwise it is stored
            // and the launcher is shown again so it picks the theme up.
            LauncherWidget launcherWidget = getInstance();
            if (launcherWidget != null) {
                theme_id = theme;
                launcherWidget.showLauncher();
            }
        }

        /**
         * Enables or disables the given chat type for the current activity
         *
         * @param type   chat type
         * @param enable boolean
         */
        public static void setChatEnabledFor(ChatType type, boolean enable) throws ClassNotFoundException {
            // When no launcher instance exists, the call does nothing and throws nothing.
            LauncherWidget launcherWidget = getInstance();
            if (launcherWidget != null) {
                if (launcherWidget.currentActivity == null) {
                    throw new ClassNotFoundException("No Activity found to set the API");
                }
                // Flags are keyed by the activity's canonical class name, so every instance of one
                // activity class shares the setting. Failures here are logged, and the launcher
                // step below still runs.
                try {
                    Hashtable<String, Boolean> hashtable;
                    if (launcherWidget.activityFlags.get(type) == null) {
                        hashtable = new Hashtable<>();
                    } else {
                        hashtable = launcherWidget.activityFlags.get(type);
                    }
                    hashtable.put(launcherWidget.currentActivity.getClass().getCanonicalName(), enable);
                    launcherWidget.activityFlags.put(type, hashtable);
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
                try {
                    // Disabling removes the launcher for any type. Enabling adds it only for CHAT,
                    // and only when shouldShowLauncher agrees.
                    if (!enable) {
                        launcherWidget.removeLauncher(launcherWidget.currentActivity);
                    } else {
                        switch (type) {
                            case CHAT:
                                if (launcherWidget.shouldShowLauncher(launcherWidget.currentActivity)) {
                                    launcherWidget.addLauncher(launcherWidget.currentActivity);
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
            }
        }

        /**
         * Sets the API debug mode
         *
         * @param isDebug boolean
         */
        public static void setDebugMode(boolean isDebug) {
            ChatState.setDebugMode(isDebug);
        }
    }

    public static class ActionListenerHolder {
        public static ArrayList listeners = new ArrayList();

        public static SalesIQActionListener getActionListener() {
            return null;
        }
    }
}
