/*
 * Renders a bot rating card with formatted message text, an optional card image and, only for the
 * last item, a row of up to ten tappable stars. bind shows the first count stars from the card
 * data, sizes them by how many there are and makes this holder their click listener. onClick
 * recolours the stars up to the tapped one and, 100 ms later, sends the rating through the
 * callback, which must be a ChatFragment. The star arrays and layout views are looked up once in
 * the constructor and reused on every bind.
 */
package app.chat.cards;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.dialog.ChatFragment;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ui.Fonts;

public class RatingCardViewHolder extends ChatMessageViewHolder implements View.OnClickListener {
    public LinearLayout ratingLayout2;
    public ImageView image;
    public TextView text;
    /**
     * Star containers in order, with index i holding star i+1. bind tags each one with its 1-based
     * value, and onClick reads that tag back as the rating.
     */
    public RelativeLayout[] starLayouts = new RelativeLayout[10];
    public LinearLayout starParent;
    /**
     * Star icons, parallel to starLayouts, recoloured between the selected and unselected states.
     */
    public ImageView[] starImages = new ImageView[10];
    /**
     * Receives card-image taps and is cast to ChatFragment when the image is clicked.
     */
    public ChatActionHandler actionListener4;
    public CardCallback callback;

    public RatingCardViewHolder(View itemView, boolean isSender, CardCallback listener, ChatActionHandler actionListener) {
        super(itemView, isSender);
        // The inherited actionListener and callback hold the same card callback; onClick reads
        // callback.
        this.actionListener = listener;
        this.callback = listener;
        this.actionListener4 = actionListener;

        ratingLayout2 = itemView.findViewById(IdRes.siq_chat_card_type_rating_star);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        ratingLayout2.setLayoutParams(layoutParams);

        image = itemView.findViewById(IdRes.siq_chat_card_image);

        text = itemView.findViewById(IdRes.siq_chat_card_text);
        text.setTypeface(Fonts.regular);

        starParent = itemView.findViewById(IdRes.siq_chat_card_star_parent);
        // The ten slots are looked up one by one so that index 0 is the first star. The arrays
        // hold at most ten stars.
        starLayouts[0] = itemView.findViewById(IdRes.siq_star_1_parent);
        starLayouts[1] = itemView.findViewById(IdRes.siq_star_2_parent);
        starLayouts[2] = itemView.findViewById(IdRes.siq_star_3_parent);
        starLayouts[3] = itemView.findViewById(IdRes.siq_star_4_parent);
        starLayouts[4] = itemView.findViewById(IdRes.siq_star_5_parent);
        starLayouts[5] = itemView.findViewById(IdRes.siq_star_6_parent);
        starLayouts[6] = itemView.findViewById(IdRes.siq_star_7_parent);
        starLayouts[7] = itemView.findViewById(IdRes.siq_star_8_parent);
        starLayouts[8] = itemView.findViewById(IdRes.siq_star_9_parent);
        starLayouts[9] = itemView.findViewById(IdRes.siq_star_10_parent);


        starImages[0] = itemView.findViewById(IdRes.siq_star_1);
        starImages[1] = itemView.findViewById(IdRes.siq_star_2);
        starImages[2] = itemView.findViewById(IdRes.siq_star_3);
        starImages[3] = itemView.findViewById(IdRes.siq_star_4);
        starImages[4] = itemView.findViewById(IdRes.siq_star_5);
        starImages[5] = itemView.findViewById(IdRes.siq_star_6);
        starImages[6] = itemView.findViewById(IdRes.siq_star_7);
        starImages[7] = itemView.findViewById(IdRes.siq_star_8);
        starImages[8] = itemView.findViewById(IdRes.siq_star_9);
        starImages[9] = itemView.findViewById(IdRes.siq_star_10);

    }

