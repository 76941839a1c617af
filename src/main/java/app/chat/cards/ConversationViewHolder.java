/*
 * Shows one conversation in a list row and builds its last-message preview. The constructor looks
 * up the row's views once and styles them: the regular font on the text views, a ripple background
 * on newer platforms and an unread-badge background. setMessageText parses the conversation's
 * stored last message as JSON and fills a TextView with plain text, with a text message that may
 * carry a 'You: ' prefix, or with an attachment icon and label. As a LoaderTimerListener and a
 * ConversationUpdatable, the holder starts a conversation loader and re-syncs the conversation.
 * Both of those read the conversation field, so it has to be assigned first.
 */
package app.chat.cards;

import app.chat.ChatSession;

import com.zoho.livechat.android.listeners.LoaderTimerListener;

import app.pager.LoaderTimer;

import com.common.data.json.util.HashtableJson;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LiveChatSdk;
import app.chat.LiveChatStrings;
import app.chat.emoji.EmojiParser;
import app.chat.ui.listeners.CardActions;
import app.chat.model.Conversation;
import app.chat.task.ConversationLoader;
import app.provider.MessageSyncer;
import app.chat.ui.listeners.ConversationUpdatable;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.image.ImageLoader;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;

import java.util.Hashtable;

public class ConversationViewHolder extends RecyclerView.ViewHolder implements ConversationUpdatable, LoaderTimerListener {
    public CardActions actionListener;
    public ImageView avatarView;
    public ProgressBar progressBar;

    public TextView titleView;
    public ImageView clockIcon;
    public TextView subtextView;
    public TextView timeView;
    public TextView badgeView;
    public TextView statusView;
    /**
     * Set by the binding code, not by the constructor; startLoading and refresh dereference it and
     * throw while it is still null.
     */
    public Conversation conversation;
    public RelativeLayout parentLayout;
    public LoaderTimer presenter;

    /**
     * Only resolves and styles views; no conversation data is bound here, so a recycled holder
     * keeps these settings from row to row.
     */
    public ConversationViewHolder(View view, CardActions cardActions) {
        super(view);
        actionListener = cardActions;
        parentLayout = view.findViewById(IdRes.siq_conversationlist_parent);
        // The ripple is only applied from Lollipop up; a failure while loading it is logged and
        // the layout keeps its own background, so construction still completes.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                parentLayout.setBackground(parentLayout.getResources().getDrawable(DrawableIds.lanlanix_ripple));
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
        avatarView = view.findViewById(IdRes.siq_conversation_imageview);
        titleView = view.findViewById(IdRes.siq_conversation_title);
        titleView.setTypeface(Fonts.regular);
        subtextView = view.findViewById(IdRes.siq_conversation_subtext);
        subtextView.setTypeface(Fonts.regular);
        timeView = view.findViewById(IdRes.siq_conversation_time);
        timeView.setTypeface(Fonts.regular);
        progressBar = view.findViewById(IdRes.siq_conversation_progressbar);
        clockIcon = view.findViewById(IdRes.sessionclock);
        badgeView = view.findViewById(IdRes.siq_conversation_badge);
        badgeView.setTypeface(Fonts.regular);
        // The badge colour comes from the unread-badge colour resource, resolved through this
        // view's context.
        badgeView.setBackground(ViewUtils.createBackground(1, ViewUtils.getColor(badgeView.getContext(), ColorRes.siq_conversation_unreadbadge_backgroundcolor)));
        statusView = view.findViewById(IdRes.siq_conversation_status);
        statusView.setTypeface(Fonts.regular);
    }

