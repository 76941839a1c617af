/*
 * Shows the messages of one chat conversation, read row by row from a database Cursor, in a
 * RecyclerView. getItemViewType reads a row's TYPE, SENDER and MSGMETA columns and packs the
 * bubble side and the message type into one int. onCreateViewHolder unpacks that int to inflate a
 * left or right bubble with the matching inner layout and holder. onBindViewHolder reads each
 * row's neighbours to decide avatar, sender name, time, status row and bottom margin, then hands
 * the row to the holder's own bind method. The shared cursor position and the selected row are
 * state that these calls change; attach, detach and recycle callbacks add and remove per-holder
 * listeners, animation and images.
 */
package app.chat.adapter;

import app.chat.cards.LocationCardHolder2;

import app.chat.cards.ChatCardViewHolder2;

import com.common.data.json.util.HashtableJson;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.sdk.android.ChatAttrs;
import com.chat.sdk.android.ChatIds;
import com.chat.sdk.android.ChatLayouts;
import app.chat.LiveChatStrings;
import app.chat.ui.Fonts;
import app.chat.emoji.EmojiParser;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.cards.AudioMessageViewHolder;
import app.chat.cards.CalendarCardHolder;
import app.chat.cards.CardMessageHolder;
import app.chat.cards.CardMessageViewHolder;
import app.chat.cards.CardSuggestionsHolder;
import app.chat.cards.ChatCardViewHolder;
import app.chat.cards.ChatMessageViewHolder;
import app.chat.cards.ChoiceCardHolder;
import app.chat.cards.CountryPicker;
import app.chat.cards.DropdownCard;
import app.chat.cards.EmailCardHolder;
import app.chat.cards.FeedbackViewHolder;
import app.chat.cards.FileAttachmentHolder;
import app.chat.cards.ImageMessageViewHolder;
import app.chat.cards.InfoMessageViewHolder;
import app.chat.cards.InputPasswordViewHolder;
import app.chat.cards.LocationCardHolder;
import app.chat.cards.LogCardHolder;
import app.chat.cards.LogMessageViewHolder;
import app.chat.cards.MultipleProductCardHolder;
import app.chat.cards.NameCardHolder;
import app.chat.cards.RatingCardHolder;
import app.chat.cards.RatingCardViewHolder;
import app.chat.cards.RatingMessageHolder;
import app.chat.cards.ResourceCardHolder;
import app.chat.cards.SliderCardViewHolder;
import app.chat.cards.TextMessageHolder;
import app.chat.cards.TimeslotCardHolder;
import app.chat.cards.TypingIndicatorHolder;
import app.chat.cards.UrlInputCardHolder;
import app.chat.dialog.ChatFragment;
import app.chat.dialog.CopyMessageClickListener;
import app.chat.dialog.DeleteMessageClickListener;
import app.chat.dialog.SendMessageClickListener;
import app.chat.dialog.ResendMessageClickListener;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;

import java.util.Hashtable;
import java.util.regex.Pattern;

/**
 * Every row is one RecyclerView item at the same index as its cursor row, so the item count, view
 * type and bound data all come from that one cursor.
 */
