package app.chat.view.fragments;

import app.chat.adapter.AttachmentDialogAdapter;
import app.chat.dialog.ChatFragment;

/**
 * The attach menu of the chat window: the window it belongs to and its choices.
 */
public class ChatViewActivityFragment implements AttachmentDialogAdapter.AttachmentDialogListener {

    public final ChatFragment owner;
    public final AttachmentDialogAdapter adapter;

    public ChatViewActivityFragment(ChatFragment owner, AttachmentDialogAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }
}
