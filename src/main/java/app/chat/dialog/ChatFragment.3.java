package app.chat.dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.Hashtable;
import app.chat.sdk.core.LiveChatStrings;
import app.chat.sdk.core.base.LiveChatSdk;
import app.chat.sdk.core.base.VisitorPrefs;
import app.chat.sdk.core.connection.PushConnection;
import app.chat.sdk.core.connection.SendMessageThread;
import app.chat.model.ChatMessage;
import app.chat.sdk.core.models.ChatResponse;
import app.chat.model.Conversation;
import app.chat.sdk.core.models.Department;
import app.chat.sdk.core.models.MessageCard;
import app.chat.sdk.core.models.MessageMeta;
import app.provider.MessageSyncer;
import app.chat.sdk.core.provider.ProviderContract;
import app.chat.sdk.core.provider.ProviderContract.SendState;
import app.chat.sdk.core.tasks.MessageSender;
import app.chat.sdk.core.time.ServerTime;
import app.chat.sdk.core.ui.ChatCallbacks;
import app.chat.sdk.core.ui.ChatCountdown;
import app.chat.sdk.core.ui.ChatInputHolder;
import app.chat.sdk.core.ui.ChatPresenter;
import app.chat.sdk.core.ui.adapters.MessageAdapter;
import app.chat.sdk.core.ui.listeners.CardCallback;
import app.chat.sdk.core.ui.listeners.ChatActionHandler;
import app.chat.sdk.core.ui.listeners.ChatHistoryListener;
import app.chat.sdk.core.ui.listeners.ChatView;
import app.chat.sdk.core.ui.listeners.ConversationTimed;
import app.chat.sdk.core.ui.listeners.ConversationUpdatable;
import app.chat.sdk.core.utils.BannerHelper;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.chat.util.ViewUtils;

/**
 * Chat screen that routes typed text by the conversation's status and keeps the local message
 * store in step before anything is sent.
 */
public class ChatFragment extends BaseChatFragment implements View.OnClickListener, TextWatcher, ChatActionHandler, ChatHistoryListener, View.OnTouchListener, CardCallback, ChatView, ConversationUpdatable, ConversationTimed {
    public String draftText = "";
    public Conversation conversation;
    public ActionBar actionBar;
    public MessageAdapter adapter;

    public Uri attachmentUri = null;
    public Handler pollHandler;

    public int retryCount = 0;

    public ChatPresenter controller;

    public LinearLayoutManager layoutManager;
    public BannerHelper mediaHelper;
    public AlertDialog consentDialog = null;

