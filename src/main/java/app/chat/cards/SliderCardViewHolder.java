/*
 * Renders a bot slider card with formatted text, an optional image and, for the last item only, a
 * single-value or range seek bar with a Done button. bind configures the RangeSeekBar from the
 * card's labels and the thumb colour, and keeps the indicator text in step with the bar through
 * updateIndicator. On Done, it sends the chosen value or range through the callback, which must be
 * a ChatFragment. cardType is fixed at construction and selects single mode (20) or range mode
 * everywhere it is read.
 */
package app.chat.cards;

import com.common.data.json.util.HashtableJson;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.zoho.livechat.android.ui.customviews.slider.RangeSeekBar;

import java.util.ArrayList;
import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.dialog.ChatFragment;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ui.Fonts;

public class SliderCardViewHolder extends ChatMessageViewHolder {

    public LinearLayout sliderLayout;
    public ImageView image;
    public TextView text;
    public LinearLayout sliderParent;
    public LinearLayout button;
    public TextView buttonText;
    public RangeSeekBar seekBar;
    public RelativeLayout indicatorLayout;
    public TextView indicatorText;
    public TextView seekBarStart;
    public TextView seekBarEnd;
    /**
     * Receives card-image taps and is cast to ChatFragment when the image is clicked.
     */
    public ChatActionHandler actionListener3;
    /**
     * Read by bind, the Done handler and updateIndicator, so all three agree on single or range
     * mode.
     */
    public int cardType;
    public CardCallback callback;

