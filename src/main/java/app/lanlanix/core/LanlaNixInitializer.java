/*
 * Boots the chat SDK. initialize checks the keys, derives the server region from the app key,
 * prepares the security provider, image loader and fonts, and installs a fresh LauncherWidget as
 * LanlaNixBase.instance. When a saved session exists it stores the keys. If the key check fails,
 * it also wipes local conversations, messages, notifications, articles and categories, the session
 * preferences and the push connection, then restores the previous current and last activities.
 * setEnabled forwards a debug flag to the listener stored during initialize.
 */
package app.lanlanix.core;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;

import app.lanlanix.config.FailureListener;
import app.pager.PageCache;
import app.lanlanix.core.analytics.AnalyticsTracker;
import app.lanlanix.sdk.chat.LanlaNixBase;
import app.api.ApiEndpoints;
import app.launcher.LauncherWidget;
import app.provider.ProviderContract;
import app.lanlanix.sdk.chat.provider.ProviderOperations;
import app.livechat.messaging.PushConnection;
import app.lanlanix.sdk.chat.sync.SyncThread;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.util.ChatUtils;
import app.background.FileUtils;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class LanlaNixInitializer extends LanlaNixBase {

    /**
     * Static, so repeated initialize calls in one process add the lifecycle and component
     * callbacks only once; it is set only after both registrations succeed.
     */
    private static boolean callbacksRegistered;

    /**
     * If an instance already exists and isSameKey fails, only the failure callback runs. Lifecycle
     * callbacks are still registered at the end.
     */
    public static void initialize(Application app, String appKey, String accessKey, PageCache pageCache, FailureListener appListener) {

        // A new AnalyticsTracker replaces the session on every call, the failure path included.
        ChatHelper.session = new AnalyticsTracker();

        // Rejection needs an existing instance, so a first call proceeds whatever isSameKey
        // returns.
        if (LanlaNixBase.instance != null && !ChatUtils.isSameKey(appKey, accessKey)) {
            appListener.onFailure();
        } else {

            String fullAppKey = appKey;
            // Only the text after the last underscore is a region suffix, matched trimmed and
            // case-insensitively: "abc_eu" gives appKey "abc" and region EU, "a_b_in" gives "a_b"
            // and IN, and "abc_xy" matches nothing and stays "abc_xy". With no underscore, region
            // keeps whatever value it already had.
            int idx = appKey.lastIndexOf("_");
            if (idx != -1) {
                String zone = appKey.substring(idx + 1, appKey.length());
                appKey = appKey.substring(0, idx);

                if ("eu".equalsIgnoreCase(zone.trim())) {
                    ApiEndpoints.region = ApiEndpoints.RegionType.EU;
                } else if ("cn".equalsIgnoreCase(zone.trim())) {
                    ApiEndpoints.region = ApiEndpoints.RegionType.CN;
                } else if ("in".equalsIgnoreCase(zone.trim())) {
                    ApiEndpoints.region = ApiEndpoints.RegionType.IN;
                } else if ("au".equalsIgnoreCase(zone.trim())) {
                    ApiEndpoints.region = ApiEndpoints.RegionType.AU;
                } else if ("jp-stage".equalsIgnoreCase(zone.trim())) {
                    ApiEndpoints.region = ApiEndpoints.RegionType.FUJI_STAGE;
                } else if ("jp-production".equalsIgnoreCase(zone.trim())) {
                    ApiEndpoints.region = ApiEndpoints.RegionType.FUJI_PRODUCTION;
                } else {
                    // Unknown suffix: the key is kept whole
                    appKey = fullAppKey;
                }
            }

            try {
                // Updates the platform security provider through Google Play services; if Play
                // services are missing or need repair, the error is logged and setup goes on.
                ProviderInstaller.installIfNeeded(app);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                Log.e("Mobilisten", e.getMessage(), e);
            }

            // Read from the old instance before it is replaced below, so they can be put back on
            // the new one; that restore happens only inside the saved-session branch.
            final Activity currentActivity;
            final Activity lastActivity;
            if (LanlaNixBase.instance != null) {
                currentActivity = LanlaNixBase.instance.currentActivity;
                lastActivity = LanlaNixBase.instance.lastActivity;
            } else {
                currentActivity = null;
                lastActivity = null;
            }

            FileUtils.INSTANCE.initialize(app);

            // This is the same "siq_session" file that the key-mismatch branch later clears.
            Fonts.prefs = app.getSharedPreferences("siq_session", Context.MODE_PRIVATE);

            DisplayImageOptions defaultDisplayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();

            ImageLoaderConfiguration.Builder imageLoaderConfig = new ImageLoaderConfiguration.Builder(app);
            imageLoaderConfig.defaultDisplayImageOptions(defaultDisplayOptions);
            // The memory cache is 12 MiB (12 * 1024 * 1024 = 12,582,912 bytes), and the disk cache
            // is 50 MiB capped at 100 files, with three loader threads. LIFO order serves the most
            // recently queued image first.
            imageLoaderConfig.memoryCache(new LruMemoryCache(12 * 1024 * 1024));
            imageLoaderConfig.memoryCacheSize(12 * 1024 * 1024);
            imageLoaderConfig.diskCacheSize(50 * 1024 * 1024);
            imageLoaderConfig.diskCacheFileCount(100);
            imageLoaderConfig.threadPoolSize(3);
            imageLoaderConfig.tasksProcessingOrder(QueueProcessingType.LIFO);
            imageLoaderConfig.writeDebugLogs();

            ImageLoaderConfiguration configuration = imageLoaderConfig
                    .build();

            final ImageLoader imageLoader = ImageLoader
                    .getInstance();
            imageLoader.init(configuration);

            String primaryFont;
            // Pages 1 and 2 of pageCache supply asset file names for the regular and medium fonts,
            // falling back to bundled Roboto. Each name must exist under assets, or
            // createFromAsset fails.
            if (pageCache.loadPage(1) != null) {
                primaryFont = pageCache.loadPage(1);
            } else {
                primaryFont = "roboto_regular.ttf";
            }
            String secondaryFont;
            if (pageCache.loadPage(2) != null) {
                secondaryFont = pageCache.loadPage(2);
            } else {
                secondaryFont = "roboto_medium.ttf";
            }

            Fonts.regular = Typeface.createFromAsset(app.getAssets(), primaryFont);
            Fonts.medium = Typeface.createFromAsset(app.getAssets(), secondaryFont);
            Fonts.monoTypeface = Typeface.createFromAsset(app.getAssets(), "roboto_mono.ttf");

            // Each accepted call builds a new widget, points its settings at appListener and
            // clears themeHelper.
            LanlaNixBase.instance = new LauncherWidget(app);
            LanlaNixBase.instance.settings = appListener;
            LanlaNixBase.instance.themeHelper = null;

            // The key storage, data wipe, lifecycle registration and activity restore below all
            // run only when a saved session exists.
            if (Fonts.hasSavedSession()) {

                SharedPreferences prefs = Fonts.getPrefs();

                // Evaluated before the new keys are written in the branches below.
                boolean sameKey = ChatUtils.isSameKey(appKey, accessKey);

                SharedPreferences.Editor prefsEditor = prefs.edit();
                // Both branches store the new keys; only the mismatch branch goes on to wipe data.
                if (!sameKey) {
                    prefsEditor.putString("lanlanix_appkey", appKey);
                    prefsEditor.putString("lanlanix_accesskey", accessKey);
                    prefsEditor.apply();

                    // When isSameKey fails, local conversations, messages, notifications, articles
                    // and categories are deleted and the session preferences wiped.
                    if (LanlaNixBase.instance != null) {
                        try {
                            // A null selection deletes every row, so each of the five tables is
                            // emptied.
                            ProviderOperations.INSTANCE.delete(app.getContentResolver(), ProviderContract.ChatConversationTable.contentUri, null, null);
                            ProviderOperations.INSTANCE.delete(app.getContentResolver(), ProviderContract.ChatMessageTable.contentUri, null, null);
                            ProviderOperations.INSTANCE.delete(app.getContentResolver(), ProviderContract.ChatNotificationTable.contentUri, null, null);
                            ProviderOperations.INSTANCE.delete(app.getContentResolver(), ProviderContract.ArticlesTable.contentUri, null, null);
                            ProviderOperations.INSTANCE.delete(app.getContentResolver(), ProviderContract.ArticlesCategoryTable.contentUri, null, null);
                            SharedPreferences sharedPrefs = app.getSharedPreferences("siq_session", Context.MODE_PRIVATE);

                            if (sharedPrefs != null) {
                                // clearPushId runs only when both "fcmid" and "pushstatus" are
                                // stored.
                                if (sharedPrefs.contains("fcmid") && sharedPrefs.contains("pushstatus"))
                                    ChatUtils.clearPushId();
                                // These are read before the clear and written back after it, so
                                // the app and access keys survive while every other session
                                // preference is removed.
                                String app_key = sharedPrefs.getString("lanlanix_appkey", null);
                                String access_key = sharedPrefs.getString("lanlanix_accesskey", null);
                                SharedPreferences.Editor editor = sharedPrefs.edit();
                                editor.clear();
                                editor.apply();

                                editor.putString("lanlanix_appkey", app_key);
                                editor.putString("lanlanix_accesskey", access_key);
                                editor.commit();

                                if (ChatUtils.isPushEnabled()) {
                                    // A SyncThread starts only when push is enabled.
                                    new SyncThread().start();
                                }

                                // The push link is stopped, marked DISCONNECTED and its socket
                                // closed. Its session id, access key and the four system
                                // properties below are then cleared.
                                PushConnection.stop();

                                try {
                                    PushConnection.state = PushConnection.ConnectionState.DISCONNECTED;
                                    if (PushConnection.client.socketHandler != null) {
                                        PushConnection.client.socketHandler.disconnect();
                                    }
                                } catch (Exception e) {
                                    // Socket errors are logged here so the rest of the reset still
                                    // runs.
                                    ChatUtils.logException(e);
                                }
                                PushConnection.sessionId = null;
                                PushConnection.accessKey = null;
                                System.clearProperty("sid");
                                System.clearProperty("xa");
                                System.clearProperty("insid");
                                System.clearProperty("pnskey");

                                if (ChatHelper.session != null) {
                                    ((AnalyticsTracker) ChatHelper.session).track("disconnect_uts", null);
                                }

                                // Removes the launcher from the current activity as the last step
                                // of the reset.
                                LanlaNixBase.instance.removeLauncher(LanlaNixBase.instance.currentActivity);
                            }

                        } catch (Exception e) {
                            // Any failure in the reset is logged and initialize continues, so the
                            // new keys stay stored even if some tables were not cleared.
                            ChatUtils.logException(e);
                        }

                    }


                } else {
                    prefsEditor.putString("lanlanix_appkey", appKey);
                    prefsEditor.putString("lanlanix_accesskey", accessKey);
                    prefsEditor.apply();


                }

                // Observes the whole-process lifecycle through ProcessLifecycleOwner.
                LanlaNixBase.instance.register(ProcessLifecycleOwner.get());
                // Null values are skipped, so when there was no earlier instance the new widget's
                // own activity fields stay as they are.
                if (currentActivity != null)
                    LanlaNixBase.instance.currentActivity = currentActivity;
                if (lastActivity != null)
                    LanlaNixBase.instance.lastActivity = lastActivity;

                try {
                    ContentResolver contentResolver = LanlaNixBase.instance.application.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    // With no selection, SHOW_FEEDBACK becomes 0 on every conversation row.
                    contentValues.put("SHOW_FEEDBACK", 0);
                    contentResolver.update(ProviderContract.ChatConversationTable.contentUri, contentValues, null, null);
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
            }
        }

        // Runs on the failure path too; the tracker and component callback are added only once per
        // process.
        try {
            if (!callbacksRegistered) {
                app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
                app.registerComponentCallbacks(new AppComponentCallbacks());
                callbacksRegistered = true;
            }
        } catch (Exception e) {
            // Registration failures are logged and the flag stays false, so a later call tries
            // again.
            ChatUtils.logException(e);
        }
    }

    public static void setEnabled(boolean visibility) {
        // settings is the listener stored as instance.settings during initialize; the flag goes
        // straight to its setDebugMode.
        LanlaNixBase.settings.setDebugMode(visibility);
    }


}
