package app.chat.dialog;

import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.chat.provider.ProviderContract;
import app.provider.MessageSyncer;
import app.chat.ui.ChatCallbacks;
import app.chat.ui.ChatCountdown;
import app.chat.ui.ChatInputHolder;
import app.chat.ui.ChatPresenter;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatHistoryListener;
import app.chat.ui.listeners.ChatView;
import app.chat.ui.listeners.ConversationTimed;
import app.chat.ui.listeners.ConversationUpdatable;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.chat.util.MessageSaver;
import app.chat.util.ViewUtils;
import app.chat.net.PushConnection;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.ChatResponse;
import app.chat.model.Conversation;
import app.chat.model.Department;
import app.chat.model.MessageCard;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.LiveChatStrings;
import support.text.StringUtils;
import shared.data.ImageLoader;
import java.util.Hashtable;
import java.util.UUID;

public class ChatFragment extends BaseChatFragment implements View.OnClickListener, TextWatcher, ChatActionHandler,
        ChatHistoryListener, View.OnTouchListener, CardCallback, ChatView, ConversationUpdatable, ConversationTimed {
    public ChatInputHolder views;
    public ChatPresenter controller;
    public Uri attachmentUri = null;
    public Conversation conversation;
    public RecordTimerHandler delayedHandler;
    public ChatCallbacks attachmentMenu;
    public AlertDialog consentDialog = null;

    public ChatCountdown listener;
    public int pendingCount = 0;
    public LinearLayoutManager layoutManager;

    public final void refreshOfflineState() {
        // With no conversation yet, the temporary chat id stands in as the current chat id.
        Fonts.currentChatId = conversation != null ? conversation.chatId : "temp_chid";
        refreshChatUi();
        updateViews();
        updateAttachButton();
        updateTitle();

        boolean show;
        // Extended statuses add status 4 to the statuses that hide the offline banner.
        if (ChatUtils.usesExtendedStatuses()) {
            show = !(conversation != null && (conversation.status == 2 || conversation.status == 7 || conversation.status == 4)) && !ChatUtils.hasActiveChat() && ChatState.offlineMode;
        }
        else {
            show = !(conversation != null && (conversation.status == 2 || conversation.status == 7)) && !ChatUtils.hasActiveChat() && ChatState.offlineMode;
        }

        // The banner shows only in offline mode, with no active chat, and when the conversation is
        // not in one of those statuses.
        if (show) {
            views.offlineView.setVisibility(View.VISIBLE);
            views.offlineView.setText(getActivity().getApplicationContext().getString(LiveChatStrings.livechat_messages_offline));
        } else {
            views.offlineView.setVisibility(View.GONE);
        }
    }

    // Handling Timeout
    public final void startTimeoutTimer(long startTime, int timeout) {
        // Does nothing once the timeout has passed. Any earlier countdown is then left running.
        int timeLeft = ChatUtils.getRemainingSeconds(startTime, timeout);

        if (timeLeft > 0) {
            if (listener != null) {
                // Stops the old countdown first, so restarting never leaves two running.
                listener.cancel();
            }
            listener = new ChatCountdown(ChatUtils.getRemainingSeconds(startTime, timeout) * 1000, 1000);
            listener.listeners.add(this);
            listener.start();
        }
    }

    public final void createConversation(String initialQuestion) {
        ContentResolver resolver = getActivity().getContentResolver();
        String tempConvID = UUID.randomUUID().toString();
        Conversation conversation = new Conversation(tempConvID, "temp_chid", null, ChatHelper.currentTime(), 1);
        String replyTo = null;
        conversation.question = initialQuestion;

        if (ChatState.chatResponse != null) {
            if (ChatState.chatResponse.name == null || ChatState.chatResponse.name.trim().isEmpty()) {
                replyTo = getString(LiveChatStrings.livechat_messages_prechatform_introduction_name);
            } else {
                replyTo = ChatState.chatResponse.name;
            }
        } else if (ChatState.preChatForm != null) {
            if (ChatState.preChatForm.name == null || ChatState.preChatForm.name.trim().isEmpty()) {
                replyTo = getString(LiveChatStrings.livechat_messages_prechatform_introduction_name);
            } else {
                replyTo = ChatState.preChatForm.name;
            }
        }

        MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
        // Re-reads the stored conversation by its temporary chat id. If no row has that id, it
        // falls back to the trigger-based temporary id.
        this.conversation = ChatUtils.getConversation("temp_chid");
        if (this.conversation == null) {
            this.conversation = ChatUtils.getConversation("trigger_temp_chid");
        }

        // Uses the local temp conversation, not the re-read field. The message id and both
        // timestamps all come from its creation time, so the question sorts first.
        ChatMessage firstToSend = new ChatMessage(conversation.id, "temp_chid", ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(conversation.createdTime), conversation.createdTime, conversation.createdTime, 1, conversation.question, ProviderContract.SendState.NOTSENT.value(), false, null, null, null);
        MessageSyncer.INSTANCE.insertMessage(resolver, firstToSend);
        // The direct-start flag is consumed here, so only one conversation skips the pre-chat
        // form.
        if (ChatState.startChatDirectly) {
            ChatState.startChatDirectly = false;
            // Takes the first department, so the department list must not be empty. get(0) throws
            // on an empty list.
            Department department = (Department) ImageLoader.getDepartments(false, null).get(0);
            conversation.departmentId = department.id;
            conversation.departmentName = department.name;
            conversation.attenderName = replyTo;
            conversation.initialQuestion = initialQuestion;
            conversation.startTime = ChatHelper.currentTime();
            MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
            this.conversation = ChatUtils.getConversation("temp_chid");
            ChatMessage chatMessage = ChatUtils.getLastMessage(conversation.id);
            openChat(conversation, chatMessage, false);
        }
        else {
            sendPreChatForm(false);
        }
    }

    /**
     * Method to send pre chat form.
     */
    public final void sendPreChatForm(boolean isProactive) {
        ChatResponse trigger = ChatState.chatResponse;
        if (trigger != null) {
            String visitorName = null, chatSenderName = "form_sender";
            boolean isDefaultTrigger = false;
            if (isProactive) {
                if (conversation != null) {
                    visitorName = conversation.attenderName;
                    isDefaultTrigger = conversation.defaultTrigger;
                    chatSenderName = conversation.senderType;
                }
            }
            if (chatSenderName == null || chatSenderName.trim().isEmpty()) {
                chatSenderName = "form_sender";
            }
            // Name fallback order is the conversation's attender name (proactive only), then the
            // trigger name, then the default introduction name.
            if (visitorName == null || visitorName.trim().isEmpty()) {
                visitorName = trigger.name;
            }
            if (visitorName == null || visitorName.trim().isEmpty()) {
                visitorName = getString(LiveChatStrings.livechat_messages_prechatform_introduction_name);
            }
            ChatUtils.refreshSessionState();
            // A card takes precedence over a plain message when the trigger action has both. Only
            // the message branch passes a message id.
            if (trigger.formAction != null && trigger.formAction.card != null) {
                long pushMessageTime = ChatHelper.currentTime();
                // Requires a non-null conversation. The message time is one millisecond after now,
                // so it sorts after the visitor's question.
                PushConnection.instance.executor.execute(new MessageSaver(trigger.chatId, pushMessageTime + 1, conversation.id, conversation.chatId, visitorName, ChatUtils.getFormData(trigger.formAction), 2, null, isDefaultTrigger, chatSenderName));
            }
            else if (trigger.formAction != null && trigger.formAction.message != null) {
                long pushMessageTime = ChatHelper.currentTime();
                PushConnection.instance.executor.execute(new MessageSaver(trigger.chatId, pushMessageTime + 1, conversation.id, conversation.chatId, visitorName, ChatUtils.getFormData(trigger.formAction), 2, trigger.formAction.message.id, isDefaultTrigger, chatSenderName));
            }
        }
        else {
            ChatUtils.refreshSessionState();
            boolean isDefaultTrigger = false;
            String chatSenderName = null;
            String visitorName = null;
            if (isProactive && conversation != null) {
                visitorName = conversation.attenderName;
                isDefaultTrigger = conversation.defaultTrigger;
                chatSenderName = conversation.senderType;
            }
            if (chatSenderName == null || chatSenderName.trim().isEmpty()) {
                chatSenderName = "form_sender";
            }
            // This branch needs ChatState.preChatForm to be non-null, and its greeting too,
            // because greeting.trim() is called below.
            if (visitorName == null || visitorName.trim().isEmpty()) {
                visitorName = ChatState.preChatForm.name;
            }
            if (visitorName == null || visitorName.trim().isEmpty()) {
                visitorName = getString(LiveChatStrings.livechat_messages_prechatform_introduction_name);
            }
            long pushMessageTime = ChatHelper.currentTime();
            Hashtable<String, Object> formData = new Hashtable<>();
            // The same card, with input hidden, is attached to both the greeting and the inline
            // message.
            formData.put("hide_input", true);
            MessageCard messageCard = new MessageCard(formData);
            // The greeting is stamped now+1 and the inline message now+2, so they always sort
            // greeting-first. They are type 2 and type 31.
            PushConnection.instance.executor.execute(new MessageSaver(ChatState.preChatForm.greeting.trim().isEmpty() ? getString(LiveChatStrings.livechat_messages_prechatform_introduction_greeting_message) : ChatState.preChatForm.greeting, pushMessageTime + 1, conversation.id, conversation.chatId, visitorName, messageCard, 2, null, isDefaultTrigger, chatSenderName));
            PushConnection.instance.executor.execute(new MessageSaver(getString(LiveChatStrings.livechat_messages_prechatform_inline_message), pushMessageTime + 2, conversation.id, conversation.chatId, visitorName, messageCard, 31, null, isDefaultTrigger, chatSenderName));
        }
    }

    public final void startProactiveChat(String question) {
        // A pending form blocks a chat that could otherwise start. The form dialog is shown
        // instead, and nothing is synced.
        if (ChatUtils.isFormPending() && ChatUtils.canStartChat()) {
            showFormAlertDialog();
            return;
        }
        // When a chat cannot start, the conversation is changed in memory only and never synced. A
        // dialog appears only when consent mode is 1 and consent was not yet given. Otherwise this
        // branch ends with no visible effect.
        if (!ChatUtils.canStartChat()) {
            conversation.draftText = "";
            conversation.status = 1;
            conversation.question = question;
            int consentMode = ChatUtils.getConsentMode();
            boolean consent = Fonts.getPreferences()
                    .getBoolean("chat_consent", false);
            if (consentMode == 1 && !consent) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                View alertLayout = getActivity().getLayoutInflater()
                        .inflate(LayoutRes.siq_dialog_textview, null);
                alertDialogBuilder.setView(alertLayout);
                alertDialogBuilder.setTitle("Chat Consent");
                TextView tv = alertLayout.findViewById(IdRes.siq_dialog_textview);

                tv.setMovementMethod(LinkMovementMethod.getInstance());

                String gdprConsentMessage = getString(LiveChatStrings.livechat_gdpr_chatconsent);
                String gdprLearnMore = getString(LiveChatStrings.livechat_gdpr_learnmore);
                String consentURL = ChatUtils.getConsentUrl();
                if (TextUtils.isEmpty(consentURL)) {
                    tv.setText(gdprConsentMessage);
                }
                else {
                    // The "learn more" part after the consent message links to the consent URL
                    SpannableString spannableString = new SpannableString(StringUtils.concat(gdprConsentMessage, " ", gdprLearnMore));

                    // The link starts one character past the message, skipping the joining space.
                    // For example, a 20-character message puts the link from index 21 to the end.
                    spannableString.setSpan(new UrlClickSpan(this, consentURL), gdprConsentMessage.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(ViewUtils.getAccentColor(getActivity())), gdprConsentMessage.length() + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(spannableString);
                }

                // Both consent buttons receive this conversation, so whichever one is tapped can
                // act on the prepared question.
                alertDialogBuilder.setPositiveButton(LiveChatStrings.livechat_gdpr_chatconsent_accept, new PositiveConsentListener(this, conversation));
                alertDialogBuilder.setNegativeButton(LiveChatStrings.livechat_gdpr_chatconsent_decline, new NegativeConsentListener(this, conversation));

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setOnShowListener(new ConsentDialogShowListener(this, alertDialog));
                alertDialog.show();
            }
        }
        else {
            ContentResolver resolver = getActivity().getContentResolver();
            conversation.draftText = "";
            conversation.status = 1;
            conversation.question = question;
            MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
            long currentTime = ChatHelper.currentTime();
            ChatMessage firstToSend = new ChatMessage(conversation.id, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(currentTime), currentTime, currentTime, 1, conversation.question, ProviderContract.SendState.NOTSENT.value(), false, null, null, null);
            String doneTime = String.valueOf(currentTime);
            SharedPreferences.Editor editor = Fonts.getPreferences().edit();
            // Records the question time before inserting the message. It is the same value used as
            // the message id and timestamps.
            editor.putString("proactive_question_time", doneTime);
            editor.apply();
            MessageSyncer.INSTANCE.insertMessage(resolver, firstToSend);
            if (ChatState.startChatDirectly) {
                ChatState.startChatDirectly = false;
                Department department = (Department) ImageLoader.getDepartments(false, null).get(0);
                conversation.departmentId = department.id;
                conversation.departmentName = department.name;
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                showProactiveQuestion(conversation);
            }
            else {
                // Marks that the proactive form flow has begun before the form messages are
                // queued.
                SharedPreferences.Editor sp = Fonts.getPreferences().edit();
                sp.putBoolean("proactive_form_context_started", true);
                sp.apply();
                // Passing true makes the form use this conversation's attender name, sender type
                // and default-trigger flag.
                sendPreChatForm(true);
            }
        }
    }

    /**
     * Unlike the timeout timer, this one always runs. An expired or zero start gets a fresh
     * 60-second countdown instead of nothing.
     */
    public final void startProactiveTimer(long startTime, int timeout) {
        int timeLeft = ChatUtils.getRemainingSeconds(startTime, timeout);

        if (timeLeft > 0) {
            if (attachmentMenu != null) {
                // Cancels the previous countdown so only one keeps notifying this fragment.
                attachmentMenu.cancel();
            }
            // For example, 45 seconds left gives a 45000 ms countdown that ticks every second.
            attachmentMenu = new ChatCallbacks(timeLeft * 1000, 1000);
            attachmentMenu.listeners.add(this);
            attachmentMenu.start();
        }
        else {
            if (attachmentMenu != null) {
                attachmentMenu.cancel();
            }
            attachmentMenu = new ChatCallbacks(60 * 1000, 1000);
            attachmentMenu.listeners.add(this);
            attachmentMenu.start();
        }
    }
}
