package app.chat.dialog;

import android.content.DialogInterface;

import app.chat.util.ChatUtils;

/**
 * Dialog button that sends the typed text with its card numbers masked, and empties the input box.
 */
public class CardMaskAcceptListener implements DialogInterface.OnClickListener {

    public final ChatFragment owner;
    public final String text;

    public CardMaskAcceptListener(ChatFragment owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.views.messageInput.setText("");
        owner.sendMessage(ChatUtils.maskCardNumber(text), null);
    }
}
