/*
 * Bottom-sheet action that retries a message without touching any attachment. It marks the message
 * as sending with a fresh time, stores it through the provider, starts a MessageSender for the
 * owner's conversation and visitor, closes the sheet and scrolls the list to position 0.
 */
package app.chat.dialog;

import android.view.View;

import app.chat.model.ChatMessage;
import app.chat.send.MessageSender;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import chat.ui.ChatHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class SendMessageClickListener implements View.OnClickListener {

    public final ChatFragment owner;
    public final ChatMessage message;
    public final BottomSheetDialog dialog;

    public SendMessageClickListener(ChatFragment owner, ChatMessage message, BottomSheetDialog dialog) {
        this.owner = owner;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        message.status = ProviderContract.SendState.SENDING.value();
        message.time = ChatHelper.getElapsedTime();
        // The stored row already carries the SENDING status and new time before the sender is
        // started.
        MessageSyncer.INSTANCE.syncMessage(view.getContext().getContentResolver(), message);
        // owner.conversation must be non-null, since its chat id and visitor id are read without a
        // check.
        new MessageSender(owner.conversation.chatId, message, null, owner.conversation.visitorId).start();
        dialog.dismiss();
        owner.views.recyclerView.scrollToPosition(0);
    }
}
