/*
 * Shows a titleless modal dialog for a LoginActivity with two text actions. The login text gets a
 * redirect listener, and the okay text gets a confirm listener that also receives the login
 * response. The static method takes the instance explicitly and hands it, with the dialog, to both
 * listeners.
 */
package app.bridge;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.welvivel.hkionline.R;
import com.welvivel.hkionline.models.response.LoginResponse;
import com.welvivel.hkionline.views.activity.LoginActivity;

public class ZohoInfoDialog {

    public final LoginActivity activity;
    public final ViewGroup container;

    public ZohoInfoDialog(LoginActivity loginActivity, ViewGroup container) {
        this.activity = loginActivity;
        this.container = container;
    }

    public static void showZohoInfo(ZohoInfoDialog infoDialog, final LoginResponse response) {
        final Dialog dialog = new Dialog(infoDialog.activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it; the dialog itself is handed to both
        // listeners below.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_empty_zoho_info);

        TextView okayText = dialog.findViewById(R.id.tv_okay);
        TextView loginTxt = dialog.findViewById(R.id.tv_login);
        loginTxt.setOnClickListener(new LoginRedirectClickListener(infoDialog, dialog));
        okayText.setOnClickListener(new ZohoConfirmClickListener(infoDialog, dialog, response));
        dialog.show();
    }
}
