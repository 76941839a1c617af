package app.chat.dialog;

import android.content.DialogInterface;

import app.chat.model.Conversation;

/**
 * The visitor declines the chat's terms: the question stays unsent in the input box.
 */
public class NegativeConsentListener implements DialogInterface.OnClickListener {

    public final ChatFragment owner;
    public final Conversation conversation;

    public NegativeConsentListener(ChatFragment owner, Conversation conversation) {
        this.owner = owner;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.views.messageInput.setText(conversation.question);
        dialog.dismiss();
    }
}
