package app.bridge;

import android.content.DialogInterface;

/**
 * Simply dismisses the dialog when its button is clicked.
 *
 * <p>Part of {@link ProductCartHelper}.</p>
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {

    public DialogDismissListener(ProductCartHelper helper) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The No button of the non-returnable alert uses this; nothing is added.
        dialog.dismiss();
    }
}
