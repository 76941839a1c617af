/*
 * Sends a tapped suggestion chip's text back to the chat as a card message, with extras that mark
 * it as type "drop-down" and repeat the text as its value. The holder's chatEventHandler must be a
 * ChatFragment, or the cast throws ClassCastException.
 */
package app.chat.cards;

import android.view.View;

import java.util.Hashtable;

import app.chat.dialog.ChatFragment;

public class SuggestionClickListener implements View.OnClickListener {
    public final CardSuggestionsHolder card;
    public final String text;

    public SuggestionClickListener(CardSuggestionsHolder card, String text) {
        this.card = card;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        Hashtable extras = new Hashtable();
        extras.put("type", "drop-down");
        extras.put("value", text);
        ((ChatFragment) card.chatEventHandler).sendCardMessage(text, extras);
    }
}