    @Override
    public void bind(Conversation chat, final ChatMessage message, boolean isLastItem) {
        super.bind(chat, message, isLastItem);
        Context context = itemView.getContext();
        // The text is formatted and styled with the link, quote and bullet colours. Each
        // "__________" marker is then turned into a line before the text is shown.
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
        // imageHidden then decides the card width at the end of bind.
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
                ((ChatFragment) actionListener4).openBotCardImage(message);
            }
        });
        if (isLastItem) {
            starParent.setVisibility(View.VISIBLE);
            // count comes from the card data and bounds loops over the ten-element arrays, so it
            // has to be between 0 and 10. With 0, every star stays hidden.
            int count = mc.data.count;
            // Every star is hidden and retagged first, so a reused holder never keeps stars
            // visible from an earlier, larger count.
            for (int i = 0; i < starLayouts.length; i++) {
                RelativeLayout starLayout = starLayouts[i];
                starLayout.setTag(i + 1);
                starLayout.setVisibility(View.GONE);
            }
            // Falls through so that the first `count` stars become visible
            switch (count) {
                case 10:
                    starLayouts[9].setVisibility(View.VISIBLE);
                case 9:
                    starLayouts[8].setVisibility(View.VISIBLE);
                case 8:
                    starLayouts[7].setVisibility(View.VISIBLE);
                case 7:
                    starLayouts[6].setVisibility(View.VISIBLE);
                case 6:
                    starLayouts[5].setVisibility(View.VISIBLE);
                case 5:
                    starLayouts[4].setVisibility(View.VISIBLE);
                case 4:
                    starLayouts[3].setVisibility(View.VISIBLE);
                case 3:
                    starLayouts[2].setVisibility(View.VISIBLE);
                case 2:
                    starLayouts[1].setVisibility(View.VISIBLE);
                case 1:
                    starLayouts[0].setVisibility(View.VISIBLE);

            }
            // Visible stars start in the unselected colour, which clears any selection drawn by an
            // earlier onClick.
            for (int i = 0; i < count; i++) {
                starImages[i].setImageDrawable(ChatUtils.getVectorDrawable(itemView.getContext(), DrawableIds.lanlanix_vector_star, ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_card_rating_star_unselected_color)));
            }
            // Size tiers by count: 3 to 5 stars get 27 dp icons with 9 dp margins, 6 gets 25/8, 7
            // gets 23/6, 8 gets 22/6, and 9 or 10 get 18/4. With 1 or 2 stars no inner branch
            // matches, so the icons keep whatever layout params they already had.
            if (count <= 2 || count >= 6) {
                if (count == 6) {
                    for (int i = 0; i < count; i++) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Fonts.dpToPx(25.0F), Fonts.dpToPx(25.0F));
                        params.setMargins(Fonts.dpToPx(8.0F), Fonts.dpToPx(8.0F), Fonts.dpToPx(8.0F), Fonts.dpToPx(8.0F));
                        starImages[i].setLayoutParams(params);
                    }
                } else if (count == 7) {
                    // Example: with 7 stars each icon occupies 23 + 2 × 6 = 35 dp, so all seven
                    // take 245 dp.
                    for (int i = 0; i < count; i++) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Fonts.dpToPx(23.0F), Fonts.dpToPx(23.0F));
                        params.setMargins(Fonts.dpToPx(6.0F), Fonts.dpToPx(6.0F), Fonts.dpToPx(6.0F), Fonts.dpToPx(6.0F));
                        starImages[i].setLayoutParams(params);
                    }
                } else if (count == 8) {
                    for (int i = 0; i < count; i++) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Fonts.dpToPx(22.0F), Fonts.dpToPx(22.0F));
                        params.setMargins(Fonts.dpToPx(6.0F), Fonts.dpToPx(6.0F), Fonts.dpToPx(6.0F), Fonts.dpToPx(6.0F));
                        starImages[i].setLayoutParams(params);
                    }
                } else if (count >= 9) {
                    for (int i = 0; i < count; i++) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Fonts.dpToPx(18.0F), Fonts.dpToPx(18.0F));
                        params.setMargins(Fonts.dpToPx(4.0F), Fonts.dpToPx(4.0F), Fonts.dpToPx(4.0F), Fonts.dpToPx(4.0F));
                        starImages[i].setLayoutParams(params);
                    }
                }
            } else {
                for (int i = 0; i < count; i++) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Fonts.dpToPx(27.0F), Fonts.dpToPx(27.0F));
                    params.setMargins(Fonts.dpToPx(9.0F), Fonts.dpToPx(9.0F), Fonts.dpToPx(9.0F), Fonts.dpToPx(9.0F));
                    starImages[i].setLayoutParams(params);
                }
            }

            // Only visible stars get this holder as click listener, and onClick depends on their
            // tags.
            for (RelativeLayout star : starLayouts) {
                if (star.getVisibility() == View.VISIBLE) {
                    star.setOnClickListener(this);
                }
            }
        } else {
            starParent.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams params;
        // The card takes the full maximum suggestion width when it shows stars or an image;
        // otherwise it wraps its text.
        if (isLastItem || !imageHidden) {
            params = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        ratingLayout2.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Views without a tag are ignored. Tagged stars carry their 1-based position.
        if (v.getTag() == null) return;
        // Example: tapping the fourth star gives rating 4. Icons 0 to 3 turn to the selected
        // colour and icons 4 to 9 to the unselected colour.
        final int rating = ChatUtils.asInt(v.getTag());
        for (int i = 0; i < rating; i++) {
            starImages[i].setImageDrawable(ChatUtils.getVectorDrawable(itemView.getContext(), DrawableIds.lanlanix_vector_star, ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_card_rating_star_selected_color)));
        }
        // For rating 10 every icon is already selected, so nothing is left to clear.
        if (rating != 10) {
            for (int i = rating; i < 10; i++) {
                starImages[i].setImageDrawable(ChatUtils.getVectorDrawable(itemView.getContext(), DrawableIds.lanlanix_vector_star, ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_card_rating_star_unselected_color)));
            }
        }

        // Without a callback the stars still recolour, but nothing is sent.
        if (callback != null) {
            // A Handler built with no arguments binds to the looper of the clicking thread. The
            // send therefore runs 100 ms later on that thread, after the recolouring above.
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The card reply carries type "star-rating" and the rating as a string. The
                    // same number is also sent as the visible message text.
                    Hashtable<String, String> visitorData = new Hashtable<>();
                    visitorData.put("type", "star-rating");
                    visitorData.put("value", String.valueOf(rating));
                    ((ChatFragment) callback).sendCardMessage(String.valueOf(rating), visitorData);
                }
            }, 100);
        }
    }
}
