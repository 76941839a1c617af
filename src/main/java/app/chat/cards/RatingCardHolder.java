/*
 * Shows a bot card with formatted text, an optional image and, on the last message only, a like
 * and dislike row. The constructor finds the views and draws both icons in the unselected color;
 * bind formats the text, shows the image when the card has a URL, shows or hides the rating row
 * and picks the container width from what is visible. The holder is itself the click listener of
 * both rating buttons: onClick stores the choice as the message's meta, syncs the message through
 * MessageSyncer, then sends it through the ChatFragment. The message field links the two steps, so
 * onClick acts on the message of the latest bind.
 */
package app.chat.cards;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.provider.MessageSyncer;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.MessageCard;
import app.chat.dialog.ChatFragment;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;

public class RatingCardHolder extends ChatMessageViewHolder implements View.OnClickListener {
    /**
     * Set by bind and read by onClick; null until the first bind.
     */
    public ChatMessage message;
    public CardCallback actions;
    public ChatActionHandler clickHandler;
    public LinearLayout container;
    public RatingCardHolder(View itemView, boolean isRight, CardCallback cardListener, ChatActionHandler handler) {
        super(itemView, isRight);
        // The callback is kept both in the inherited actionListener and in actions, which is the
        // one onClick uses.
        actionListener = cardListener;
        actions = cardListener;
        clickHandler = handler;
        container = (LinearLayout) itemView.findViewById(IdRes.siq_chat_card_type_rating_like);
        RelativeLayout.LayoutParams myparam = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(myparam);
        image = (ImageView) itemView.findViewById(IdRes.siq_chat_card_image);
        text = (TextView) itemView.findViewById(IdRes.siq_chat_card_text);
        text.setTypeface(Fonts.regular);
        ratingParent = (LinearLayout) itemView.findViewById(IdRes.siq_chat_card_like_rating_parent);
        likeParent = (LinearLayout) itemView.findViewById(IdRes.siq_chat_card_like_parent);
        dislikeParent = (LinearLayout) itemView.findViewById(IdRes.siq_chat_card_dislike_parent);
        likeIcon = (ImageView) itemView.findViewById(IdRes.siq_chat_card_like_icon);
        dislikeIcon = (ImageView) itemView.findViewById(IdRes.siq_chat_card_dislike_icon);
        // Icons are tinted once here with the unselected color; bind never changes them.
        likeIcon.setImageDrawable(ChatUtils.getVectorDrawable(likeIcon.getContext(), DrawableIds.lanlanix_vector_like_flat, ViewUtils.getColor(likeIcon.getContext(), ColorRes.siq_chat_card_rating_like_unselected_icon_color)));
        dislikeIcon.setImageDrawable(ChatUtils.getVectorDrawable(dislikeIcon.getContext(), DrawableIds.lanlanix_vector_dislike_flat, ViewUtils.getColor(dislikeIcon.getContext(), ColorRes.siq_chat_card_rating_like_unselected_icon_color)));
        likeText = (TextView) itemView.findViewById(IdRes.siq_chat_card_like_text);
        likeText.setTypeface(Fonts.regular);
        dislikeText = (TextView) itemView.findViewById(IdRes.siq_chat_card_dislike_text);
        dislikeText.setTypeface(Fonts.regular);
    }

    @Override
    public void bind(Conversation chat, final ChatMessage message, boolean isLastItem) {
        super.bind(chat, message, isLastItem);
        this.message = message;

        // The text is formatted, given link, quote and bullet colors, and the ten-underscore
        // marker is passed to ViewUtils.replaceWithLine before display.
        String filteredText = ChatUtils.formatMessage(message.text);

        int linkColor = ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_linkcolor);
        int quoteColor = ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_quotecolor);
        int bulletColor = ViewUtils.getColor(itemView.getContext(), ColorRes.siq_chat_message_bulletcolor);
        SpannableStringBuilder spanbuilder = ViewUtils.applyFormatting(itemView.getContext(), new SpannableStringBuilder(filteredText), linkColor, quoteColor, bulletColor, false);
        final String updateStr = "__________";
        ViewUtils.replaceWithLine(spanbuilder, updateStr);
        text.setText(spanbuilder);
        // Example: a 800 px maximum width at 3x density caps the text at 800 - 84 = 716 px.
        text.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28));

        // Stays true only when neither an image nor the rating row is shown.
        boolean noImageMode = true;
        MessageCard card = message.card;
        if(card != null && card.image != null && card.image.url != null) {
            image.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(card.image.url, image);
            noImageMode = false;
        } else {
            image.setVisibility(View.GONE);
        }
        // Only the last item in the list gets the rating row, so only the newest card can be
        // rated.
        if(isLastItem) {
            likeParent.setOnClickListener(this);
            dislikeParent.setOnClickListener(this);
            ratingParent.setVisibility(View.VISIBLE);
            noImageMode = false;
        } else {
            ratingParent.setVisibility(View.GONE);
        }
        // Shrink to the content only when neither an image nor the rating row is shown
        RelativeLayout.LayoutParams myparam = null;
        if(noImageMode) {
            myparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            myparam = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        container.setLayoutParams(myparam);
        // The listener is set even when the image is hidden; the handler must be a ChatFragment
        // for the cast to hold.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickHandler != null) {
                    ((ChatFragment)clickHandler).openBotCardImage(message);
                }
            }
        });
    }
    /**
     * Declared after bind, but all of these are assigned in the constructor before any bind.
     */
    public LinearLayout likeParent;
    public LinearLayout dislikeParent;
    public ImageView likeIcon;
    public ImageView dislikeIcon;
    public TextView likeText;
    public TextView text;
    public TextView dislikeText;
    public LinearLayout ratingParent;
    public ImageView image;
    /**
     * Only likeParent and dislikeParent register this listener, so the view id always matches one
     * of them: like sends ":thumbsup:" with value "true", dislike ":thumbsdown:" with value
     * "false", and both carry type "like".
     */
    @Override
    public void onClick(View view) {
        if(actions != null) {
            Hashtable hash = new Hashtable<>();
            String retValue = null;
            hash.put("type", "like");
            if(view.getId() == likeParent.getId()) {
                hash.put("value", "true");
                retValue = ":thumbsup:";
            } else if(view.getId() == dislikeParent.getId()) {
                hash.put("value", "false");
                retValue = ":thumbsdown:";
            }
            // The same table becomes the message's meta and is synced through the content resolver
            // before the card message is sent.
            if(this.message != null) {
                this.message.meta = hash;
                MessageSyncer.INSTANCE.syncMessage(itemView.getContext().getContentResolver(), this.message);
            }

            ((ChatFragment)actions).sendCardMessage(retValue, hash);
        }
    }
}
