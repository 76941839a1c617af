/*
 * Dialog button handler that opens the stored message string as a URL through AppUtils.openUrl,
 * then plays the left-push transition on the home screen.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.activity.HomeActivity;

public class ActionDialogListener implements DialogInterface.OnClickListener {

    private final HomeActivity activity;
    /**
     * Passed straight to AppUtils.openUrl, so it must hold the address to open, not display text.
     */
    private final String message;

    public ActionDialogListener(HomeActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.openUrl(activity, message);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
