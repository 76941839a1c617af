/*
 * On any broadcast, ignoring the intent, toggles the activity window between immersive full screen
 * and default system bars, depending on whether activity.a reports VISIBLE.
 */
package app.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zoho.livechat.android.ViewBotCardImageActivity;

public class ViewBotCardImageReceiver extends BroadcastReceiver {
    public final ViewBotCardImageActivity activity;

    public ViewBotCardImageReceiver(ViewBotCardImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent receivedIntent) {
        // Immersive full screen while the view is shown, normal system bars otherwise.
        if (activity.a.getVisibility() != View.VISIBLE) {
            // Passing 0 clears every system UI flag, so both INVISIBLE and GONE restore the normal
            // bars.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
