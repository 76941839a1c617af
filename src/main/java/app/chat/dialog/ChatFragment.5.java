package app.chat.dialog;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import app.chat.sdk.core.R;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.sdk.core.emoji.EmojiParser;
import app.chat.sdk.core.main.ChatSettings;
import app.chat.sdk.core.main.LiveChatSdk;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.sdk.core.model.MessageCard;
import app.provider.MessageSyncer;
import app.chat.sdk.core.provider.ProviderContract;
import app.chat.sdk.core.push.PushConnection;
import app.chat.sdk.core.task.ChatStartTask;
import app.chat.sdk.core.task.ChatStateTask;
import app.chat.sdk.core.task.MessageSender;
import app.chat.sdk.core.ui.ChatCallbacks;
import app.chat.sdk.core.ui.ChatCountdown;
import app.chat.sdk.core.ui.ChatInputHolder;
import app.chat.sdk.core.ui.ChatPresenter;
import app.chat.sdk.core.ui.adapter.MessageAdapter;
import app.chat.sdk.core.ui.listener.CardCallback;
import app.chat.sdk.core.ui.listener.ChatActionHandler;
import app.chat.sdk.core.ui.listener.ChatHistoryListener;
import app.chat.sdk.core.ui.listener.ChatView;
import app.chat.sdk.core.ui.listener.ConversationTimed;
import app.chat.sdk.core.ui.listener.ConversationUpdatable;
import app.chat.sdk.core.util.BannerHelper;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;
import app.shared.base.commons.util.ImageLoader;
import app.support.text.util.StringUtils;

/**
 * Chat screen fragment that sends messages, asks for chat consent where needed, and keeps the
 * banners, queue timer, send and attach buttons and title in step with the current conversation.
 * Most methods read the views holder directly, so they must run after it is set and on the UI
 * thread.
 */