public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared by getItemViewType and onBindViewHolder, which both move its position, so no code may
     * assume it still points at a given row after either runs.
     */
    public Cursor cursor;
    /**
     * Passed unchanged as the first argument to every holder's bind call.
     */
    public Conversation chatSession;
    /**
     * Built once in the constructor and handed to each ImageMessageViewHolder, so all image rows
     * load with the same cache and bitmap settings.
     */
    public com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;
    /**
     * When true, a higher cursor index is an earlier message, and onBindViewHolder swaps which
     * neighbour it treats as previous and next.
     */
    public boolean isReversed;


    /**
     * Not set by the constructor; it is handed to card holders and set as every non-info holder's
     * actionListener when the holder is created, so a holder created while it is still null keeps
     * null.
     */
    public CardCallback chatCallback ;
    /**
     * May be null; the click and long-click handlers then do nothing, but the failed-message sheet
     * and the long-click copy cast it to ChatFragment and need it to be one.
     */
    public ChatActionHandler messageCallback;

    /**
     * The cursor may be null, which getItemCount turns into an empty list, but getItemViewType and
     * onBindViewHolder read it with no null check, so those run only for rows that exist.
     */
    public MessageAdapter(Cursor cursor, Conversation chatSession, boolean isReversed,ChatActionHandler messageCallback){
        this.cursor =cursor;
        this.chatSession=chatSession;
        this.messageCallback= messageCallback;
        this.isReversed =isReversed;
        // Images are kept in memory and on disk, rotated by their EXIF data, and decoded as
        // RGB_565, which uses two bytes per pixel instead of the four of ARGB_8888.
        com.nostra13.universalimageloader.core.DisplayImageOptions.Builder displayOptionsBuilder = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();
        displayOptionsBuilder.cacheInMemory(true);
        displayOptionsBuilder.cacheOnDisk(true);
        displayOptionsBuilder.considerExifParams(true);
        displayOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        imageOptions = displayOptionsBuilder.build();
    }

    /**
     * Adapter position of the row whose time is forced to show; -1 means no row is selected, and
     * it matches RecyclerView.NO_POSITION, so the click handler skips refreshing an old position
     * when nothing was selected.
     */
    public int selectedPosition=-1;
    public Hashtable<String,String> extraData=null;

    /**
     * Grouping rule used below: a neighbour counts as the same run only when it has the same
     * sender and is not an info message (type 5). For example, two messages in a row from one
     * sender give the first no time and a 4dp margin, and give the second no avatar and no name.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // In reversed mode the neighbours swap sides in the cursor
        ChatMessage previousMessage = null;
        ChatMessage nextMessage = null;
        // Neighbours exist only inside the cursor range: the first row has no earlier message in
        // forward order, and the last row has none in reversed order, so the matching variable
        // stays null.
        if(isReversed){
            if(position != getItemCount()-1){
                cursor.moveToPosition(position+1);
                previousMessage = new ChatMessage(cursor);
            }
            if(position != 0){
                cursor.moveToPosition(position-1);
                nextMessage = new ChatMessage(cursor);
            }
        } else {
            if(position != 0){
                cursor.moveToPosition(position - 1);
                previousMessage = new ChatMessage(cursor);
            }
            if(position != getItemCount()-1){
                cursor.moveToPosition(position + 1);
                nextMessage = new ChatMessage(cursor);
            }
        }
        // Must come after the neighbour reads, which leave the cursor on a different row; the bind
        // calls below pass cursor.isFirst(), which is true here only for adapter position 0.
        cursor.moveToPosition(position);
        final ChatMessage currentMessage=new ChatMessage(cursor);

        // Info rows set one text line from the attachment action and skip all bubble handling
        // below.
        if(holder instanceof InfoMessageViewHolder){
            InfoMessageViewHolder infoMessageHolder = (InfoMessageViewHolder) holder;
            String infoText = null;
            Attachment attachment = currentMessage.attachment;
            // Cleared first so a recycled holder never keeps text from an earlier row when no
            // action matches below.
            infoMessageHolder.infoText.setText(null);
            if (attachment != null) {
                String action = attachment.action;
                // Most actions compare ignoring case; the display name from the dname param is
                // HTML-escaped, then parsed for emoji, before it fills the string resource.
                if ("ADDSUPPORTREP".equalsIgnoreCase(action)) {
                    String dname = ChatUtils.asString(attachment.params.get("dname"));
                    Spannable displayName = EmojiParser.getInstance().parse(ChatUtils.escapeHtml(dname));
                    infoText = infoMessageHolder.infoText.getContext().getString(LiveChatStrings.livechat_messages_info_operator_joined, displayName);
                } else if ("ACCEPT_TRANSFER".equalsIgnoreCase(action)) {
                    String dname = ChatUtils.asString(attachment.params.get("dname"));
                    Spannable displayName = EmojiParser.getInstance().parse(ChatUtils.escapeHtml(dname));
                    infoText = infoMessageHolder.infoText.getContext().getString(LiveChatStrings.livechat_messages_info_transfer_accept, displayName);
                } else if ("ACCEPT_FORWARD".equals(action)) {
                    String dname = ChatUtils.asString(attachment.params.get("dname"));
                    Spannable displayName = EmojiParser.getInstance().parse(ChatUtils.escapeHtml(dname));
                    infoText = infoMessageHolder.infoText.getContext().getString(LiveChatStrings.livechat_messages_info_acceptforward, displayName);
                } else if ("FORWARD_SUPPORT".equals(action)) {
                    String dname = ChatUtils.asString(attachment.params.get("dname"));
                    Spannable displayName = EmojiParser.getInstance().parse(ChatUtils.escapeHtml(dname));
                    infoText = infoMessageHolder.infoText.getContext().getString(LiveChatStrings.livechat_messages_info_forward, displayName);
                }
                else if ("JOIN_SUPPORT".equalsIgnoreCase(action)) {
                    String dname = ChatUtils.asString(attachment.params.get("dname"));
                    Spannable displayName = EmojiParser.getInstance().parse(ChatUtils.escapeHtml(dname));
                    infoText = infoMessageHolder.infoText.getContext().getString(LiveChatStrings.livechat_messages_info_operator_joined, displayName);
                } else if ("REOPEN".equalsIgnoreCase(action)) {
                    // These three actions show a fixed resource string with no name inserted.
                    infoText = infoMessageHolder.infoText.getContext().getString(LiveChatStrings.livechat_messages_info_reopen);
                } else if ("END_CHAT".equalsIgnoreCase(action)) {
                    infoText = infoMessageHolder.infoText.getContext().getString(LiveChatStrings.livechat_messages_info_endchat);
                } else if ("MISSED_CHAT".equalsIgnoreCase(action)) {
                    infoText = infoMessageHolder.infoText.getContext().getString(LiveChatStrings.livechat_messages_info_missedchat);
                }else if ("CHATMONITOR_JOIN".equalsIgnoreCase(action)) {
                    String dname = ChatUtils.asString(attachment.params.get("dname"));
                    Spannable displayName = EmojiParser.getInstance().parse(ChatUtils.escapeHtml(dname));
                    infoText = infoMessageHolder.infoText.getContext().getString(LiveChatStrings.livechat_messages_info_operator_joined, displayName);
                }
                else if ("TRANSFER".equalsIgnoreCase(action)) {
                    Hashtable<String, String> transferParams = attachment.params;
                    Hashtable<String, String> clickParams = attachment.params;
                    // Both variables refer to the same params table, so dname and transfername
                    // come from one map.
                    if (transferParams != null) {
                        if (transferParams.containsKey("transfername")) {
                            String dname = ChatUtils.asString(clickParams.get("dname"));
                            Spannable displayName = EmojiParser.getInstance().parse(ChatUtils.escapeHtml(dname));
                            String transfername = ChatUtils.asString(transferParams.get("transfername"));
                            Spannable transferDisplayName = EmojiParser.getInstance().parse(ChatUtils.escapeHtml(transfername));
                            infoText = infoMessageHolder.infoText.getContext().getString(LiveChatStrings.livechat_messages_info_agenttransfer, displayName, transferDisplayName);
                        }

                    }
                }
            }
            // Leaves the view with the null text set above for actions not listed here.
            if (infoText == null) {
                return;
            }

                infoMessageHolder.infoText.setText(infoText);
        }
        else {
            // Every other holder extends ChatMessageViewHolder, whose shared views are set up
            // before the type-specific bind.
            ChatMessageViewHolder baseMessageHolder = (ChatMessageViewHolder) holder;
            // Hidden by default, so the avatar appears only when sender info is enabled and this
            // is a sender-side holder.
            baseMessageHolder.senderAvatar.setVisibility(View.GONE);
            if (ChatUtils.showSenderInfo()) {
                // INVISIBLE keeps the avatar's space so a run of messages stays aligned; the
                // avatar is drawn only on the first of a run, or again when the earlier message is
                // a card with an image.
                if (baseMessageHolder.isSenderMessage) {
                    // A previous sender starting with "$" never counts as a continuation here, so
                    // each such message shows its own avatar.
                    if (previousMessage != null && ChatUtils.asString(previousMessage.sender).equals(currentMessage.sender) && !previousMessage.sender.startsWith("$") && (previousMessage.type != 5)) {
                        if(previousMessage.card != null && previousMessage.card.image != null){
                            baseMessageHolder.senderAvatar.setVisibility(View.VISIBLE);
                        } else {
                            baseMessageHolder.senderAvatar.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        baseMessageHolder.senderAvatar.setVisibility(View.VISIBLE);
                    }
                }
            }
            // The status row is hidden by default and is shown only in one case further down.
            baseMessageHolder.stateLayout.setVisibility(View.GONE);
            if (!(holder instanceof TypingIndicatorHolder)) {
                // A selected row always shows its time, so tapping a message inside a run shows
                // the time that grouping hid.
                if (selectedPosition != position) {
                    // Only the last message of a same-sender run shows its time.
                    if (nextMessage != null && ChatUtils.asString(nextMessage.sender).equals(currentMessage.sender) && !((nextMessage.type) == 5)) {
                        baseMessageHolder.senderTimeContainer.setVisibility(View.GONE);
                    } else if (nextMessage != null || getItemViewType(position) / 100 != 2) {
                        baseMessageHolder.senderTimeContainer.setVisibility(View.VISIBLE);
                    } else {
                        // Reached only for the right-side row that has no next message, that is
                        // the newest one in either order; it shows the status row in place of the
                        // time.
                        baseMessageHolder.stateLayout.setVisibility(View.VISIBLE);
                        baseMessageHolder.senderTimeContainer.setVisibility(View.GONE);
                    }
                } else {
                    // Reached when this row is the selected one.
                    baseMessageHolder.senderTimeContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // The typing indicator never shows a time.
                baseMessageHolder.senderTimeContainer.setVisibility(View.GONE);
            }
            // Same run rule as above: the name shows on the first message of a run and is hidden
            // on the rest, unless the earlier message is a card with an image.
            if (previousMessage != null && ChatUtils.asString(previousMessage.sender).equals(currentMessage.sender) && previousMessage.type != 5) {
                if(previousMessage.card != null && previousMessage.card.image != null){
                    baseMessageHolder.senderNameContainer.setVisibility(View.VISIBLE);
                } else {
                    baseMessageHolder.senderNameContainer.setVisibility(View.GONE);
                }
            } else {
                baseMessageHolder.senderNameContainer.setVisibility(View.VISIBLE);
            }
            // Applied after the run check, so a card with an image always shows the sender name.
            if(currentMessage.card != null && currentMessage.card.image != null){
                baseMessageHolder.senderNameContainer.setVisibility(View.VISIBLE);
            }
            // Tapping a bubble toggles its selection: tapping a new row selects it, tapping the
            // selected row clears it.
            baseMessageHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(messageCallback == null){
                        return;
                    }
                    // Example: with row 4 selected, tapping row 7 sets 7 and refreshes 7 and 4;
                    // tapping 7 again sets -1 and refreshes 7.
                    int newSelectedPosition = -1;

                    int oldPos = selectedPosition;
                    int currentPos = holder.getAdapterPosition();
                    // Uses the holder's live position rather than the bound one, which can be
                    // stale after inserts or removals.
                    if (oldPos != currentPos) {
                        newSelectedPosition = currentPos;
                    }
                    selectedPosition = newSelectedPosition;
                    // Both rows are refreshed so the old one hides its time and the new one shows
                    // it, through the rule applied during binding.
                    if (currentPos != RecyclerView.NO_POSITION) {
                        notifyItemChanged(currentPos);
                        if(oldPos != RecyclerView.NO_POSITION) {
                            notifyItemChanged(oldPos);
                        }
                    }
                }
            });
            // Only some holder layouts have a failed-status icon, so the field may be null.
            if (baseMessageHolder.failedStatusIcon != null) {
                baseMessageHolder.failedStatusIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Options sheet for a message that failed to send
                        ChatFragment chatFragment = (ChatFragment) messageCallback;
                        // Built fresh on each tap from the fragment's activity; each option
                        // listener gets the dialog so it can close it.
                        com.google.android.material.bottomsheet.BottomSheetDialog optionsDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(chatFragment.getActivity());
                        View sheetView = chatFragment.getActivity().getLayoutInflater().inflate(ChatLayouts.siq_bottomsheet_message_faillure, null);
                        LinearLayout resendLayout = (LinearLayout) sheetView.findViewById(ChatIds.siq_resend_layout);
                        LinearLayout copyLayout = (LinearLayout) sheetView.findViewById(ChatIds.siq_copy_layout);
                        LinearLayout deleteLayout = (LinearLayout) sheetView.findViewById(ChatIds.siq_delete_layout);
                        ImageView resendIcon = (ImageView) sheetView.findViewById(ChatIds.siq_resend_imageview);
                        ImageView copyIcon = (ImageView) sheetView.findViewById(ChatIds.siq_copy_imageview);
                        ImageView deleteIcon = (ImageView) sheetView.findViewById(ChatIds.siq_delete_imageview);
                        // In the dark theme the resend and copy icons are tinted; the delete icon
                        // is red in every theme.
                        if (ViewUtils.getThemeName(resendIcon.getContext()).equalsIgnoreCase("DARK")) {
                            resendIcon.setColorFilter(ViewUtils.getColor(resendIcon.getContext(), ChatAttrs.siq_dropdown_downarrow_iconcolor));
                            copyIcon.setColorFilter(ViewUtils.getColor(copyIcon.getContext(), ChatAttrs.siq_dropdown_downarrow_iconcolor));
                        }
                        deleteIcon.setColorFilter(Color.RED);
                        ((TextView) sheetView.findViewById(ChatIds.siq_resend_textview)).setTypeface(Fonts.regular);
                        ((TextView) sheetView.findViewById(ChatIds.siq_copy_textview)).setTypeface(Fonts.regular);
                        ((TextView) sheetView.findViewById(ChatIds.siq_delete_textview)).setTypeface(Fonts.regular);
                        Conversation conversation = chatFragment.conversation;
                        // Conversation statuses 3 and 4 hide the resend option; a null
                        // conversation keeps it.
                        if (conversation != null) {
                            int status = conversation.status;
                            if (status == 4 || status == 3) {
                                resendLayout.setVisibility(View.GONE);
                            }
                        }
                        int messageType = currentMessage.type;
                        // Copy is offered only for types 1 and 2, which are also the types bound
                        // as text; those resend through SendMessageClickListener, all others
                        // through ResendMessageClickListener.
                        if (messageType != 1 && messageType != 2) {
                            copyLayout.setVisibility(View.GONE);
                            resendLayout.setOnClickListener(new ResendMessageClickListener(chatFragment, currentMessage, resendLayout, optionsDialog));
                        } else {
                            copyLayout.setVisibility(View.VISIBLE);
                            resendLayout.setOnClickListener(new SendMessageClickListener(chatFragment, currentMessage, optionsDialog));
                            copyLayout.setOnClickListener(new CopyMessageClickListener(chatFragment, currentMessage, optionsDialog));
                        }
                        // Delete is offered for every failed message, whatever its type or
                        // conversation status.
                        deleteLayout.setOnClickListener(new DeleteMessageClickListener(chatFragment, currentMessage, optionsDialog));
                        optionsDialog.setContentView(sheetView);
                        optionsDialog.show();
                    }
                });
            }
            // Example: if the next message has the same sender and is not an info row, the gap is
            // 4dp, otherwise 16dp; product card types 32 and 33 always get 4dp.
            int margin = Fonts.dpToPx(16.0F);
            if (nextMessage != null && ChatUtils.asString(nextMessage.sender).equals(currentMessage.sender) && (nextMessage.type != 5)) {
                margin = Fonts.dpToPx(4.0F);
            }
            if(currentMessage.type == 32 || currentMessage.type == 33)
                margin = Fonts.dpToPx(4.0F);
            // Stored on the holder rather than applied here, so the holder's own code decides when
            // the margin takes effect.
            baseMessageHolder.bottomMargin = margin;
            // Long-press copies the message through the fragment and returns true, so the press is
            // consumed and no tap follows.
            baseMessageHolder.messageLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(messageCallback == null){
                        return false;
                    }
                    ((ChatFragment) messageCallback).copyMessage(currentMessage);
                    return true;
                }
            });
            // The holder class was chosen from the same TYPE column in onCreateViewHolder, so each
            // cast below matches only while the row's type stays unchanged between create and
            // bind; a type not listed gets no bind call here.
            int type = currentMessage.type;
            switch(type){
                case 4:
                    ((FileAttachmentHolder) holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 3:
                case 38:
                    ((ImageMessageViewHolder) holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 1:
                case 2:
                    // Types 1 and 2 are plain text; isSelected is computed before bind so the
                    // holder can use it.
                    TextMessageHolder text = (TextMessageHolder)holder;
                    String txt = currentMessage.text;
                    boolean match = false;
                    if (txt != null) {
                        // With matches() the whole text must be one run of three or more asterisks
                        // or dashes, optionally after a newline; "---" or "*****" match, while
                        // "*** a" or "***\nb" do not, because . stops at a newline.
                        Pattern pattern = Pattern.compile("(^|[\\n])(\\*{3,}|\\-{3,})(?=$|[\\n])(.*)");
                        match = pattern.matcher(txt).matches();
                    }
                    // True only for a divider-only text whose sender does not start with "$"; for
                    // example "---" from "$abc" gives false.
                    text.isSelected = (!match || currentMessage.sender.startsWith("$")) ? false : true;
                    text.bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 22:
                    ((ChatCardViewHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 35:
                    ((CardSuggestionsHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 10:
                    ((ChatCardViewHolder2)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 9:
                case 13:
                    ((ChoiceCardHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                // Dropdowns bind through bindData, with an extra true flag that the other holders
                // do not take.
                case 34:
                    ((DropdownCard)holder).bindData(chatSession,currentMessage,cursor.isFirst(),true);
                    break;
                case 17:
                case 18:
                    ((TimeslotCardHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 14:
                case 16:
                    ((CalendarCardHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 27:
                    ((NameCardHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 28:
                    ((EmailCardHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 30:
                    ((UrlInputCardHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 36:
                    ((InputPasswordViewHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 29:
                    ((CountryPicker)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 7:
                    ((AudioMessageViewHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 8:
                case 39:
                    ((CardMessageViewHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 12:
                    ((RatingCardHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 11:
                    ((RatingMessageHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 15:
                    ((RatingCardViewHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 32:
                    ((CardMessageHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 33:
                    ((MultipleProductCardHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 20:
                case 21:
                    ((SliderCardViewHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 25:
                    ((FeedbackViewHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 23:
                    ((TypingIndicatorHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 24:
                    ((LocationCardHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 19:
                    ((LocationCardHolder2)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 31:
                    ((LogMessageViewHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 26:
                    ((LogCardHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
                    break;
                case 37:
                    ((ResourceCardHolder)holder).bind(chatSession,currentMessage,cursor.isFirst());
            }
        }
    }

    /**
     * The view type comes from getItemViewType: 3 means an info row, any other value is side times
     * 100 plus the message type, for example 203 for a right-side image.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Info rows return early, so they get neither a bubble nor an actionListener.
        if(type == 3){
            View v = inflater.inflate(ChatLayouts.siq_item_msg_info, parent, false);
            viewHolder = new InfoMessageViewHolder(v);
            return viewHolder;
        }
        // Only a hundreds digit of 1 picks the left bubble; any other value, including 2, picks
        // the right one.
        String viewName = (type/100 == 1)?"siq_item_msg_base_left":"siq_item_msg_base_right";
        View v = ("siq_item_msg_base_left".equals(viewName))
                ?inflater.inflate(ChatLayouts.siq_item_msg_base_left,parent,false)
                :inflater.inflate(ChatLayouts.siq_item_msg_base_right,parent,false);
        // Both layouts use the same container id, so the lookup is the same on either side.
        RelativeLayout msgContainer =("siq_item_msg_base_left".equals(viewName))
                ?((RelativeLayout)v.findViewById(ChatIds.siq_msg_container))
                :((RelativeLayout)v.findViewById(ChatIds.siq_msg_container));
        // Left bubbles take the operator background colour from the theme, right bubbles the
        // visitor colour.
        int color = (type/100 == 1)?ViewUtils.getColor(v.getContext(),ChatAttrs.siq_chat_message_backgroundcolor_operator):ViewUtils.getColor(v.getContext(),ChatAttrs.siq_chat_message_backgroundcolor_visitor);
        // The background is built by ViewUtils.createRoundedBackground with the side colour and a
        // 12dp value.
        msgContainer.setBackground(ViewUtils.createRoundedBackground(0,color, Fonts.dpToPx(12.0F),0,0));
        msgContainer = (RelativeLayout)v.findViewById(ChatIds.siq_msg_container);
        View baseMessageView;
        // The remainder of the view type is the message type
        switch(type%100){
            // Any message type not listed below, including 1 and 2, gets the text layout and a
            // TextMessageHolder.
            default:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_text, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new TextMessageHolder(v, (type/100 == 1),messageCallback);
                break;
            // Types 3 and 38 both use the image layout and receive the shared imageOptions.
            case 3:
            case 38:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_img, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new ImageMessageViewHolder(v,(type/100 == 1),imageOptions, messageCallback);
                break;
            case 4:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_att, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new FileAttachmentHolder(v,(type/100 == 1),messageCallback);
                break;
            case 7:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_audio, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new AudioMessageViewHolder(v,(type/100 == 1));
                break;
            case 24:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_location, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new LocationCardHolder(v,(type/100 == 1));
                break;
            // The typing layout is chosen by a theme attribute: a resolved value of 0 picks style
            // 0 and any other value picks style 1.
            case 23:
                TypedValue typedValue = new TypedValue();
                msgContainer.getContext().getTheme().resolveAttribute(ChatAttrs.siq_chat_message_typingIndicator_style, typedValue, true);
                // The typing view is inflated from the resolved theme of the container's context,
                // so each theme can use its own typing style.
                baseMessageView = inflater.inflate(typedValue.data == 0?ChatLayouts.siq_item_typing_style0:ChatLayouts.siq_item_typing_style1, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new TypingIndicatorHolder(v,(type/100 == 1));
                break;
            case 25:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_feedback, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new FeedbackViewHolder(v,(type/100 == 1));
                break;
            case 26:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_requestlog, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new LogCardHolder(v,(type/100 == 1),messageCallback);
                break;
            case 10:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_links,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new ChatCardViewHolder2(v,(type/100 == 1),messageCallback);
                break;
            case 22:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_articles,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new ChatCardViewHolder(v,(type/100 == 1),messageCallback);
                break;
            case 35:
                baseMessageView =inflater.inflate(ChatLayouts.siq_item_msg_widget_phrases,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new CardSuggestionsHolder(v,(type/100 == 1),chatCallback,messageCallback);
                break;
            // Types sharing a layout, such as 9 and 13, pass type%100 so the holder can tell them
            // apart.
            case 9:
            case 13:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_selection,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new ChoiceCardHolder(v,(type/100 == 1),chatCallback,type%100,messageCallback);
                break;
            case 34:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_dropdown,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new DropdownCard(v,(type/100 == 1),chatCallback,messageCallback);
                break;
            case 17:
            case 18:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_timeslot,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new TimeslotCardHolder(v,(type/100 == 1),chatCallback,type%100,messageCallback);
                break;
            case 14:
            case 16:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_calendar,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new CalendarCardHolder(v,(type/100 == 1),chatCallback,messageCallback);
                break;
            case 27:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_input_name,parent,false);
                msgContainer.addView(baseMessageView);
                // The input cards (name, email, URL, password, phone) also get this adapter; their
                // text watchers are added and removed by the attach and detach callbacks below.
                viewHolder=new NameCardHolder(v,(type/100 == 1),chatCallback,this,messageCallback);
                break;
            case 28:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_input_email,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new EmailCardHolder(v,(type/100 == 1),chatCallback,this,messageCallback);
                break;
            case 30:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_input_url,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new UrlInputCardHolder(v,(type/100 == 1),chatCallback,this,messageCallback);
                break;
            case 36:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_input_password,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new InputPasswordViewHolder(v,(type/100 == 1),chatCallback,this,messageCallback);
                break;
            case 29:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_input_phone,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new CountryPicker(v,(type/100 == 1),chatCallback,this,messageCallback);
                break;
            case 8:
            case 39:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_image,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new CardMessageViewHolder(v,(type/100 == 1),messageCallback);
                break;
            case 20:
            case 21:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_slider,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new SliderCardViewHolder(v,(type/100 == 1),chatCallback,type%100,messageCallback);
                break;
            case 12:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_like_rating,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new RatingCardHolder(v,(type/100 == 1),chatCallback,messageCallback);
                break;
            case 11:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_happiness_rating,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new RatingMessageHolder(v,(type/100 == 1),chatCallback,messageCallback);
                break;
            case 15:
                baseMessageView=inflater.inflate(ChatLayouts.siq_item_msg_widget_star_rating,parent,false);
                msgContainer.addView(baseMessageView);
                viewHolder=new RatingCardViewHolder(v,(type/100 == 1),chatCallback,messageCallback);
                break;
            case 19:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_widget_location, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new LocationCardHolder2(v,(type/100 == 1),chatCallback,messageCallback);
                break;
            case 31:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_requestlog, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new LogMessageViewHolder(v,(type/100 == 1),messageCallback);
                break;
            case 32:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_widget_single_product, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new CardMessageHolder(v,(type/100 == 1),messageCallback);
                break;
            case 33:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_widget_multiple_product, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new MultipleProductCardHolder(v,(type/100 == 1),messageCallback);
                break;
            case 37:
                baseMessageView = inflater.inflate(ChatLayouts.siq_item_msg_resource_sharing, parent, false);
                msgContainer.addView(baseMessageView);
                viewHolder = new ResourceCardHolder(v,(type/100 == 1),chatCallback,messageCallback);
                break;
        }
        ((ChatMessageViewHolder)viewHolder).actionListener = chatCallback;
            return viewHolder;
    }

    /**
     * Each input card holder is its own text watcher; it is added only while the view is on
     * screen.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if(holder instanceof NameCardHolder){
            ((NameCardHolder)holder).inputField.addTextChangedListener((NameCardHolder) holder);
        }
        else if(holder instanceof EmailCardHolder){
            ((EmailCardHolder)holder).inputField.addTextChangedListener((EmailCardHolder) holder);
        }
        else if(holder instanceof UrlInputCardHolder){
            ((UrlInputCardHolder)holder).urlEdit.addTextChangedListener((UrlInputCardHolder) holder);
        }
        else if(holder instanceof CountryPicker){
            ((CountryPicker)holder).phoneField.addTextChangedListener((CountryPicker) holder);
        }
        else if(holder instanceof InputPasswordViewHolder){
            ((InputPasswordViewHolder)holder).passwordEdit.addTextChangedListener((InputPasswordViewHolder) holder);
        }
    }

    /**
     * Removing the watcher on detach pairs with the add on attach, so a holder that comes back on
     * screen never carries two copies of its watcher.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if(holder instanceof NameCardHolder){
            ((NameCardHolder)holder).inputField.removeTextChangedListener((NameCardHolder) holder);
        }
        else if(holder instanceof EmailCardHolder){
            ((EmailCardHolder)holder).inputField.removeTextChangedListener((EmailCardHolder) holder);
        }
        else if(holder instanceof UrlInputCardHolder){
            ((UrlInputCardHolder)holder).urlEdit.removeTextChangedListener((UrlInputCardHolder) holder);
        }
        else if(holder instanceof CountryPicker){
            ((CountryPicker)holder).phoneField.removeTextChangedListener((CountryPicker) holder);
        }
        else if(holder instanceof  InputPasswordViewHolder){
            ((InputPasswordViewHolder)holder).passwordEdit.removeTextChangedListener((InputPasswordViewHolder) holder);
        }
    }

    /**
     * Work tied to the old row is released before the holder is reused for another message.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops the typing animation so it does not keep running on a view that is being reused,
        // and clears a card image so the old one does not flash on the next row.
        if(holder instanceof TypingIndicatorHolder){
            ((TypingIndicatorHolder)holder).stopAnimation();
        }
        else if(holder instanceof CardMessageViewHolder){
            ((CardMessageViewHolder)holder).cardImage.setImageDrawable(null);
        }
    }

    /**
     * A null cursor gives an empty list, so the other methods are never asked for a position.
     */
    @Override
    public int getItemCount() {
        return cursor == null?0:cursor.getCount();
    }

    /**
     * Moves the shared cursor as a side effect; onBindViewHolder sets its own position again, so
     * calls may come in any order.
     */
    @Override
    public int getItemViewType(int position) {
        // Type 5 returns 3 before the side is worked out; 3 has no hundreds digit, so it cannot
        // clash with a bubble type of 100 or more.
        cursor.moveToPosition(position);
        int type = cursor.getInt(cursor.getColumnIndex("TYPE"));
        // Info messages (type 5) share a single view type
        if(type == 5){
            return 3;
        }

        // The MSGMETA JSON is parsed only to look for an operation_user key.
        String sender = cursor.getString(cursor.getColumnIndex("SENDER"));
        String json = cursor.getString(cursor.getColumnIndex("MSGMETA"));
        Hashtable<String,Object> map = null;
        // Empty or unparsable metadata leaves map null, which counts the same as metadata without
        // operation_user.
        try {
            if(!TextUtils.isEmpty(json)) {
                map = (Hashtable<String, Object>) com.common.data.json.util.HashtableJson.parse(json);
            }
        } catch (Exception e){
            // A parse error is logged and does not stop the row from getting a view type.
            ChatUtils.logException(e);
        }

        // Hundreds mark the side of the bubble (200 right, 100 left), the rest is the message type
        int viewType = (type == 1 || (sender != null && sender.startsWith("$") &&
                                (map == null || !map.containsKey("operation_user")))
        )?200 : 100;

        // Examples: type 1 from sender "abc" gives 201; type 3 from "$v" with no metadata gives
        // 203; the same row with an operation_user key gives 103.
        viewType = viewType  + type;
        return viewType;
    }

}
