/*
 * Sends the chosen suggestion string as a card message with no extra data, via the outer holder's
 * actionListener cast to ChatFragment.
 */
package app.chat.cards;

import android.view.View;

import app.chat.ui.listeners.CardCallback;
import app.chat.dialog.ChatFragment;

public class OptionClickListener implements View.OnClickListener {
    public final ChatMessageViewHolder.SimpleSuggestionAdapter owner;
    public final String option;

    public OptionClickListener(ChatMessageViewHolder.SimpleSuggestionAdapter simpleSuggestionAdapter, String str) {
        owner = simpleSuggestionAdapter;
        option = str;
    }

    @Override
    public void onClick(View view) {
        CardCallback listener = owner.outer.actionListener;
        // If no listener was supplied, the tap does nothing.
        if (listener != null) {
            ((ChatFragment) listener).sendCardMessage(option, null);
        }
    }
}
