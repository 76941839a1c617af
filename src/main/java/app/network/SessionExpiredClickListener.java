/*
 * Dismisses the dialog, clears the stored session through AppUtils, and starts LoginActivity in a
 * fresh task before finishing the current activity.
 */
package app.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.util.AppUtils;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.activity.LoginActivity;

/**
 * OK of the session-expired alert: clears the session and returns to the login screen.
 */
public class SessionExpiredClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public SessionExpiredClickListener(DialogCallImpl call, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppUtils.clearSession(activity);
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back cannot return to
        // screens of the expired session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Called right after startActivity so the slide animation applies to this transition.
        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        activity.finish();
    }
}
