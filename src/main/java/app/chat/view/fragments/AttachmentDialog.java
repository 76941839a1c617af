package app.chat.view.fragments;

import android.content.DialogInterface;

/**
 * Closes the attach menu once the permission question about it is gone.
 */
public class AttachmentDialog implements DialogInterface.OnDismissListener {

    public final ChatViewActivityFragment menu;

    public AttachmentDialog(ChatViewActivityFragment menu) {
        this.menu = menu;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (menu.owner.consentDialog != null) {
            menu.owner.consentDialog.dismiss();
        }
    }
}
