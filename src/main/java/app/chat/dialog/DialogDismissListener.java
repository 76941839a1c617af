/*
 * When the dialog is dismissed, reports back to the owning fragment by calling its
 * onActivityResult with request code 302, result code 0 and no data.
 */
package app.chat.dialog;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final ChatFragment owner;

    public DialogDismissListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.onActivityResult(302, 0, null);

    }
}
