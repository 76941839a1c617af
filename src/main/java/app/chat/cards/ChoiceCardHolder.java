/*
 * Renders a chat card with formatted text, an optional image and, only on the last message in the
 * list, a row of choice chips built in code. bind resets the per-holder selection state, fills the
 * views and calls createOptionView for each option. Each chip's click handler either sends its
 * choice at once through the CardCallback, or toggles it in one of two selection lists and enables
 * or dims the submit button. The holder is also the submit button's click listener: onClick
 * serializes whichever list hasMultiSelect points to and sends the joined labels.
 */
package app.chat.cards;

import com.common.data.json.util.HashtableJson;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.ui.Fonts;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.zoho.livechat.android.ui.customviews.FlowLayout;

import java.util.ArrayList;
import java.util.Hashtable;

public class ChoiceCardHolder extends ChatMessageViewHolder implements View.OnClickListener {
    public LinearLayout typeLayout;
    public ImageView cardImage;
    public TextView cardText;
    public FlowLayout optionsLayout;

    public LinearLayout buttonLayout;
    public TextView buttonText;

    /**
     * Decides chip behaviour: with 9 a tap sends the choice at once; any other value toggles it
     * into a selection list, and only 13 also shows the submit button.
     */
    public int cardType;
    public CardCallback callback;
    public ChatActionHandler actionHandler;

    /**
     * Selections for options given as plain strings; the label text itself is the key.
     */
    public ArrayList<String> selectedOptions = new ArrayList<>();
    /**
     * Selections for options given as Hashtables, stored as maps with "id" and "text" keys.
     */
    public ArrayList<Hashtable<String, String>> selectedMultiOptions = new ArrayList<>();

    /**
     * Set true in bind when any option is a Hashtable; onClick reads it to decide which selection
     * list to submit.
     */
    public boolean hasMultiSelect = false;


