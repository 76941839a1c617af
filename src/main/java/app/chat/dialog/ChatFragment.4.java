package app.chat.dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zoho.livechat.android.ViewBotCardImageActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.UUID;
import app.common.StringUtils;
import app.media.loader.ImageLoader;
import app.chat.LiveChatStrings;
import app.chat.ColorRes;
import app.chat.core.AppContext;
import app.chat.core.VisitorPrefs;
import app.provider.MessageSyncer;
import app.chat.data.ProviderContract;
import app.chat.image.ImageCache;
import app.chat.ui.ChatCallbacks;
import app.chat.ui.ChatCountdown;
import app.chat.ui.ChatInputHolder;
import app.chat.ui.ChatPresenter;
import app.chat.ui.adapter.MessageAdapter;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatHistoryListener;
import app.chat.ui.listeners.ChatView;
import app.chat.ui.listeners.ConversationTimed;
import app.chat.ui.listeners.ConversationUpdatable;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.chat.util.TranscriptHistoryFetcher;
import app.chat.util.ViewUtils;
import app.chat.task.DepartmentFetcher;
import app.chat.task.ChatUploadTask;
import app.chat.task.FeedbackTask;
import app.chat.task.LeaveMessageThread;
import app.chat.task.ProactiveQuestionTask;
import app.chat.task.SendMailThread;
import app.chat.remote.AddVisitListener;
import app.chat.remote.PushConnection;
import app.chat.remote.SendMessageThread;
import app.chat.remote.TranscriptFetcher;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.screenshot.ScreenshotState;
import app.chat.model.ChatMessage;
import app.chat.model.ChatResponse;
import app.chat.model.Conversation;
import app.chat.model.Department;