    public SliderCardViewHolder(View itemView, boolean isSender, CardCallback listener, int cardType, ChatActionHandler actionListener) {
        super(itemView, isSender);
        this.actionListener = listener;
        this.callback = listener;
        this.cardType = cardType;
        this.actionListener3 = actionListener;

        sliderLayout = itemView.findViewById(IdRes.siq_chat_card_type_slider);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        sliderLayout.setLayoutParams(layoutParams);
        // Passing null still marks the container clickable, so it consumes taps without acting on
        // them.
        sliderLayout.setOnClickListener(null);

        image = itemView.findViewById(IdRes.siq_chat_card_image);

        text = itemView.findViewById(IdRes.siq_chat_card_text);
        text.setTypeface(Fonts.regular);

        sliderParent = itemView.findViewById(IdRes.siq_chat_card_slider_parent);
        button = itemView.findViewById(IdRes.siq_chat_card_button);
        buttonText = itemView.findViewById(IdRes.siq_chat_card_button_text);
        // Tints the button background with the card-button colour using SRC_ATOP, which keeps the
        // drawable's shape but replaces its colour.
        button.getBackground().setColorFilter(ViewUtils.getColor(button.getContext(), ColorRes.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        buttonText.setTypeface(Fonts.medium);
        buttonText.setText(LiveChatStrings.livechat_widgets_done);
        buttonText.setTextColor(ViewUtils.getTextColor(buttonText.getContext()));

        seekBar = itemView.findViewById(IdRes.siq_slider_seekbar);

        indicatorLayout = itemView.findViewById(IdRes.siq_chat_card_slider_indicator);
        // The indicator gets a new rounded background with 4 dp corners in the indicator colour.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(Fonts.dpToPx(4.0F));
        gradientDrawable.setColor(ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_card_slider_indicator_backgroundcolor));
        ViewCompat.setBackground(indicatorLayout, gradientDrawable);

        indicatorText = itemView.findViewById(IdRes.siq_chat_card_slider_indicator_text);
        indicatorText.setTypeface(Fonts.regular);

        seekBarStart = itemView.findViewById(IdRes.siq_slider_seekbar_start);
        seekBarStart.setTypeface(Fonts.regular);

        seekBarEnd = itemView.findViewById(IdRes.siq_slider_seekbar_end);
        seekBarEnd.setTypeface(Fonts.regular);
    }

    @Override
    public void bind(Conversation chat, final ChatMessage message, boolean isLastItem) {
        super.bind(chat, message, isLastItem);
        Context context = itemView.getContext();
        String messageText = ChatUtils.formatMessage(message.text);
        int linkColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_linkcolor);
        int quoteColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_quotecolor);
        int bulletColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_bulletcolor);
        SpannableStringBuilder builder = ViewUtils.applyFormatting(context, new SpannableStringBuilder(messageText), linkColor, quoteColor, bulletColor, false);
        ViewUtils.replaceWithLine(builder, "__________");
        text.setText(builder);
        // Keeps the text 28 dp narrower than the card's maximum width.
        text.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28.0F));
        MessageCard mc = message.card;
        boolean imageHidden = true;
        // The image is shown only when the card, its image and the image URL are all present.
        // imageHidden then widens the card at the end of bind.
        if (mc != null && mc.image != null && mc.image.url != null) {
            image.setVisibility(View.VISIBLE);
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(mc.image.url, image);
            imageHidden = false;
        } else {
            image.setVisibility(View.GONE);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ChatFragment) actionListener3).openBotCardImage(message);
            }
        });
        if (isLastItem) {
            sliderParent.setVisibility(View.VISIBLE);
            // The thumb colour is the base for the progress and dot colours through withAlpha, and
            // a white variant from withAlpha serves as the light dot colour.
            int colorInt = ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_card_slider_thumbcolor);
            int seekBarProgressColor = ViewUtils.withAlpha(colorInt, 14);
            int seekbarDotColor = ViewUtils.withAlpha(colorInt, 54);
            int lightColorInt = ViewUtils.withAlpha(Color.WHITE, 54);
            // The labels must not be empty. They supply the tick marks and the start and end
            // captions, which are read with get(0) and get(size - 1).
            ArrayList<String> sliderLabels = mc.data.labels;
            // Card type 20 is the single-value slider; anything else is a range slider
            if (cardType == 20) {
                seekBar.setSeekBarMode(1);
                String[] newArray = sliderLabels.toArray(new String[sliderLabels.size()]);
                seekBar.setTickMarkTextArray(newArray);
            } else {
                // Every card type other than 20 uses mode 2, and only this branch sets a range
                // interval of 1.0.
                seekBar.setSeekBarMode(2);
                String[] newArray = sliderLabels.toArray(new String[sliderLabels.size()]);
                seekBar.setTickMarkTextArray(newArray);
                seekBar.setRangeInterval(1.0F);
            }
            seekBar.setIndicatorShowMode(1);
            seekBar.setIndicatorBackgroundColor(colorInt);
            seekBar.progressColor = seekBarProgressColor;
            seekBar.thumbColor = colorInt;
            // updateColors runs after both colour fields are assigned, so it sees the new values.
            seekBar.updateColors();
            seekBar.setDotColor(seekbarDotColor);
            seekBar.setDotColorLight(lightColorInt);
            seekBar.setProgressHeight(Fonts.dpToPx(4.0F));
            seekBar.setThumbDrawable(ChatUtils.getVectorDrawable(seekBar.getContext(), DrawableIds.lanlanix_circle_bg, colorInt));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String result;
                    // Nothing is sent when the bar returns no values or when there is no callback.
                    ArrayList<String> value = seekBar.getValues();
                    if (value.size() > 0 && callback != null) {
                        Hashtable<String, String> visitorData = new Hashtable<>();
                        if (cardType == 20) {
                            visitorData.put("type", "slider");
                            // In single mode, the first value is both the visible text and the
                            // sent value.
                            result = value.get(0);
                            visitorData.put("value", result);
                        } else {
                            visitorData.put("type", "range-slider");
                            // Example: range values "2" and "5" give the message text "2 - 5",
                            // while the value field holds the list serialized by HashtableJson.
                            result = TextUtils.join(" - ", value);
                            visitorData.put("value", com.common.data.json.util.HashtableJson.serialize(value));
                        }
                        ((ChatFragment) callback).sendCardMessage(result, visitorData);
                    }
                }
            });
            seekBarStart.setText(sliderLabels.get(0));
            // Example: labels "1" through "10" put "1" under the start of the bar and "10" under
            // its end.
            seekBarEnd.setText(sliderLabels.get(sliderLabels.size() - 1));
            // Sets the indicator once from the initial values. The listener below then refreshes
            // it on every range change, whether or not the user made it.
            updateIndicator(seekBar.getValues());
            seekBar.setOnRangeChangeListener(new RangeSeekBar.OnRangeChangeListener() {
                @Override
                public void onRangeChange(RangeSeekBar view, float min, float max, boolean isFromUser) {
                    updateIndicator(seekBar.getValues());
                }
            });
        } else {
            sliderParent.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams params;
        // The card takes the full maximum suggestion width when the slider or an image is shown;
        // otherwise it wraps its content.
        if (isLastItem || !imageHidden) {
            params = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        sliderLayout.setLayoutParams(params);
    }

    /**
     * Shows the first value in single mode, or all values joined with " - " in range mode. Single
     * mode needs at least one value.
     */
    public final void updateIndicator(ArrayList<String> values) {
        if (cardType == 20) {
            indicatorText.setText(values.get(0));
        } else {
            indicatorText.setText(TextUtils.join(" - ", values));
        }
    }
}
