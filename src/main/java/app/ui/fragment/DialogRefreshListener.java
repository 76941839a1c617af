/*
 * Dialog button handler that dismisses the dialog and then calls openCheckout on the
 * OrderCompleteFragment it was given when built.
 */
package app.ui.fragment;

import android.content.DialogInterface;

public class DialogRefreshListener implements DialogInterface.OnClickListener {
    public final OrderCompleteFragment host;

    public DialogRefreshListener(OrderCompleteFragment orderCompleteFragment) {
        host = orderCompleteFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        host.openCheckout();
    }
}
