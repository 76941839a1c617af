package app.chat.dialog;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.Hashtable;
import java.util.UUID;

import app.chat.ChatNotifier;
import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.LiveChatStrings;
import app.chat.base.AppContext;
import app.chat.capture.ScreenshotState;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.model.Attachment;
import app.chat.model.AttachmentItem;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.provider.MessageSyncer;
import app.chat.provider.ProviderContract;
import app.chat.push.PushConnection;
import app.chat.sender.MessageSender;
import app.chat.ui.ChatCallbacks;
import app.chat.ui.ChatCountdown;
import app.chat.ui.ChatInputHolder;
import app.chat.ui.ChatPresenter;
import app.chat.ui.adapter.AttachmentDialogAdapter;
import app.chat.ui.adapter.MessageAdapter;
import app.chat.ui.listener.CardCallback;
import app.chat.ui.listener.ChatActionHandler;
import app.chat.ui.listener.ChatHistoryListener;
import app.chat.ui.listener.ChatView;
import app.chat.ui.listener.ConversationTimed;
import app.chat.ui.listener.ConversationUpdatable;
import app.chat.util.AudioPlayer;
import app.chat.util.BannerHelper;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.chat.util.CustomTypefaceSpan;
import app.chat.util.FileTransferManager;
import app.chat.util.ViewUtils;
import app.text.StringUtils;

