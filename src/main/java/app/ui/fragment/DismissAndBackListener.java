/*
 * Dialog button handler that dismisses the dialog, then calls getCheckoutDetails on the owning
 * CartFragment.
 */
package app.ui.fragment;

import android.content.DialogInterface;

public class DismissAndBackListener implements DialogInterface.OnClickListener {
    public final CartFragment owner;

    public DismissAndBackListener(CartFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.getCheckoutDetails();
    }
}