    /**
     * Clears the saved draft first, then branches on status. Only the null, 7 and 6 cases fall
     * through to the view refresh at the end; every other branch returns early.
     */
    public final void sendMessage(String message) {
        draftText = "";
        ContentResolver resolver = getActivity().getContentResolver();
        if (conversation != null && conversation.status == 2) {
            // When card masking is on and the text holds a card number, the send waits on the
            // dialog. The positive button sends the masked text and the negative one sends it
            // unchanged; either way the input is cleared inside the button handler.
            if (ChatUtils.isCardMaskEnabled() && ChatUtils.containsCardNumber(message)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(LiveChatStrings.livechat_gdpr_creditcardmask);
                builder.setPositiveButton(LiveChatStrings.livechat_gdpr_creditcardmask_ok, (dialog, which) -> {
                    views.messageInput.setText("");
                    sendCardMessage(ChatUtils.maskCardNumber(message), null);
                });
                builder.setNegativeButton(LiveChatStrings.livechat_gdpr_creditcardmask_cancel, (dialog, which) -> {
                    views.messageInput.setText("");
                    sendCardMessage(message, null);
                });
                AlertDialog dialog = builder.create();
                // AlertDialog buttons exist only once the dialog is shown, so they are tinted from
                // the show listener.
                dialog.setOnShowListener(d -> {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ViewUtils.getThemeColor(getActivity()));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ViewUtils.getThemeColor(getActivity()));
                });
                dialog.show();
            } else {
                ChatMessage r = ChatUtils.getLastMessage(conversation.chatId);
                boolean isVerified = true;
                String message1 = null;
                // A validator on the last message's card gates the send; on failure nothing is
                // stored and the validator's error text is toasted.
                if (r != null && r.isInteractive && r.card != null && r.card.image != null) {
                    MessageCard.MessageValidator validator = r.card.image.validator;
                    if (validator != null) {
                        isVerified = validator.validate(message);
                        message1 = validator.errorMessage;
                    }
                }
                if (isVerified) {
                    conversation.draft = "";
                    MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                    views.messageInput.setText("");
                    sendCardMessage(message, null);
                } else {
                    Toast.makeText(getContext(), message1, Toast.LENGTH_SHORT).show();
                }
            }
            return;
        } else if (conversation == null) {
            views.messageInput.setText("");
            createConversation(message);
        } else if (conversation.status == 7) {
            views.messageInput.setText("");
            startProactiveChat(message);
        } else if (conversation.status == 6) {
            views.messageInput.setText("");
            sendOfflineMessage(message);
        } else if (conversation.status == 1 || conversation.status == 5) {
            if (!ChatUtils.isFormChatEnabled()) {
                conversation.draft = "";
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                views.messageInput.setText("");
                long time = ServerTime.currentTime();
                String msgId = "";
                // The message id is the server time in decimal, e.g. "" + 1700 gives "1700".
                ChatMessage msg = new ChatMessage(conversation.conversationId, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), msgId + time, time, time, 2, message, SendState.NOTSENT.value(), false, null, null, null);
                // Stored as NOTSENT before any network call, so the message stays in the list even
                // when the push connection is down and nothing is sent here.
                MessageSyncer.INSTANCE.insertMessage(resolver, msg);
                if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
                    // While the chat id is still one of the temporary placeholders, the message is
                    // only kept locally as NOTSENT.
                    if (conversation.chatId.equalsIgnoreCase("temp_chid") || conversation.chatId.equalsIgnoreCase("trigger_temp_chid")) {
                        return;
                    }
                    MessageSender sender = new MessageSender(conversation.chatId, msg, null, conversation.sessionId);
                    sender.start();
                }
            } else {
                ChatMessage r = ChatUtils.getLastMessage(conversation.chatId);
                boolean isVerified = true;
                String message1 = null;
                if (r != null && r.card != null) {
                    MessageCard.CardImage ci = r.card.image;
                    if (ci != null) {
                        MessageCard.MessageValidator validator = ci.validator;
                        if (validator != null) {
                            isVerified = validator.validate(message);
                            message1 = validator.errorMessage;
                        }
                    }
                }
                if (isVerified) {
                    conversation.draft = "";
                    MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                    views.messageInput.setText("");
                    long time = ServerTime.currentTime();
                    String msgId = "";
                    ChatMessage msg = new ChatMessage(conversation.conversationId, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), msgId + time, time, time, 2, message, SendState.NOTSENT.value(), false, null, null, null);
                    MessageSyncer.INSTANCE.insertMessage(resolver, msg);
                    // A pending form question decides where the answer also goes: a field named
                    // visitor_name, visitor_email or visitor_phone, compared case-insensitively,
                    // stores the text in the visitor prefs.
                    ChatResponse r1 = ChatState.pendingResponse;
                    if (r1 != null) {
                        String field = r1.content.input.fieldName;
                        if (field.equalsIgnoreCase("visitor_name")) {
                            VisitorPrefs.setName(message);
                        } else if (field.equalsIgnoreCase("visitor_email")) {
                            VisitorPrefs.setEmail(message);
                        } else if (field.equalsIgnoreCase("visitor_phone")) {
                            VisitorPrefs.setPhone(message);
                        }
                    }
                    updateViews();
                    SendMessageThread smt = new SendMessageThread(conversation, ChatUtils.getSessionInfo(), message);
                    // The thread reports its result back to this fragment.
                    smt.callback = ChatFragment.this;
                    smt.start();
                } else {
                    Toast.makeText(getContext(), message1, Toast.LENGTH_SHORT).show();
                }
            }
            return;
        } else if (conversation.status == 4 || conversation.status == 3) {
            // Reopening wipes the draft and the attender fields before the conversation is saved
            // with status 1.
            actionBar.setTitle(LiveChatStrings.livechat_messages_title);
            conversation.draft = "";
            conversation.attenderName = "";
            conversation.attenderEmail = "";
            conversation.attenderImage = "";
            conversation.attenderId = "";
            this.views.messageInput.setText("");

            // Reopen the closed conversation
            ContentResolver cr = LiveChatSdk.applicationContext.getContentResolver();
            long time = ServerTime.currentTime();
            // Only "mode" is put, so the "msg" lookup below is always false and the reopen notice
            // carries null text.
            Hashtable mp = new Hashtable();
            mp.put("mode", "REOPEN");
            ChatMessage lmsg = new ChatMessage(conversation.conversationId, conversation.chatId, "", null, null, time, 0L, 5, mp.containsKey("msg") ? ChatUtils.asString(mp.get("msg")) : null, SendState.DELIVERED.value(), false, null, new MessageMeta(mp), null);
            MessageSyncer.INSTANCE.syncMessage(cr, lmsg);


            // Time is read again so the visitor's message is never stamped before the reopen
            // notice.
            time = ServerTime.currentTime();
            ChatMessage msg = new ChatMessage(conversation.conversationId, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(time), time, time, 1, message, SendState.NOTSENT.value(), false, null, null, null);
            MessageSyncer.INSTANCE.insertMessage(resolver, msg);
            conversation.lastModifiedTime = ServerTime.currentTime();
            conversation.status = 1;
            MessageSyncer.INSTANCE.syncConversation(cr, conversation);
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "refreshchat");
            intent.putExtra("chid", conversation.chatId);
            LocalBroadcastManager.getInstance(LiveChatSdk.applicationContext).sendBroadcast(intent);

            // Drops the stored feedback_message_id row for this chat before the feedback is sent.
            MessageSyncer.INSTANCE.delete(resolver, ProviderContract.ChatMessageTable.contentUri, "MSGID=? AND CHATID=?", new String[]{"feedback_message_id", conversation.chatId});
            String chatId = conversation.chatId;
            // The second argument equals the id given to the message stored above.
            sendFeedback(message, String.valueOf(time));
            return;
        } else {
            return;
        }
        updateViews();
        refreshChatUi();
    }

    public final void sendOfflineMessage(String message) {
        // Direct chat with form or triggered chat shows the form dialog; without direct chat the
        // visitor picks a department with no extra data; otherwise the conversation starts here.
        if (ChatUtils.isDirectChatEnabled() && (ChatUtils.isFormChatEnabled() || ChatUtils.isTriggeredChat())) {
            showFormAlertDialog();
        } else if (!ChatUtils.isDirectChatEnabled()) {
            Hashtable mp = null;
            selectDepartment(message, mp);
        } else {
            ContentResolver resolver = getActivity().getContentResolver();

            if (ChatState.autoSelectDepartment) {
                // The flag is cleared before use, so the automatic choice applies to one send
                // only; the first list entry becomes the department.
                ChatState.autoSelectDepartment = false;
                Department dept = (Department) c.c.a.c.b0.g_2.R(true, null).get(0);
                conversation.departmentId = dept.id;
                conversation.departmentName = dept.name;
                conversation.question = message;
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                // This branch inserts no new message; the conversation's first stored message is
                // passed on instead.
                initiateChat(conversation, ChatUtils.getFirstMessage(conversation.conversationId), false);
            } else {
                conversation.draft = "";
                // Otherwise the conversation moves to status 5 and the text is stored as a visitor
                // message before the pre-chat form is sent.
                conversation.status = 5;
                conversation.question = message;
                conversation.lastMessage = message;
				MessageSyncer.INSTANCE.syncConversation(resolver, conversation);

				long time = ServerTime.currentTime();
				ChatMessage msg = new ChatMessage(conversation.conversationId, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(time), time, time, 1, message, SendState.NOTSENT.value(), false, null, null, null);
				MessageSyncer.INSTANCE.insertMessage(resolver, msg);
				sendPreChatForm(true);
            }
        }
    }

    /**
     * Same routing as sendOfflineMessage, but mp is forwarded to department selection and attached
     * to the stored message.
     */
    public final void sendMessageWithData(String message, Hashtable mp) {
        if (ChatUtils.isDirectChatEnabled() && (ChatUtils.isFormChatEnabled() || ChatUtils.isTriggeredChat())) {
            showFormAlertDialog();
        } else if (!ChatUtils.isDirectChatEnabled()) {
            selectDepartment(message, mp);
        } else {
            ContentResolver resolver = getActivity().getContentResolver();

            if (ChatState.autoSelectDepartment) {
                ChatState.autoSelectDepartment = false;
                Department dept = (Department) c.c.a.c.b0.g_2.R(true, null).get(0);
                conversation.departmentId = dept.id;
                conversation.departmentName = dept.name;
                conversation.question = message;
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);

                long time = ServerTime.currentTime();
                ChatMessage msg = new ChatMessage(conversation.conversationId, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(time), time, time, 1, message, SendState.NOTSENT.value(), false, mp, null, null);
                MessageSyncer.INSTANCE.insertMessage(resolver, msg);

                // Unlike sendOfflineMessage, the message just stored is the one passed to
                // initiateChat.
                initiateChat(conversation, msg, false);
            } else {
                conversation.draft = "";
                conversation.status = 5;
                conversation.question = message;
                conversation.lastMessage = message;
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);

                long time = ServerTime.currentTime();
                ChatMessage msg = new ChatMessage(conversation.conversationId, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(time), time, time, 1, message, SendState.NOTSENT.value(), false, mp, null, null);
                MessageSyncer.INSTANCE.insertMessage(resolver, msg);

                sendPreChatForm(true);
            }
        }
    }

    public int recordingTime = 0;
    public RecordTimerHandler delayedHandler;

    /**
     * Starts a countdown only when time remains; e.g. 90 seconds left runs a 90000 ms timer
     * ticking every 1000 ms. A running countdown is cancelled first so only one reports to this
     * fragment.
     */
    public final void startTimeoutTimer(long leaveMsgAt, long fiveMinsAgo) {
        int timeout = ChatUtils.secondsUntil(leaveMsgAt, ChatUtils.toServerTime(fiveMinsAgo));
        if (timeout > 0) {
            if (controller != null) controller.cancel();
            controller = new ChatPresenter(timeout*1000, 1000L);
            controller.listeners.add(this);
            controller.start();
        }
    }

    /**
     * One hour, in seconds.
     */
    public int timeoutSeconds = 60*60;
    public Handler handler;
    public ChatInputHolder views;
    public ChatCallbacks attachmentMenu;
    public ChatCountdown listener;
    public boolean recording = false;

}
