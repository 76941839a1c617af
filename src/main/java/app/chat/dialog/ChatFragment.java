package app.chat.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import java.util.Hashtable;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.LiveChatStrings;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.push.PushConnection;
import app.chat.sdk.AppContext;
import app.chat.tasks.DetectedLanguageThread;
import app.chat.ui.ChatCountdown;
import app.chat.ui.ChatEndTimer;
import app.chat.ui.ChatInputHolder;
import app.chat.ui.WaitingTimer;
import app.chat.ui.adapter.MessageAdapter;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.ui.listeners.ChatHistoryListener;
import app.chat.ui.listeners.ChatView;
import app.chat.ui.listeners.ConversationTimed;
import app.chat.ui.listeners.ConversationUpdatable;
import app.chat.util.ChatUtils;
import app.chat.utils.MediaHelper;
import app.chat.util.ViewUtils;

/**
 * Screen for a single conversation. Local broadcasts drive it, and their "message" extra picks the
 * action. It keeps the input area, the reopen bar and the promo bar in step with the
 * conversation's status.
 */
public class ChatFragment extends BaseChatFragment implements View.OnClickListener, TextWatcher, ChatActionHandler,
        ChatHistoryListener, View.OnTouchListener, CardCallback, ChatView, ConversationUpdatable, ConversationTimed {
    public ChatInputHolder views;
    public LinearLayoutManager layoutManager;
    public MessageAdapter adapter;
    public Conversation conversation;
    public ActionBar actionBar;
    public Handler handler;
    public Handler mainHandler;
    public ChatEndTimer endTimer;
    public ChatCountdown countdownTimer;
    public WaitingTimer waitingTimer;
    public MediaHelper mediaHelper;
    public MessageHandler messageHandler;
    public String pendingText = "";
    public Uri attachmentUri = null;
    public boolean isRecording = false;
    public int messageCount = 0;
    public int unreadCount = 0;
    public long lastTypingTime = 0L;
    public int retryCount = 0;
    public int timeoutSeconds = 3600;
    public boolean isPaused = false;
    public AlertDialog alertDialog = null;

    /**
     * Every broadcast refreshes the title first. The "message" extra is then matched without
     * regard to case. A "refreshchat" broadcast changes the screen only when its "chid" matches
     * the bound conversation, or when it carries "offlinecase".
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getStringExtra("message");
            updateTitle();
            if (action != null && action.equalsIgnoreCase("refreshchat")) {
                String activity = intent.getStringExtra("chid");
                if (activity != null) {
                    // If no conversation is bound yet, or the bound one still has a temporary id
                    // while the user is not logged in, adopt the conversation named by the
                    // broadcast. This lets a temporary id that was replaced by a real one be
                    // picked up. Broadcasts carrying "sentmail" never rebind.
                    if ((conversation == null || conversation.chatId == null || ((conversation.chatId.equalsIgnoreCase("temp_chid") || conversation.chatId.equalsIgnoreCase("trigger_temp_chid")) && !ChatUtils.isLoggedIn())) && !intent.hasExtra("sentmail")) {
                        conversation = ChatUtils.findConversation(activity);
                    }
                    if (conversation != null && activity.equalsIgnoreCase(conversation.chatId)) {
                        // Re-read even when already bound, so the fields used below
                        // (waitStartTime, conversationId) match the stored state.
                        conversation = ChatUtils.findConversation(activity);
                        if (intent.hasExtra("endchat")) {
                            views.endChatView.setVisibility(View.GONE);
                            if (waitingTimer != null)
                                waitingTimer.cancel();
                            if (endTimer != null)
                                endTimer.cancel();
                            if (countdownTimer != null)
                                countdownTimer.cancel();
                            ChatUtils.hideView(views.inputField);
                            // A fresh reversed layout puts position 0 at the bottom, so scrolling
                            // to 0 shows the newest item.
                            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
                            views.recyclerView.setLayoutManager(layoutManager);
                            refreshOfflineState();
                            if (adapter != null)
                                layoutManager.scrollToPosition(0);
                        } else if (intent.hasExtra("sentmail")) {
                            if (intent.getBooleanExtra("sentmail", false))
                                Toast.makeText(getContext(), LiveChatStrings.livechat_messages_email_success, Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(getContext(), LiveChatStrings.livechat_messages_email_failure, Toast.LENGTH_SHORT).show();

                            updateViews();
                        } else if (intent.hasExtra("StartWaitingTimer")) {

                            // Both times must be positive. If either is zero, no waiting timer is
                            // started.
                            if (conversation.waitStartTime > 0 && ChatUtils.getWaitEndTime() > 0) {
                                startWaitingTimer(conversation.waitStartTime, ChatUtils.getWaitEndTime());
                                refreshOfflineState();
                            }
                        } else if (intent.hasExtra("EndWaitingTimer")) {
                            if (waitingTimer != null)
                                waitingTimer.cancel();
                            refreshOfflineState();
                        } else {
                            refreshOfflineState();
                        }
                        // This check runs after whichever branch above was taken, so one refresh
                        // can both update the chat and ask for translation consent.
                        boolean isTranslated = intent.getBooleanExtra("istranslated", false);
                        if (isTranslated) {
                            final String lang;
                            lang = intent.getStringExtra("lang");
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View customView = getActivity().getLayoutInflater().inflate(LayoutRes.siq_dialog_textview, null);
                            builder.setView(customView);
                            builder.setTitle("Translation Consent");
                            TextView descView = (TextView) customView.findViewById(IdRes.siq_dialog_textview);
                            descView.setTypeface(Fonts.typeface);
                            descView.setMovementMethod(LinkMovementMethod.getInstance());
                            String desc = getString(LiveChatStrings.livechat_gdpr_googletranslate_concent);
                            String link = getString(LiveChatStrings.livechat_gdpr_learnmore);
                            Hashtable settings = ChatUtils.getSettings();
                            String url = null;
                            if (settings != null && settings.containsKey("notify_googletranslator_usage")) {
                                Hashtable hashTable = (Hashtable) settings.get("notify_googletranslator_usage");
                                url = ChatUtils.asString(hashTable.get("url"));
                            }
                            if (TextUtils.isEmpty(url)) {
                                descView.setText(desc);
                            } else {
                                // The link follows a single space, so the spans start at
                                // desc.length() + 1. For example, desc "Consent." (8 chars) and
                                // link "Learn more" give 19 chars, and the spans cover 9..19,
                                // which is the link only.
                                SpannableString description = new SpannableString(desc + " " + link);
                                // url is assigned twice, so it is not effectively final, and the
                                // anonymous span needs this final copy.
                                final String finalUrlCopy = url;
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        ChatUtils.openUrl(finalUrlCopy);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ViewUtils.getThemeColor(getActivity()));
                                        ds.setUnderlineText(true);
                                    }
                                };
                                description.setSpan(clickableSpan, desc.length() + 1, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                description.setSpan(new ForegroundColorSpan(ViewUtils.getThemeColor(getActivity())), desc.length() + 1, description.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                descView.setText(description);
                            }
                            builder.setPositiveButton(LiveChatStrings.livechat_gdpr_chatconsent_accept, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Accepting starts the language thread with true. Declining
                                    // (below) starts it with false.
                                    new DetectedLanguageThread(conversation.conversationId, lang, true).start();
                                }
                            });
                            // The decline button is added only when the setting's code is 2.
                            // Otherwise the dialog can only be accepted or cancelled by touching
                            // outside it, and cancelling starts no thread.
                            settings = ChatUtils.getSettings();
                            int gTranslateUsage = 0;
                            if (settings != null && settings.containsKey("notify_googletranslator_usage")) {
                                Hashtable hashTable = (Hashtable) settings.get("notify_googletranslator_usage");
                                gTranslateUsage = ChatUtils.asInt(hashTable.get("code"));
                            }
                            if (gTranslateUsage == 2)
                                builder.setNegativeButton(LiveChatStrings.livechat_gdpr_chatconsent_decline, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        new DetectedLanguageThread(conversation.conversationId, lang, false).start();
                                    }
                                });
                            final AlertDialog dialog = builder.create();
                            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface arg0) {
                                    // Dialog buttons only exist once the dialog is shown, so the
                                    // colour is set in onShow.
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ViewUtils.getThemeColor(getActivity()));
                                }
                            });

                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        }
                    } else if (intent.hasExtra("offlinecase")) {
                        conversation = ChatUtils.findConversation(activity);
                        refreshOfflineState();

                    }
                }
            } else if (action.equalsIgnoreCase("refreshchatlist")) {
                updateViews();
                refreshChatUi();
            } else if (conversation != null && conversation.status == 4) {
                // The screen of an ended chat is being closed, so other messages are ignored.

            } else if (action.equalsIgnoreCase("closeui")) {
                try {
                    if (getActivity() != null)
                        getActivity().finish();
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
            } else if (action.equalsIgnoreCase("checkandshareScreenshot")) {
                sendPendingImage();
            } else if (action.equalsIgnoreCase("setTitle")) {
                updateTitle();
            } else if (action.equalsIgnoreCase("chattimerstart")) {
                // After the end timer starts, a "refreshchat" for the same chid is broadcast, so
                // the refresh path above brings the rest of the screen up to date. That broadcast
                // arrives later, not inside this call.
                long endTimerStartTime = ChatUtils.parseLong(intent.getStringExtra("endtimerstart"));
                int endTimertime = ChatUtils.asInt(intent.getStringExtra("endtimertime"));
                String chid = intent.getStringExtra("chid");
                startChatEndTimer(endTimerStartTime, endTimertime);
                Intent offlineIntent = new Intent("receivelivechat");
                offlineIntent.putExtra("message", "refreshchat");
                offlineIntent.putExtra("chid", chid);
                LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(offlineIntent);
            } else if (action.equalsIgnoreCase("endchattimer")) {
                views.endChatView.setVisibility(View.GONE);
                if (endTimer != null)
                    endTimer.cancel();
                updateViews();
            } else if (action.equalsIgnoreCase("ontyping")) {
                String chid = intent.getStringExtra("chid");
                boolean isOnTyping = intent.getBooleanExtra("typing", false);
                // The typing subtitle appears only for the operator's chat id and only while the
                // chat is not ended (status 3 or 4). Any other typing event clears the subtitle,
                // including events for other chats.
                if (chid != null && conversation != null && chid.equalsIgnoreCase(conversation.operatorChatId) && isOnTyping
                        && conversation.status != 4 && conversation.status != 3) {
                    actionBar.setSubtitle(LiveChatStrings.livechat_messages_operator_typing);
                } else {
                    actionBar.setSubtitle(null);
                }
            } else if (action.equalsIgnoreCase("onInvalidOperation")) {
                Toast.makeText(AppContext.context, LiveChatStrings.livechat_messages_alert_chatreqfailure, Toast.LENGTH_SHORT).show();
            } else if (action.equalsIgnoreCase("wmsconnect")) {
                updateSendButton(false);
                updateAttachButton();
                actionBar.setSubtitle(null);
                updateViews();
            } else if (action.equalsIgnoreCase("networkstatus")) {
                refreshChatUi();
            }

        }
    };

    /**
     * The input is hidden first, whatever the status. Status 2 sends a card message, and status 6
     * sends an offline message, after consent if required. Other statuses only hide the input, and
     * a null conversation does nothing.
     */
    public void handleChatState(String action, Hashtable actionData) {
        if (conversation != null) {
            if (views != null && views.inputField != null) {
                ChatUtils.hideView(views.inputField);
            }
            if (conversation.status == 2) {
                sendCardMessage(action, actionData);
            } else if (conversation.status == 6) {
                if (needsChatConsent()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View customView = getActivity().getLayoutInflater().inflate(LayoutRes.siq_dialog_textview, null);
                    builder.setView(customView);
                    builder.setTitle("Chat Consent");
                    TextView descView = (TextView) customView.findViewById(IdRes.siq_dialog_textview);
                    descView.setTypeface(Fonts.typeface);
                    descView.setMovementMethod(LinkMovementMethod.getInstance());
                    String desc = getString(LiveChatStrings.livechat_gdpr_chatconsent);
                    String link = getString(LiveChatStrings.livechat_gdpr_learnmore);
                    // Assigned once here, so the span below can capture url directly.
                    String url = ChatUtils.getChatConsentText();
                    if (TextUtils.isEmpty(url)) {
                        descView.setText(desc);
                    } else {
                        SpannableString description = new SpannableString(desc + " " + link);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ChatUtils.openUrl(url);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Falls back to black if the fragment is detached when the link is
                                // drawn.
                                ds.setColor(getContext() != null ? ViewUtils.getThemeColor(getContext()) : Color.BLACK);
                                ds.setUnderlineText(true);
                            }
                        };
                        description.setSpan(clickableSpan, desc.length() + 1, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        description.setSpan(new ForegroundColorSpan(ViewUtils.getThemeColor(getActivity())), desc.length() + 1, description.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        descView.setText(description);
                    }
                    builder.setPositiveButton(LiveChatStrings.livechat_gdpr_chatconsent_accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The consent flag is stored before the message is sent. Declining
                            // only dismisses: nothing is sent and the input stays hidden.
                            SharedPreferences.Editor editor = Fonts.getPrefs().edit();
                            editor.putBoolean("chat_consent", true);
                            editor.apply();
                            sendOfflineMessage(action);
                            updateViews();
                        }
                    });
                    builder.setNegativeButton(LiveChatStrings.livechat_gdpr_chatconsent_decline, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    final AlertDialog dialog = builder.create();
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ViewUtils.getColor(getContext(), ColorRes.colorAccent));
                            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ViewUtils.getColor(getContext(), ColorRes.colorAccent));
                        }
                    });

                    dialog.show();
                } else {
                    sendOfflineMessage(action);
                    updateViews();
                }
            }
        }
    }

    /**
     * Tries the extension first. For "photo.JPG", "JPG" is lowercased to "jpg" before the lookup.
     * If that fails, a file URI yields its last path segment, a content URI is queried through the
     * resolver, and anything else gives "".
     */
    public String getMimeType(Uri uri) {
        String mimeType;
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mimeType == null) {
            if (uri.getScheme().equalsIgnoreCase("file")) {
                mimeType = uri.getLastPathSegment();
            } else {
                if (uri.getScheme().equalsIgnoreCase("content")) {
                    String[] projection = {
                            MediaStore.Files.FileColumns.MIME_TYPE
                    };
                    Cursor cursor = null;
                    try {
                        cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
                        cursor.moveToFirst();
                        mimeType = cursor.getString(columnIndex);
                        // Returning here still runs the finally block, so the cursor is closed. A
                        // failed query falls through to "".
                        return mimeType;
                    } catch (Exception e) {
                        ChatUtils.logException(e);
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                // Unknown schemes and failed lookups fall back to an empty type.
                mimeType = "";
            }
        }
        return mimeType;
    }

    /**
     * Rebuilds the input, reopen and promo areas from the conversation's status. Adding and
     * removing the text watcher must stay paired with enabling and disabling the input field.
     */
    public final void refreshChatUi() {
        // Ended chats (status 3 or 4) hide the input and may offer to reopen the chat.
        if (conversation != null && (conversation.status == 4 || conversation.status == 3)) {
            views.inputContainer.setVisibility(View.GONE);
            // Detached while the chat is ended. The reopen button attaches it again.
            views.inputField.removeTextChangedListener(ChatFragment.this);
            views.attachView.setVisibility(View.GONE);
            ChatUtils.hideView(views.inputContainer);
            Hashtable settings = ChatUtils.getSettings();
            boolean allow = true;
            // If the setting is absent, reopening is allowed.
            if (settings != null && settings.containsKey("allow_chat_reopen")) {
                allow = ChatUtils.asBoolean(settings.get("allow_chat_reopen"));
            }
            if (!allow || ChatUtils.isChatBlocked()) {
                views.reopenContainer.setVisibility(View.GONE);
            } else {
                views.reopenContainer.setVisibility(View.VISIBLE);
                views.reopenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A sync is started only when the push connection is not already
                        // connected.
                        if (PushConnection.state != PushConnection.ConnectionState.CONNECTED)
                            ChatHelper.startSyncIfEnabled();
                        views.reopenContainer.setVisibility(View.GONE);
                        actionBar.setTitle(LiveChatStrings.livechat_messages_title);
                        views.inputContainer.setVisibility(View.VISIBLE);
                        views.sendButton.setVisibility(View.VISIBLE);
                        views.sendButton.setAlpha(1f);
                        views.inputField.setEnabled(true);
                        views.inputField.addTextChangedListener(ChatFragment.this);
                        views.inputField.setHint(LiveChatStrings.livechat_message_input_hint);
                        updateSendButton(true);
                        updateAttachButton();
                        views.inputField.requestFocus();
                        ChatUtils.showKeyboard(views.inputField.getContext());

                    }
                });
            }
        } else {
            views.reopenContainer.setVisibility(View.GONE);
            // While recording, the input row's visibility is left as the recorder set it.
            if (!isRecording) {
                views.inputContainer.setVisibility(View.VISIBLE);
                views.attachView.setVisibility(View.GONE);
                views.sendButton.setVisibility(View.VISIBLE);
            }
            // While a response is awaited, the field is disabled and the send button dimmed to
            // 0.38 alpha. Any typed text is saved as a draft before the field is cleared, so it
            // can be restored below.
            if (isAwaitingResponse()) {
                ChatUtils.hideView(views.inputContainer);
                views.sendButton.setAlpha(0.38f);
                views.inputField.removeTextChangedListener(ChatFragment.this);
                views.inputField.setEnabled(false);
                updateSendButton(true);
                ChatMessage activityMessage = ChatUtils.findChatMessage(conversation.chatId);
                if (activityMessage != null) {
                    if (activityMessage.isAction()) {
                        saveDraft();
                        views.inputField.setText("");
                        views.inputField.setHint(LiveChatStrings.livechat_bot_input_hint);
                    } else if (activityMessage.card != null) {
                        if ("pending".equalsIgnoreCase(activityMessage.card.status)) {
                            saveDraft();
                            views.inputField.setText("");
                            views.inputField.setHint(LiveChatStrings.livechat_bot_action_pending_wait);
                        }
                    }
                }
            } else {
                views.sendButton.setAlpha(1.0f);
                views.inputField.setEnabled(true);
                views.inputField.addTextChangedListener(ChatFragment.this);
                // The draft is restored only for a non-ended chat with non-empty text. The cursor
                // is placed at the end.
                if (conversation != null && conversation.status != 4 && conversation.draft != null && conversation.draft.length() > 0) {
                    views.inputField.setText(conversation.draft);
                    views.inputField.setSelection(views.inputField.getText().length());
                }
                views.inputField.setHint(LiveChatStrings.livechat_message_input_hint);
                updateSendButton(false);
            }
            updateAttachButton();
        }

        // With branding enabled, the promo bar shows for an active chat or when no conversation is
        // bound. Ended chats always hide it.
        if (conversation != null && conversation.status != 4 && conversation.status != 3 && ChatUtils.isBrandingEnabled()) {
            views.promoContainer.setVisibility(View.VISIBLE);
            views.promoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatUtils.openUrl("https://chatsdk.example/");
                }
            });
            if (views.recyclerView != null)
                views.recyclerView.scrollToPosition(0);
        } else if (conversation == null && ChatUtils.isBrandingEnabled()) {
            views.promoContainer.setVisibility(View.VISIBLE);
            views.promoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatUtils.openUrl("https://chatsdk.example/");
                }
            });
            if (views.recyclerView != null)
                views.recyclerView.scrollToPosition(0);
        } else
            views.promoContainer.setVisibility(View.GONE);


    }

}
