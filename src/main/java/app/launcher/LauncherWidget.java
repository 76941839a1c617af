/*
 * Keeps one draggable launcher button floating over each resumed activity that the CHAT flags
 * enable, and opens the chat from it. As registered lifecycle callbacks, the widget adds the
 * button when an activity resumes and removes it when it pauses, while tracking the current and
 * previous activity. Buttons are cached by activity class name, so each class has at most one at a
 * time. A process lifecycle observer records whether the app is in the foreground in
 * Fonts.appVisible. Dragging moves the button's window as the finger moves, and release slides it
 * to the nearer screen edge, where PositionSaveListener takes over.
 */
package app.launcher;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.activities.ChatHomeActivity;

import app.chat.ChatType;
import app.chat.ui.Fonts;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.lanlanix.sdk.chat.LanlaNixBase;
import app.pager.LauncherPrefs;

import java.util.Hashtable;

/**
 * The floating chat launcher: a small button laid over the current activity's window, shown on
 * the activities the host app enabled the chat for (LiveChatSdk.ChatSettings.setChatEnabledFor).
 */
public class LauncherWidget extends LanlaNixBase implements Application.ActivityLifecycleCallbacks {

    public final Application application;
    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * currentActivity is the most recently resumed activity and lastActivity the one resumed
     * before it; both change only when a different activity resumes.
     */
    public Activity currentActivity, lastActivity;
    /** Per chat type, the activity classes (canonical names) it is enabled or disabled for. */
    public final Hashtable<ChatType, Hashtable<String, Boolean>> activityFlags = new Hashtable<>();
    /** The launcher view shown on each activity class. */
    public final Hashtable<String, View> stringCache = new Hashtable<>();
    /**
     * When set, its posX and posY place each new launcher; when null, Fonts.getSizes() supplies
     * the position as an array of x then y.
     */
    public LauncherPrefs launcherPrefs;
    /**
     * Hold the window manager and params of the most recently added launcher; DragListener moves
     * views through this windowManager.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public Object themeHelper;
    /** Screenshots of the app are allowed while the visitor picks one to send. */
    public boolean screenshotMode;

    /**
     * The application serves as the context too, so the widget keeps no activity reference from
     * construction.
     */
    public LauncherWidget(Application application) {
        this.application = application;
        this.context = application;
    }

