/*
 * Checks, when its view is clicked, whether a session for this action is already cached. It scans
 * every table in CacheRegistry.tables for an entry under the message's conversation id whose
 * question, phone and visitorEmail equal the values given at construction. Only when no table
 * holds such a match does it call ActionListenerHolder.getActionListener().
 */
package app.chat.cards;

import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.ChatSession;
import app.chat.LiveChatSdk.ActionListenerHolder;
import app.chat.model.ChatMessage;
import app.pager.CacheRegistry;

public class ActionClickListener implements View.OnClickListener{
    public final ChatCardViewHolder.ActionsAdapter adapter;
    public final String email;
    public final String phone;
    public final String question;
    public final ChatMessage message;

    public ActionClickListener(ChatCardViewHolder.ActionsAdapter actionsAdapter, ChatMessage chatMessage, String question, String phone, String email) {
        this.adapter = actionsAdapter;
        this.message = chatMessage;
        this.question = question;
        this.phone = phone;
        this.email = email;
    }

    @Override
    public void onClick(View view) {
        // Stays true when the cache is null or empty, so the listener lookup still runs in that
        // case.
        boolean notStored = true;
        ArrayList<Hashtable> tables = CacheRegistry.tables;
        if (tables != null && tables.size() > 0) {
            for (int i = 0; i < tables.size(); i++) {
                Hashtable hashtable = tables.get(i);
                if (hashtable != null) {
                    ChatSession chatSession = (ChatSession) hashtable.get(this.message.conversationId);
                    // All three fields must match, and a match in any one table is enough to skip
                    // the lookup.
                    if (chatSession != null && chatSession.question.equals(this.question) && chatSession.phone.equals(this.phone) && chatSession.visitorEmail.equals(this.email)) {
                        notStored = false;
                    }
                }
            }
        }
        if (notStored) {
            ActionListenerHolder.getActionListener();
        }
    }
}
