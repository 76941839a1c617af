/*
 * Binds a chat message that asks for or shows conversation feedback, picking one of three states
 * from the message's attachment. A non-zero rating shows a rating label and face icon in a rounded
 * bubble. Feedback text with no rating shows the conversation's feedback text. Otherwise the view
 * shows a localized prompt and a button that opens the feedback screen. The button is visible only
 * in the prompt state, so each bind must reset its visibility because holders are reused.
 */
package app.chat.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LiveChatStrings;
import app.chat.translation.TextTranslator;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ui.Fonts;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;

public class FeedbackViewHolder extends ChatMessageViewHolder {
    public TextView feedbackText;
    public TextView feedbackButtonText;

    public LinearLayout feedbackLayoutParent;
    public LinearLayout feedbackButtonParent;

    public FeedbackViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        feedbackLayoutParent = itemView.findViewById(IdRes.siq_msg_feedback_layout_parent);
        // Replaces the layout's params with wrap-content in both directions, so the feedback block
        // sizes to its content inside its RelativeLayout parent.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedbackLayoutParent.setLayoutParams(lp1);

        feedbackButtonParent = itemView.findViewById(IdRes.siq_feedback_button_parent);
        Drawable feedbackButtondrawable = feedbackButtonParent.getBackground();
        // SRC_ATOP tints the existing background in the feedback button colour while keeping its
        // shape.
        feedbackButtondrawable.setColorFilter(ViewUtils.getColor(feedbackButtonParent.getContext(), ColorRes.siq_chat_feedback_buttonlayout_background_color), PorterDuff.Mode.SRC_ATOP);

        feedbackText = itemView.findViewById(IdRes.siq_msg_feedback);
        feedbackText.setTypeface(Fonts.regular);
        // Caps the text at the shared maximum card width less 28 dp.
        feedbackText.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28));

        feedbackButtonText = itemView.findViewById(IdRes.siq_feedback_button_text);
        feedbackButtonText.setTypeface(Fonts.medium);

    }

    @Override
    public void bind(final Conversation conversation, final ChatMessage message, boolean isLastItem) {
        super.bind(conversation, message, isLastItem);
        // Zero means no rating, and stays zero when there is no attachment, so a message without
        // an attachment falls through to the prompt branch.
        int rating = 0;
        String feedbackMessage = null;
        String defaultAskRating = null;
        Attachment attachment = message.attachment;
        if (attachment != null) {
            rating = attachment.rating;
            feedbackMessage = attachment.text;
        }
        // The listener is set on every bind so that a reused holder opens feedback for the
        // conversation it now shows.
        feedbackButtonParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatUtils.openFeedback(feedbackButtonParent.getContext(), conversation);
            }
        });
        Drawable drawable = null;
        // Only 1, 2 and 3 map to an icon; any other non-zero rating still takes the rated branch
        // below, with a null icon.
        switch (rating) {
            case 1:
                drawable = feedbackButtonParent.getContext().getResources().getDrawable(DrawableIds.lanlanix_vector_sad);
                break;
            case 2:
                drawable = feedbackButtonParent.getContext().getResources().getDrawable(DrawableIds.lanlanix_vector_neutral);
                break;
            case 3:
                drawable = feedbackButtonParent.getContext().getResources().getDrawable(DrawableIds.lanlanix_vector_excited);
                break;
            default:
                break;
        }
        if (rating != 0) {
            // The label comes from ChatUtils.getRatingLabel for the rating number, for example 2
            // with the neutral face.
            feedbackText.setText(ChatUtils.getRatingLabel(feedbackButtonParent.getContext(), rating));
            ratingLayout.setVisibility(View.VISIBLE);
            ratingIcon.setImageDrawable(drawable);
            Context context = ratingLayout.getContext();
            GradientDrawable background = new GradientDrawable();
            float radius = Fonts.dpToPx(20.0F);
            // Rounded bubble with a small bottom-right corner
            background.setCornerRadii(new float[]{radius, radius, radius, radius, Fonts.dpToPx(3.0F), Fonts.dpToPx(3.0F), radius, radius});
            // Fills the bubble with the rated-view colour and gives it a 0.67 dp border in the
            // operator message colour.
            background.setColor(ViewUtils.getColor(context, ColorRes.siq_chat_card_rattedview_background_color));
            background.setStroke(Fonts.dpToPx(0.67F), ViewUtils.getColor(context, ColorRes.siq_chat_message_backgroundcolor_operator));
            ViewCompat.setBackground(ratingLayout, background);
        } else if (feedbackMessage != null && feedbackMessage.length() > 0) {
            // The attachment text only selects this branch; the shown text is built from the
            // conversation by ChatUtils.getFeedbackText.
            feedbackText.setText(ChatUtils.getFeedbackText(conversation, feedbackText.getContext()));
        } else {
            Context context = feedbackText.getContext();
            // The string resource is the prompt used unless the language map supplies a non-empty
            // replacement.
            String askRating = context.getString(LiveChatStrings.livechat_feedback_ask_rating);
            try {
                Hashtable<String, Hashtable<String, Object>> map = ChatUtils.getLanguageMap();
                if (map != null) {
                    // Reads the "thanking_message" entry of the "chat" section, unescapes its HTML
                    // and translates it into the conversation's language only when it is non-blank
                    // and a conversation exists.
                    Hashtable<String, Object> chatMap = map.get("chat");
                    defaultAskRating = ChatUtils.asString(chatMap.get("thanking_message"));
                    defaultAskRating = ChatUtils.unescapeHtml(defaultAskRating);
                    if (defaultAskRating != null && defaultAskRating.trim().length() > 0 && conversation != null) {
                        defaultAskRating = TextTranslator.translate(conversation.language, defaultAskRating);
                    }
                }
                // An empty or missing configured prompt leaves the resource string in place.
                if (defaultAskRating != null && defaultAskRating.length() != 0) {
                    askRating = defaultAskRating;
                }
            } catch (Exception e) {
                // Falls back to the default prompt
            }
            feedbackText.setText(askRating);
            // Only the prompt state shows the button, and the return skips the hide below.
            feedbackButtonParent.setVisibility(View.VISIBLE);
            return;
        }
        // Rated and feedback-text states hide the button, undoing a VISIBLE left by an earlier
        // bind of this reused holder.
        feedbackButtonParent.setVisibility(View.GONE);
    }
}
