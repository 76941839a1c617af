package app.chat.dialog;

import android.content.DialogInterface;

import app.chat.model.Conversation;
import app.chat.ui.Fonts;

/**
 * The visitor agrees to the chat's terms: the consent is kept and the prepared question is sent.
 */
public class PositiveConsentListener implements DialogInterface.OnClickListener {

    public final ChatFragment owner;
    public final Conversation conversation;

    public PositiveConsentListener(ChatFragment owner, Conversation conversation) {
        this.owner = owner;
        this.conversation = conversation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Fonts.getPreferences().edit().putBoolean("chat_consent", true).apply();
        owner.sendMessage(conversation.question);
    }
}
