/*
 * Shows a bot message card with formatted text, an optional image and a flow of tappable
 * suggestion chips taken from the card image's suggestions list. Each time the row is reused, bind
 * rebuilds the chips: it clears the flow layout, inflates one chip per entry and gives each a
 * SuggestionClickListener holding this holder and the chip's text. When the card shows an image or
 * at least one chip, it stretches to getMaxSuggestionWidth and its text background is tinted;
 * otherwise it wraps its content. Taps on the card image go through the ChatActionHandler, cast to
 * ChatFragment.
 */
package app.chat.cards;

import app.text.StringUtils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zoho.livechat.android.ui.customviews.FlowLayout;

import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.dialog.ChatFragment;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CardSuggestionsHolder extends ChatMessageViewHolder implements View.OnClickListener {
    public ChatActionHandler cardCallback;
    public ImageView cardImage;
    public LinearLayout textParent;
    public LinearLayout phrasesLayout;
    public TextView cardText;
    public FlowLayout suggestionsLayout;
    public CardCallback chatEventHandler;

    public CardSuggestionsHolder(View view, boolean isOperator, CardCallback cardCallback, ChatActionHandler chatActionHandler) {
        super(view, isOperator);

        // The card listener is kept both as the base class's actionListener and as
        // chatEventHandler, which SuggestionClickListener casts in order to send the tapped text.
        this.actionListener = cardCallback;
        this.chatEventHandler = cardCallback;
        this.cardCallback = chatActionHandler;

        cardImage = view.findViewById(IdRes.siq_chat_card_image);
        phrasesLayout = view.findViewById(IdRes.siq_chat_card_type_phrases);
        phrasesLayout.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(phrasesLayout.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), Fonts.dpToPx(12), 0, 0));
        textParent = view.findViewById(IdRes.siq_chat_card_text_parent);
        cardText = view.findViewById(IdRes.siq_chat_card_text);
        cardText.setTypeface(Fonts.regular);
        suggestionsLayout = view.findViewById(IdRes.siq_phrases_flowlayout);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void bind(Conversation chat, final ChatMessage message, boolean isLastItem) {
        super.bind(chat, message, isLastItem);

        boolean isImageLoaded = false;

        Context context = itemView.getContext();
        String messageText = ChatUtils.formatMessage(message.text);
        int linkColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_linkcolor);
        int quoteColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_quotecolor);
        int bulletColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_bulletcolor);
        SpannableStringBuilder formattedText = ViewUtils.applyFormatting(context, new SpannableStringBuilder(messageText), linkColor, quoteColor, bulletColor, false);
        ViewUtils.replaceWithLine(formattedText, "__________");
        cardText.setText(formattedText);
        // The text is capped 28 dp below getMaxSuggestionWidth, the width the card takes when it
        // shows an image or chips.
        cardText.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28));

        final MessageCard card = message.card;
        if (card != null && card.image != null && card.image.url != null) {
            cardImage.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(card.image.url, cardImage);
            isImageLoaded = true;
        } else {
            cardImage.setVisibility((View.GONE));
        }

        // The handler is set even when the image is hidden, and it requires cardCallback to be a
        // ChatFragment, otherwise the cast throws ClassCastException.
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ChatFragment) cardCallback).openBotCardImage(message);
            }
        });

        boolean isSuggestionsAdded = false;
        // Clearing first keeps chips from an earlier message out of a recycled row, and the layout
        // stays hidden unless at least one suggestion exists.
        suggestionsLayout.removeAllViews();
        suggestionsLayout.setVisibility(View.GONE);
        // Suggestions live under card.image, so a card with no image object shows no chips, while
        // an image with a null URL hides the picture but still shows its chips.
        if (card != null && card.image != null) {
            ArrayList<Hashtable> suggestions = card.image.suggestions;
            if (suggestions != null && suggestions.size() > 0) {
                suggestionsLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < suggestions.size(); i++) {
                    // Each entry must map "text" to a String, or the cast throws
                    // ClassCastException; a missing key gives a null label.
                    String suggestionText = (String) suggestions.get(i).get("text");
                    // With a null parent, the inflated root gets no layout params from its XML, so
                    // the chip container is given WRAP_CONTENT FrameLayout params explicitly.
                    View view = LayoutInflater.from(itemView.getContext()).inflate(LayoutRes.siq_item_bot_suggestions, null);

                    FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout suggestionParent = view.findViewById(IdRes.siq_suggestion_parent);
                    suggestionParent.setLayoutParams(textParam);
                    int backgroundColor = ViewUtils.getColor(suggestionParent.getContext(), ColorRes.siq_chat_card_suggestionview_backgroundcolor);

                    StringUtils.setCardStyle(suggestionParent.getContext(), ColorRes.siq_chat_card_suggestionview_strokecolor, 0, backgroundColor, Fonts.dpToPx(20), Fonts.dpToPx(1.5f), suggestionParent);
                    // The flag turns true on the first chip, so even a single suggestion switches
                    // the card to the fixed width.
                    isSuggestionsAdded = true;
                    RelativeLayout suggestionView = view.findViewById(IdRes.siq_suggestion_view);
                    TextView suggestionTextView = view.findViewById(IdRes.siq_suggestion_text);
                    suggestionTextView.setTypeface(Fonts.regular);
                    suggestionTextView.setText(suggestionText);
                    // The listener keeps this holder, so it reads chatEventHandler when the chip
                    // is tapped rather than when it is bound.
                    suggestionView.setOnClickListener(new SuggestionClickListener(this, suggestionText));
                    suggestionsLayout.addView(view);
                }
            }
        }

        // The card wraps its content only when it shows neither an image nor suggestions
        RelativeLayout.LayoutParams parentParam;
        // For example, a card with an image URL but no suggestions still takes
        // getMaxSuggestionWidth, while a card with neither wraps its text.
        if (!isSuggestionsAdded && !isImageLoaded) {
            parentParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            // Only this branch tints textParent's background, so that view must have a background
            // drawable or the call throws.
            textParent.getBackground().setColorFilter(ViewUtils.getColor(textParent.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
            parentParam = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        phrasesLayout.setLayoutParams(parentParam);
    }
}
