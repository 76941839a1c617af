/*
 * Binds plain text chat messages. An unselected message gets its text appearance by side, inline
 * formatting, emoji, and an abuse-alert indicator for sender messages. It then gets clickable
 * phone, e-mail and web spans and a long-press copy action. A selected message hides the text and
 * shows a 2 dp divider line instead. The three link passes run in a fixed order, and each pass
 * skips any range that already holds a clickable span.
 */
package app.chat.cards;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.StyleRes2;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.emoji.EmojiParser;
import app.chat.dialog.ChatFragment;
import app.chat.model.Conversation;
import app.chat.model.ChatMessage;
import app.chat.model.MessageCard;
import app.chat.ui.Fonts;
import app.text.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextMessageHolder extends ChatMessageViewHolder
{
    public TextView messageText;
    public ChatActionHandler actionHandler;
    public View lineBreak;
    public LinearLayout systemIndicatorLayout;
    public ImageView systemIndicatorIcon;

    public TextMessageHolder(View view, boolean isCurrent, ChatActionHandler actionHandler)
    {
        super(view,isCurrent);
        this.actionHandler = actionHandler;
        messageText = view.findViewById(IdRes.siq_msg_text);
        messageText.setTypeface(Fonts.regular);
        lineBreak = view.findViewById(IdRes.siq_line_break);
        systemIndicatorLayout = view.findViewById(IdRes.siq_system_generated_indication_icon_layout);
        systemIndicatorIcon = view.findViewById(IdRes.siq_system_generated_indication_icon);
    }

    @Override
    public void bind(Conversation chat, final ChatMessage msg, boolean isLastItem)
    {
        super.bind(chat, msg, isLastItem);
        // The inherited `isSelected` flag switches the holder between the text view and the
        // divider. Each branch sets the visibility of all three views, so recycled holders never
        // mix modes.
        if(!isSelected) {
            messageText.setVisibility(View.VISIBLE);
            lineBreak.setVisibility(View.GONE);
            systemIndicatorLayout.setVisibility(View.GONE);
            String text = msg.text;
            text = ChatUtils.formatMessage(text);
            // The sender flag picks the left or the right message style. Later it also picks the
            // colours.
            if(isSenderMessage){
                messageText.setTextAppearance(messageText.getContext(), StyleRes2.Theme_LanlaNix_TextStyle_LeftMessage);
            }else{
                messageText.setTextAppearance(messageText.getContext(), StyleRes2.Theme_LanlaNix_TextStyle_RightMessage);
            }
            // `setTextAppearance` can replace the typeface from the style, so the regular font is
            // applied again after it.
            messageText.setTypeface(Fonts.regular);
            // Emoji are parsed before any spans are added, so later span ranges refer to the
            // parsed text.
            SpannableStringBuilder builder = new SpannableStringBuilder(EmojiParser.getInstance().parse(text));
            // Stays 0 unless the message is from the sender, because only that branch reads the
            // link colour.
            int messageColor = 0;
            int bulletColor;
            if (isSenderMessage) {
                messageColor = ViewUtils.getColor(messageText.getContext(), ColorRes.siq_chat_message_linkcolor);
                int quoteColor = ViewUtils.getColor(messageText.getContext(), ColorRes.siq_chat_message_quotecolor);
                bulletColor = ViewUtils.getColor(messageText.getContext(), ColorRes.siq_chat_message_bulletcolor);
                ViewUtils.applyFormatting(messageText.getContext(), builder, messageColor, quoteColor, bulletColor, false);
                // Quote, bullet and rule formatting are applied only to sender messages. Visitor
                // text gets just emoji and link detection.
                ViewUtils.replaceWithLine(builder, "__________");
            }
            if (isSenderMessage) {
                // The `bulletColor` variable is reused here to hold the message text colour for
                // the side. For non-sender messages it becomes the link colour.
                bulletColor = ViewUtils.getColor(messageText.getContext(), ColorRes.siq_chat_message_textcolor_operator);
                MessageCard card = msg.card;
                if (card != null) {
                    String displayMessage = card.abuseAlert;
                    // A non-null abuse alert shows the indicator icon and dims the message to the
                    // secondary text colour. The alert text itself is not displayed by this code.
                    if (displayMessage != null) {
                        systemIndicatorLayout.setVisibility(View.VISIBLE);
                        messageText.setTextColor(ViewUtils.getColor(messageText.getContext(), android.R.attr.textColorSecondary));
                        systemIndicatorIcon.setColorFilter(ViewUtils.getColor(systemIndicatorIcon.getContext(),ColorRes.siq_chat_abusealert_iconcolor), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            } else {
                bulletColor = ViewUtils.getColor(messageText.getContext(), ColorRes.siq_chat_message_textcolor_visitor);
            }
            // Sender messages use the link colour, and other messages colour links like their
            // text. A colour of 0 makes the spans fall back to white.
            int linkColor = bulletColor;
            if(isSenderMessage){
                linkColor=messageColor;
            }
            Context context = messageText.getContext();

            // Call each function with the builder; they will modify it as needed.
            applyPhoneLinks(context, builder, linkColor);
            // Phone numbers are linked first. A digit run inside an e-mail or URL therefore keeps
            // the phone span, and the later passes skip that range.
            applyEmailLinks(context, builder, linkColor);
            applyWebLinks(context, builder, linkColor);

            messageText.setText(builder);

            // `LinkMovementMethod` is what routes taps on the text to the clickable spans. Without
            // it the links render but never fire.
            messageText.setMovementMethod(LinkMovementMethod.getInstance());
            // Returning true consumes the long press. The cast requires the action handler to be a
            // `ChatFragment`.
            messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((ChatFragment) actionHandler).copyMessage(msg);
                    return true;
                }
            });

            messageText.setMaxWidth(getMaxSuggestionWidth() - Fonts.dpToPx(28.0F));

        }else{
            messageText.setVisibility(View.GONE);
            lineBreak.setVisibility(View.VISIBLE);
            systemIndicatorLayout.setVisibility(View.GONE);
            // The divider matches the text width, 28 dp less than the card maximum. It is 2 dp
            // tall with 10 dp above and below.
            LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(getMaxSuggestionWidth() - Fonts.dpToPx(28.0F), Fonts.dpToPx(2.0F));
            lineParams.setMargins(0, Fonts.dpToPx(10.0F),0,Fonts.dpToPx(10.0F));
            lineBreak.setLayoutParams(lineParams);

        }
    }
    private void applyPhoneLinks(Context context, SpannableStringBuilder builder, int linkColor) {
        // Matches either a number with an optional 1–3 digit country code, a 3‑3‑4/5 digit body
        // with dot, dash, space or bracket separators and an optional x extension, or a plain run
        // of 8 to 11 digits. For example, "+1 555-123-4567" matches the first form and "12345678"
        // the second.
        Pattern phonePattern = Pattern.compile("((?:\\+?\\d{1,3}[-. ]*)?(?:[(]?\\d{3}[-. )]*\\d{3}[-. ]*\\d{4,5}(?: *x\\d+)?|\\d{8,11}))");
        Matcher phoneMatcher = phonePattern.matcher(builder);

        while (phoneMatcher.find()) {
            int start = phoneMatcher.start(0);
            int end = phoneMatcher.end(0);

            // Check if the phone number has already been applied a link
            if (builder.getSpans(start, end, ClickableSpan.class).length == 0) {
                String str = phoneMatcher.group(0);
                // phone No
                PhoneLinkSpan pLink = new PhoneLinkSpan(this,str,context,linkColor);
                // With `EXCLUSIVE_EXCLUSIVE`, text inserted at either edge of the number later
                // does not join the link.
                builder.setSpan(pLink, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void applyEmailLinks(final Context context, SpannableStringBuilder builder, int linkColor) {
        Matcher emailMatcher = Patterns.EMAIL_ADDRESS.matcher(builder);

        while (emailMatcher.find()) {
            int start = emailMatcher.start(0);
            int end = emailMatcher.end(0);

            // Check if the email has already been applied a link
            if (builder.getSpans(start, end, ClickableSpan.class).length == 0) {
                String str = emailMatcher.group(0);
                MailLinkSpan mLink = new MailLinkSpan(this,str,context,linkColor);
                builder.setSpan(mLink, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private void applyWebLinks(final Context context, SpannableStringBuilder builder, int linkColor) {
        Matcher urlMatcher = Patterns.WEB_URL.matcher(builder);

        while (urlMatcher.find()) {
            int start = urlMatcher.start(0);
            int end = urlMatcher.end(0);

            // Check if the URL has already been applied a link
            if (builder.getSpans(start, end, ClickableSpan.class).length == 0) {
                String str = urlMatcher.group(0);
                if (!(str.startsWith("http://") || str.startsWith("https://"))) {
                    str = StringUtils.concat("http://", str);
                }
                WebLinkSpan wLink = new WebLinkSpan(this,str,context,linkColor);
                builder.setSpan(wLink, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
    }
}
