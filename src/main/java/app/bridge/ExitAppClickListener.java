package app.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welvivel.hkionline.views.activity.LoginActivity;

/**
 * Dismisses the Zoho info dialog, opens the {@link LoginActivity} in a new task
 * and exits the process.
 *
 * <p>Part of {@link ZohoInfoDialog}.</p>
 */
public class ExitAppClickListener implements View.OnClickListener {

    public final ZohoInfoDialog owner;
    public final Dialog dialog;

    /**
     * @param dialog the dialog to dismiss on click
     */
    public ExitAppClickListener(ZohoInfoDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Activity activity = owner.activity;
        Intent intent = new Intent(activity, LoginActivity.class);
        // The login screen starts in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
        // Ends the whole process right after login starts and this activity finishes, so nothing
        // queued for later runs.
        Runtime.getRuntime().exit(0);
    }
}
