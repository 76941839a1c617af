/*
 * Shows a happiness-rating card and sends the visitor's choice. The constructor finds the views
 * and sets the three face icons once. bind fills in the formatted question, shows the faces only
 * on the last message, and makes this holder the click listener of each face. onClick turns the
 * face tapped into a number from 1 to 3 and sends it to the chat window, along with a label for
 * that rating.
 */
package app.chat.cards;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Hashtable;

import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.dialog.ChatFragment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.ui.Fonts;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ColorRes;

/**
 * Happiness rating card: the bot's question and, on the last message, a sad, a neutral and a happy
 * face; the face tapped goes back as the answer (1 to 3).
 */
public class RatingMessageHolder extends ChatMessageViewHolder implements View.OnClickListener {

    public final CardCallback actions;
    public final ChatActionHandler clickHandler;
    public final TextView text;
    public final LinearLayout ratingParent;
    public final ImageView sad, neutral, happy;

    public RatingMessageHolder(View itemView, boolean isRight, CardCallback cardListener, ChatActionHandler handler) {
        super(itemView, isRight);
        // Both the superclass's actionListener and this class's own actions field receive the same
        // callback.
        actionListener = cardListener;
        actions = cardListener;
        clickHandler = handler;
        text = itemView.findViewById(IdRes.siq_chat_card_text);
        text.setTypeface(Fonts.regular);
        ratingParent = itemView.findViewById(IdRes.siq_chat_card_happiness_rating_parent);
        sad = itemView.findViewById(IdRes.siq_chat_card_happiness_sad);
        neutral = itemView.findViewById(IdRes.siq_chat_card_happiness_neutral);
        happy = itemView.findViewById(IdRes.siq_chat_card_happiness_happy);
        sad.setImageResource(DrawableIds.lanlanix_vector_sad);
        neutral.setImageResource(DrawableIds.lanlanix_vector_neutral);
        // The icons never change between messages, so they are set here and not on each bind.
        happy.setImageResource(DrawableIds.lanlanix_vector_excited);
    }

    @Override
    public void bind(Conversation chat, ChatMessage message, boolean isLastItem) {
        super.bind(chat, message, isLastItem);
        SpannableStringBuilder question = ViewUtils.applyFormatting(itemView.getContext(), new SpannableStringBuilder(ChatUtils.formatMessage(message.text)),
                ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_linkcolor), ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_quotecolor),
                ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_bulletcolor), false);
        text.setText(question);
        // Only the last message can be answered, so older rating cards show just their question.
        ratingParent.setVisibility(isLastItem ? View.VISIBLE : View.GONE);
        sad.setOnClickListener(this);
        neutral.setOnClickListener(this);
        happy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view that is neither the sad nor the neutral face counts as 3. For example, a tap on
        // sad gives 1, and the answer then carries "1" while the text shown is
        // ChatUtils.getRatingLabel for 1.
        int rating = view == sad ? 1 : view == neutral ? 2 : 3;
        Hashtable answer = new Hashtable();
        answer.put("type", "happiness");
        answer.put("value", String.valueOf(rating));
        // When there is no callback, the tap does nothing. When there is one, it must be a
        // ChatFragment, because it is cast to one.
        if (actions != null) {
            ((ChatFragment) actions).sendCardMessage(ChatUtils.getRatingLabel(view.getContext(), rating), answer);
        }
    }
}
