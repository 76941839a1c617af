/*
 * Hands the dialog's confirming click to the chat window's endChat. Closing the dialog is not done
 * here.
 */
package app.chat.dialog;

import android.content.DialogInterface;

/**
 * Dialog button that ends the chat.
 */
public class EndChatClickListener implements DialogInterface.OnClickListener {

    public final ChatFragment owner;

    public EndChatClickListener(ChatFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.endChat();
    }
}
