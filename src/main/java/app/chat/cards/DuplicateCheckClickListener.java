/*
 * Handles a click by checking the cached session tables for a session already recorded under this
 * message's chat id. A match needs the same question, phone and visitorEmail as the three keys
 * passed in. Only when no table holds such a match does the click reach the SDK's action listener
 * holder.
 */
package app.chat.cards;

import android.view.View;

import app.chat.ChatSession;
import app.chat.LiveChatSdk;
import app.chat.model.ChatMessage;
import app.pager.CacheRegistry;

import java.util.ArrayList;
import java.util.Hashtable;

public class DuplicateCheckClickListener implements View.OnClickListener {
    public final ChatMessage chat;
    public final CardMessageHolder.ActionsAdapter resultCallback;
    public final String senderKey;
    public final String typeKey;
    public final String textKey;
    
    @Override
    public void onClick(View view) {
        ArrayList<Hashtable> tables = CacheRegistry.tables;
        // Stays true unless a cached session matches this chat's details
        boolean unique = true;
        // A null or empty cache list counts as no match, so the click goes ahead.
        if (tables != null && tables.size() > 0) {
            for (int i = 0; i < tables.size(); i++) {
                Hashtable table = tables.get(i);
                if (table != null) {
                    ChatSession session = (ChatSession) table.get(this.chat.chatId);
                    // The comparisons are exact and case-sensitive, and the first match stops the
                    // scan.
                    if (session != null && session.question.equals(this.senderKey) && session.phone.equals(this.typeKey) && session.visitorEmail.equals(this.textKey)) {
                        unique = false;
                        break;
                    }
                }
            }
        }
        if (unique) {
            LiveChatSdk.ActionListenerHolder.getActionListener();
        }
    }

    public DuplicateCheckClickListener(CardMessageHolder.ActionsAdapter resultCallback, ChatMessage chat, String senderKey, String typeKey, String textKey) {
        this.resultCallback = resultCallback;
        this.chat = chat;
        this.senderKey = senderKey;
        this.typeKey = typeKey;
        this.textKey = textKey;
    }
}
