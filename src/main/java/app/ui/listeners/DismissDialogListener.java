/*
 * Dialog button handler that closes the dialog it belongs to and does nothing else; the
 * constructor argument is ignored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.welvivel.hkionline.views.activity.HomeActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(HomeActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
