/*
 * Bottom-sheet action that deletes one message from the chat-message provider table, matched on
 * the MSGID column by the message's id. It then sends an in-process broadcast naming the owner's
 * conversation and closes the sheet.
 */
package app.chat.dialog;

import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.LiveChatSdk;
import app.chat.model.ChatMessage;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class DeleteMessageClickListener implements View.OnClickListener {

    public final ChatFragment owner;
    public final ChatMessage message;
    public final BottomSheetDialog dialog;

    public DeleteMessageClickListener(ChatFragment owner, ChatMessage message, BottomSheetDialog dialog) {
        this.owner = owner;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();
        // The selection uses one placeholder, bound to the message id, so only rows with that
        // exact id are removed.
        MessageSyncer.INSTANCE.delete(contentResolver, ProviderContract.ChatMessageTable.contentUri, "MSGID =? ", new String[]{message.messageId});
        // The broadcast action "receivelivechat" carries "refreshchat" and the conversation's chat
        // id under "chid", and it is sent only after the delete call.
        Intent intent = new Intent("receivelivechat");
        intent.putExtra("message", "refreshchat");
        intent.putExtra("chid", owner.conversation.chatId);
        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
        dialog.dismiss();
    }
}