public class ChatFragment extends BaseChatFragment implements View.OnClickListener, TextWatcher, ChatActionHandler, ChatHistoryListener, View.OnTouchListener, CardCallback,
        ChatView, ConversationUpdatable, ConversationTimed {

    public MessageAdapter adapter;
    public LinearLayoutManager layoutManager;
    public Conversation conversation;
    public RecordTimerHandler delayedHandler;
    public ChatPresenter controller;
    public Handler handler, pollHandler;
    public ChatCallbacks attachmentMenu;
    public Uri attachmentUri = null;
    public int pendingCount = 0;
    public ChatCountdown listener;
    /**
     * 3600 seconds is one hour.
     */
    public int timeoutSeconds = 3600;
    public ChatInputHolder views;

    public final void loadConversation() throws Exception {
        String chid = null, convID = null;
        if (getArguments() != null) {
            chid = getArguments().getString("chid", null);
            convID = getArguments().getString("convID", null);
        }

        // A chat id argument is required; only the convID argument is optional.
        if (chid == null) {
            throw new Exception("Chat id is empty");
        }

        // Without a convID argument, the conversation is looked up by chat id first, so it can
        // then be reloaded by its conversation id below.
        if (convID == null) {
            conversation = ChatUtils.getConversation(chid);

            if (conversation != null) {
                convID = conversation.convId;
            }
        }

        if (convID != null) {
            conversation = ChatUtils.getConversationByConvId(convID);
        } else {
            conversation = ChatUtils.getConversation(chid);
        }

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        // The adapter is given the layout's reverse flag so its item order matches the bottom-up
        // list.
        adapter = new MessageAdapter(ChatUtils.getMessagesCursor((conversation != null ? conversation.sessionId : null), (conversation != null ? conversation.convId : null)), conversation, layoutManager.getReverseLayout(), this);
        adapter.chatCallback = this;
        views.recyclerView.setAdapter(adapter);
        views.recyclerView.setLayoutManager(layoutManager);
        // The handlers are created before any early return below, so they exist even when loading
        // stops partway.
        handler = new PollHandler();
        delayedHandler = new RecordTimerHandler();
        pollHandler = new RefreshHandler();

        if (!ScreenshotState.enabled) {
            // The pending screenshot is dropped before sendPendingImage runs, so it is never sent
            // when screenshots are disabled.
            ScreenshotState.pendingUri = null;
        }

        sendPendingImage();

        if (views.rootLayout != null) {
            if (ViewUtils.getTheme(views.rootLayout.getContext()).equalsIgnoreCase("DARK")) {
                views.divider.setVisibility(View.GONE);
            } else {
                views.divider.setVisibility(View.VISIBLE);
            }
        }

        Thread thread;

        if (conversation != null) {
            // The placeholder chat id always shows the content view, even with no messages yet.
            if (!"temp_chid".equals(chid) && adapter.getItemCount() == 0) {
                views.emptyView.setVisibility(View.VISIBLE);
                views.contentView.setVisibility(View.GONE);
            } else {
                views.emptyView.setVisibility(View.GONE);
                views.contentView.setVisibility(View.VISIBLE);
            }

            int status = conversation.status;

            // Statuses 3 and 4 skip the server fetch and go to the history branch below. All other
            // statuses fetch the transcript and return.
            if (status != 4 && status != 3) {
                TranscriptFetcher transcriptFetcher;

                if (status != 1 && status != 5) {
                    // For statuses other than 1 and 5, nothing is fetched when the session is not
                    // valid.
                    if (!ChatUtils.isValidConversation(conversation.sessionId)) {
                        return;
                    }

                    transcriptFetcher = new TranscriptFetcher(conversation.convId, conversation.sessionId, conversation.visitorId, ChatUtils.getUniqueVisitorId(), 0L);
                } else {
                    ChatMessage message = ChatUtils.getMessageByChatId(conversation.convId);

                    // An unsent first message (NOTSENT or FAILURE) with no visitor id means the
                    // chat was never created on the server. Every path inside this block returns
                    // without fetching a transcript.
                    if (conversation.visitorId == null && message != null && (message.status == ProviderContract.SendState.NOTSENT.value() || message.status == ProviderContract.SendState.FAILURE.value())) {
                        // While offline nothing is retried here; the unsent message stays as it is
                        // until the next load.
                        if (!ChatUtils.isOffline()) {
                            if (!ImageLoader.getStorage(conversation.departmentId).isLoaded() && ChatUtils.getFreeSpace() > 0L) {
                                // Move the unsent temporary chat to a fresh chat id and reopen it
                                String newCHID = UUID.randomUUID().toString();
                                ContentValues values = new ContentValues();
                                ContentResolver contentResolver = AppContext.context.getContentResolver();
                                values.put("CHATID", newCHID);
                                values.put("LASTMSG", message.text);
                                // Only the conversation row whose CHATID is literally "temp_chid"
                                // is renamed. The messages are then moved by convId. Both updates
                                // must finish before reopenConversation looks the new id up, or it
                                // finds no row and broadcasts onInvalidOperation.
                                contentResolver.update(ProviderContract.ChatConversationTable.contentUri, values, "CHATID=?", new String[]{"temp_chid"});

                                ContentValues messageValues = new ContentValues();
                                messageValues.put("CHATID", newCHID);
                                contentResolver.update(ProviderContract.ChatMessageTable.contentUri, messageValues, "CONVID=?", new String[]{convID});

                                reopenConversation(newCHID);

                                return;
                            }

                            // A real session id means the chat already exists. Only the proactive
                            // question may be re-asked, once, and only when no earlier request is
                            // still queued in ChatHelper.settings.
                            if (conversation.sessionId != null && !"temp_chid".equalsIgnoreCase(conversation.sessionId) && !"trigger_temp_chid".equalsIgnoreCase(conversation.sessionId)) {
                                if (ChatHelper.settings == null && !ChatState.proactiveShown) {
                                    showProactiveQuestion(conversation);
                                }

                                return;
                            }

                            // ChatHelper.store holds an add-visit request waiting for the push
                            // connection. Checking it for null stops a second request from being
                            // queued on each reload.
                            if (ChatHelper.store == null && (!ChatState.voiceNotesEnabled || "temp_chid".equalsIgnoreCase(conversation.sessionId) || "trigger_temp_chid".equalsIgnoreCase(conversation.sessionId))) {
                                if (conversation.departmentId != null) {
                                    conversation.lastMessage = message.text;
                                    ContentResolver contentResolver = AppContext.context.getContentResolver();
                                    MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation);
                                    addVisit(conversation, message, false);
                                }

                                return;
                            }
                        }

                        return;
                    }

                    transcriptFetcher = new TranscriptFetcher(conversation.convId, conversation.sessionId, conversation.visitorId, ChatUtils.getUniqueVisitorId(), 0L);
                }

                transcriptFetcher.fetchTranscript();
                return;
            }

            // Load History
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
            views.recyclerView.setLayoutManager(layoutManager);

            // History is fetched from the server only when no messages are cached locally.
            if (adapter.getItemCount() != 0) {
                return;
            }

            thread = new TranscriptHistoryFetcher(conversation.convId, conversation.sessionId, conversation.visitorId, null, 0L, true);
        } else {
            views.emptyView.setVisibility(View.GONE);
            views.contentView.setVisibility(View.VISIBLE);
            VisitorPrefs.load();
            refreshOfflineState();

            if (conversation != null) {
                int status = conversation.status;

                if (status == 2 || status == 7) {
                    return;
                }
            }

            // Departments are fetched only when the feature is on and the visitor is logged in and
            // not blocked.
            if (!ChatState.departmentFetchEnabled || ChatUtils.isLoggedOut() || ChatUtils.isUserBlocked()) {
                return;
            }

            thread = new DepartmentFetcher(ChatUtils.getAppId());
        }

        // Every path that reaches here has assigned thread; the other paths return earlier.
        thread.start();
    }

    public final boolean isInputEmpty() {
        // A null views counts as not empty. Whitespace-only input counts as empty.
        return views != null && views.input.getText().toString().trim().length() == 0;
    }

    public void addVisit(Conversation conversation, ChatMessage chatMessage, boolean fromPCMobile) {
        if (conversation.departmentId != null) {
            // The status 5 flag is read from this fragment's conversation field, not from the
            // conversation argument.
            AddVisitListener addVisitListener = new AddVisitListener(conversation, chatMessage, this.conversation.status == 5, fromPCMobile);

            if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
                addVisitListener.sendAddVisit();
            } else {
                ChatHelper.startSyncIfEnabled();
                addVisitListener.sendAddVisit();
                // The request is sent at once and also kept, so it can be resent once sync
                // connects. Keeping it also blocks loadConversation from queuing another.
                ChatHelper.store = addVisitListener;
            }
        }
    }

    public void showProactiveQuestion(Conversation conversation) {
        if (conversation.departmentId != null) {
            String proactive_question_time = Fonts.getPrefs().getString("proactive_question_time", "");
            ProactiveQuestionTask task = new ProactiveQuestionTask(conversation.referenceId, proactive_question_time, conversation.sessionId, conversation.convId);

            if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
                task.start();
            } else {
                ChatHelper.startSyncIfEnabled();
                // Held until the push connection is up; loadConversation skips asking again while
                // this is set.
                ChatHelper.settings = task;
            }
        }
    }

    public void reopenConversation(String chatId) {
        Conversation conversation = ChatUtils.getConversation(chatId);

        // A missing chat or one without a department is reported by broadcast, and voice notes are
        // turned off.
        if (conversation == null || conversation.departmentId == null) {
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "onInvalidOperation");
            LocalBroadcastManager.getInstance(AppContext.context).sendBroadcast(intent);
            ChatState.voiceNotesEnabled = false;
        } else {
            LeaveMessageThread messageThread = new LeaveMessageThread(ChatUtils.getSenderId(), conversation.referenceId, conversation.departmentId, conversation.convId);
            messageThread.start();
        }
    }

    public class RefreshHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Any message, whatever its what value, triggers a full refresh.
            refreshChatUi();
        }
    }

    public class PollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (conversation == null) {
                // The handler reposts itself every 3000 ms for as long as it runs. A null
                // conversation just waits for the next tick.
                sendEmptyMessageDelayed(0, 3000);
                return;
            }

            String newText = StringUtils.hash(views.input);

            // Only a changed draft hash is uploaded, so an unchanged input causes no network call.
            // draftText must be non-null before the first tick.
            if (!draftText.equalsIgnoreCase(newText)) {
                ChatUploadTask uploadTask = new ChatUploadTask(conversation.visitorId, newText, ChatUtils.getDeviceId(), conversation.sessionId);
                uploadTask.start();
                draftText = newText;
            }

            sendEmptyMessageDelayed(0, 3000);
        }
    }

    public void openBotCardImage(ChatMessage chatMessage) {
        try {
            ChatUtils.hideKeyboard(views.input);
            Intent intent = new Intent(getContext(), ViewBotCardImageActivity.class);
            // Any failure building the intent, such as a message without a card payload, is logged
            // and the viewer is not opened.
            intent.putExtra("IMAGEDNAME", ImageCache.getInstance().getFile(ChatUtils.getImageName(chatMessage.fileId)).toString());
            intent.putExtra("IMAGETIME", chatMessage.time);
            intent.putExtra("IMAGEID", chatMessage.id);
            intent.putExtra("IMAGEURI", chatMessage.payload.card.url);
            startActivity(intent);
        } catch (Exception e) {
            ChatUtils.logError(e);
        }
    }

    public void openCarouselImage(ChatMessage chatMessage, int position) {
        try {
            ChatUtils.hideKeyboard(views.input);
            Intent intent = new Intent(getContext(), ViewBotCardImageActivity.class);
            intent.putExtra("IMAGEDNAME", ImageCache.getInstance().getFile(ChatUtils.getImageName(chatMessage.fileId)).toString());
            intent.putExtra("IMAGETIME", chatMessage.time);
            intent.putExtra("IMAGEID", chatMessage.id);
            // The position indexes the card's items. Each item is read as a Hashtable with an
            // "image" key. A bad index or a missing payload is caught and logged, and no activity
            // opens.
            intent.putExtra("IMAGEURI", ChatUtils.getImageUrl(((Hashtable) chatMessage.payload.card.items.get(position)).get("image")));
            startActivity(intent);
        } catch (Exception e) {
            ChatUtils.logError(e);
        }
    }

    public void sendMessage(Department department) {
        if (Fonts.isNetworkAvailable()) {
            if (views != null && views.input != null) {
                ChatUtils.hideKeyboard(views.input);
            }

            // The department is written into the conversation before syncing, so the stored row
            // carries it.
            conversation.departmentId = department.id;
            conversation.meta = department.meta;

            if (getActivity() != null) {
                MessageSyncer.INSTANCE.syncConversation(getActivity().getContentResolver(), conversation);
            }

            ContentResolver contentResolver = getActivity().getContentResolver();
            long timestamp = ChatHelper.getElapsedTime();
            // The message id is the timestamp as text: a timestamp of 123456 gives the id
            // "123456", and both time fields get 123456. It is inserted as NOTSENT before the
            // thread starts so it shows at once.
            ChatMessage chatMessage = new ChatMessage(conversation.convId, conversation.sessionId, ChatUtils.getSenderId(), ChatUtils.getSenderName(), StringUtils.concat("", timestamp), timestamp, timestamp, 2, department.meta, ProviderContract.SendState.NOTSENT.value(), false, null, null, null);
            MessageSyncer.INSTANCE.insertMessage(contentResolver, chatMessage);
            updateViews();

            SendMessageThread task = new SendMessageThread(conversation, ChatUtils.getVisitorId(), department.meta);
            // The listener is set before start() so no callback from the thread is missed.
            task.listener = this;
            task.start();
        } else {
            Toast.makeText(getContext(), LiveChatStrings.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
        }
    }

    public void showEmailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LinearLayout neww = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        neww.setLayoutParams(lparams);
        final EditText input = new EditText(getActivity());
        input.setTypeface(Fonts.typeface);
        LinearLayout.LayoutParams linlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linlayout.setMargins(Fonts.dpToPx(16), Fonts.dpToPx(16), Fonts.dpToPx(16), 0);
        input.setLayoutParams(linlayout);

        if (VisitorPrefs.getEmail() != null) {
            // The caret is placed after the prefilled address.
            input.setText(VisitorPrefs.getEmail());
            input.setSelection(input.getText().length());
        }

        neww.addView(input);
        builder.setView(neww);
        builder.setTitle(LiveChatStrings.livechat_messages_email_dialog_title);
        builder.setPositiveButton(LiveChatStrings.livechat_messages_email_send, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                ChatUtils.hideKeyboard(input);
                String value = input.getText().toString();
                boolean wrongInput = false;

                if (value.contains(",")) {
                    String[] values = value.split(",");

                    for (String item : values) {
                        if (item.trim().length() <= 0 || !Patterns.EMAIL_ADDRESS.matcher(item).find()) {
                            wrongInput = true;
                            break;
                        }
                    }
                } else if (value.trim().length() <= 0 || !Patterns.EMAIL_ADDRESS.matcher(value).find()) {
                    wrongInput = true;
                }

                if (!wrongInput) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getString(LiveChatStrings.livechat_gdpr_emailconfirm, value));
                    builder.setPositiveButton(LiveChatStrings.livechat_gdpr_emailconfirm_send, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ArrayList<String> emails = new ArrayList<>();

                            if (value.contains(",")) {
                                String[] values = value.split(",");
                                emails.addAll(Arrays.asList(values));
                            } else {
                                emails.add(value);
                            }

                            SendMailThread thread = new SendMailThread(conversation.sessionId, conversation.visitorId, emails);
                            thread.start();
                        }
                    });
                    builder.setNegativeButton(LiveChatStrings.livechat_gdpr_emailconfirm_change, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Change reopens a fresh entry dialog, prefilled with the stored email
                            // rather than the value just typed.
                            showEmailDialog();
                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            // Dialog buttons exist only once the dialog is shown, so they are
                            // tinted in onShow.
                            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ViewUtils.getColor(getContext(), ColorRes.colorAccent));
                            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ViewUtils.getColor(getContext(), ColorRes.colorAccent));
                        }
                    });
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });

                    alertDialog.show();
                } else {
                    Toast.makeText(getContext(), LiveChatStrings.livechat_messages_email_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ViewUtils.getColor(getContext(), ColorRes.colorAccent));
            }
        });
        dialog.show();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is forced open so the email field can be typed into immediately.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void sendMessageTo(Department department, String chid) {
        if (Fonts.isNetworkAvailable()) {
            // Lookup falls back from the given id to "temp_chid" and then to "trigger_temp_chid".
            // Unlike sendMessage, no local message row is inserted here.
            conversation = ChatUtils.getConversation(chid);

            if (conversation == null) {
                conversation = ChatUtils.getConversation("temp_chid");
            }

            if (conversation == null) {
                conversation = ChatUtils.getConversation("trigger_temp_chid");
            }

            SendMessageThread task = new SendMessageThread(conversation, ChatUtils.getVisitorId(), department.meta);
            task.listener = this;
            task.start();
            updateViews();
        } else {
            Toast.makeText(getContext(), LiveChatStrings.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
        }
    }

    public void prefillVisitorField(ChatResponse response) {
        if (response.formAction.field != null) {
            if (response.formAction.field.name.equalsIgnoreCase("visitor_name")) {
                String visitorName = Fonts.getPrefs().getString("livechatname", null);

                // The name is skipped when empty, but email and phone are skipped only when null.
                if (!ChatUtils.isEmpty(visitorName)) {
                    views.input.setText(visitorName);
                    views.input.setSelection(views.input.getText().toString().length());
                }
            } else if (response.formAction.field.name.equalsIgnoreCase("visitor_email")) {
                String visitorEmail = Fonts.getPrefs().getString("livechatemail", null);

                if (visitorEmail != null) {
                    views.input.setText(visitorEmail);
                    views.input.setSelection(views.input.getText().toString().length());
                }
            } else if (response.formAction.field.name.equalsIgnoreCase("visitor_phone")) {
                String visitorPhone = Fonts.getPrefs().getString("livechatphone", null);

                if (visitorPhone != null) {
                    views.input.setText(visitorPhone);
                    views.input.setSelection(views.input.getText().toString().length());
                }
            }
        }

        // The views are refreshed even when the response has no field to prefill.
        updateViews();
    }

    public void copyMessage(ChatMessage text) {
        // Only messages with direction 1 or 2 can be copied.
        if (text.direction == 2 || text.direction == 1) {
            if (getActivity() != null) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(text.text, text.text);

                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
            }

            Toast.makeText(getContext(), LiveChatStrings.livechat_messages_action_copy_success, Toast.LENGTH_SHORT).show();
        }
    }

    public void sendFeedback(String text, String cr_id) {
        FeedbackTask task = new FeedbackTask(text, conversation.visitorId, cr_id, conversation.sessionId, conversation.convId);
        task.start();
    }
}
