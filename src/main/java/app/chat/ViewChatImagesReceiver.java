package app.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zoho.livechat.android.ViewChatImagesActivity;

public class ViewChatImagesReceiver extends BroadcastReceiver {

    public final ViewChatImagesActivity activity;

    public ViewChatImagesReceiver(ViewChatImagesActivity activity) {
        this.activity = activity;
    }

    /**
     * The intent is ignored. Visibility is read from the static field
     * ViewChatImagesActivity.shownHeader on the class, not from this receiver's activity instance.
     */
    @Override
    public void onReceive(Context context, Intent receivedIntent) {
        // Immersive full screen while the view is shown, normal system bars otherwise.
        if (ViewChatImagesActivity.shownHeader.getVisibility() != View.VISIBLE) {
            // Zero clears every flag, which brings back the status and navigation bars.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
