/*
 * Dialog button handler that empties the owner's message input box, then sends the text captured
 * at construction with a null second argument.
 */
package app.chat.dialog;

import android.content.DialogInterface;

public class ClearInputClickListener implements DialogInterface.OnClickListener {

    public final ChatFragment owner;
    public final String text;

    public ClearInputClickListener(ChatFragment owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.views.messageInput.setText("");
        owner.sendMessage(text, null);
    }
}
