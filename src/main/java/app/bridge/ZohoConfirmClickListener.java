package app.bridge;

import android.app.Dialog;
import android.view.View;

import com.welvivel.hkionline.models.response.LoginResponse;

import app.prefs.PrefsHelper;

/**
 * Confirms the Zoho info dialog and proceeds with the login response
 * by notifying the host activity.
 *
 * <p>Part of {@link ZohoInfoDialog}.</p>
 */
public class ZohoConfirmClickListener implements View.OnClickListener {

    public final ZohoInfoDialog owner;
    public final Dialog dialog;
    public final LoginResponse loginResponse;

    /**
     * @param dialog        the dialog to dismiss on click
     * @param loginResponse the login response to pass to the activity
     */
    public ZohoConfirmClickListener(ZohoInfoDialog owner, Dialog dialog, LoginResponse loginResponse) {
        this.owner = owner;
        this.dialog = dialog;
        this.loginResponse = loginResponse;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The flag is stored before onLoginResponse, so it is already set when login continues.
        PrefsHelper.getInstance().putBoolean2(owner.activity, "zoho_checked", true);
        owner.activity.onLoginResponse(loginResponse);
    }
}
