/*
 * A dialog button handler that only dismisses the dialog. The fragment passed in is not kept.
 */
package app.ui.fragment;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(PendingOrderFragment fragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
