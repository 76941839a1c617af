/*
 * Renders a chat message that carries a location card. The constructor looks up and styles the
 * views. `bind` formats the message text into the address view, loads the card's map image when it
 * has a URL, and shows a select button only on the last item of an active conversation. Tapping
 * that button opens a `LocationPickerFragment`, and the picked place is sent back through the
 * action handler as a card message. `onClick` reads the message stored by `bind`, so `bind` must
 * run before any button tap.
 */
package app.chat.cards;

import java.util.Hashtable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.ui.listeners.LocationSelectListener;
import app.chat.dialog.ChatFragment;
import app.chat.fragments.LocationPickerFragment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.ui.Fonts;

public class LocationCardHolder2 extends ChatMessageViewHolder implements View.OnClickListener {
    public ImageView mapImage;
    public TextView addressText;
    public LinearLayout buttonLayout;
    public TextView buttonText;
    public ImageView buttonIcon;
    public LinearLayout locationLayout;
    /**
     * Set on every `bind` and read by `onClick`. It is null until the first `bind`.
     */
    public ChatMessage message;
    public CardCallback listener;
    public ChatActionHandler actionHandler;

    public LocationCardHolder2(View itemView, boolean isCurrent, CardCallback listener, ChatActionHandler actionHandler) {
        super(itemView, isCurrent);
        // The inherited `actionListener` and this class's own `listener` field both receive the
        // same callback.
        actionListener = listener;
        this.listener = listener;
        this.actionHandler = actionHandler;
        locationLayout = itemView.findViewById(IdRes.siq_chat_card_type_location);
        mapImage = itemView.findViewById(IdRes.siq_chat_card_image);
        addressText = itemView.findViewById(IdRes.siq_chat_card_text);
        addressText.setTypeface(Fonts.regular);
        buttonLayout = itemView.findViewById(IdRes.siq_chat_card_button);
        // `SRC_ATOP` paints the card button colour only over the drawable's existing pixels, so
        // the background keeps its shape and corners.
        buttonLayout.getBackground().setColorFilter(ViewUtils.getColor(buttonLayout.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        buttonText = itemView.findViewById(IdRes.siq_chat_card_button_text);
        buttonText.setTypeface(Fonts.medium);
        buttonIcon = itemView.findViewById(IdRes.siq_chat_card_button_icon);
        buttonIcon.setColorFilter(ViewUtils.getDefaultIconColor(itemView.getContext()));

    }

    @Override
    public void bind(Conversation chat, final ChatMessage msg, boolean isLastItem) {
        super.bind(chat, msg, isLastItem);
        message = msg;

        String text = ChatUtils.formatMessage(msg.text);
        Context context = itemView.getContext();
        int messageColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_linkcolor);
        int quoteColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_quotecolor);
        int bulletColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_bulletcolor);
        SpannableStringBuilder strbuilder = new SpannableStringBuilder(text);
        // The formatted builder returned by `applyFormatting` replaces the local one before the
        // line replacement and `setText` use it.
        strbuilder = ViewUtils.applyFormatting(context, strbuilder, messageColor, quoteColor, bulletColor, false);
        ViewUtils.replaceWithLine(strbuilder, "__________");
        addressText.setText(strbuilder);

        // Keeps the text 28 dp narrower than the card's fixed width. For example, with a 300 px
        // maximum and 28 dp equal to 84 px at density 3, the text is capped at 216 px.
        addressText.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28.0F));

        // Wrap the card only when it has neither an image nor a button
        boolean wrapContent = false;
        // Cleared only when an image is actually requested. Later it decides whether a non-last
        // card may wrap its content.
        boolean hasNoImage = true;
        MessageCard card = msg.card;
        // The map is shown only when the card, its image and the image URL are all non-null.
        // Otherwise the view is removed from layout with `GONE`.
        if (card != null && card.image != null && card.image.url != null) {
            mapImage.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
            optionsBuilder.cacheInMemory(true);
            optionsBuilder.cacheOnDisk(true);
            optionsBuilder.considerExifParams(true);
            // `RGB_565` stores 2 bytes per pixel instead of 4, and `EXACTLY` scales the bitmap to
            // the view's exact size. Memory and disk caching let a rebound holder reuse the same
            // map.
            optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
            optionsBuilder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY);
            com.nostra13.universalimageloader.core.DisplayImageOptions options = optionsBuilder.build();
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(card.image.url, mapImage, options);
            hasNoImage = false;
        } else {
            mapImage.setVisibility(View.GONE);
        }
        // Attached even when the image is hidden. The cast requires the action handler passed to
        // the constructor to be a `ChatFragment`, or a tap throws `ClassCastException`.
        mapImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatFragment) actionHandler).openBotCardImage(msg);
            }
        });
        // Only the last message offers the button. This branch reads `card.data.address` without a
        // null check, so a last-item location message must carry a card with data.
        if (isLastItem) {
            buttonLayout.setVisibility(View.VISIBLE);
            String label = card.data.address;
            // With no address yet, the button shows the generic select-location string. Once an
            // address is known, it is shown as the button label.
            if (label == null) {
                buttonText.setText(LiveChatStrings.livechat_widgets_location_select);
            } else {
                buttonText.setText(label);
            }
            // The button is clickable only when the conversation object exists and its status is
            // neither 3 nor 4. In every other case it is hidden.
            if (chat != null && chat.status != 4 && chat.status != 3) {
                buttonLayout.setOnClickListener(this);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        } else {
            buttonLayout.setVisibility(View.GONE);
            // Reached only for non-last items. A last item always keeps the fixed width, even when
            // its button is hidden because of the conversation status.
            wrapContent = hasNoImage;
        }
        RelativeLayout.LayoutParams params;
        // Wrapped cards size to their text. All others take the full maximum suggestion width, so
        // the map and button span the card.
        if (wrapContent) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        locationLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Only taps on the button are handled, and they depend on `message` having been set by
        // `bind`.
        if (v.getId() == buttonLayout.getId()) {
            // The card's string form is the only data handed to the picker, under the "data"
            // argument key.
            String cardHash = message.card.toString();
            FragmentManager fm = ((AppCompatActivity) buttonLayout.getContext()).getSupportFragmentManager();
            LocationPickerFragment fragment = new LocationPickerFragment();
            Bundle args = new Bundle();
            args.putString("data", cardHash);
            fragment.setArguments(args);
            // The picker is added over the activity's content root and pushed on the back stack
            // under its class name, so Back removes it. `commitAllowingStateLoss` lets the add
            // proceed even after the activity saved its state.
            fm.beginTransaction().add(android.R.id.content, fragment).addToBackStack(LocationPickerFragment.class.getName()).commitAllowingStateLoss();
            // `commit` only schedules the transaction, so this field is assigned before the
            // fragment starts on the main thread.
            fragment.selectListener = new LocationSelectListener() {
                @Override
                public void onLocationSelected(String name, double latitude, double longitude) {
                    // Coordinates are stored as strings, so a latitude of 12.5 becomes "12.5". The
                    // place name is both the message text and the "name" entry.
                    Hashtable answer = new Hashtable();
                    answer.put("name", name);
                    answer.put("lat", String.valueOf(latitude));
                    answer.put("lng", String.valueOf(longitude));
                    ((ChatFragment) actionHandler).sendCardMessage(name, answer);
                }
            };
        }
    }

}
