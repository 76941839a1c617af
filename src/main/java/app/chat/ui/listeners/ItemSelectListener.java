package app.chat.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.chat.dialog.ChatFragment;

/**
 * A log line the visitor picked for the operator who asked for it: sent in the chat.
 */
public class ItemSelectListener implements AdapterView.OnItemClickListener {

    public final ChatFragment fragment;
    public final ArrayList<String> entries;

    public ItemSelectListener(ChatFragment fragment, ArrayList<String> entries) {
        this.fragment = fragment;
        this.entries = entries;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.sendMessage(entries.get(position));
    }
}
