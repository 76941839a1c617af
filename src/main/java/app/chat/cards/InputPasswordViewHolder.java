/*
 * Binds a bot card that asks the user for a password: formatted card text, an optional image, and,
 * on the last message only, a masked input with a show/hide toggle, an error line and a submit
 * button. The holder is its own TextWatcher, so every edit copies the field's whole text into the
 * adapter's shared extraData map, and the next bind reads it back to restore what was typed after
 * the view is recycled. Submitting a non-empty value sends a fixed mask as the visible message
 * with the real value in the extra data, then clears the shared map. Submitting an empty field
 * shows an error, which the next edit hides.
 */
package app.chat.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.dialog.ChatFragment;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.adapter.MessageAdapter;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InputPasswordViewHolder extends ChatMessageViewHolder implements TextWatcher {
    /**
     * The card callback and the action handler are cast to ChatFragment when clicked, so both must
     * be ChatFragment instances or the click fails with ClassCastException.
     */
    public CardCallback callback;
    public ChatActionHandler actionHandler;
    /**
     * The adapter is used only for its extraData map, which holds the in-progress password between
     * binds.
     */
    public MessageAdapter chatModel;
    public ImageView cardImage;
    public TextView cardText;
    public LinearLayout passwordParent;
    public EditText passwordEdit;
    public LinearLayout cardButton;
    public TextView cardButtonText;
    public LinearLayout passwordLayout;


    public RelativeLayout visibilityLayout;
    public ImageView visibilityIcon;
    public TextView errorView;

    public InputPasswordViewHolder(View itemView, boolean isSender, CardCallback callback, MessageAdapter chatModel, ChatActionHandler actionHandler) {
        super(itemView, isSender);
        this.callback = callback;
        this.chatModel = chatModel;
        this.actionHandler = actionHandler;
        passwordLayout = itemView.findViewById(IdRes.siq_chat_card_type_input_password);

        // Starts at the full card width; bind resets these params for each message.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        passwordLayout.setLayoutParams(lp1);

        cardImage = itemView.findViewById(IdRes.siq_chat_card_image);

        cardText = itemView.findViewById(IdRes.siq_chat_card_text);
        cardText.setTypeface(Fonts.regular);


        passwordParent = itemView.findViewById(IdRes.siq_chat_card_input_password_parent);
        passwordEdit = itemView.findViewById(IdRes.siq_chat_card_input_password_edittext);
        // The field gets a rounded background built by ViewUtils.createRoundedBackground in the
        // card button colour.
        GradientDrawable drw2 = ViewUtils.createRoundedBackground(GradientDrawable.RECTANGLE, ViewUtils.getColor(passwordEdit.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), Fonts.dpToPx(4), GradientDrawable.RECTANGLE, 0);
        passwordEdit.setBackground(drw2);
        passwordEdit.setTypeface(Fonts.regular);
        // Registering here means the setText calls in bind also fire onTextChanged and overwrite
        // the adapter's extraData.
        passwordEdit.addTextChangedListener(this);

        cardButton = itemView.findViewById(IdRes.siq_chat_card_button);
        Drawable drawable = cardButton.getBackground();
        drawable.setColorFilter(ViewUtils.getColor(cardButton.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);

        cardButtonText = itemView.findViewById(IdRes.siq_chat_card_button_text);
        // The button label uses the accent colour over the tinted button background.
        cardButtonText.setTextColor(ViewUtils.getColor(cardButton.getContext(), ColorRes.colorAccent));
        cardButtonText.setTypeface(Fonts.medium);

        visibilityLayout=itemView.findViewById(IdRes.siq_chat_card_input_password_visibilityLayout);
        visibilityIcon=itemView.findViewById(IdRes.siq_chat_card_input_password_visibilityIcon);
        // Tints the eye icon once; the toggle reapplies the tint whenever it swaps the drawable.
        visibilityIcon.setColorFilter(ViewUtils.getColor(visibilityIcon.getContext(), ColorRes.siq_chat_password_visibility_iconcolor), PorterDuff.Mode.SRC_ATOP);
        errorView=itemView.findViewById(IdRes.siq_chat_card_input_errorview);
        errorView.setTypeface(Fonts.regular);

    }

    @Override
    public void bind(final Conversation conversation, final ChatMessage message, boolean isLastItem) {
        super.bind(conversation, message, isLastItem);
        // Unescapes the message HTML, then applies link, quote and bullet colours before
        // ViewUtils.replaceWithLine handles the underscore run.
        SpannableStringBuilder htmlTextBuilder = new SpannableStringBuilder(ChatUtils.unescapeHtml(message.text));
        Context ctx = itemView.getContext();
        int linkColor = ViewUtils.getColor(ctx, ColorRes.siq_chat_message_linkcolor);
        int quoteColor = ViewUtils.getColor(ctx, ColorRes.siq_chat_message_quotecolor);
        int bulletColor = ViewUtils.getColor(ctx, ColorRes.siq_chat_message_bulletcolor);
        htmlTextBuilder = ViewUtils.applyFormatting(ctx, htmlTextBuilder, linkColor, quoteColor, bulletColor, false);
        ViewUtils.replaceWithLine(htmlTextBuilder, "__________");
        cardText.setText(htmlTextBuilder);
        cardText.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28));
        // All three of card, image and URL must be present before the image is shown and loaded.
        boolean hasImage = message.card != null && message.card.image != null && message.card.image.url != null;
        if (hasImage) {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(message.card.image.url, cardImage);
        } else {
            cardImage.setVisibility(View.GONE);
        }
        // This listener is attached even when the image is hidden.
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatFragment) actionHandler).openBotCardImage(message);
            }
        });
        RelativeLayout.LayoutParams lp1;
        // The password field and button appear only on the chat's last message and only when the
        // card defines an input.
        if (!isLastItem || message.card == null || message.card.input == null) {
            passwordParent.setVisibility(View.GONE);
            cardButton.setVisibility(View.GONE);
            // Without an input the card keeps the full width only when it shows an image
            lp1 = hasImage ? new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            passwordLayout.setLayoutParams(lp1);
        } else {
            passwordParent.setVisibility(View.VISIBLE);
            MessageCard.CardInput input = message.card.input;
            passwordEdit.setHint(input.hint);

            cardButton.setVisibility(View.VISIBLE);
            // Hides any error left from a previous message bound to this holder.
            errorView.setVisibility(View.GONE);
            String extraPassword_value = null;
            // The adapter keeps a single map shared by all holders, so the restored value is
            // whatever was last typed in any password card.
            Hashtable<String , String> snapshotInputData = chatModel.extraData;
            if(snapshotInputData != null){
                extraPassword_value = snapshotInputData.get("value");
            }

            if (extraPassword_value != null && extraPassword_value.length() > 0) {
                passwordEdit.setText(extraPassword_value);
                // Puts the cursor after the restored text.
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
            } else {
                // Clearing also fires onTextChanged, so the shared map then holds an empty
                // "value".
                passwordEdit.setText(null);
            }

            lp1 = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

            passwordLayout.setLayoutParams(lp1);
            visibilityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null transformation means the password is in plain view, so a tap masks
                    // it; otherwise a tap reveals it. The icon shows the visibility drawable while
                    // masked and the visibility-off drawable while revealed.
                    if (passwordEdit.getTransformationMethod() == null) {
                        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        // Moves the cursor back to the end of the text after the switch.
                        passwordEdit.setSelection(passwordEdit.getText().length());
                        visibilityIcon.setImageDrawable(visibilityIcon.getContext().getResources().getDrawable(DrawableIds.lanlanix_visibility));
                    } else {
                        passwordEdit.setTransformationMethod(null);
                        passwordEdit.setSelection(passwordEdit.getText().length());
                        visibilityIcon.setImageDrawable(visibilityIcon.getContext().getResources().getDrawable(DrawableIds.lanlanix_visibility_off));
                    }
                    // The new drawable carries no tint, so the icon colour is set again.
                    visibilityIcon.setColorFilter(ViewUtils.getColor(visibilityIcon.getContext(),ColorRes.siq_chat_password_visibility_iconcolor), PorterDuff.Mode.SRC_ATOP);
                }
            });
            cardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value is sent only when the field has at least one character.
                    if (passwordEdit != null && passwordEdit.getText() != null && passwordEdit.getText().length()>0) {
                        Hashtable extradata = new Hashtable();
                        extradata.put("type", "name");
                        extradata.put("value", passwordEdit.getText());
                        ((ChatFragment) callback).sendCardMessage("********", extradata);
                        // Clearing the shared map stops a later bind from putting the sent
                        // password back into the field.
                        chatModel.extraData = null;
                    }else{
                        errorView.setVisibility(View.VISIBLE);
                        // The error text is set from a string resource id.
                        errorView.setText(LiveChatStrings.livechat_widgets_input_password_error);
                    }
                }
            });

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each change builds a new map with the whole current text, replacing the previous one;
        // typing "a" then "b" leaves {"value": "ab"}.
        Hashtable<String , String> extraData = new Hashtable<String, String>();
        extraData.put("value",s.toString());

        chatModel.extraData = extraData;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit, including a setText during bind, hides the error line.
        errorView.setVisibility(View.GONE);
    }
}
