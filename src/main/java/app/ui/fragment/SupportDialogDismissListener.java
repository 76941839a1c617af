/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked.
 */
package app.ui.fragment;

import android.content.DialogInterface;

public class SupportDialogDismissListener implements DialogInterface.OnClickListener {
    public SupportDialogDismissListener(SupportFragment supportFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
