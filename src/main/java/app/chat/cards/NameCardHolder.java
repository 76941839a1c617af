/*
 * Renders a bot card that asks for a name, laid out like the email card: formatted text, an
 * optional image and, on the last message, an input row whose send button submits the trimmed
 * text. Every edit is copied by the TextWatcher methods into the adapter's extraData "value"
 * entry. Both bind and the send handler read the draft from that entry. Any non-blank text is
 * accepted and clears extraData; blank input only reveals an error line.
 */
package app.chat.cards;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.adapter.MessageAdapter;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.dialog.ChatFragment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.util.ChatUtils;
import app.chat.ui.Fonts;
import app.chat.util.ViewUtils;

public class NameCardHolder extends ChatMessageViewHolder implements TextWatcher {

    public ImageView cardImage;
    public TextView cardText;
    public EditText inputField;
    public LinearLayout rootLayout;
    public LinearLayout inputParent;
    public RelativeLayout sendButton;
    public TextView errorView;
    public ImageView sendIcon;

    /**
     * Adapter whose extraData passes the draft between this holder's watcher, bind and the send
     * handler.
     */
    public MessageAdapter formState;
    /**
     * Receives the trimmed name through sendCardMessage after a ChatFragment cast.
     */
    public CardCallback actionHandler;
    /**
     * Receives image taps through openBotCardImage after a ChatFragment cast.
     */
    public ChatActionHandler cardListener;

    public NameCardHolder(View view, boolean outgoing, CardCallback forms, MessageAdapter fstate, ChatActionHandler cardListener) {
        super(view, outgoing);
        this.actionHandler = forms;
        this.formState = fstate;
        this.cardListener = cardListener;
        rootLayout = (LinearLayout) view.findViewById(IdRes.siq_chat_card_type_input_name);
        // Full width at first; bind switches to wrap_content when neither image nor input is
        // shown.
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParams);

        cardImage = (ImageView) view.findViewById(IdRes.siq_chat_card_image);

        cardText = (TextView) view.findViewById(IdRes.siq_chat_card_text);
        cardText.setTypeface(Fonts.regular);

        inputField = (EditText) view.findViewById(IdRes.siq_chat_card_input_name_edittext);
        GradientDrawable buttonBg = ViewUtils.createRoundedBackground(Color.TRANSPARENT, ViewUtils.getColor(inputField.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), Fonts.dpToPx(4), 0, 0);
        inputField.setBackground(buttonBg);
        inputField.setTypeface(Fonts.regular);
        // As the watcher, this holder sees the setText calls made in bind, so those calls also
        // rewrite extraData.
        inputField.addTextChangedListener(this);

