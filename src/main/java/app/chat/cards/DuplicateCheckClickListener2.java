/*
 * Checks on a card-action click whether a matching chat session is already cached. It scans every
 * Hashtable in CacheRegistry.tables for the entry keyed by the message's chatId and compares that
 * entry with the three strings given at construction. Only when no entry matches does it reach the
 * LiveChatSdk action-listener holder.
 */
package app.chat.cards;

import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.ChatSession;
import app.chat.LiveChatSdk;
import app.chat.model.ChatMessage;
import app.pager.CacheRegistry;

public class DuplicateCheckClickListener2 implements View.OnClickListener {


    public final CardMessageViewHolder.CardActionsAdapter owner;
    public final ChatMessage message;
    public final String typeName;
    public final String chatId;
    public final String token;

    public DuplicateCheckClickListener2(CardMessageViewHolder.CardActionsAdapter actionAdapter, ChatMessage chatMessage, String str, String str2, String str3) {
        this.owner = actionAdapter;
        this.message = chatMessage;
        this.typeName = str;
        this.chatId = str2;
        this.token = str3;
    }

    @Override
    public void onClick(View view) {
        // Stays true unless a cached session matches. The loop does not stop at a match, and any
        // one match among the tables is enough to clear it.
        boolean shouldFinishActivity = true;
        ArrayList<Hashtable> arrayList = CacheRegistry.tables;
        if (arrayList != null && arrayList.size() > 0) {
            for (int i2 = 0; i2 < arrayList.size(); i2++) {
                Hashtable hashtable = (Hashtable) arrayList.get(i2);
                if (hashtable != null) {
                    ChatSession session = (ChatSession) hashtable.get(this.message.chatId);
                    // The fields are paired as coded: typeName against question, chatId against
                    // phone, and token against visitorEmail.
                    if (session != null && session.question.equals(typeName) && session.phone.equals(chatId) && session.visitorEmail.equals(token)) {
                        shouldFinishActivity = false;
                    }
                }
            }
        }

        if (shouldFinishActivity) {
            LiveChatSdk.ActionListenerHolder.getActionListener();
        }
    }
}
