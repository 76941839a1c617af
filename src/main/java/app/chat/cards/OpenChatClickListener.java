package app.chat.cards;

import android.view.View;

import app.chat.model.Conversation;

/**
 * Keeps a conversation row's holder and its conversation so a tap reports that conversation to the
 * holder's actionListener.
 */
public class OpenChatClickListener implements View.OnClickListener {
    public final ConversationViewHolder owner;
    public final Conversation chat;

    public OpenChatClickListener(ConversationViewHolder owner, Conversation chat) {
        this.owner = owner;
        this.chat = chat;
    }

    @Override
    public void onClick(View view) {
        // The listener opens the chat, or shows a no-internet message when offline
        owner.actionListener.onItemClick(chat);
    }
}
