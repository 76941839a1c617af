package app.bridge;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.views.activity.LoginActivity;

import app.util.AppUtils;

/**
 * Dismisses the Zoho info dialog and redirects the user to the {@link LoginActivity}.
 *
 * <p>Part of {@link ZohoInfoDialog}.</p>
 */
public class LoginRedirectClickListener implements View.OnClickListener {

    public final ZohoInfoDialog owner;
    public final Dialog dialog;

    /**
     * @param dialog the dialog to dismiss on click
     */
    public LoginRedirectClickListener(ZohoInfoDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The session is cleared before login starts, so the login screen does not open with the
        // old session.
        AppUtils.clearSession(owner.activity);

        owner.activity.startActivity(new Intent(owner.activity, LoginActivity.class));
        // Must follow startActivity so the animation applies to this switch.
        owner.activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        owner.activity.finish();
    }
}