    /**
     * Builds the preview in a local SpannableStringBuilder and sets it on the given view in one
     * call. It uses the conversation argument, not the conversation field, so a view can be filled
     * before that field is bound.
     */
    public final void setMessageText(TextView view, Conversation conversation) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        try {
            // A null message, or status 1 or 5, skips parsing: the else branch shows the message
            // as it stands, HTML-unescaped and emoji-parsed.
            if (conversation.lastMessage != null && conversation.status != 1 && conversation.status != 5) {
                CharSequence sequence;
                // A JSON string value means plain text. Any other parse result is cast to a table
                // and read through the mtype, sender and msg keys; a result that is not a table
                // throws into the catch below.
                if (HashtableJson.parse(conversation.lastMessage) instanceof String) {
                    sequence = ChatUtils.asString(EmojiParser.getInstance().parse(conversation.lastMessage));
                    spannableStringBuilder.append(sequence);
                } else {
                    Hashtable chatActions = (Hashtable) HashtableJson.parse(conversation.lastMessage);
                    int messageType = ChatUtils.asInt(chatActions.get("mtype"));
                    String sender = ChatUtils.asString(chatActions.get("sender"));
                    Hashtable msg;
                    String string;
                    // Only mtype 12 and 20 append anything; any other type leaves the builder
                    // empty, so the view is set to blank text.
                    switch (messageType) {
                        case 12:
                            // HTML entities are unescaped before emoji parsing, so entity-encoded
                            // characters in the stored text show as the characters themselves.
                            String msgText = ChatUtils.unescapeHtml(ChatUtils.asString(chatActions.get("msg")));
                            sequence = EmojiParser.getInstance().parse(msgText);
                            // A sender starting with "$" is the current user
                            if (sender.startsWith("$")) {
                                spannableStringBuilder.append(view.getContext().getString(LiveChatStrings.livechat_messages_you) + ": ");
                            } else {
                                // Only messages from others get link and bullet colours and the
                                // '___' replacement; the user's own text follows the 'You: '
                                // prefix unformatted.
                                Context context = itemView.getContext();
                                SpannableStringBuilder styled = ViewUtils.applyFormatting(context, new SpannableStringBuilder(sequence), ViewUtils.getColor(context, ColorRes.siq_chat_message_linkcolor), 0, ViewUtils.getColor(context, ColorRes.siq_chat_message_bulletcolor), true);
                                sequence = styled;
                                ViewUtils.replaceWithLine(styled, "___");
                            }
                            spannableStringBuilder.append(sequence);
                            break;
                        case 20:

                            // Here msg must be a nested table; if it is absent, the containsKey
                            // call throws and the catch logs it without changing the view.
                            msg = (Hashtable) chatActions.get("msg");
                            if (msg.containsKey("mode")) {
                                ChatUtils.asString(msg.get("mode"));
                            }

                            if (msg.containsKey("fileId")) {
                                ChatUtils.asString(msg.get("fileId"));
                            }

                            // Of the fields read in this branch, only content and dim are kept;
                            // they alone choose the icon and label below.
                            string = null;
                            if (msg.containsKey("content")) {
                                string = ChatUtils.asString(msg.get("content"));
                            }
                            if (msg.containsKey("blurimg")) {
                                ChatUtils.asString(msg.get("blurimg"));
                            }
                            if (msg.containsKey("size")) {
                                ChatUtils.asLong(msg.get("size"));
                            }
                            if (msg.containsKey("fName")) {
                                ChatUtils.asString(msg.get("fName"));
                            }
                            if (msg.containsKey("url")) {
                                ChatUtils.asString(msg.get("url"));
                            }
                            Hashtable dim = null;
                            if (msg.containsKey("dim")) {
                                dim = (Hashtable) msg.get("dim");
                            }
                            if (msg.containsKey("opruser")) {
                                Hashtable user = (Hashtable) msg.get("opruser");
                            }
                            if (msg.containsKey("userlist")) {
                                Hashtable users = (Hashtable) msg.get("userlist");
                            }
                            if (msg.containsKey("transferdetails")) {
                                Hashtable transfer = (Hashtable) msg.get("transferdetails");
                            }
                            if (msg.containsKey("hideemailview")) {
                                ChatUtils.asBoolean(msg.get("hideemailview"));
                            }
                            if (msg.containsKey("ratingmessage")) {
                                ChatUtils.asString(msg.get("ratingmessage"));
                            }
                            if (msg.containsKey("rating")) {
                                ChatUtils.asInt(msg.get("rating"));
                            }
                            if (msg.containsKey("msg_time")) {
                                ChatUtils.asLong(msg.get("msg_time"));
                            }
                            if (msg.containsKey("userid")) {
                                ChatUtils.asLong(msg.get("userid"));
                            }
                            if (msg.containsKey("type")) {
                                ChatUtils.asString(msg.get("type"));
                            }
                            if (msg.containsKey("comment")) {
                                ChatUtils.asString(msg.get("comment"));
                            }
                            if (sender.startsWith("$")) {
                                spannableStringBuilder.append(view.getContext().getString(LiveChatStrings.livechat_messages_you) + ": ");
                            }
                            // Pick an icon and label for the attachment kind
                            Drawable drawable = null;
                            String str;
                            // The checks run in order, so any message with dim shows as an image
                            // whatever content says. Without dim, content 'audio/mpeg' picks the
                            // audio icon, and a null content falls through to the generic
                            // attachment.
                            if (dim != null) {
                                drawable = AppCompatResources.getDrawable(view.getContext(), DrawableIds.lanlanix_vector_image);
                                str = view.getContext().getString(LiveChatStrings.livechat_conversation_filetype_image);
                            } else if (string != null && string.contains("audio")) {
                                drawable = AppCompatResources.getDrawable(view.getContext(), DrawableIds.lanlanix_vector_audio_icon);
                                str = view.getContext().getString(LiveChatStrings.livechat_conversation_filetype_audio);
                            } else if (string != null && string.contains("video")) {
                                drawable = AppCompatResources.getDrawable(view.getContext(), DrawableIds.lanlanix_vector_video);
                                str = view.getContext().getString(LiveChatStrings.livechat_conversation_filetype_video);
                            } else {
                                drawable = AppCompatResources.getDrawable(view.getContext(), DrawableIds.lanlanix_vector_attach);
                                str = view.getContext().getString(LiveChatStrings.livechat_conversation_filetype_others);
                            }

                            // Bounds are set to an 18dp square before the drawable is wrapped in
                            // the span, since a drawable with unset bounds draws at zero size.
                            drawable.setBounds(0, 0, Fonts.dpToPx(18.0F), Fonts.dpToPx(18.0F));
                            // Two leading spaces: the span below covers index 0, so the first
                            // space is drawn as the icon and the second separates it from the
                            // label.
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("  " + str);
                            ImageSpan span = new ImageSpan(drawable, 0);
                            // The span is exclusive at both ends, so text later inserted at
                            // either edge does not take on the icon. The 0 passed to ImageSpan is
                            // ALIGN_BOTTOM.
                            stringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableStringBuilder.append(stringBuilder);
                            break;
                    }
                }
                // The text is set only once the builder is complete, so an exception part way
                // through leaves the view showing whatever it had before.
                view.setText(spannableStringBuilder);
            } else {
                view.setText(EmojiParser.getInstance().parse(ChatUtils.unescapeHtml(conversation.lastMessage)));
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }

    /**
     * Starts a new ConversationLoader for the bound conversation's chat id each time it is called.
     */
    @Override
    public void startLoading() {
        new ConversationLoader(conversation.chatId, true).start();
    }

    /**
     * Ticks and finish are ignored; this holder reacts to the timer only through startLoading.
     */
    @Override
    public void onTick(int n) {
    }

    @Override
    public void onFinish(ChatSession session) {
    }

    @Override
    public void refresh() {
        // The time is stamped before syncing, so the conversation handed to MessageSyncer already
        // carries the new modification time. The content resolver comes from the SDK-wide context
        // rather than from this view.
        conversation.lastModifiedTime = ChatHelper.getElapsedTime();
        ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();
        MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation);
    }


}
