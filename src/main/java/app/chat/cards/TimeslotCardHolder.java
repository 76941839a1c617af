/*
 * Renders a bot card that offers a time-slot picker: formatted text, an optional image and, on the
 * last message, a button. bind keeps the message in cardData. A later tap on the button waits 200
 * ms, then opens a TimeSlotFragment over the activity content, handing it the card's toString() as
 * the "data" argument. The picker reports back through a CalendarCallback, which forwards the
 * chosen message and data to sendCardMessage. bind has to run before a tap, since the click path
 * reads cardData.
 */
package app.chat.cards;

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
import androidx.fragment.app.FragmentTransaction;

import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.ui.listeners.CalendarCallback;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.dialog.ChatFragment;
import app.chat.dialog.TimeSlotFragment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.util.ChatUtils;
import app.chat.ui.Fonts;
import app.chat.util.ViewUtils;

public class TimeslotCardHolder extends ChatMessageViewHolder implements View.OnClickListener {

    public ImageView cardImage;
    public TextView cardText;
    public LinearLayout buttonLayout;
    public TextView buttonText;
    public LinearLayout timeslotsLayout;
    public ChatActionHandler cardListener;
    public CardCallback actionHandler;

    /**
     * Message from the latest bind; read only when the delayed click runnable fires.
     */
    public ChatMessage cardData;

    public TimeslotCardHolder(View view, boolean outgoing, CardCallback listener, int maxSuggestionsWidth, ChatActionHandler cardListener) {
        super(view, outgoing);
        // The same callback fills both the inherited actionListener and actionHandler.
        this.actionListener = listener;
        this.actionHandler = listener;
        this.cardListener = cardListener;
        timeslotsLayout = (LinearLayout) view.findViewById(IdRes.siq_chat_card_type_timeslots);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        timeslotsLayout.setLayoutParams(rootLayoutParams);

        cardImage = (ImageView) view.findViewById(IdRes.siq_chat_card_image);

        cardText = (TextView) view.findViewById(IdRes.siq_chat_card_text);
        cardText.setTypeface(Fonts.regular);

        buttonLayout = (LinearLayout) view.findViewById(IdRes.siq_chat_card_button);
        // SRC_ATOP tints the button's existing background drawable, keeping its shape while
        // replacing its color.
        buttonLayout.getBackground().setColorFilter(ViewUtils.getColor(buttonLayout.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);

        buttonText = (TextView) view.findViewById(IdRes.siq_chat_card_button_text);
        buttonText.setTypeface(Fonts.medium);
    }

    @Override
    public void bind(Conversation chat, ChatMessage message, boolean isLastItem) {
        super.bind(chat, message, isLastItem);
        // Stored for onClick, which has no other access to the bound message.
        this.cardData = message;
        SpannableStringBuilder result = new SpannableStringBuilder(ChatUtils.formatMessage(message.text));
        result = ViewUtils.applyFormatting(itemView.getContext(), result, ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_linkcolor), ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_quotecolor), ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_bulletcolor), false);
        ViewUtils.replaceWithLine(result, "__________");
        cardText.setText(result);
        // Text wraps 28 dp short of the card; e.g. with 600 px width and dpToPx(28) at 84 px,
        // lines stop at 516 px.
        cardText.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28));

        boolean invisible = true;
        MessageCard card = (message.card);
        // Card, image and url must all be present for the image to show; otherwise invisible stays
        // true.
        if (card != null && card.image != null && card.image.url != null) {
            invisible = false;
            cardImage.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(card.image.url, cardImage);
        } else {
            cardImage.setVisibility(View.GONE);
        }
        // Reassigned on each bind so a recycled view opens the image of the current message.
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatFragment) cardListener).openBotCardImage(message);
            }
        });

        // Only isLastItem gates the button, so for the last message card and card.data must be
        // non-null.
        if (isLastItem) {
            buttonLayout.setVisibility(View.VISIBLE);
            invisible = false;
            // A null buttonText falls back to the built-in time-slot label; an empty string is
            // shown as is.
            String btnLabel = card.data.buttonText;
            if (btnLabel == null) {
                buttonText.setText(LiveChatStrings.livechat_widgets_timeslot_button);
            } else {
                buttonText.setText(btnLabel);
            }
            // The holder is the click listener, so onClick checks the view id before acting.
            buttonLayout.setOnClickListener(this);
        } else {
            buttonLayout.setVisibility(View.GONE);
        }

        // Full width unless the card shows neither a button nor an image
        RelativeLayout.LayoutParams rootLayoutParams = invisible ? new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT) : new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        timeslotsLayout.setLayoutParams(rootLayoutParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == buttonLayout.getId()) {
            // Created during the click on the UI thread, so the runnable also runs there, 200 ms
            // after the tap.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Read when the runnable fires, so it reflects whatever message is bound at
                    // that moment, not at tap time.
                    String jsonData = cardData.card.toString();
                    // The button's context is taken as the AppCompatActivity whose support
                    // fragment manager hosts the picker.
                    FragmentManager fragmentManager = ((AppCompatActivity) buttonLayout.getContext()).getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    TimeSlotFragment fragment = new TimeSlotFragment();
                    CalendarCallback listener = new CalendarCallback() {
                        @Override
                        public void onSubmit(String msg, Hashtable data) {
                            // When no callback was supplied the picker still opens, but a submit
                            // sends nothing.
                            if (actionHandler != null) {
                                ((ChatFragment) actionHandler).sendCardMessage(msg, data);
                            }
                        }
                    };
                    // Assigned directly on the fragment instance, so it is not part of the
                    // arguments Bundle.
                    fragment.slotListener = listener;
                    Bundle bundle = new Bundle();
                    bundle.putString("data", jsonData);
                    fragment.setArguments(bundle);
                    // Added over android.R.id.content and pushed on the back stack so Back removes
                    // it; commitAllowingStateLoss lets the commit proceed even after state has
                    // been saved.
                    fragmentTransaction.add(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
                }
            }, 200);
        }

    }
}
