/*
 * Shows a bot card that asks for a URL: formatted text, an optional image and, on the last message
 * with card data, an input row with a text field, an error line and a send button. The holder
 * watches its own field and writes every change into inputState.extraData under "value", so the
 * draft outlives rebinding and bind can restore it. bind fills the field from that draft or from
 * the card's default value, checks it with Patterns.WEB_URL to show or hide the error, and wires
 * the send button. A send reads the draft from extraData, not from the field, validates it, sends
 * it through the ChatFragment and clears the draft.
 */
package app.chat.cards;

import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.adapter.MessageAdapter;
import app.chat.dialog.ChatFragment;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;

public class UrlInputCardHolder extends ChatMessageViewHolder implements TextWatcher {
    /**
     * The draft lives in this adapter's extraData table under the key "value"; send clears it to
     * null.
     */
    public MessageAdapter inputState;
    public LinearLayout container;
    public TextView text;
    public EditText urlEdit;
    public TextView errorText;
    public ImageView image;
    public LinearLayout urlParent;
    public RelativeLayout sendButton;
    public CardCallback actions;
    public ChatActionHandler clickHandler;

    public UrlInputCardHolder(View itemView, boolean isRight, CardCallback callback, MessageAdapter inputState, ChatActionHandler clickHandler) {
        super(itemView, isRight);
        actions = callback;
        this.inputState = inputState;
        this.clickHandler = clickHandler;
        container = (LinearLayout) itemView.findViewById(IdRes.siq_chat_card_type_input_url);
        RelativeLayout.LayoutParams myparam = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(myparam);
        image = (ImageView) itemView.findViewById(IdRes.siq_chat_card_image);
        text = (TextView) itemView.findViewById(IdRes.siq_chat_card_text);
        text.setTypeface(Fonts.regular);
        urlEdit = (EditText) itemView.findViewById(IdRes.siq_chat_card_input_url_edittext);
        urlEdit.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(urlEdit.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), Fonts.dpToPx(4), 0,0));
        urlEdit.setTypeface(Fonts.regular);
        // Every change, including setText calls made in bind, goes through onTextChanged and
        // replaces inputState.extraData.
        urlEdit.addTextChangedListener(this);
        urlParent = (LinearLayout) itemView.findViewById(IdRes.siq_chat_card_input_url_parent);
        sendButton = (RelativeLayout) itemView.findViewById(IdRes.siq_chat_card_input_send_button);
        errorText = (TextView) itemView.findViewById(IdRes.siq_chat_card_input_errorview);
        errorText.setTypeface(Fonts.regular);
    }

    @Override
    public void bind(Conversation chat, final ChatMessage message, boolean isLastItem) {
        super.bind(chat, message, isLastItem);
        String filteredText = ChatUtils.formatMessage(message.text);

        int linkColor = ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_linkcolor);
        int quoteColor = ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_quotecolor);
        int bulletColor = ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_bulletcolor);
        SpannableStringBuilder spanbuilder = ViewUtils.applyFormatting(itemView.getContext(), new SpannableStringBuilder(filteredText), linkColor, quoteColor, bulletColor, false);
        final String updateStr = "__________";
        ViewUtils.replaceWithLine(spanbuilder, updateStr);
        text.setText(spanbuilder);
        text.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28));

        boolean noImageMode = true;
        MessageCard card = message.card;
        if(card != null && card.image != null && card.image.url != null) {
            image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(card.image.url, image);
            noImageMode = false;
        } else {
            image.setVisibility(View.GONE);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ChatFragment)clickHandler).openBotCardImage(message);
            }
        });
        // The input row needs the last item and card data; every later use of card.data, including
        // showUrlError, runs only inside this branch.
        if(isLastItem && card != null && card.data != null) {
            urlParent.setVisibility(View.VISIBLE);
            noImageMode = false;

            urlEdit.setHint(card.data.hint);
            String returnStr = null;
            // Order: a non-empty draft wins, then an empty field when there is no default,
            // otherwise the default value is stored as the draft and shown.
            Hashtable<String, String> myData = inputState.extraData;
            if(myData != null) {
                returnStr = myData.get("value");
            }
            if(returnStr != null && returnStr.length() > 0) {
                urlEdit.setText(returnStr);
                // Puts the cursor after the last character.
                urlEdit.setSelection(urlEdit.getText().toString().length());
            } else if(card.data.defaultValue == null) {
                // The watcher then sets the draft to an empty string rather than leaving it null.
                urlEdit.setText(null);
            } else {
                Hashtable<String, String> extras = new Hashtable<>();
                extras.put("value", card.data.defaultValue);
                inputState.extraData = extras;
                urlEdit.setText(card.data.defaultValue);
                urlEdit.setSelection(urlEdit.getText().toString().length());
            }
            // Posting defers focus and the keyboard until after this bind has finished on the UI
            // thread.
            urlEdit.post(new Runnable() {
                @Override
                public void run() {
                    urlEdit.requestFocus();
                    ChatUtils.showKeyboard(urlEdit.getContext());
                }
            });
            // This check runs after setText, whose afterTextChanged just hid the error, so the
            // error line reflects the restored text.
            String urlText = urlEdit.getText().toString();
            // An empty field shows no error; non-empty text that WEB_URL does not match, such as
            // "hello world", shows one.
            this.showUrlError(Patterns.WEB_URL.matcher(urlText).matches() ? false : (urlText.length() > 0), card);
            GradientDrawable x = new GradientDrawable();
            int dpToPx = Fonts.dpToPx(3);
            // Radii go in x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
            // the right corners get 3dp and the left edge stays square.
            float[] floatArray = {0,0,dpToPx,dpToPx,dpToPx,dpToPx,0,0};
            x.setCornerRadii(floatArray);
            x.setColor(ViewUtils.getColor(sendButton.getContext(), ColorRes.colorAccent));
            ViewCompat.setBackground(sendButton, x);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The draft in extraData is matched untrimmed but sent trimmed; a missing,
                    // blank or non-matching value only shows the error.
                    Hashtable<String, String> myVal = inputState.extraData;
                    String value = null;
                    if(myVal != null) {
                        value = myVal.get("value");
                    }
                    if(value != null && value.trim().length() > 0 && Patterns.WEB_URL.matcher(value).matches()) {
                        Hashtable hash = new Hashtable<>();
                        hash.put("type", "url");
                        hash.put("value", value.trim());
                        ((ChatFragment)actions).sendCardMessage(value.trim(), hash);
                        // Clearing the draft means the next input card bound starts from its own
                        // default instead of this value.
                        inputState.extraData = null;
                    } else {
                        showUrlError(true, card);
                    }
                }
            });

        } else {
            urlParent.setVisibility(View.GONE);
        }
        // Shrink to the content only when neither an image nor the input row is shown
        RelativeLayout.LayoutParams myparam = null;
        if(noImageMode) {
            myparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            myparam = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        container.setLayoutParams(myparam);
    }

    /**
     * The first entry of card.data.errors, turned into text with String.valueOf, is preferred over
     * the built-in message; card.data must be non-null when doShow is true.
     */
    public final void showUrlError(boolean doShow, MessageCard card) {
        if(doShow) {
            errorText.setVisibility(View.VISIBLE);
            ArrayList list = card.data.errors;
            if(list != null && list.size() > 0) {
                Object value = list.get(0);
                errorText.setText(String.valueOf(value));
            } else {
                errorText.setText(LiveChatStrings.livechat_widgets_input_url_error);
            }
        } else {
            errorText.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A new table is stored on every change, so the draft always equals the field's full
        // current text.
        String content = s.toString();
        Hashtable<String, String> extras = new Hashtable<>();
        extras.put("value", content);
        inputState.extraData = extras;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit hides the error; it only comes back from bind or from a failed send.
        errorText.setVisibility(View.GONE);
    }
}
