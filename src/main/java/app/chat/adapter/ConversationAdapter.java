/*
 * Renders Conversation objects as rows with an avatar, title, subtitle, status chip, unread badge
 * or end-chat timer, queue position and relative time. onBindViewHolder branches on c.status.
 * Statuses 3 and 4 take the closed branch, which shows the chat number and last message. All other
 * statuses split into 2 (attended), 1 or 5 (waiting) and the rest. The avatar is loaded from disk
 * when it is flagged cached and the file exists; otherwise it is downloaded through
 * FileTransferManager with an ImageLoadTask. A waiting row with a waiting timer configured starts
 * a LoaderTimer on the holder and registers the holder as its listener.
 */
package app.chat.adapter;

import app.chat.ui.listeners.CardActions;

import app.pager.LoaderTimer;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.util.ChatState;
import app.background.FileTransferManager;
import app.background.FileUtils;
import app.background.TimeLabels;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.LayoutRes;
import app.chat.LiveChatStrings;
import app.chat.cards.ConversationViewHolder;
import app.chat.cards.ImageLoadTask;
import app.chat.cards.OpenChatClickListener;
import app.api.ApiEndpoints;
import app.chat.emoji.EmojiParser;
import app.chat.model.Conversation;
import app.text.StringUtils;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class ConversationAdapter extends RecyclerView.Adapter
{
    /**
     * Backing list. A null list gives a count of zero, but any position being bound must exist in
     * it.
     */
    public ArrayList<Conversation> conversations;
    
    public CardActions listener;
    
    public ConversationAdapter(final ArrayList<Conversation> list, final CardActions listener) {
        this.conversations = list;
        this.listener = listener;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ConversationViewHolder holder = (ConversationViewHolder)viewHolder;
        final Conversation c = conversations.get(position);
        // The conversation is stored on the holder so the holder's own code can reach the row it
        // currently shows.
        holder.conversation = c;

        Drawable drawable = null;
        // The placeholder avatar is a bot image for bot attenders and otherwise an operator image
        // chosen by theme. It is set before loading starts, so it shows until a real image
        // replaces it.
        if (c.botAttender)
            drawable = AppCompatResources.getDrawable(holder.avatarView.getContext(), DrawableIds.lanlanix_vector_bot_default);
        else if ("DARK".equalsIgnoreCase(ViewUtils.getThemeName(holder.avatarView.getContext())))
            drawable = AppCompatResources.getDrawable(holder.avatarView.getContext(), DrawableIds.lanlanix_operator_default_dark);
        else
            drawable = AppCompatResources.getDrawable(holder.avatarView.getContext(), DrawableIds.lanlanix_operator_default_light);
        GradientDrawable gd = new GradientDrawable();
        // Shape 1 is GradientDrawable.OVAL, which gives the avatar a circular background.
        gd.setShape(1);
        ViewCompat.setBackground(holder.avatarView, gd);
        // Decoded avatars are kept in the memory cache only, because the files are already stored
        // on disk by FileUtils. RGB_565 uses two bytes per pixel, and EXIF orientation is honored.
        final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder optionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(false);
        optionsBuilder.considerExifParams(true);
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer());
        final com.nostra13.universalimageloader.core.DisplayImageOptions options = optionsBuilder.build();
        holder.avatarView.setImageDrawable(drawable);
        final String imageUrl = c.attenderImageKey;
        // A null image key leaves the placeholder in place.
        if (imageUrl != null) {
            final File cacheFile = FileUtils.INSTANCE.getFileFromDisk(imageUrl);
            // Both the ChatState flag and the file's presence are required. A key that is flagged
            // cached but whose file is missing is downloaded again into cacheFile.
            if (ChatState.isCached(imageUrl) && cacheFile.exists()) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ChatUtils.toUri(cacheFile), holder.avatarView, options);
            }
            else {
                FileTransferManager.getInstance().startTransfer(ApiEndpoints.buildUrl(imageUrl), imageUrl, 0L, new ImageLoadTask(holder, cacheFile, options, imageUrl));
            }
        }
        // The subtitle and spinner are reset because holders are recycled. Only the
        // waiting-with-temp-id path below turns the spinner back on.
        holder.subtextView.setText(null);
        holder.progressBar.setVisibility(View.GONE);
        final boolean isOpen = c.status != 4 && c.status != 3;
        if (isOpen) {
            holder.statusView.setVisibility(View.VISIBLE);
            // The status chip gets a rounded background with a 10dp radius.
            holder.statusView.setBackground(ViewUtils.createRoundedBackground(0, ViewUtils.getColor(holder.statusView.getContext(), ColorRes.siq_conversation_status_backgroundcolor), Fonts.dpToPx(10.0f), 0, 0));
            holder.statusView.setText(LiveChatStrings.livechat_conversation_status);
            final int status = c.status;
            // Attended rows show the attender's name as the title and the last message below it.
            if (status == 2) {
                holder.titleView.setText(ChatUtils.unescapeHtml(c.attenderName));
                holder.setMessageText(holder.subtextView, c);
            }
            else if (status == 1 || status == 5) {
                holder.setMessageText(holder.titleView, c);
                final String proactiveChatId = Fonts.getPrefs().getString("proactive_chid", null);
                final String chatId = c.chatId;
                // The spinner and "waiting details" text appear for the temporary chat ids, or for
                // the stored proactive chat id when proactive chat is enabled. Every other waiting
                // chat gets the "waiting for response" text.
                if (chatId != null && (chatId.equalsIgnoreCase("temp_chid") || chatId.equalsIgnoreCase("trigger_temp_chid") || (proactiveChatId != null && chatId.equalsIgnoreCase(proactiveChatId) && ChatUtils.isProactiveEnabled()))) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.subtextView.setText(holder.subtextView.getContext().getString(LiveChatStrings.livechat_conversation_subtitle_waiting_details));
                }
                else {
                    holder.subtextView.setText(holder.subtextView.getContext().getString(LiveChatStrings.livechat_operator_waiting_response));
                }
            }
            else {
                // For other open statuses, the title falls back from the attender name, to an "in
                // department" line, to the message itself.
                holder.setMessageText(holder.subtextView, c);
                if (c.attenderName == null || c.attenderName.length() <= 0) {
                    if (c.departmentName == null || c.departmentName.length() <= 0) {
                        holder.setMessageText(holder.titleView, c);
                    }
                    else {
                        final TextView titleView = holder.titleView;
                        final String departmentName = c.departmentName;
                        final int length = (departmentName != null) ? departmentName.length() : 0;
                        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        if (length > 0) {
                            spannableStringBuilder.append(titleView.getContext().getString(LiveChatStrings.livechat_conversation_in_dept, departmentName));
                            // The department name is bolded by spanning the last length
                            // characters, which assumes the formatted string ends with the name.
                            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), spannableStringBuilder.length() - length, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        if (!TextUtils.isEmpty(c.attenderName)) {
                            spannableStringBuilder.append(titleView.getContext().getString(LiveChatStrings.livechat_conversation_with_attender, c.attenderName));
                            spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), spannableStringBuilder.length() - c.attenderName.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        titleView.setText(spannableStringBuilder);
                    }
                }
                else {
                    holder.titleView.setText(ChatUtils.unescapeHtml(c.attenderName));
                }
            }
            // The end-chat countdown replaces the unread badge when an attended chat has timer
            // seconds left. For example, 30 gives "30 " plus TimeLabels.labels[12] in the timer
            // string.
            if (c.status == 2 && ChatUtils.getTimerSeconds(c.chatId) > 0) {
                holder.clockIcon.setVisibility(View.VISIBLE);
                holder.clockIcon.setColorFilter(ViewUtils.getColor(holder.clockIcon.getContext(), ColorRes.siq_conversation_timer_iconcolor));
                holder.subtextView.setText(holder.subtextView.getContext().getString(LiveChatStrings.livechat_conversation_endchat_timer, ChatUtils.getTimerSeconds(c.chatId) + " " + TimeLabels.labels[12]));
                holder.subtextView.setTextColor(ViewUtils.getColor(holder.subtextView.getContext(), ColorRes.siq_conversation_timer_textcolor));
                holder.badgeView.setVisibility(View.GONE);
            }
            else {
                // The badge shows only for a positive unread count. Both branches hide the clock
                // left over from a recycled timer row.
                if (c.unreadCount > 0) {
                    holder.clockIcon.setVisibility(View.GONE);
                    holder.badgeView.setVisibility(View.VISIBLE);
                    holder.badgeView.setText(String.valueOf(c.unreadCount));
                }
                else {
                    holder.clockIcon.setVisibility(View.GONE);
                    holder.badgeView.setVisibility(View.GONE);
                }
                holder.subtextView.setTextColor(ViewUtils.getColor(holder.subtextView.getContext(), ColorRes.siq_conversation_subtitle_textcolor));
            }
            // Queue positions are formatted to at least two digits, so 3 becomes "03" and 123
            // stays "123".
            if (c.status == 1 || c.status == 5) {
                if (c.showQueue && c.queuePosition > 0) {
                    final NumberFormat instance = new DecimalFormat("00");
                    // With more than one waiting chat and a department name, the text becomes
                    // "<department> | <position>". Bolding starts at the department length plus 3
                    // to skip " | ". For example, "Sales" makes bold start at index 8.
                    if (ChatUtils.getWaitingChats(c.status == 5, null).size() > 1 && !TextUtils.isEmpty(c.departmentName)) {
                        final String queueText = c.departmentName + " | " + holder.subtextView.getContext().getResources().getString(LiveChatStrings.livechat_conversation_subtitle_queue_position, instance.format(c.queuePosition));
                        final SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(queueText);
                        spannableStringBuilder2.setSpan(new StyleSpan(Typeface.BOLD), c.departmentName.length() + 3, queueText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.subtextView.setText(spannableStringBuilder2);
                        holder.subtextView.setTextColor(ViewUtils.getColor(holder.subtextView.getContext(), ColorRes.siq_conversation_subtitle_textcolor));
                    }
                    else {
                        holder.subtextView.setText(holder.subtextView.getContext().getResources().getString(LiveChatStrings.livechat_conversation_subtitle_queue_position, instance.format(c.queuePosition)));
                        holder.subtextView.setTextColor(ViewUtils.getColor(holder.subtextView.getContext(), ColorRes.colorAccent));
                    }
                }
                else if (ChatUtils.getWaitingTimerDuration() > 0L) {
                    // When the waiting time has not run out, the holder's previous timer is
                    // cancelled first, so a recycled holder never runs two. The new timer runs
                    // remainingSeconds × 1000 ms with a tick every 1000 ms.
                    final int remainingSeconds = ChatUtils.getRemainingSeconds(c.waitingTimerStartTime, (int) ChatUtils.getWaitingTimerDuration());
                    if (remainingSeconds > 0) {
                        if (holder.presenter != null) {
                            holder.presenter.cancel();
                        }
                        ((LoaderTimer)(holder.presenter = new LoaderTimer(remainingSeconds * 1000, 1000L, null))).listeners.add(holder);
                        holder.presenter.start();
                    }
                }
            }
        }
        else {
            // In the closed branch the title is "#<chatNumber> | <message>", or just the message
            // when there is no chat number.
            holder.statusView.setVisibility(View.GONE);
            final Spannable messageSpannable = EmojiParser.getInstance().parse(ChatUtils.unescapeHtml(c.lastMessage));
            final String chatNumber = c.chatNumber;
            String text;
            if (chatNumber != null && chatNumber.length() > 0) {
                text = StringUtils.createBuilder("#").append(c.chatNumber).append(" | ").append(messageSpannable).toString();
            }
            else {
                text = StringUtils.createBuilder("").append(messageSpannable).toString();
            }
            holder.titleView.setText(text);
            // The attender's name is shown only for status 4 with a non-empty name. Status 3, or a
            // missing name, shows the "missed" subtitle.
            if (c.status != 3 && c.attenderName != null && c.attenderName.length() > 0) {
                final Spannable attendeeSpannable = EmojiParser.getInstance().parse(ChatUtils.unescapeHtml(c.attenderName));
                holder.subtextView.setText(ChatUtils.trimSpannable(attendeeSpannable));
            }
            else {
                holder.subtextView.setText(holder.subtextView.getContext().getString(LiveChatStrings.livechat_conversation_subtitle_missed));
            }
            holder.subtextView.setTextColor(ViewUtils.getColor(holder.subtextView.getContext(), ColorRes.siq_conversation_subtitle_textcolor));
            holder.badgeView.setVisibility(View.GONE);
            holder.clockIcon.setVisibility(View.GONE);
        }
        // The time is cleared first and set again only when lastModifiedTime is positive.
        holder.timeView.setText(null);
        if (c.lastModifiedTime > 0L) {
            final TextView timeView = holder.timeView;
            // Both times are in milliseconds, so dividing the difference by 1000 gives whole
            // seconds. A negative result means the timestamp lies ahead of the clock.
            final long elapsedSeconds = (ChatHelper.getElapsedTime() - c.lastModifiedTime) / 1000L;
            // Upper bounds in seconds; even slots count units with the matching divisor, odd slots use a fixed label
            final long[] thresholds = { 60L, 120L, 3600L, 7200L, 86400L, 172800L, 604800L, 1209600L, 2419200L, 4838400L, 29030400L, 58060800L };
            final String[] futureLabels = { "", "1 minute from now", "", "1 hour from now", "", "Tomorrow", "", "Next week", "", "Next month", "", "Next year" };
            final long[] divisors = { 1L, 0L, 60L, 0L, 3600L, 0L, 86400L, 0L, 604800L, 0L, 2419200L, 0L };
            String timeText = "";
            // A difference from 0 to 59 seconds reads "Just now". Negative differences use their
            // absolute value with the "from now" wording.
            if (elapsedSeconds >= 0L && elapsedSeconds < 60L) {
                timeText = "Just now";
            }
            else {
                String suffix = "ago";
                long seconds;
                int direction;
                if (elapsedSeconds < 0L) {
                    seconds = Math.abs(elapsedSeconds);
                    suffix = "from now";
                    direction = 2;
                }
                else {
                    seconds = elapsedSeconds;
                    direction = 1;
                }
                // The first threshold that exceeds the seconds picks the slot. For example, 5400 s
                // (90 minutes) reaches i=3, an odd slot, giving labels[3], or "1 hour from now" in
                // the future direction. 10800 s reaches i=4, giving "3" + labels[4] + " ago".
                // Values of 58060800 s or more match no slot and leave the text empty.
                for (int i = 0; i < 12; ++i) {
                    if (seconds < thresholds[i]) {
                        String label;
                        if (i % 2 == 0) {
                            label = (int)Math.floor(seconds / (double)divisors[i]) + TimeLabels.labels[i] + " " + suffix;
                        }
                        else {
                            label = ((direction == 2) ? futureLabels[i] : TimeLabels.labels[i]);
                        }
                        timeText = label;
                        break;
                    }
                }
            }
            timeView.setText(timeText);
        }
        // A new click listener is made on every bind, so a click always opens the conversation
        // bound most recently.
        holder.itemView.setOnClickListener(new OpenChatClickListener(holder, c));
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder is created with the listener the field holds at creation time.
        return new ConversationViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.siq_item_conversation, parent, false), listener);
    }
    
    @Override
    public int getItemCount() {
        // A null list is reported as empty.
        if (this.conversations != null) {
            return conversations.size();
        }
        return 0;
    }
}
