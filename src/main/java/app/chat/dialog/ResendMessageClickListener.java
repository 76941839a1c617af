/*
 * Bottom-sheet action that retries sending a message that has a file attachment. With the network
 * up, and with the message either failed or no longer pending in the upload manager, it drops the
 * old upload entry and restamps the message as sending with a fresh time. It then renames the
 * cached file to match that time, stores the message, restarts the upload and broadcasts a
 * refresh. With no network it only shows a toast, and the sheet is dismissed in every case.
 */
package app.chat.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;

import app.R;
import app.chat.LiveChatSdk;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.util.ChatUtils;
import app.background.FileUtils;
import app.background.UploadManager;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class ResendMessageClickListener implements View.OnClickListener {

    public final ChatFragment owner;
    public final ChatMessage message;
    public final LinearLayout layout;
    public final BottomSheetDialog dialog;

    public ResendMessageClickListener(ChatFragment owner, ChatMessage message, LinearLayout layout, BottomSheetDialog dialog) {
        this.owner = owner;
        this.message = message;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (ChatUtils.isNetworkAvailable()) {
            Attachment attachment = message.attachment;
            // message.attachment must be non-null here because its file path is read
            // unconditionally. A message that has not failed and whose upload is still pending is
            // left alone.
            if (message.status == ProviderContract.SendState.FAILURE.value() || !UploadManager.getInstance().isPending(attachment.filePath)) {
                String key = attachment.filePath;
                // The old path is removed from activeIds before the file is renamed and a new
                // upload starts for the new path.
                UploadManager.getInstance().activeIds.remove(key);
                Conversation conversation = owner.conversation;
                // Nothing is resent when there is no conversation or when its status is 4, yet the
                // sheet still closes.
                if (conversation != null && conversation.status != 4) {
                    long elapsedTime = ChatHelper.getElapsedTime();
                    // The old time is kept because the cached file's name is built from the
                    // attachment name and the message time.
                    long oldTime = message.time;
                    message.status = ProviderContract.SendState.SENDING.value();
                    message.time = elapsedTime;
                    // Any exception between here and the scroll is only logged; the in-memory
                    // message keeps the SENDING status and new time already assigned.
                    try {
                        // Rename the cached file to match the new send time
                        File file = FileUtils.INSTANCE.getFileFromDisk(
                                FileUtils.INSTANCE.getFileName(attachment.fileName, oldTime));
                        // Example: with an old time of 1000 and a new one of 2000, the file named
                        // getFileName(name, 1000) becomes getFileName(name, 2000) in the same
                        // directory.
                        File newFile = new File(file.getParent(), FileUtils.INSTANCE.getFileName(attachment.fileName, elapsedTime));
                        file.renameTo(newFile);
                        attachment.filePath = newFile.getAbsolutePath();
                        message.attachment = attachment;
                        // The provider row gets the new status, time and path before the upload is
                        // started.
                        MessageSyncer.INSTANCE.syncMessage(v.getContext().getContentResolver(), message);
                        // Attachments whose file name starts with "log_" pass true as the last
                        // argument to startUpload.
                        UploadManager.getInstance().startUpload(owner.conversation, attachment.filePath, message, attachment.fileName.startsWith("log_"));
                        Intent intent = new Intent("receivelivechat");
                        intent.putExtra("message", "refreshchat");
                        intent.putExtra("chid", message.chatId);
                        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                        owner.views.recyclerView.scrollToPosition(0);
                    } catch (Exception e) {
                        ChatUtils.logException(e);
                    }
                }
            }
        } else {
            Toast.makeText(layout.getContext(), R.string.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
        }
        // Dismissal runs on every path: after a resend, after a skipped resend and after the
        // no-network toast.
        dialog.dismiss();
    }
}
