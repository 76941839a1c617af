/*
 * Dialog button handler that only dismisses the dialog, whichever button it is attached to.
 */
package app.ui.fragment;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(CartFragment cartFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