    /** Follows the app's activities and its foreground state. */
    public void register(LifecycleOwner processOwner) {
        // Without this registration no resume or pause reaches the widget, and launchers appear
        // only through explicit showLauncher calls.
        application.registerActivityLifecycleCallbacks(this);
        processOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // ON_START and ON_STOP of the process lifecycle mark the whole app entering or leaving
            // the foreground, not a single activity.
            if (event == Lifecycle.Event.ON_START) {
                Fonts.appVisible = true;
            } else if (event == Lifecycle.Event.ON_STOP) {
                Fonts.appVisible = false;
            }
        });
    }

    public boolean shouldShowLauncher(Activity activity) {
        // The launcher shows only when chat is enabled and the activity's canonical class name is
        // mapped to TRUE for CHAT; a missing CHAT table, a missing entry or FALSE all hide it.
        Hashtable<String, Boolean> flags = activityFlags.get(ChatType.CHAT);
        return ChatState.enabled && activity != null && flags != null
                && Boolean.TRUE.equals(flags.get(activity.getClass().getCanonicalName()));
    }

    public void addLauncher(Activity activity) {
        String key = activity.getClass().getCanonicalName();
        // A class whose view is already cached gets no second launcher, and an activity that is
        // finishing gets none.
        if (stringCache.containsKey(key) || activity.isFinishing()) {
            return;
        }
        TextView launcher = new TextView(activity);
        launcher.setText("Chat");
        launcher.setTextColor(Color.WHITE);
        launcher.setBackgroundColor(Color.rgb(26, 60, 110));
        launcher.setPadding(24, 16, 24, 16);
        // Both sources give an x then a y, read below as position[0] and position[1].
        int[] position = launcherPrefs != null ? new int[]{launcherPrefs.posX, launcherPrefs.posY} : Fonts.getSizes();
        // TYPE_APPLICATION places the button in a window over the activity's own;
        // FLAG_NOT_FOCUSABLE keeps key focus with the activity beneath, and TRANSLUCENT allows a
        // see-through background.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // With TOP|START gravity, x and y are offsets from the top-left corner, which DragListener
        // adds finger movement to.
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        layoutParams.x = position[0];
        layoutParams.y = position[1];
        // the chat's home once the visitor has conversations (open or past), else the window on a
        // new one ("temp_chid")
        launcher.setOnClickListener(v -> {
            if (ChatUtils.getLastConversation() != null) {
                activity.startActivity(new Intent(activity, ChatHomeActivity.class));
            } else {
                activity.startActivity(new Intent(activity, ChatActivity.class).putExtra("chid", "temp_chid"));
            }
        });
        // The drag listener returns false on down and on a release without a drag, so the click
        // listener still fires for a plain tap.
        launcher.setOnTouchListener(new DragListener());
        // Kept in the field so DragListener updates the view through the same window manager it
        // was added with.
        windowManager = activity.getWindowManager();
        windowManager.addView(launcher, layoutParams);
        // Cached under the class name so removeLauncher can find and detach this view when the
        // activity pauses.
        stringCache.put(key, launcher);
    }

    public void removeLauncher(Activity activity) {
        if (activity == null) {
            return;
        }
        // The entry leaves the cache even when the view is not attached, so the next resume of
        // this class builds a fresh launcher.
        View launcher = stringCache.remove(activity.getClass().getCanonicalName());
        if (launcher != null && launcher.isAttachedToWindow()) {
            // removeViewImmediate detaches the view synchronously, before the paused activity
            // continues.
            activity.getWindowManager().removeViewImmediate(launcher);
        }
    }

    /** Shows the launcher again on the current activity, with the current settings. */
    public void showLauncher() {
        // Removing before re-adding makes a changed position or enable flag take effect; before
        // any activity has resumed nothing happens.
        if (currentActivity != null) {
            removeLauncher(currentActivity);
            if (shouldShowLauncher(currentActivity)) {
                addLauncher(currentActivity);
            }
        }
    }

    public void setScreenshotMode(boolean screenshotMode) {
        this.screenshotMode = screenshotMode;
    }

    /** The chat window closed: the launcher shows again on the screen below it. */
    public void onChatViewClosed() {
        showLauncher();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming the same activity again leaves lastActivity unchanged.
        if (activity != currentActivity) {
            lastActivity = currentActivity;
            currentActivity = activity;
        }
        if (shouldShowLauncher(activity)) {
            addLauncher(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pausing detaches the view, so an activity carries its launcher only while resumed.
        removeLauncher(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /** Drags the launcher with the finger; on release it slides to the nearer side and its spot is kept. A touch that barely moves is a tap. */
    class DragListener implements View.OnTouchListener {
        float downX, downY;
        int startX, startY;
        boolean dragged;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // These are the same params object given to addView, so changing x and y and then
            // calling updateViewLayout moves the window.
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    dragged = false;
                    // Not consuming the down event leaves a possible tap to the click listener.
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Once the finger moves more than 10 px on either axis, dragged stays true for
                    // the rest of the gesture; a move of 6 px and then 12 px starts the drag at
                    // the second event.
                    dragged |= Math.abs(event.getRawX() - downX) > 10 || Math.abs(event.getRawY() - downY) > 10;
                    if (dragged) {
                        // The new spot is the start position plus the finger's raw offset: start x
                        // 40 and a 100 px move to the right give 140.
                        params.x = startX + (int) (event.getRawX() - downX);
                        params.y = startY + (int) (event.getRawY() - downY);
                        windowManager.updateViewLayout(view, params);
                    }
                    return dragged;
                case MotionEvent.ACTION_UP:
                    // A release without a drag returns false, so the tap reaches the click
                    // listener.
                    if (!dragged) {
                        return false;
                    }
                    int width = view.getResources().getDisplayMetrics().widthPixels;
                    // The nearer side is chosen by the button's centre: on a 1080 px screen, a 200
                    // px button at x 300 has centre 400 < 540 and goes to 0; at x 500 the centre
                    // is 600 and it goes to 1080 - 200 = 880.
                    int edge = params.x + view.getWidth() / 2 < width / 2 ? 0 : width - view.getWidth();
                    ValueAnimator slide = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofInt("x", params.x, edge));
                    slide.setDuration(200);
                    // OverlayXUpdater receives each animated x with this widget and the view, and
                    // PositionSaveListener receives the slide's lifecycle events, through which
                    // the final spot is kept.
                    slide.addUpdateListener(new OverlayXUpdater(LauncherWidget.this, view));
                    slide.addListener(new PositionSaveListener(LauncherWidget.this));
                    slide.start();
                    // The release is consumed so no click fires at the end of a drag.
                    return true;
                default:
                    return false;
            }
        }
    }
}