public class ChatFragment extends BaseChatFragment implements View.OnClickListener, TextWatcher,
        ChatActionHandler, ChatHistoryListener, View.OnTouchListener, CardCallback, ChatView,
        ConversationUpdatable, ConversationTimed {
    public BannerHelper actionSyncHelper;
    public ActionBar actionBar;
    public ChatCallbacks callbacks;
    public Uri attachmentUri = null;
    public Conversation conversation;
    public ChatPresenter controller;
    public RecordTimerHandler delayedHandler;
    public int elapsedTicks = 0;
    public Handler handler;
    public LinearLayoutManager layoutManager;
    public ChatCountdown queueTimer;
    public ChatInputHolder views;
    public Handler pollHandler;
    public MessageAdapter adapter;
    public int retryCount = 0;
    public int pendingCount = 0;
    public long recordStartTime = 0;
    public int timeoutSeconds = 3600;
    public boolean recording = false;

    /**
     * With no conversation nothing happens, not even hiding the keyboard. Type 2 goes through
     * sendCardMessage; only type 6 reaches the rest, and any other type sends nothing here.
     */
    public void sendMessage(String message, Hashtable data) {
        if (conversation == null) return;

        if (this.views != null && this.views.messageInput != null) {
            ChatUtils.hideKeyboard(this.views.messageInput);
        }

        if (conversation.type == 2) {
            sendCardMessage(message, data);
            return;
        }

        int type = conversation.type;
        if (type == 6) {
            if (ChatUtils.isGdprEnabled()) {
                // While consent is still needed, the message is held in the dialog's listeners and
                // sent only if the user accepts.
                if (needsChatConsent()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View layout = getActivity().getLayoutInflater().inflate(R.layout.siq_dialog_textview, null);
                    builder.setView(layout);
                    builder.setTitle("Chat Consent");
                    TextView consentText = (TextView) layout.findViewById(R.id.siq_dialog_textview);
                    consentText.setTypeface(Fonts.regular);
                    consentText.setMovementMethod(LinkMovementMethod.getInstance());

                    String baseMsg = getString(R.string.livechat_gdpr_chatconsent);
                    String linkMsg = getString(R.string.livechat_gdpr_learnmore);
                    String url = ChatUtils.getPrivacyUrl();

                    if (TextUtils.isEmpty(url)) {
                        consentText.setText(baseMsg);
                    } else {
                        // The single space added by concat3 separates the consent text from the
                        // link text.
                        SpannableString span = new SpannableString(StringUtils.concat3(baseMsg, " ", linkMsg));
                        ClickableSpan clickable = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ChatUtils.openUrl(url);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getContext() != null ? ViewUtils.getLinkColor(getContext()) : Color.BLACK);
                                ds.setUnderlineText(true);
                            }
                        };
                        // The offset skips baseMsg and that one space, so only linkMsg is
                        // clickable. For example, a 20-character baseMsg puts the link at 21 up to
                        // the end.
                        span.setSpan(clickable, baseMsg.length() + 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // This uses the same range as the clickable span, so the colour covers
                        // exactly the link text.
                        span.setSpan(new ForegroundColorSpan(ViewUtils.getLinkColor(getActivity())), baseMsg.length() + 1, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        consentText.setText(span);
                    }

                    builder.setPositiveButton(R.string.livechat_gdpr_chatconsent_accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The acceptance is stored under "chat_consent" before the message
                            // goes out. A message with data goes through sendMessageWithData and a
                            // plain one through sendOfflineMessage.
                            SharedPreferences.Editor editor = Fonts.getPrefs().edit();
                            editor.putBoolean("chat_consent", true);
                            editor.apply();
                            if (data != null) {
                                sendMessageWithData(message, data);
                            } else {
                                sendOfflineMessage(message);
                            }
                            updateViews();
                        }
                    });

                    builder.setNegativeButton(R.string.livechat_gdpr_chatconsent_decline, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining only closes the dialog. The message is dropped and no
                            // consent is stored.
                            dialog.dismiss();
                        }
                    });

                    AlertDialog consentDialog = builder.create();
                    // AlertDialog buttons exist only once the dialog is shown, so their colours
                    // are set in the show listener and not on the builder.
                    consentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button neg = consentDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            neg.setTextColor(ViewUtils.getThemeColor(getContext(), R.attr.colorAccent));
                            Button pos = consentDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            pos.setTextColor(ViewUtils.getThemeColor(getContext(), R.attr.colorAccent));
                        }
                    });
                    consentDialog.show();
                } else {
                    if (data != null) {
                        sendMessageWithData(message, data);
                    } else {
                        sendOfflineMessage(message);
                    }
                    updateViews();
                }
            } else {
                if (data != null) {
                    sendMessageWithData(message, data);
                } else {
                    sendOfflineMessage(message);
                }
            }
        }
    }

    public final void updateViews() {
        Conversation conv;
        if (adapter != null) {
            if (conversation != null) {
                Cursor cursor = ChatUtils.queryMessages(conversation.chatId, conversation.sessionId);
                conv = conversation;
                // layoutManager must be set whenever adapter is, because its reverse-layout flag
                // is copied into the adapter on both branches.
                boolean reverseLayout = layoutManager.getReverseLayout();
                adapter.cursor = cursor;
                adapter.conversation = conv;
                adapter.reverseLayout = reverseLayout;
            } else {
                boolean reverseLayout = layoutManager.getReverseLayout();
                adapter.cursor = null;
                adapter.conversation = null;
                adapter.reverseLayout = reverseLayout;
            }
            adapter.notifyDataSetChanged();
            // The empty state is hidden once items exist, but it is never shown again here when
            // the list becomes empty.
            if (adapter.getItemCount() > 0) {
                views.emptyState.setVisibility(View.GONE);
                views.contentView.setVisibility(View.VISIBLE);
            }
        }

        String cardTitle = null;
        String cardText = null;
        boolean showCard = false;

        conv = conversation;
        if (conv != null && conv.type == 2 && conv.isOpen) {
            ChatMessage message = ChatUtils.findConversationMessage(conv.chatId);
            if (message != null && message.isActive) {
                String chatId = conversation.chatId;
                // The card banner is shown only for an open type 2 conversation. Its latest
                // message must be active and carry an enabled card, and the chat must not be in
                // ChatState.sentChats.
                if (!ChatState.sentChats.containsKey(chatId) && message.card != null && message.card.enabled) {
                    showCard = true;
                    MessageCard.CardInfo cardInfo = message.card.info;
                    if (cardInfo != null) {
                        cardTitle = cardInfo.title;
                        cardText = cardInfo.subtitle;
                    }
                }
            }
        }

        if (!Fonts.isNetworkAvailable()) {
            views.recordPrompt.setVisibility(View.VISIBLE);
        } else {
            views.recordPrompt.setVisibility(View.GONE);
        }

        if (showCard && Fonts.isNetworkAvailable()) {
            views.consentBanner.setVisibility(View.VISIBLE);
            // An empty title or subtitle leaves the text already in the view.
            if (cardTitle != null && cardTitle.length() > 0) {
                views.consentTitle.setText(cardTitle);
            }
            if (cardText != null && cardText.length() > 0) {
                views.consentText.setText(cardText);
            }
            views.consentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a connected push channel the click does nothing and the banner stays
                    // visible.
                    if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
                        new ChatStartTask(conversation.visitorId, conversation.accessKey, conversation.chatId).start();
                        views.consentBanner.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            views.consentBanner.setVisibility(View.GONE);
        }

        // The queue timer belongs only to timed conversations of type 1 or 5. In every other case
        // the running countdown is cancelled so it stops updating the view.
        if (conversation == null || !conversation.isTimed || (conversation.type != 1 && conversation.type != 5)) {
            views.timerContainer.setVisibility(View.GONE);
            CountDownTimer countdown = queueTimer;
            if (countdown != null) {
                countdown.cancel();
            }
        } else {
            views.timerContainer.setVisibility(View.VISIBLE);
            // "00" pads to at least two digits. 5 becomes "05" and 125 stays "125".
            DecimalFormat format = new DecimalFormat("00");
            String timerText = format.format(ChatUtils.toSeconds(conversation.queueUnits));
            views.timerText.setText(timerText);

            // The countdown starts only when all three values are positive. Remaining time is
            // units times unit length, so 3 units of 20000 ms give 60000 ms.
            if (conversation.queuedAtMillis > 0 && conversation.unitDurationMs > 0 && conversation.queueUnits > 0) {
                long queuedAt = conversation.queuedAtMillis;
                long remaining = conversation.queueUnits * conversation.unitDurationMs;
                int waitTime = ChatUtils.calculateWaitTime(remaining);
                startProactiveTimer(queuedAt, waitTime);
            } else {
                views.timerContainer.setVisibility(View.GONE);
                CountDownTimer countdown = queueTimer;
                if (countdown != null) {
                    countdown.cancel();
                }
            }
        }

        if (getActivity() != null) {
            // The options menu is rebuilt so it matches the state just applied.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void endChat() {
        ChatStateTask stateTask = new ChatStateTask(conversation.visitorId, true);
        stateTask.start();
    }

    public final void resetInput() {
        recordStartTime = 0;
        elapsedTicks = 0;
        views.elapsedLabel.setText("");
    }

    public final void resetRecordView() {
        this.updateSendButton(false);
        this.views.recordButton.setX(0f);
        this.views.recordButton.setAlpha(1f);
        this.views.recordingPanel.setVisibility(View.GONE);
        this.views.inputPanel.setVisibility(View.VISIBLE);
        // A zero duration snaps the icon back to full scale at once.
        this.views.recordIcon.animate().scaleX(1f).setDuration(0).start();
        this.views.recordIcon.animate().scaleY(1f).setDuration(0).start();
    }

    public final void saveDraft() {
        Conversation conv;
        if (conversation == null) {
            return;
        }
        conv = conversation;
        // Type 4 conversations keep no draft. Blank input is not saved, so an earlier draft is
        // left as it was.
        if (conv.type != 4) {
            String draft = views.messageInput.getText().toString();
            if (draft.trim().length() > 0) {
                conversation.draft = draft;
                if (getContext() != null) {
                    MessageSyncer.INSTANCE.syncConversation(getContext().getContentResolver(), conversation);
                }
            }
        }
    }

    public final void sendCardMessage(String messageText, Hashtable data) {
        if (messageText == null) {
            return;
        }

        // The message is neither stored nor sent unless the push channel is connected.
        if (PushConnection.state != PushConnection.ConnectionState.CONNECTED) {
            return;
        }

        RecyclerView recyclerView = views.messageList;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }

        // One timestamp fills three fields of the message, the first as its decimal text.
        long timestamp = ChatHelper.getElapsedTime();
        MessageCard card = null;
        // If building the card throws, the error is logged and the message goes out with type 2
        // and no card.
        int messageType = 2;

        if (data != null) {
            try {
                Hashtable cardData = new Hashtable();
                Hashtable cardPayload = new Hashtable();

                if (data.containsKey("type")) {
                    cardPayload.put("type", data.get("type"));
                }

                if (data.containsKey("value")) {
                    cardPayload.put("value", ImageLoader.encodeText(ChatUtils.toText(data.get("value"))));
                }

                cardData.put("card_data", cardPayload);
                card = new MessageCard(cardData);
                messageType = card.toStatus(2);
            } catch (Exception e) {
                ChatUtils.logError(e);
            }
        }

        ChatMessage message = new ChatMessage(
                conversation.sessionId,
                conversation.chatId,
                ChatUtils.getVisitorId(),
                ChatUtils.getUserName(),
                StringUtils.concatLong("", timestamp),
                timestamp,
                timestamp,
                messageType,
                messageText,
                ProviderContract.SendState.NOTSENT.value(),
                false,
                null,
                null,
                null
        );

        if (card != null) {
            message.card = card;
        }

        conversation.lastText = messageText;
        conversation.lastSentAt = timestamp;

        ContentResolver resolver = getActivity().getContentResolver();
        MessageSyncer.INSTANCE.insertMessage(resolver, message);

        // The state is checked again just before sending. The message is already stored as NOTSENT
        // at this point.
        if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
            new MessageSender(conversation.chatId, message, data,
                    conversation.visitorId).start();
        }
    }

    public final void updateAttachButton() {
        if (ChatUtils.isAttachmentVisible()) {
            // A zero width hides the button without changing its visibility. Alpha 0.6 marks it
            // enabled and 0.38 disabled.
            views.attachButton.getLayoutParams().width = Fonts.dpToPx(50.0f);
            if (canAttachFile()) {
                views.attachButton.setOnClickListener(this);
                ChatUtils.applyRipple(views.attachButton);
                views.attachIcon.setAlpha(0.6f);
            } else {
                views.attachButton.setOnClickListener(null);
                views.attachButton.setClickable(false);
                views.attachButton.setBackgroundResource(0);
                views.attachIcon.setAlpha(0.38f);
            }
        } else {
            views.attachButton.getLayoutParams().width = Fonts.dpToPx(0.0f);
            views.attachButton.setOnClickListener(null);
            views.attachButton.setClickable(false);
            views.attachButton.setBackgroundResource(0);
        }
    }

    @Override
    public void showQueueBanner() {
        views.queueBanner.setText(getResources().getString(R.string.livechat_chat_queue_banner_calculating));
        long nowTime = ChatHelper.getElapsedTime();
        // The queue start is stored now and synced. The countdown itself starts two seconds later,
        // timed from that later moment.
        conversation.queuedAtMillis = nowTime;
        ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
        MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs off the main thread, so the view work is posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long changedTime = ChatHelper.getElapsedTime();
                        long totalWait = conversation.queueUnits * conversation.unitDurationMs;
                        int waitTime = ChatUtils.calculateWaitTime(totalWait);

                        startProactiveTimer(changedTime, waitTime);
                    }
                });
            }
        }, 2000L);
    }

    public final void updateSendButton(boolean changeIcon) {
        // The icon is the microphone whenever voice notes are on, even when the button then acts
        // as send.
        if (isVoiceNotesEnabled()) {
            views.sendIcon.setImageResource(R.drawable.lanlanix_vector_mic);
            if (getContext() != null) {
                views.sendIcon.getDrawable().setColorFilter(ViewUtils.getThemeColor(getContext(),
                        R.attr.siq_chat_input_recordiconcolor), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            views.sendIcon.setImageResource(R.drawable.lanlanix_vector_send);
        }

        // In record mode the button reacts to touch, and the method returns before the network and
        // text checks.
        boolean recordMode = isVoiceNotesEnabled() && canAttachFile() && !changeIcon;
        boolean enableSend = true;

        if (recordMode) {
            views.sendButton.setOnTouchListener(this);
            ChatUtils.applyRipple(views.sendButton);
            views.sendIcon.setAlpha(0.6f);
            return;
        }

        if (!Fonts.isNetworkAvailable()) {
            enableSend = false;
        } else if (conversation != null) {
            // Signed-in users and type 6 conversations need only non-blank text. Everyone else
            // also needs a connected push channel.
            boolean hasText = ChatUtils.isSignedIn() || conversation.type == 6
                    ? views.messageInput.getText().toString().trim().length() > 0
                    ? true : false
                    : PushConnection.state == PushConnection.ConnectionState.CONNECTED
                    && views.messageInput.getText().toString().trim().length() > 0;

            enableSend = hasText;
            if (enableSend) {
                enableSend = !isAwaitingResponse();
            }

            if (enableSend) {
                // Sending stays disabled after the signed-in visitor's own latest message, or
                // while the latest message has status 23.
                ChatMessage latest = ChatUtils.findLatestMessage(conversation.chatId);
                if (latest != null &&
                        ((ChatUtils.isSignedIn() && ChatUtils.getVisitorId().equalsIgnoreCase(latest.senderId)) ||
                                latest.status == 23)) {
                    enableSend = false;
                }
            }
        } else if (ChatUtils.getVisitorId() == null) {
            enableSend = false;
        } else {
            enableSend = views.messageInput.getText().toString().trim().length() > 0;
        }

        if (enableSend && !changeIcon) {
            views.sendButton.setOnClickListener(this);
            ChatUtils.applyRipple(views.sendButton);
            views.sendIcon.setAlpha(1f);
        } else {
            // The touch listener is cleared too, so a disabled button also leaves record mode.
            views.sendButton.setOnClickListener(null);
            views.sendButton.setOnTouchListener(null);
            views.sendButton.setBackgroundResource(0);
            views.sendIcon.setAlpha(0.38f);
        }
    }

    @Override
    public void updateWaitTime(long waitTime) {
        NumberFormat formatter = new DecimalFormat("00");
        // Hours wrap at 24, so a 25-hour wait shows "01 h".
        long hours = waitTime / 3600000L % 24;
        long minutes = waitTime / 60000L % 60;
        long seconds = waitTime / 1000L % 60;

        // The unit suffix follows the largest non-zero part. 3725000 ms gives "01:02 h", 125000 ms
        // gives "02:05 m" and 45000 ms gives "45 s". Under 1000 ms the output is empty and the
        // banner is left unchanged.
        String output = "";
        if (hours != 0) {
            output = StringUtils.builderOf(output).append(formatter.format(hours)).toString();
        }

        if (minutes != 0) {
            if (hours != 0) {
                output = StringUtils.concat(output, ":");
            }
            output = StringUtils.builderOf(output).append(formatter.format(minutes)).toString();
        }

        // Seconds are only shown when the wait is under an hour
        if (seconds != 0 && hours == 0) {
            if (minutes != 0) {
                output = StringUtils.concat(output, ":");
            }
            output = StringUtils.builderOf(output).append(formatter.format(seconds)).toString();
        }

        if (hours != 0) {
            output = StringUtils.builderOf(output).append(" h").toString();
        } else if (minutes != 0) {
            output = StringUtils.builderOf(output).append(" m").toString();
        } else if (seconds != 0) {
            output = StringUtils.builderOf(output).append(" s").toString();
        }

        SpannableStringBuilder prefix = new SpannableStringBuilder();
        if (output != null && output.length() > 0) {
            prefix.append(getResources().getString(R.string.livechat_chat_queue_banner_timeremaining, output));
            // The bold and colour spans cover the last output.length() characters. This assumes
            // the resource string ends with the time placeholder.
            prefix.setSpan(new StyleSpan(Typeface.BOLD), prefix.length() - output.length(),
                    prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            prefix.setSpan(new ForegroundColorSpan(ViewUtils.getThemeColor(views.root.getContext(),
                            R.attr.siq_chat_queuebanner_subtitle_textcolor)), prefix.length() - output.length(),
                    prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            views.queueBanner.setText(prefix);
            views.queueBanner.setTextColor(ViewUtils.getThemeColor(views.queueBanner.getContext(),
                    R.attr.siq_chat_queuebanner_subtitle_textcolor));
        }
    }

    public void updateTitle() {
        CharSequence titleText;
        // Types 3 and 4 show the topic, prefixed by "#number | " when a chat number exists.
        if (conversation != null && (conversation.type == 3 || conversation.type == 4)) {
            Spannable spannableTitle = EmojiParser.getInstance().parse(ChatUtils.sanitize(conversation.topic));
            String chatNumber = conversation.chatNumber;
            if (chatNumber != null && chatNumber.length() > 0) {
                titleText = StringUtils.builderOf("#").append(conversation.chatNumber).append(" | ").append((Object) spannableTitle).toString();
            } else {
                titleText = "" + spannableTitle;
            }
            actionBar.setTitle(titleText);
            return;
        }

        // For a signed-in user, a type 1 or 5 chat on a temporary id shows the waiting-details
        // title. A chat matching the stored proactive id gets the same title, but only while
        // proactive chat is enabled.
        if (ChatUtils.isSignedIn() && conversation != null
                && (conversation.type == 5 || conversation.type == 1)
                && (conversation.chatId.equals("temp_chid") || conversation.chatId.equals("trigger_temp_chid")
                || (conversation.chatId.equalsIgnoreCase(Fonts.getPrefs().getString("proactive_chid", "")) && ChatUtils.isProactiveEnabled()))) {
            actionBar.setTitle(R.string.livechat_conversation_subtitle_waiting_details);
            return;
        }

        // A type 1 or 5 chat with a real id and no title shows the waiting-for-response title.
        if (conversation != null
                && ((conversation.type == 1 || conversation.type == 5)
                && (conversation.title == null || conversation.title.length() == 0)
                && !conversation.chatId.equals("temp_chid") && !conversation.chatId.equals("trigger_temp_chid"))) {
            actionBar.setTitle(R.string.livechat_operator_waiting_response);
            return;
        }

        if (conversation != null && ChatUtils.toText(conversation.title).length() > 0) {
            titleText = EmojiParser.getInstance().parse(ChatUtils.sanitize(conversation.title));
            actionBar.setTitle(titleText);
        } else {
            ChatSettings.getAppSecret();
            actionBar.setTitle(R.string.livechat_messages_title);
        }
    }
}
