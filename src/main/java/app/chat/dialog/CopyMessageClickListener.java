/*
 * Bottom-sheet action that copies a chat message's text to the system clipboard, shows a
 * confirmation toast and closes the sheet.
 */
package app.chat.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.R;
import app.chat.model.ChatMessage;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CopyMessageClickListener implements View.OnClickListener {

    public final ChatFragment owner;
    public final ChatMessage message;
    public final BottomSheetDialog dialog;

    public CopyMessageClickListener(ChatFragment owner, ChatMessage message, BottomSheetDialog dialog) {
        this.owner = owner;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Without an attached activity no clipboard is reached, but the toast and the dismissal
        // below still run.
        if (owner.getActivity() != null) {
            ClipboardManager clipboard = (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The message text is used both as the clip's label and as its content.
            ClipData clip = ClipData.newPlainText(message.text, message.text);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }
        }
        // The success toast is shown whether or not the clipboard was actually written.
        Toast.makeText(owner.getContext(), R.string.livechat_messages_action_copy_success, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
