/*
 * Only dismisses the dialog. The chat window it holds is never called, so the chat goes on
 * unchanged.
 */
package app.chat.dialog;

import android.content.DialogInterface;

/**
 * Dialog button that keeps the chat going.
 */
public class CancelEndChatListener implements DialogInterface.OnClickListener {

    public final ChatFragment owner;

    public CancelEndChatListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
