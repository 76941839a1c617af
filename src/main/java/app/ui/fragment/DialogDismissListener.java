/*
 * Dialog button listener that closes the dialog and then empties the cart through the
 * OrderCompleteFragment it was given.
 */
package app.ui.fragment;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnClickListener {
    public final OrderCompleteFragment controller;

    public DialogDismissListener(OrderCompleteFragment paymentFragment) {
        this.controller = paymentFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.clearCart();
    }
}
