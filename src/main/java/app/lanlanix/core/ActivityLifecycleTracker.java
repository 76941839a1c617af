/*
 * Keeps the shared LauncherWidget and screen tracking in step with activity lifecycle events. On
 * destroy it drops the activity's canonical class name from the widget's stringCache and from the
 * CHAT table of activityFlags. On pause with the screen off it clears Fonts.appVisible and pauses
 * TrackingController. On resume it either hands the activity to ScreenTracker or resumes
 * TrackingController, then records the screen name. Created, saved-state, started and stopped
 * events do nothing.
 */
package app.lanlanix.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import app.lanlanix.core.analytics.tracking.ScreenTracker;
import app.lanlanix.core.analytics.tracking.TrackingController;
import app.chat.ChatType;
import app.lanlanix.sdk.chat.LanlaNixBase;
import app.launcher.LauncherWidget;
import app.chat.ui.Fonts;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;

import com.zoho.livechat.android.ui.activities.SalesIQBaseActivity;

import java.util.Hashtable;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        if (activity == null) return;

        // LanlaNixBase.instance stays null until initialize has built a LauncherWidget, so no
        // cleanup happens before that.
        LauncherWidget manager = LanlaNixBase.instance;

        if (manager != null) {
            Hashtable<String, Boolean> activityFlag;
            // The canonical class name is the key in both maps, so each destroyed activity clears
            // only its own entries.
            manager.stringCache.remove(activity.getClass().getCanonicalName());

            try {
                activityFlag = manager.activityFlags.get(ChatType.CHAT);
                if (activityFlag != null && activityFlag.containsKey(activity.getClass().getCanonicalName())) {
                    activityFlag.remove(activity.getClass().getCanonicalName());
                }
            } catch (Exception e) {
                // A failing lookup is logged and not thrown out of the destroy callback.
                ChatUtils.logException(e);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);

            // isInteractive exists from API 20 (KITKAT_WATCH), and older devices use isScreenOn. A
            // pause while the screen stays on, such as moving to another activity, leaves
            // appVisible and tracking untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                if (!pm.isInteractive()) {
                    Fonts.appVisible = false;
                    try {
                        TrackingController.pause();
                    } catch (Exception ex) {
                        ChatUtils.logException(ex);
                    }
                }
            } else {
                if (!pm.isScreenOn()) {
                    Fonts.appVisible = false;
                    try {
                        TrackingController.pause();
                    } catch (Exception ex) {
                        ChatUtils.logException(ex);
                    }
                }
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // All five checks must pass for the activity to go to ScreenTracker.track; if any fails,
        // TrackingController.resume runs instead.
        if (ChatState.active && ScreenTracker.isEnabled()
                && ChatUtils.isPushEnabled() && ChatUtils.isChatEnabled() && ChatUtils.isConfigured()) {
            ScreenTracker.track(activity);
        } else
            TrackingController.resume();

        String overlayTag = ViewUtils.getOverlayTag(activity);

        // Screens of SalesIQBaseActivity subclasses and activities with a non-null overlay tag are
        // left out of screen tracking.
        if (!(activity instanceof SalesIQBaseActivity) && overlayTag == null) {
            try {
                ScreenTracker.trackScreen(activity.getClass().getSimpleName());
            } catch (Exception e) {
                ChatUtils.logException(e);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

}