        inputParent = (LinearLayout) view.findViewById(IdRes.siq_chat_card_input_name_parent);
        sendButton = (RelativeLayout) view.findViewById(IdRes.siq_chat_card_input_send_button);
        sendIcon = (ImageView) view.findViewById(IdRes.siq_chat_card_input_send_button_icon);
        // Tints the send icon with the card's send-button icon color.
        sendIcon.setColorFilter(ViewUtils.getColor(sendIcon.getContext(), ColorRes.siq_chat_message_inputcard_sendbutton_iconcolor));
        errorView = (TextView) view.findViewById(IdRes.siq_chat_card_input_errorview);
        errorView.setTypeface(Fonts.regular);
    }

    @Override
    public void bind(Conversation chat, ChatMessage message, boolean isLastItem) {
        super.bind(chat, message, isLastItem);

        SpannableStringBuilder result = new SpannableStringBuilder(ChatUtils.formatMessage(message.text));

        result = ViewUtils.applyFormatting(itemView.getContext(), result, ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_linkcolor), ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_quotecolor), ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_bulletcolor), false);
        ViewUtils.replaceWithLine(result, "__________");
        cardText.setText(result);
        // Text wraps 28 dp short of the card width; e.g. with a 600 px width and dpToPx(28) at 84
        // px, lines stop at 516 px.
        cardText.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28));

        boolean invisible = true;
        MessageCard card = (message.card);
        // The image shows only when card, image and url are all present; otherwise invisible stays
        // true.
        if (card != null && card.image != null && card.image.url != null) {
            invisible = false;
            cardImage.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(card.image.url, cardImage);
        } else {
            cardImage.setVisibility(View.GONE);
        }
        // Reset on each bind, including when the image is hidden, so a recycled view opens the
        // current message's image.
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatFragment) cardListener).openBotCardImage(message);
            }
        });


        // The input appears only for the chat's last message (isLastItem) when the card carries
        // data.
        if (isLastItem && card != null && card.data != null) {
            inputParent.setVisibility(View.VISIBLE);
            invisible = false;
            inputField.setHint(card.data.hint);
            // Reset on every bind so an error from an earlier attempt does not carry over to the
            // rebound card.
            errorView.setVisibility(View.GONE);
            Hashtable<String, String> inputSelectedArray = formState.extraData;
            String selectedValue = null;
            if (inputSelectedArray != null) {
                selectedValue = inputSelectedArray.get("value");
            }

            // A non-empty draft takes precedence over the card's defaultValue, and the cursor is
            // placed after it.
            if (selectedValue != null && selectedValue.length() > 0) {
                inputField.setText(selectedValue);
                inputField.setSelection(inputField.getText().toString().length());
            } else if (card.data.defaultValue == null) {
                // Clearing still fires onTextChanged, so extraData ends up holding "" rather than
                // null.
                inputField.setText(null);
            } else {
                Hashtable<String, String> ed = new Hashtable<String, String>();
                ed.put("value", card.data.defaultValue);
                // Saved directly as well; the following setText rewrites it with the same value
                // through onTextChanged.
                formState.extraData = ed;
                inputField.setText(card.data.defaultValue);
                inputField.setSelection(inputField.getText().toString().length());
            }

            // Deferred to the view's queue so focus and the keyboard are requested after bind
            // finishes.
            inputField.post(new Runnable() {
                @Override
                public void run() {
                    inputField.requestFocus();
                    ChatUtils.showKeyboard(inputField.getContext());
                }
            });

            final GradientDrawable shape = new GradientDrawable();
            float dp2 = Fonts.dpToPx(3);
            // Radius pairs run top-left, top-right, bottom-right, bottom-left, so only the right
            // corners get the 3 dp rounding.
            shape.setCornerRadii(new float[]{0, 0, dp2, dp2, dp2, dp2, 0, 0});
            shape.setColor(ViewUtils.getColor(sendButton.getContext(), ColorRes.colorAccent));
            ViewCompat.setBackground(sendButton, shape);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The draft comes from extraData, which onTextChanged keeps equal to the
                    // field's text.
                    Hashtable<String, String> data = formState.extraData;
                    String val = null;
                    if (data != null) {
                        val = data.get("value");
                    }
                    // Only blankness is checked: "  Ann " is sent as "Ann" with type "name", while
                    // "   " falls through to the error.
                    if (val != null && val.trim().length() > 0) {
                        Hashtable<String, String> ed = new Hashtable<String, String>();
                        ed.put("type", "name");
                        ed.put("value", val.trim());
                        ((ChatFragment) actionHandler).sendCardMessage(val.trim(), ed);
                        // Cleared so the next name card starts from its own default instead of
                        // this value.
                        formState.extraData = null;
                    } else {
                        // Error text is the card's first listed error, or the built-in name error
                        // when the list is null or empty.
                        errorView.setVisibility(View.VISIBLE);
                        ArrayList<String> errorList = card.data.errors;
                        if (errorList != null && errorList.size() > 0) {
                            errorView.setText(String.valueOf(errorList.get(0)));
                        } else {
                            errorView.setText(LiveChatStrings.livechat_messages_prechatform_traditional_name_error);
                        }
                    }
                }
            });

        } else {
            inputParent.setVisibility(View.GONE);
        }

        // Full width unless the card shows neither an input nor an image
        RelativeLayout.LayoutParams rootLayoutParams = invisible ? new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT) : new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParams);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change replaces extraData with a new table holding only "value"; other keys do not
        // survive.
        Hashtable<String, String> ed = new Hashtable<String, String>();
        ed.put("value", s.toString());
        formState.extraData = ed;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing hides the error again until the next failed send.
        errorView.setVisibility(View.GONE);
    }
}
