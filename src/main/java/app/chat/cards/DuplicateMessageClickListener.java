/*
 * Click handler that looks through the cached chat sessions for one whose visitor name, question,
 * phone and email all equal the values it was built with. It fetches the action listener only when
 * no table holds such a session.
 */
package app.chat.cards;

import android.view.View;

import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.ChatSession;
import app.chat.LiveChatSdk;
import app.chat.model.ChatMessage;
import app.pager.CacheRegistry;

public class DuplicateMessageClickListener implements View.OnClickListener {

    public final MultipleProductCardHolder.ActionsAdapter adapter;
    /**
     * Message whose chatId is the key used to look up the session in each cached table.
     */
    public final ChatMessage chatSession;
    public final String firstField;
    public final String secondField;
    public final String thirdField;
    public final String fourthField;

    @Override
    public void onClick(View v) {
        boolean b = true;

        // Only notify when no cached session already holds these visitor details
        ArrayList<Hashtable> tables = CacheRegistry.tables;
        if (tables != null && tables.size() > 0) {
            for (int i = 0; i < tables.size(); i++) {
                Hashtable table = tables.get(i);
                if (table != null) {
                    // Each table maps chat ids to sessions, so only this message's chat is
                    // compared in each table.
                    ChatSession session = (ChatSession) table.get(chatSession.chatId);
                    if (session!=null){
                        // The comparison is exact and case-sensitive, with the cached session's
                        // values as receivers; the first table that matches on all four stops the
                        // scan.
                        if (session.visitorName.equals(firstField)&&session.question.equals(secondField)&&session.phone.equals(thirdField)&&session.visitorEmail.equals(fourthField)){
                            b=false;
                            break;
                        }
                    }
                }
            }
        }
        if(b) {
            LiveChatSdk.ActionListenerHolder.getActionListener();

        }
    }

    /**
     * The parameters map in order to firstField through fourthField: name, question, phone, email.
     */
    public DuplicateMessageClickListener(MultipleProductCardHolder.ActionsAdapter adapter, ChatMessage chatSession, String visitorName, String visitorQuestion, String visitorPhone, String visitorEmail) {

        this.adapter = adapter;
        this.chatSession = chatSession;
        this.firstField = visitorName;
        this.secondField = visitorQuestion;
        this.thirdField = visitorPhone;
        this.fourthField = visitorEmail;
    }
}