/**
 * Chat screen for a single conversation. How sending behaves, and which menu items appear, depend
 * on the conversation's numeric state.
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener, TextWatcher, ChatActionHandler, ChatHistoryListener, View.OnTouchListener, CardCallback, ChatView, ConversationUpdatable, ConversationTimed {
    public ChatInputHolder chatInputHolder;
    public Conversation conversation;
    /**
     * Compared with "" in onTextChanged and reset to "" before an online send.
     */
    public String draftText = "";
    public ChatCountdown listener;
    public ChatCallbacks attachmentMenu;
    public ChatPresenter controller;
    public Uri attachmentUri = null;
    public int retryCount = 0;
    public int pendingCount = 0;
    /**
     * Default of 60 * 60 = 3600 seconds.
     */
    public int timeoutSeconds = 60 * 60;
    public LinearLayoutManager layoutManager;
    public ActionBar actionBar;
    public AlertDialog consentDialog = null;
    public Handler handler;
    public boolean recording = false;
    public MessageAdapter adapter;
    public BannerHelper mediaHelper;
    public RecordTimerHandler delayedHandler;

    @Override
    public void onResume() {
        super.onResume();
        if (conversation != null && conversation.state != 4) {

            if (conversation.rowId != null && conversation.rowId.length() > 0) {
                boolean active = ChatState.active;
                // quotes are doubled so the id stays a single SQL literal
                String query = StringUtils.concat3(StringUtils.wrap("SELECT * FROM SIQ_CONVERSATIONS WHERE _id = '"), conversation.rowId.replace("'", "''"), "'");
                Cursor cursor = null;

                try {
                    cursor = MessageSyncer.INSTANCE.executeRawQuery(query);

                    if (cursor.moveToFirst())
                        conversation = new Conversation(cursor);
                } catch (Exception e) {
                    ChatUtils.logError(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        updateViews();
        refreshChatUi();
        if (conversation == null || conversation.state != 4) {
            // While a chat in any state other than 4 is on screen, its id is published here.
            // onPause resets it to "temp_chid".
            Fonts.currentChatId = conversation != null ? conversation.chatId : "temp_chid";
        }
        if (getActivity() != null) {
            // Must stay paired with the unregister in onPause; registering twice without
            // unregistering would deliver each broadcast twice.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, new IntentFilter("receivelivechat"));
        }
        if (conversation != null) {
            if (conversation.state != 4) {
                MessageSyncer.INSTANCE.delete(AppContext.context.getContentResolver(), ProviderContract.ChatNotificationTable.contentUri, null, null);
                ChatNotifier.cancel(getContext());
                conversation.setUnreadCount(0);
                ContentResolver resolver = AppContext.context.getContentResolver();
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
            }
            if (conversation.state == 2) {
                // Timers are restarted from stored start values, not from now, so the remaining
                // time survives pause and resume. onPause cancels them.
                startTimeoutTimer(conversation.timeoutBase, conversation.timeoutSecs);
            }

            if (conversation.state == 1 || conversation.state == 5) {
                if (conversation.proactiveTimer) {
                    startProactiveTimer(conversation.proactiveStart, ChatUtils.getSecondsLeft(conversation.proactiveDelay * conversation.proactiveFactor));
                } else if (conversation.timeoutStart > 0 && ChatUtils.getCurrentTimeMillis() > 0) {
                    startQueueTimer(conversation.timeoutStart, ChatUtils.getCurrentTimeMillis());
                }
            }

            if (conversation.draft != null && conversation.draft.length() > 0) {
                chatInputHolder.inputField.setText(conversation.draft);
                chatInputHolder.inputField.setSelection(chatInputHolder.inputField.getText().length());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers started in onResume are cancelled below, and the draft is saved, so nothing keeps
        // running while the chat is off screen.
        ChatUtils.hideKeyboard(chatInputHolder.inputField);
        Fonts.currentChatId = "temp_chid";

        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
        }

        if (controller != null) {
            controller.cancel();
        }

        if (listener != null) {
            listener.cancel();
        }

        if (attachmentMenu != null) {
            attachmentMenu.cancel();
        }
        // Saved on every pause; onResume restores it and puts the cursor at the end.
        saveDraft();
        AudioPlayer.release();
    }

    /**
     * Clears every callback on the shared transfer manager, not only ones added by this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FileTransferManager.getInstance().callbacks.clear();

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        if (PushConnection.state != PushConnection.ConnectionState.CONNECTED) {
            // Typing without a push connection starts a sync if one is enabled, and no handler
            // message is sent.
            ChatHelper.startSyncIfEnabled();
        } else {

            if (this.conversation != null && this.conversation.state == 2) {
                // With an empty draftText, any pending message 0 is removed before one is sent, so
                // at most one is queued per change.
                if (this.draftText.equals("")) {
                    if (this.handler != null) {
                        this.handler.removeMessages(0);
                        this.handler.sendEmptyMessage(0);
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog = null;

        if (v == chatInputHolder.attachButton) {

            if (!ChatUtils.isNetworkAvailable())
                return;

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            AttachmentDialogAdapter adapter = new AttachmentDialogAdapter();

            // A null preferences object hides the screenshot option, while below it leaves file
            // sharing on. Option order is screenshot, camera, file, so positions shift when an
            // option is hidden.
            boolean enabled = Fonts.getPreferences() != null ? Fonts.getPreferences().getBoolean("screen_shot", true) : false;
            if (enabled && !ScreenshotState.blocked) {
                AttachmentItem screenshot = new AttachmentItem(getString(LiveChatStrings.livechat_messages_option_takescreenshot), DrawableIds.lanlanix_vector_screenshot);
                adapter.attachments.add(screenshot);
            }

            AttachmentItem camera = new AttachmentItem(getString(LiveChatStrings.livechat_messages_option_takephoto), DrawableIds.lanlanix_vector_camera);
            adapter.attachments.add(camera);

            enabled = Fonts.getPreferences() != null ? Fonts.getPreferences().getBoolean("file_share", true) : true;
            if (enabled) {
                AttachmentItem file = new AttachmentItem(getString(LiveChatStrings.livechat_messages_option_sharefile), DrawableIds.lanlanix_vector_attach);
                adapter.attachments.add(file);
            }

            RecyclerView recyclerView = new RecyclerView(getContext());

            recyclerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            builder.setView(recyclerView);

            adapter.listener = new AttachmentDialogAdapter.AttachmentDialogListener() {
            };
            dialog = builder.create();
            // Kept in a field so the open attachment dialog can be reached after this method
            // returns.
            consentDialog = dialog;
            dialog.show();
        } else if (v == chatInputHolder.sendButton) {
            final String inputText = StringUtils.trimmedText(chatInputHolder.inputField);
            if (inputText.length() <= 0)
                return;

            if (ChatUtils.isOfflineMode()) {
                // In offline mode the text is sent directly once consent is not needed. Otherwise
                // it waits for the dialog, and declining drops it.
                if (!needsChatConsent()) {
                    sendMessage(inputText);
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view = getActivity().getLayoutInflater().inflate(LayoutRes.siq_dialog_textview, null);
                builder.setView(view);
                builder.setTitle("Chat Consent");

                TextView mtv = (TextView) view.findViewById(IdRes.siq_dialog_textview);

                mtv.setTypeface(Fonts.typeface);
                mtv.setMovementMethod(LinkMovementMethod.getInstance());
                String consentText = getString(LiveChatStrings.livechat_gdpr_chatconsent);
                String cTitle = getString(LiveChatStrings.livechat_gdpr_learnmore);
                final String consentUrl = ChatUtils.getConsentUrl();
                // Without a consent URL, the plain consent text is shown with no "learn more"
                // link.
                if (TextUtils.isEmpty(consentUrl)) {
                    mtv.setText(consentText);
                } else {

                    SpannableString string = new SpannableString(StringUtils.join(consentText, " ", cTitle));

                    string.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            ChatUtils.openUrl(consentUrl);
                        }

                        @Override
                        public void updateDrawState(TextPaint dr) {
                            super.updateDrawState(dr);
                            dr.setColor(Color.BLACK);
                            dr.setUnderlineText(true);
                        }
                    }, consentText.length() + 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The start offset is consentText's length plus one, skipping the single space
                    // passed to join, so only cTitle is linked and coloured. For example, "Agree"
                    // and "More" give "Agree More", and the span runs from 6 to 10.
                    string.setSpan(new ForegroundColorSpan(ViewUtils.getTextColor(getActivity())), consentText.length() + 1, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    mtv.setText(string);
                }

                builder.setPositiveButton(LiveChatStrings.livechat_gdpr_chatconsent_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SharedPreferences.Editor editor = Fonts.getPreferences().edit();
                        // Consent is stored before sending, so later offline sends can skip the
                        // dialog.
                        editor.putBoolean("chat_consent", true);
                        editor.apply();
                        sendMessage(inputText);
                    }
                });

                builder.setNegativeButton(LiveChatStrings.livechat_gdpr_chatconsent_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                final AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ViewUtils.resolveColor(getContext(), ColorRes.colorAccent));

                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ViewUtils.resolveColor(getContext(), ColorRes.colorAccent));
                    }
                });

                alertDialog.show();
            } else {
                draftText = "";
                ContentResolver cr = getActivity().getContentResolver();
                // With no conversation yet, a local one is created under a random UUID and
                // "temp_chid", and stored before department selection.
                if (conversation == null) {
                    chatInputHolder.inputField.setText("");
                    Conversation conversation = new Conversation(UUID.randomUUID().toString(), "temp_chid", null, ChatHelper.getElapsedTime(), 1);
                    conversation.initialText = inputText;

                    conversation.updateTime = ChatHelper.getElapsedTime();
                    MessageSyncer.INSTANCE.syncConversation(cr, conversation);
                    selectDepartment(inputText, null);
                } else {
                    if (conversation.state == 2) {
                        // Card masking is checked first. The dialog's listeners take over sending,
                        // so this path returns without validating or clearing the field.
                        if (ChatUtils.isCardMaskingEnabled()) {
                            if (ChatUtils.containsCardNumber(inputText)) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(LiveChatStrings.livechat_gdpr_creditcardmask);
                                builder.setPositiveButton(LiveChatStrings.livechat_gdpr_creditcardmask_ok, new CardMaskAcceptListener(this, inputText));

                                builder.setNegativeButton(LiveChatStrings.livechat_gdpr_creditcardmask_cancel, new CardMaskCancelListener(this, inputText));

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.setOnShowListener(new CardMaskShowListener(this, alertDialog));

                                alertDialog.show();

                                return;
                            }
                        }

                        String errorMessage = null;
                        ChatMessage lastMessage = ChatUtils.getLastCardMessage(conversation.chatId);

                        boolean isValid = true;

                        // Input is checked only against the validator of the last card message in
                        // this chat. Without one, any text passes.
                        if (lastMessage != null && lastMessage.hasCard && lastMessage.card != null && lastMessage.card.image != null && lastMessage.card.image.validator != null) {
                            isValid = lastMessage.card.image.validator.validate(inputText);
                            errorMessage = lastMessage.card.image.validator.errorMessage;
                        }

                        if (isValid) {
                            conversation.draft = "";
                            MessageSyncer.INSTANCE.syncConversation(cr, conversation);
                            chatInputHolder.inputField.setText("");
                            sendCardMessage(inputText, null);
                        } else {
                            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        }
                        // The refresh at the end of onClick runs only for the new-conversation
                        // path and states 6 and 7. The other paths return before it.
                        return;
                    } else if (conversation.state == 7) {
                        chatInputHolder.inputField.setText("");
                        startProactiveChat(inputText);
                    } else if (conversation.state == 6) {
                        chatInputHolder.inputField.setText("");
                        sendOfflineMessage(inputText);
                    } else if (conversation.state == 1 || conversation.state == 5) {
                        conversation.draft = "";
                        MessageSyncer.INSTANCE.syncConversation(cr, conversation);
                        chatInputHolder.inputField.setText("");
                        long id = ChatHelper.getElapsedTime();
                        ChatMessage textMessage = new ChatMessage(conversation.sessionId, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorEmail(), StringUtils.formatTime("", id), id, id, 2, inputText, ProviderContract.SendState.NOTSENT.value(), false, null, null, null);

                        MessageSyncer.INSTANCE.insertMessage(cr, textMessage);


                        // The message is always stored as NOTSENT first. It is sent at once only
                        // with a live push connection and a real chat id; under either temporary
                        // id it stays in the store unsent.
                        if (PushConnection.state == PushConnection.ConnectionState.CONNECTED && !conversation.chatId.equalsIgnoreCase("temp_chid") && !conversation.chatId.equalsIgnoreCase("trigger_temp_chid")) {
                            new MessageSender(conversation.chatId, textMessage, null, conversation.transcriptEmail).start();
                        }
                        return;
                    } else if (conversation.state == 4 || conversation.state == 3) {
                        actionBar.setTitle(LiveChatStrings.livechat_messages_title);
                        conversation.draft = "";
                        conversation.agentName = "";
                        conversation.agentId = "";
                        conversation.departmentId = "";
                        conversation.departmentName = "";
                        chatInputHolder.inputField.setText("");
                        ChatUtils.hideKeyboard(chatInputHolder.inputField);
                        ContentResolver resolver = AppContext.context.getContentResolver();
                        Hashtable<String, Object> meta = new Hashtable<>();
                        meta.put("mode", "REOPEN");
                        // The meta table never holds a "msg" key here, so the message text is null
                        // and only the REOPEN mode travels, inside the Attachment. It is stored as
                        // DELIVERED, so it is only shown locally.
                        ChatMessage openMessage = new ChatMessage(conversation.sessionId, conversation.chatId, "", null, null, ChatHelper.getElapsedTime(), 0L, 5, meta.containsKey("msg") ? ChatUtils.asString(meta.get("msg")) : null, ProviderContract.SendState.DELIVERED.value(), false, null, new Attachment(meta), null);
                        MessageSyncer.INSTANCE.syncMessage(resolver, openMessage);
                        long id = ChatHelper.getElapsedTime();

                        ChatMessage textMessage = new ChatMessage(conversation.sessionId, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorEmail(), String.valueOf(id), id, id, 1, inputText, ProviderContract.SendState.NOTSENT.value(), false, null, null, null);

                        MessageSyncer.INSTANCE.insertMessage(cr, textMessage);
                        conversation.updateTime = ChatHelper.getElapsedTime();
                        // Setting state 1 before the sync and broadcast means listeners that
                        // reload the conversation see it as reopened, not still in state 3 or 4.
                        this.conversation.state = 1;
                        MessageSyncer.INSTANCE.syncConversation(resolver, this.conversation);

                        Intent intent = new Intent("receivelivechat");
                        intent.putExtra("message", "refreshchat");
                        intent.putExtra("chid", this.conversation.chatId);
                        LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent);
                        // Removes the stored message with id "feedback_message_id" for this chat,
                        // so it does not remain alongside the reopened conversation's new
                        // messages.
                        MessageSyncer.INSTANCE.delete(cr, ProviderContract.ChatMessageTable.contentUri, "MSGID=? AND CHATID=?", new String[]{"feedback_message_id", this.conversation.chatId});
                        String chid = this.conversation.chatId;
                        sendFeedback(inputText, String.valueOf(id));
                        return;
                    } else {
                        return;
                    }
                }
                updateViews();
                refreshChatUi();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        menu.clear();
        try {
            // The end-chat item, id 2, appears only outside states 3, 4, 6 and 7 and only when a
            // transcript email is set.
            if (conversation != null && conversation.state != 7 && conversation.state != 6 && conversation.state != 4 &&
                    conversation.state != 3 && conversation.transcriptEmail != null) {
                CustomTypefaceSpan spantype = new CustomTypefaceSpan(Fonts.typeface);
                SpannableString endChat = new SpannableString(getContext().getString(LiveChatStrings.livechat_messages_option_endchat));
                // 33 is Spannable.SPAN_EXCLUSIVE_EXCLUSIVE.
                endChat.setSpan(spantype, 0, endChat.length(), 33);
                menu.add(0, 2, 0, endChat);

            } else if (conversation != null && conversation.state == 4 && ChatUtils.asString(conversation.departmentId).length() > 0 && !TextUtils.isEmpty(conversation.transcriptEmail)) {

                Hashtable config = ChatUtils.getTranscriptConfig();
                boolean isEnabled = config != null ? ChatUtils.toBoolean(config.get("mail_transcript")) : false;

                if (isEnabled && (Fonts.getPreferences() != null ? Fonts.getPreferences().getBoolean("email_transcript", true) : true))
                    menu.add(0, 1, 0, LiveChatStrings.livechat_messages_email_title);
            }

            // setStatusBarColor exists only from API 21.
            if (android.os.Build.VERSION.SDK_INT >= 21 && getActivity() != null) {
                getActivity().getWindow().setStatusBarColor(ViewUtils.resolveColor(getActivity(), ColorRes.siq_statusbar_color));
            }

            if (getContext() != null)
                actionBar.setBackgroundDrawable(new ColorDrawable(ViewUtils.resolveColor(getContext(), ColorRes.siq_toolbar_backgroundcolor)));

            updateTitle();
        } catch (final Exception ex) {
            ChatUtils.logError(ex);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            if (getActivity() != null)
                getActivity().onBackPressed();
            return true;
        } else if (id == IdRes.share_image) {
            return true;
        } else if (id == 2) {
            if (conversation != null) {

                String message = getString(LiveChatStrings.livechat_messages_endchat_confirmation);
                ForegroundColorSpan color = new ForegroundColorSpan(ViewUtils.resolveColor(getContext(), android.R.attr.textColorPrimary));
                SpannableStringBuilder ssb = new SpannableStringBuilder(message);
                ssb.setSpan(color, 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(ssb);
                builder.setPositiveButton(LiveChatStrings.livechat_messages_option_endchat, new EndChatClickListener(this));

                builder.setNegativeButton(LiveChatStrings.livechat_requestlog_negative_button, new CancelEndChatListener(this));

                AlertDialog alertDialog = builder.create();

                alertDialog.setOnShowListener(new EndChatShowListener(this, alertDialog));

                alertDialog.show();

                // The message view only exists once the dialog is shown, so the typeface is
                // applied after show().
                TextView mtv = (TextView) alertDialog.findViewById(android.R.id.message);
                if (mtv != null) {
                    mtv.setTypeface(Fonts.typeface);
                }
            }
            return true;
        } else if (id == 1) {
            showEmailDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onFinish() {
        chatInputHolder.loadingView.setVisibility(View.GONE);
    }

}
