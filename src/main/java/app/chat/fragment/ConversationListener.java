/*
 * Lists the visitor's conversations and opens the one tapped. show reads every row of the
 * conversation table, newest LMTIME first, and puts them under a new adapter. The list is rebuilt
 * on resume and on each "receivelivechat" local broadcast while the fragment is resumed. A tap
 * starts ChatActivity with the conversation's chat id.
 */
package app.chat.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.ui.activities.ChatActivity;

import java.util.ArrayList;

import app.chat.adapter.ConversationAdapter;
import app.chat.model.Conversation;
import app.chat.ui.listeners.CardActions;
import app.chat.util.ChatUtils;
import app.provider.ProviderContract;

/**
 * The chat home's first tab: the visitor's conversations, newest first; a tap opens one in the
 * chat window. The list follows the chat's "receivelivechat" broadcasts.
 */
public class ConversationListener extends Fragment implements CardActions {

    RecyclerView list;
    /**
     * Each broadcast reloads the whole list from the provider. The intent's contents are not read.
     */
    final BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            show();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is registered here and unregistered in onPause, so refreshes happen only
        // while the fragment is resumed. The show call that follows picks up any changes made
        // while it was paused.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refresh, new IntentFilter("receivelivechat"));
        show();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refresh);
        super.onPause();
    }

    void show() {
        ArrayList<Conversation> conversations = new ArrayList<>();
        try (Cursor cursor = requireContext().getContentResolver().query(ProviderContract.ChatConversationTable.contentUri, null, null, null, "LMTIME DESC")) {
            // A null cursor leaves the list empty. If the query or a row fails, the error is
            // logged and the rows read so far are still shown.
            while (cursor != null && cursor.moveToNext()) {
                conversations.add(new Conversation(cursor));
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
        // A new adapter is set on each refresh, which replaces the list's contents completely.
        list.setAdapter(new ConversationAdapter(conversations, this));
    }

    @Override
    public void onItemClick(Conversation conversation) {
        // The chat window receives the conversation under the "chid" extra.
        startActivity(new Intent(getContext(), ChatActivity.class).putExtra("chid", conversation.chatId));
    }
}
