/*
 * Decides on a click whether a card action is new for its conversation. It scans every hashtable
 * in `CacheRegistry.tables` for a `ChatSession` stored under the message's conversation id whose
 * question, phone and visitor email equal the listener's name, type and id. Only when no table
 * holds such a session does it call `ActionListenerHolder.getActionListener()`.
 */
package app.chat.cards;

import android.view.View;

import java.util.Hashtable;

import app.chat.LiveChatSdk.ActionListenerHolder;
import app.chat.ChatSession;
import app.chat.model.ChatMessage;
import app.pager.CacheRegistry;

public class SessionCheckClickListener implements View.OnClickListener {
    public final ChatCardViewHolder2.ActionsAdapter owner;
    public final ChatMessage message;
    public final String name;
    public final String type;
    public final String id;

    @Override
    public void onClick(View v) {
        boolean isNew = true;
        // A null or empty table list skips the scan, so the click is treated as new.
        if (!(CacheRegistry.tables == null || CacheRegistry.tables.size() <= 0)) {
            Hashtable aHashTable;
            // Null entries in the list are skipped. The loop does not stop at a match, but a
            // single match is enough to make the click not new.
            for (int i = 0; i < CacheRegistry.tables.size(); i++) {
                aHashTable = (Hashtable) CacheRegistry.tables.get(i);
                if (aHashTable != null) {
                    ChatSession obj = (ChatSession) aHashTable.get(message.conversationId);
                    // The session's question, phone and visitor email are dereferenced, so a
                    // matching session with any of these null throws `NullPointerException`.
                    if (obj != null && obj.question.equals(this.name) && obj.phone.equals(this.type) && obj.visitorEmail.equals(this.id)) {
                        isNew = false;
                    }
                }
            }
        }
        if (isNew) {
            ActionListenerHolder.getActionListener();
        }
    }

    public SessionCheckClickListener(ChatCardViewHolder2.ActionsAdapter owner, ChatMessage message, String name, String type, String id) {
        this.owner = owner;
        this.message = message;
        this.name = name;
        this.type = type;
        this.id = id;
    }
}