    /**
     * Looks up every child view once; callback and actionListener receive the same object, so
     * either can be used to send card messages.
     */
    public ChoiceCardHolder(View itemView, boolean isSender, CardCallback actionListener, int cardType, ChatActionHandler actionHandler) {
        super(itemView, isSender);
        this.actionListener = actionListener;
        this.callback = actionListener;
        this.cardType = cardType;
        this.actionHandler = actionHandler;

        typeLayout = itemView.findViewById(IdRes.siq_chat_card_type_selection);
        typeLayout.setOnClickListener(null);

        cardImage = itemView.findViewById(IdRes.siq_chat_card_image);

        cardText = itemView.findViewById(IdRes.siq_chat_card_text);
        cardText.setTypeface(Fonts.regular);

        optionsLayout = itemView.findViewById(IdRes.siq_chat_card_options);

        buttonLayout = itemView.findViewById(IdRes.siq_chat_card_button);
        // SRC_ATOP paints the themed button colour over the background drawable's own pixels while
        // keeping its shape.
        buttonLayout.getBackground().setColorFilter(ViewUtils.getColor(buttonLayout.getContext(),  ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        buttonText = itemView.findViewById(IdRes.siq_chat_card_button_text);
        buttonText.setTypeface(Fonts.medium);
    }

    @Override
    public void bind(Conversation conversation, ChatMessage chatMessage, boolean isLastItem) {
        super.bind(conversation, chatMessage, isLastItem);
        // Holders are reused for other messages, so selections and the multi-select flag from a
        // previous card are cleared before binding a new one.
        selectedOptions.clear();
        selectedMultiOptions.clear();
        hasMultiSelect = false;
        Context context = itemView.getContext();
        String message = ChatUtils.formatMessage(chatMessage.text);
        int linkColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_linkcolor);
        int quoteColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_quotecolor);
        int bulletColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_bulletcolor);
        SpannableStringBuilder formattedText = ViewUtils.applyFormatting(context, new SpannableStringBuilder(message), linkColor, quoteColor, bulletColor, false);
        ViewUtils.replaceWithLine(formattedText, "__________");
        cardText.setText(formattedText);
        // Keeps the text 28dp narrower than the width the card takes when it is not empty.
        cardText.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28));

        // Stays true only when there is no image URL and no options are shown; it then lets the
        // container wrap its content instead of taking the full suggestion width.
        boolean emptyCard = true;
        MessageCard card = chatMessage.card;
        if (card != null && card.image != null && card.image.url != null) {
            emptyCard = false;
            cardImage.setVisibility(View.VISIBLE);

            String cardImageUrl = card.image.url;
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(cardImageUrl, cardImage);
        } else {
            cardImage.setVisibility(View.GONE);
        }
        // Set on every bind, even when the image is hidden, so the listener always refers to the
        // current message.
        cardImage.setOnClickListener(v -> actionHandler.openBotCardImage(chatMessage));

        // Options and button are hidden first and shown again only for the last item, so older
        // cards in the history show no choices.
        optionsLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        if (card != null && isLastItem && card.options != null) {
            // Chips are created on every bind; without clearing, a rebound holder would append a
            // second set.
            optionsLayout.removeAllViews();

            ArrayList<Object> options = card.options;

            if (options != null && options.size() > 0) {
                emptyCard = false;
                optionsLayout.setVisibility(View.VISIBLE);

                if (cardType == 13) {
                    buttonLayout.setVisibility(View.VISIBLE);

                    // The lists were cleared at the top of bind, so here the button always starts
                    // dimmed at 0.38 alpha with no listener until a chip is chosen.
                    if (!selectedOptions.isEmpty()) {
                        buttonText.setAlpha(1f);
                        buttonLayout.setOnClickListener(this);
                    } else {
                        buttonText.setAlpha(0.38f);
                        buttonLayout.setOnClickListener(null);
                    }
                }

                // Hashtable entries supply "text" and "id"; any other entry is cast to String and
                // gets a null id, which later sends its taps down the plain-text path.
                for (int i = 0; i < options.size(); i++) {
                    View optionView;
                    if (options.get(i) instanceof Hashtable) {
                        hasMultiSelect = true;
                        Hashtable<String, String> value = (Hashtable<String, String>) options.get(i);
                        String text = value.get("text");
                        String id = value.get("id");

                        // maxSelection becomes the chip's limit, where 0 means no limit on how
                        // many chips can be chosen.
                        optionView = createOptionView(text, id, card.data.maxSelection);
                    } else {
                        String text = (String) options.get(i);
                        optionView = createOptionView(text, null, card.data.maxSelection);
                    }

                    optionsLayout.addView(optionView);
                }
            }
        }

        // RelativeLayout params are assigned here even though the width and height constants are
        // read from FrameLayout.
        ViewGroup.LayoutParams params;
        if (emptyCard) {
            params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        typeLayout.setLayoutParams(params);
    }

    /**
     * Builds a RelativeLayout that holds a CardView (16dp corners, no elevation, transparent)
     * around a clickable LinearLayout holding the label, and returns the outer layout. The text,
     * id and limit arguments are captured by the click handler, so each chip keeps its own values.
     */
    public final View createOptionView(String text, String id, int limit) {
        RelativeLayout layout = new RelativeLayout(optionsLayout.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);

        CardView cardView = new CardView(optionsLayout.getContext());
        RelativeLayout.LayoutParams optionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        cardView.setLayoutParams(optionParams);
        cardView.setRadius(Fonts.dpToPx(16));
        cardView.setCardElevation(0);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);

        final LinearLayout option = new LinearLayout(optionsLayout.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        option.setLayoutParams(layoutParams);

        ChatUtils.applyRipple(option);
        option.setMinimumWidth(Fonts.dpToPx(42));
        option.setGravity(Gravity.CENTER_HORIZONTAL);
        // Single-select cards (9) get their own chip colours; every other type starts in the
        // unselected multiple-choice colours.
        if (cardType == 9) {
            option.setBackgroundColor(ViewUtils.getColor(option.getContext(), ColorRes.siq_chat_card_singleselection_backgroundcolor));
        } else {
            option.setBackgroundColor(ViewUtils.getColor(option.getContext(), ColorRes.siq_chat_card_multipleselection_unselected_backgroundcolor));
        }
        option.setClickable(true);

        final TextView optionLabel = new TextView(optionsLayout.getContext());
        optionLabel.setTypeface(Fonts.regular);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        labelParams.setMargins(Fonts.dpToPx(12), Fonts.dpToPx(8), Fonts.dpToPx(12), Fonts.dpToPx(8));
        optionLabel.setLayoutParams(labelParams);
        optionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (cardType == 9) {
            optionLabel.setTextColor(ViewUtils.getColor(optionLabel.getContext(), ColorRes.siq_chat_card_single_selection_chip_textcolor));
        } else {
            optionLabel.setTextColor(ViewUtils.getColor(optionLabel.getContext(), ColorRes.siq_chat_card_multipleselection_unselected_textcolor));
        }
        optionLabel.setText(text);
        optionLabel.setTypeface(Fonts.regular);
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With type 9 the tap is sent straight away as type "select" with the label as
                // value; "id" is added only when the option supplied one.
                if (cardType == 9) {
                    if (callback != null) {
                        Hashtable<String, Object> params = new Hashtable<>();
                        params.put("type", "select");
                        params.put("value", text);
                        if (id != null) {
                            params.put("id", id);
                        }
                        callback.sendCardMessage(text, params);
                    }
                } else {
                    boolean selected = true;
                    // Id-based options are matched by label after ChatUtils.unescapeHtml on both
                    // sides, ignoring case, rather than by id; a match is removed and the chip
                    // goes back to the unselected colours.
                    if (id != null) { // using id
                        for (int i = 0; i < selectedMultiOptions.size(); i++) {
                            Hashtable<String, String> entry = selectedMultiOptions.get(i);
                            if (entry != null && ChatUtils.unescapeHtml(text).equalsIgnoreCase(ChatUtils.unescapeHtml(entry.get("text")))) {
                                selected = false;
                                selectedMultiOptions.remove(i);
                                option.setBackgroundColor(ViewUtils.getColor(option.getContext(), ColorRes.siq_chat_card_multipleselection_unselected_backgroundcolor));
                                optionLabel.setTextColor(ViewUtils.getColor(optionLabel.getContext(), ColorRes.siq_chat_card_multipleselection_unselected_textcolor));
                                break;
                            }
                        }
                        if (selected) {
                            // Removal is checked before the limit, so a full list can still be
                            // reduced. For example, with limit 2 and two chips chosen, tapping a
                            // third shows the limit toast and changes nothing, while tapping a
                            // chosen one deselects it.
                            if (limit != 0 && selectedMultiOptions.size() == limit) {
                                Toast.makeText(cardView.getContext(), LiveChatStrings.livechat_widgets_select_limit_exceed, Toast.LENGTH_SHORT).show();
                            } else {
                                Hashtable<String, String> choice = new Hashtable<>();
                                choice.put("id", id);
                                choice.put("text", text);
                                selectedMultiOptions.add(choice);
                                option.setBackgroundColor(ViewUtils.getColor(option.getContext(), ColorRes.siq_chat_card_multipleselection_selected_backgroundcolor));
                                optionLabel.setTextColor(ViewUtils.getColor(optionLabel.getContext(), ColorRes.siq_chat_card_multipleselection_selected_textcolor));
                            }
                        }

                        // The button is live exactly while the list is non-empty; its listener is
                        // removed when the last choice is taken away.
                        if (!selectedMultiOptions.isEmpty()) {
                            buttonText.setAlpha(1f);
                            buttonLayout.setOnClickListener(ChoiceCardHolder.this);
                        } else {
                            buttonText.setAlpha(0.38f);
                            buttonLayout.setOnClickListener(null);
                        }
                    } else {
                        // Plain-text options use the label as the key: a label already in the list
                        // is removed, otherwise it is added, subject to the same limit check.
                        if (selectedOptions.contains(text)) {
                            selectedOptions.remove(text);
                            option.setBackgroundColor(ViewUtils.getColor(option.getContext(), ColorRes.siq_chat_card_multipleselection_unselected_backgroundcolor));
                            optionLabel.setTextColor(ViewUtils.getColor(optionLabel.getContext(), ColorRes.siq_chat_card_multipleselection_unselected_textcolor));
                        } else {
                            if (limit != 0 && selectedOptions.size() == limit) {
                                Toast.makeText(cardView.getContext(), LiveChatStrings.livechat_widgets_select_limit_exceed, Toast.LENGTH_SHORT).show();
                            } else {
                                selectedOptions.add(text);
                                option.setBackgroundColor(ViewUtils.getColor(option.getContext(), ColorRes.siq_chat_card_multipleselection_selected_backgroundcolor));
                                optionLabel.setTextColor(ViewUtils.getColor(optionLabel.getContext(), ColorRes.siq_chat_card_multipleselection_selected_textcolor));
                            }
                        }

                        if (!selectedOptions.isEmpty()) {
                            buttonText.setAlpha(1f);
                            buttonLayout.setOnClickListener(ChoiceCardHolder.this);
                        } else {
                            buttonText.setAlpha(0.38f);
                            buttonLayout.setOnClickListener(null);
                        }
                    }
                }
            }
        });

        option.addView(optionLabel);
        cardView.addView(option);
        layout.addView(cardView);
        return layout;
    }

    @Override
    public void onClick(View view) {
        // The holder listens only to the button, but the id check keeps any other view routed here
        // from submitting.
        if (view.getId() == buttonLayout.getId()) {
            // hasMultiSelect picks the list to submit, so a card whose options are Hashtables
            // sends selectedMultiOptions.
            if (hasMultiSelect) {
                if (!selectedMultiOptions.isEmpty() && callback != null) {
                    Hashtable<String, Object> params = new Hashtable<>();
                    params.put("type", "multiple-select");
                    // The value sent is the serialized list of id/text maps, while the visible
                    // message joins only the labels; for example, choices Red and Blue are sent as
                    // "Red, Blue".
                    params.put("value", HashtableJson.serialize(selectedMultiOptions));

                    ArrayList<String> selectedOptionsLabels = new ArrayList<>();
                    for (int j = 0; j < selectedMultiOptions.size(); j++) {
                        selectedOptionsLabels.add(selectedMultiOptions.get(j).get("text"));
                    }
                    callback.sendCardMessage(TextUtils.join(", ", selectedOptionsLabels), params);
                }
            } else {
                // Nothing is sent when the list is empty or no callback was given.
                if (!selectedOptions.isEmpty() && callback != null) {
                    Hashtable<String, Object> params = new Hashtable<>();
                    params.put("type", "multiple-select");
                    params.put("value", HashtableJson.serialize(selectedOptions));

                    callback.sendCardMessage(TextUtils.join(", ", selectedOptions), params);
                }
            }
        }
    }
}
