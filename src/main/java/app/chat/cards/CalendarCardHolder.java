/*
 * Shows a bot message card with formatted text, an optional image and, only on the chat's last
 * message, a schedule button that opens a calendar picker. Each time the row is reused, bind
 * refills the views and stores the message in calendarMessage so a later button tap can read its
 * card. A tap on the button waits 200 ms, then adds a CalendarFragment over the activity's content
 * with the card's string form as its "data" argument. When the picker submits, the chosen value
 * and extras go back as a card message through the card listener, cast to ChatFragment.
 */
package app.chat.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.ui.fragments.CalendarFragment;
import app.chat.dialog.ChatFragment;
import app.chat.ui.listeners.CalendarCallback;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CalendarCardHolder extends ChatMessageViewHolder implements View.OnClickListener {
    public ImageView calendarImage;
    public LinearLayout calendarLayout;
    public TextView calendarText;
    public LinearLayout buttonLayout;
    public TextView buttonText;
    public ImageView buttonIcon;
    public ChatMessage calendarMessage;
    public CardCallback chatEventHandler;
    public ChatActionHandler cardCallback;

    public CalendarCardHolder(View view, boolean isOperator, CardCallback listener, ChatActionHandler callback) {
        super(view, isOperator);

        // The same listener is kept both as the base class's actionListener and as
        // chatEventHandler, which the calendar submit path uses.
        actionListener = listener;
        chatEventHandler = listener;
        cardCallback = callback;

        calendarLayout = view.findViewById(IdRes.siq_chat_card_type_calendar);

        calendarImage = view.findViewById(IdRes.siq_chat_card_image);

        calendarText = view.findViewById(IdRes.siq_chat_card_text);
        calendarText.setTypeface(Fonts.regular);

        buttonLayout = view.findViewById(IdRes.siq_chat_card_button);
        // The button layout must have a background drawable, or the tint call throws a
        // NullPointerException.
        buttonLayout.getBackground().setColorFilter(ViewUtils.getColor(buttonLayout.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);

        buttonText = view.findViewById(IdRes.siq_chat_card_button_text);
        buttonText.setTypeface(Fonts.medium);

        buttonIcon = view.findViewById(IdRes.siq_chat_card_button_icon);
        buttonIcon.setColorFilter(ViewUtils.getColor(view.getContext(), ColorRes.siq_chat_card_button_iconcolor));
    }

    @Override
    public void bind(Conversation conversation, final ChatMessage message, boolean isLastItem) {
        super.bind(conversation, message, isLastItem);

        calendarMessage = message;
        boolean isImageLoaded = false;
        // The text is capped 28 dp below getMaxSuggestionWidth, the width the card itself takes
        // when it shows an image or the button.
        calendarText.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28));
        Context context = itemView.getContext();
        String messageText = ChatUtils.formatMessage(message.text);
        int linkColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_linkcolor);
        int quoteColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_quotecolor);
        int bulletColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_bulletcolor);
        // The formatted text is styled with the link, quote and bullet colors, then passed to
        // replaceWithLine with the ten-underscore marker before it is shown.
        SpannableStringBuilder formattedText = ViewUtils.applyFormatting(context, new SpannableStringBuilder(messageText), linkColor, quoteColor, bulletColor, false);
        ViewUtils.replaceWithLine(formattedText, "__________");
        calendarText.setText(formattedText);

        final MessageCard card = message.card;
        // The image is shown only when the card, its image and the image URL are all non-null; the
        // flag then selects the fixed-width layout below.
        if (card != null && card.image != null && card.image.url != null) {
            calendarImage.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(card.image.url, calendarImage);
            isImageLoaded = true;
        } else {
            calendarImage.setVisibility((View.GONE));
        }

        // The handler is set even when the image is hidden, and it requires cardCallback to be a
        // ChatFragment, otherwise the cast throws ClassCastException.
        calendarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ChatFragment) cardCallback).openBotCardImage(message);
            }
        });

        boolean isSuggestionsAdded = false;
        // The chat's last message must carry a non-null card and calendar, or this line throws.
        if (isLastItem) {
            // A null schedule label falls back to the default schedule string.
            if (card.data.schedule == null) {
                buttonText.setText(LiveChatStrings.livechat_widgets_calendar_schedule);
            } else {
                buttonText.setText(card.data.schedule);
            }

            isSuggestionsAdded = true;
            buttonLayout.setVisibility(View.VISIBLE);
            // The holder itself is the click listener, and onClick tells the button apart by its
            // id.
            buttonLayout.setOnClickListener(this);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }

        // The card wraps its content only when it shows neither an image nor the schedule button
        RelativeLayout.LayoutParams parentParam;
        // For example, a text-only card on an earlier message gets WRAP_CONTENT, while the same
        // card on the last message takes getMaxSuggestionWidth because the button was shown.
        if (!isSuggestionsAdded && !isImageLoaded) {
            parentParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            parentParam = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        calendarLayout.setLayoutParams(parentParam);
    }

    @Override
    public void onClick(View v) {
        // Only the schedule button is handled here, and a tap on any other view does nothing.
        if (v.getId() == buttonLayout.getId()) {
            // A Handler built with no Looper binds to the calling thread, the main thread for
            // click events, so the runnable runs there after 200 ms.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The card is read when the runnable runs, not at tap time, so if the row is
                    // rebound within those 200 ms the picker receives the new message's card.
                    String data = calendarMessage.card.toString();
                    // The button's context must be an AppCompatActivity for this cast to succeed.
                    AppCompatActivity activity = (AppCompatActivity) buttonLayout.getContext();
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    CalendarFragment fragment = new CalendarFragment();
                    fragment.callback = new CalendarCallback() {
                        @Override
                        public void onSubmit(String selectedValue, Hashtable extras) {
                            // The submission is dropped when no listener was given, and otherwise
                            // the listener must be a ChatFragment.
                            if (chatEventHandler != null) {
                                ((ChatFragment) chatEventHandler).sendCardMessage(selectedValue, extras);
                            }
                        }
                    };
                    Bundle bundle = new Bundle();
                    bundle.putString("data", data);
                    fragment.setArguments(bundle);

                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state, though the change may then be lost on restore. The back
                    // stack entry lets Back remove the picker.
                    fragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
                }
            }, 200);
        }
    }
}
