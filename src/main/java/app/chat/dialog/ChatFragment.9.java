package app.chat.dialog;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.ColorRes;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.LiveChatSdk;
import app.chat.LiveChatStrings;
import app.chat.capture.ScreenshotState;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.provider.MessageSyncer;
import app.chat.data.ProviderContract;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.task.ChatUploadTask;
import app.chat.ui.ChatCallbacks;
import app.chat.ui.ChatCountdown;
import app.chat.ui.ChatInputHolder;
import app.chat.ui.ChatPresenter;
import app.chat.ui.adapter.MessageAdapter;
import app.chat.ui.listener.CardCallback;
import app.chat.ui.listener.ChatActionHandler;
import app.chat.ui.listener.ChatHistoryListener;
import app.chat.ui.listener.ChatView;
import app.chat.ui.listener.ConversationTimed;
import app.chat.ui.listener.ConversationUpdatable;
import app.chat.util.BannerHelper;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.background.FileUtils;
import app.chat.util.PermissionUtils;
import app.chat.util.ViewUtils;
import common.text.outline.helpers.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

// This file shows one part of a larger chat fragment class. The part covers opening the camera,
// checking whether attachments and voice notes are allowed, sending messages and the consent
// dialog, file and stream helpers, and the handlers for recording, polling and refreshing.
// Members used here, declared in other parts:
//   public final void refreshChatUi()
//   public final boolean isInputEmpty()
//   public void storeMessage(Conversation conversation, ChatMessage message, boolean refreshUi)
//   public void reopenConversation(String conversationId)
//   public final void updateViews()
//   public final void updateSendButton(boolean enabled)
//   public void sendImageFile(File file, String name, String mimeType, long size)
//   public final boolean isAwaitingResponse()
public class ChatFragment extends BaseChatFragment implements android.view.View.OnClickListener, android.text.TextWatcher, ChatActionHandler, ChatHistoryListener, android.view.View.OnTouchListener, CardCallback, ChatView, ConversationUpdatable, ConversationTimed{
    /**
     * While this is false, RecordTimerHandler stops updating the timer and does not reschedule
     * itself.
     */
    public boolean recording = false;

    public ChatInputHolder views;

    /**
     * Request codes for runtime permission prompts. onRequestPermissionsResult matches on them to
     * decide what to open once access is granted.
     */
    private static final int EXTERNAL_FILE_PERMISSION_RESULT = 301,
            EXTERNAL_IMAGE_PERMISSION_RESULT = 302;

    private static final long POLL_DELAY_MILLIS = 3000;

    /**
     * Request codes for startActivityForResult. SELECT_IMAGE is used for the camera and
     * SELECT_FILE for the document chooser.
     */
    private static final int SELECT_FILE = 0,
            SELECT_IMAGE = 1;

    public LinearLayoutManager layoutManager;

    public String draftText = "";
    public ChatCountdown listener;
    public MessageAdapter adapter;
    public Uri attachmentUri = null;
    public ChatCallbacks popupFragmentBase;

    public BannerHelper mediaHelper;
    public ChatPresenter controller;

    /**
     * RecordTimerHandler compares this against elapsedTicks, which counts 100 ms ticks. The
     * default 3600 therefore ends a recording after about 360 s.
     */
    public int timeoutSeconds = 3600;
    public long recordStartTime = 0;


    public Handler handler;

    public Conversation conversation;

    public RecordTimerHandler delayedHandler;

    public int pendingCount = 0, elapsedTicks = 0;
    public AlertDialog consentdialog = null;

    /**
     * Creates an empty file with a fresh name and asks the camera app to write the photo into it.
     * The URI is kept in ChatState.cameraPhotoUri so it outlives this call.
     */
    public void openCamera() {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File photo = FileUtils.INSTANCE.getFileFromDisk("photo_" + ChatHelper.getElapsedTime() + ".jpg");
            if (photo.exists()) {
                photo.delete();
            }
            photo.createNewFile();
            Uri photoUri;
            if (Build.VERSION.SDK_INT >= 24) {
                cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoUri = FileProvider.getUriForFile(getContext(),  getContext().getPackageName() + ".siqfileprovider", photo);
            } else {
                photoUri = Uri.fromFile(photo);
            }
            ChatState.cameraPhotoUri = photoUri;
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, SELECT_IMAGE);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), LiveChatStrings.livechat_messages_camera_notopen, Toast.LENGTH_SHORT).show();
        } catch (SecurityException se) {
            if (Build.VERSION.SDK_INT > 22) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (PermissionUtils.isRationaleNeeded(Manifest.permission.CAMERA)) {
                        PermissionUtils.showRationaleDialog(getActivity(), EXTERNAL_FILE_PERMISSION_RESULT,
                                getActivity().getString(LiveChatStrings.livechat_permission_camera))
                                .setOnDismissListener(new DialogDismissListener(ChatFragment.this));
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, EXTERNAL_IMAGE_PERMISSION_RESULT);
                    }
                }
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        }

    }

    /**
     * Runs when the chat view is closing. Each step is guarded, so
     * LiveChatSdk.getInstance().onChatViewClosed() runs even if tracking, syncing or hiding the
     * keyboard throws. The method always returns false.
     */
    @Override
    public boolean isAvailable() {
        try {
            ChatUtils.onChatViewClosing();
            if (conversation != null) {
                ChatUtils.trackEvent("CHATVIEW_CLOSE", conversation);
            }

            // Conversations with status 4 keep their unread count and are not synced here.
            if (conversation != null && conversation.status != 4) {
                conversation.setUnreadCount(0);
                ContentResolver resolver = LiveChatSdk.getInstance().application.getContentResolver();
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
            }
            try {
                ChatUtils.hideKeyboard(getView());
            } catch (Exception e) {
                ChatUtils.logException(e);
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
        LiveChatSdk.getInstance().onChatViewClosed();
        return false;
    }

    /**
     * Returns false whenever file sharing is disabled. Otherwise uploadsAlwaysAllowed skips the
     * status check. Without it, a conversation is required whose status is not 3, 4, 6 or 7, so a
     * null conversation gives false. Even then, a pending response, a restricted temp chat, or a
     * last message of type 23 blocks attaching.
     */
    public final boolean canAttachFile() {
        boolean isuploadsenabled = Fonts.isFileSharingEnabled();

        boolean isCreated = false;

        if (isuploadsenabled) {
            if (ChatState.uploadsAlwaysAllowed) {
                isCreated = true;
            } else if (conversation != null) {
                isCreated = conversation.status != 7 && conversation.status != 6 && conversation.status != 3 && conversation.status != 4;
            }
            if (isCreated) {
                isCreated = !isAwaitingResponse();
            }
            if (isCreated) {
                // The temp chat id is matched ignoring case.
                if (ChatUtils.isTempChatRestricted() && conversation != null && "temp_chid".equalsIgnoreCase(conversation.chatId)) {
                    isCreated = false;
                }
                if (conversation != null) {
                    ChatMessage lastMessage = ChatUtils.getLastMessage(conversation.chatId);
                    if (lastMessage != null && lastMessage.messageType == 23) {
                        return false;
                    }
                }
            }
        }
        return isCreated;
    }

    /**
     * Requires voice note support, an empty input field, and "voice_notes_enabled" set true in the
     * embed config. A missing config or key gives false.
     */
    public final boolean isVoiceNotesEnabled() {
        boolean isVoiceNotesEnabled = false;
        if (ChatUtils.isVoiceNoteSupported() && isInputEmpty()) {
            Hashtable jsonObject = ChatUtils.getEmbedConfig();
            if (jsonObject != null && jsonObject.containsKey("voice_notes_enabled") && ChatUtils.toBoolean(jsonObject.get("voice_notes_enabled"))) {
                isVoiceNotesEnabled = true;
            }
        }

        return isVoiceNotesEnabled;
    }

    public InputStream openUriStream(Uri uri) {
        try {
            InputStream is;
            if (uri.toString().startsWith("content://")) {
                is = getActivity().getContentResolver().openInputStream(uri);
            } else {
                is = new FileInputStream(uri.getPath());
            }
            return is;
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
        return null;
    }

    /**
     * Consent is needed only when the consent mode is 1 and the "chat_consent" flag has not been
     * stored. The accept button in sendMessage stores that flag.
     */
    public final boolean needsChatConsent() {
        boolean isChatConsented = false;
        SharedPreferences sharedPreferences = Fonts.getPreferences();
        isChatConsented = sharedPreferences.getBoolean("chat_consent", false);
        return ChatUtils.getConsentMode() == 1 && !isChatConsented;
    }

    /**
     * A null file does nothing. Viewing goes through the same FileProvider authority as the camera
     * on API 24 and above.
     */
    public void openFile(File file) {

        if (file != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".siqfileprovider", file);
            }else {
                uri = Uri.fromFile(file);
            }
            String mimeType = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    android.webkit.MimeTypeMap.getFileExtensionFromUrl(file.getName()));
            if (mimeType == null) {
                mimeType = "*/*";
            } else if (mimeType.startsWith("text/")) {

                mimeType = "text/*";
            }
            intent.setDataAndType(uri, mimeType);
            try {
                getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), LiveChatStrings.livechat_messages_attachment_notopen, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Every edit re-evaluates the send button state.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        updateSendButton(false);
    }

    @Override
    public void formatDuration(long millis) {
        // Conversion
        NumberFormat formatter = new DecimalFormat("00");
        // Example: 3725000 ms gives hours 1, minutes 2, seconds 5. Hours wrap at 24, minutes and
        // seconds at 60.
        long hours = (millis / (1000 * 60 * 60)) % 24;
        long minutes = (millis / (1000 * 60)) % 60;
        long seconds = (millis / 1000) % 60;
        String time = "";
        if (hours != 0) {
            time = "" + formatter.format(hours);
        }
        if (minutes != 0) {
            if (hours != 0) {
                time = StringUtils.concat(time, ":");
            }
            time = StringUtils.builderOf(time).append(formatter.format(minutes)).toString();
        }

        // Seconds are appended only when the duration has no hour part.
        if (seconds != 0 && hours == 0) {
            if (minutes != 0) {
                time = StringUtils.concat(time, ":");
            }
            StringUtils.builderOf(time).append(formatter.format(seconds)).toString();
        }
        int hourSign = hours < 0 ? -1 : hours == 0 ? 0 : 1;

    }

    /**
     * Runs every POLL_DELAY_MILLIS (3 s) and always reschedules itself, so one posted message
     * keeps it going until its messages are removed. With no conversation yet it only waits for
     * the next round.
     */
    public class PollHandler extends Handler {
        public void handleMessage(Message m) {
            if (conversation == null) {
                sendEmptyMessageDelayed(0, POLL_DELAY_MILLIS);
                return;
            }

            String draft = StringUtils.textOf(views.messageInput);
            // The typed text is uploaded only when it differs from the last sent draft, ignoring
            // case. A change in letter case alone is therefore not sent. draftText is updated
            // right after starting the upload, so the same text is not sent on every poll.
            if (!draftText.equalsIgnoreCase(draft)) {
                ChatUploadTask pst = new ChatUploadTask(conversation.visitId, draft, ChatUtils.getVisitorId(), conversation.chatId);
                pst.start();
                draftText = draft;
            }
            sendEmptyMessageDelayed(0, POLL_DELAY_MILLIS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.siq_fragment_chat, container, false);
        views = new ChatInputHolder(rootView);

        RelativeLayout relParent = (RelativeLayout) rootView.findViewById(IdRes.siq_parent_layout);
        // Below API 21 the parent layout's top margin is forced to 0.
        if (Build.VERSION.SDK_INT < 21) {
            ((RelativeLayout.LayoutParams) relParent.getLayoutParams()).topMargin = 0;
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

    }

    /**
     * Ticks every 100 ms while recording and shows the time since recordStartTime. Once
     * elapsedTicks reaches timeoutSeconds, it sends a synthetic ACTION_UP to the voice button.
     * This ends the recording through the same path as the user letting go.
     */
    public class RecordTimerHandler extends Handler {
        public void handleMessage(Message m) {
            if (elapsedTicks > timeoutSeconds || !recording) {
            } else {
                TimeZone tz = TimeZone.getTimeZone("UTC");
                // Formatting in UTC makes the elapsed milliseconds read as a duration, not a local
                // time of day. For example, 65040 ms shows as "1:05.40". Minutes wrap after 59.
                SimpleDateFormat df = new SimpleDateFormat("m:ss.SS", Locale.getDefault());
                df.setTimeZone(tz);
                String time = df.format(new Date(System.currentTimeMillis() - recordStartTime));
                views.recordTimerView.setText(time);
                elapsedTicks++;
                delayedHandler.sendEmptyMessageDelayed(0, 100);
            }
            if (elapsedTicks >= timeoutSeconds) {
                try {
                    MotionEvent motionEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0.0f, 0.0f, 0);
                    views.voiceButton.dispatchTouchEvent(motionEvent);
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
            }
        }
    }

    public class RefreshHandler extends Handler {
        public void handleMessage(Message m) {
            refreshChatUi();
        }
    }

    /**
     * Only the first permission and its result are examined. An empty array, as happens when the
     * request is interrupted, falls through to the denied handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        String permission = null;
        switch (requestCode) {
            case EXTERNAL_FILE_PERMISSION_RESULT: {
                if (permissions.length >= 1 && permissions[0].equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), SELECT_FILE);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // If the system can still show a rationale, the denial is left silent. Otherwise a
                // denied message is shown for the permission.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    return;
                }
                permission = Manifest.permission.READ_EXTERNAL_STORAGE;
            }
            break;
            case EXTERNAL_IMAGE_PERMISSION_RESULT: {
                if (permissions.length >= 1 && permissions[0].equalsIgnoreCase(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                    return;
                }
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    return;
                }
                permission = Manifest.permission.CAMERA;
            }
            break;
        }
        if(permission != null) {
            PermissionUtils.showPermissionDeniedMessage(permission);
        }
    }

    /**
     * The pending flag is cleared before sending so that a failure during the send is not retried
     * on the next call. If pendingFile is null, the flag stays set. The size reported is that of
     * the original pending file.
     */
    public void sendPendingImage() {
        try {
            if (ScreenshotState.pending) {
                if (ScreenshotState.pendingFile != null) {
                    ScreenshotState.pending = false;
                    String filename = ScreenshotState.pendingFile.getName();
                    File fl = FileUtils.INSTANCE.putImageInSdcard(ScreenshotState.pendingFile, filename);
                    sendImageFile(fl, filename, "image/jpg", ScreenshotState.pendingFile.length());
                    ScreenshotState.pendingFile = null;
                }
            }
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }

    /**
     * The message starts as NOTSENT and uses elapsed time for both its id string and its
     * timestamps. ratingObj is attached only when non-null. For type 1 without stored consent, the
     * message is kept only if the user accepts the dialog.
     */
    public void sendMessage(final Conversation conv, final String text, final int type, final boolean toFront, final boolean saveDraft, Hashtable ratingObj) {
        SharedPreferences sharedPreferences = Fonts.getPreferences();
        final boolean isChatConsented = sharedPreferences.getBoolean("chat_consent", false);

        final ChatMessage message;
        if (ratingObj != null) {
            message = new ChatMessage(conv.conversationId, conv.chatId,
                    ChatUtils.getSenderId(), ChatUtils.getSenderName(), String.valueOf(ChatHelper.getElapsedTime()), ChatHelper.getElapsedTime(),
                    ChatHelper.getElapsedTime(), 1, text,
                    ProviderContract.SendState.NOTSENT.value(), false, ratingObj, null, null);
        } else {
            message = new ChatMessage(conv.conversationId, conv.chatId,
                    ChatUtils.getSenderId(), ChatUtils.getSenderName(), String.valueOf(ChatHelper.getElapsedTime()), ChatHelper.getElapsedTime(),
                    ChatHelper.getElapsedTime(), 1, text,
                    ProviderContract.SendState.NOTSENT.value(), false, null, null, null);
        }
        if(type == 1 && !isChatConsented ) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = getActivity().getLayoutInflater();
            View dialogView = inflater.inflate(LayoutRes.siq_dialog_textview,null);

            alertDialog.setView(dialogView);
            alertDialog.setTitle("Chat Consent");

            String gdpr_consentmsg = null;
            final TextView textView = dialogView.findViewById(IdRes.siq_dialog_textview);
            textView.setTypeface(Fonts.regularTypeface);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Hashtable configs = ChatUtils.getEmbedConfig();
            if(((configs != null) && (configs.containsKey("notify_terms")))){
                gdpr_consentmsg = ChatUtils.toStringValue(((Hashtable)configs.get("notify_terms")).get("banner_content"));
            }
            // The configured banner text is used when present and non-empty; otherwise the default
            // consent text is used.
            if(gdpr_consentmsg == null || gdpr_consentmsg.length() <= 0) {
                gdpr_consentmsg = getString(LiveChatStrings.livechat_gdpr_chatconsent);
            }
            String learn_more = getString(LiveChatStrings.livechat_gdpr_learnmore);
            final String url = ChatUtils.getConsentLearnMoreUrl();
            if(TextUtils.isEmpty(url)) {
                textView.setText(gdpr_consentmsg);
            } else {
                // The link span starts after the message and the joining space. With a
                // 10-character message and "Learn more", the text is 21 characters long and the
                // span covers 11 to 21.
                SpannableString learnMoreSpannedText = new SpannableString(StringUtils.join(gdpr_consentmsg, " ", learn_more));
                learnMoreSpannedText.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ChatUtils.openUrl(url);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        int pcolor = Color.BLACK;
                        // getContext() is null once the fragment is detached; the link is then
                        // drawn in black.
                        if(getContext() != null) {
                            pcolor = ViewUtils.getLinkColor(getContext());
                        }
                        ds.setColor(pcolor);
                        ds.setUnderlineText(true);
                    }
                }, gdpr_consentmsg.length() + 1, learnMoreSpannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                learnMoreSpannedText.setSpan(new ForegroundColorSpan(ViewUtils.getLinkColor(getActivity())), gdpr_consentmsg.length()+1, learnMoreSpannedText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                textView.setText(learnMoreSpannedText);
            }

            String chat_consent_accept_msg = null;
            configs = ChatUtils.getEmbedConfig();
            if(((configs != null) && (configs.containsKey("notify_terms")))){
                chat_consent_accept_msg = ChatUtils.toStringValue(((Hashtable)configs.get("notify_terms")).get("banner_content"));
            }
            String chat_consent_decline_msg = null;
            configs = ChatUtils.getEmbedConfig();
            if(((configs != null) && (configs.containsKey("notify_terms")))){
                chat_consent_decline_msg = ChatUtils.toStringValue(((Hashtable)configs.get("notify_terms")).get("banner_content"));
            }
            if(chat_consent_accept_msg == null || chat_consent_accept_msg.length() <= 0) {
                chat_consent_accept_msg = getActivity().getString(LiveChatStrings.livechat_gdpr_chatconsent_accept);
            }
            if(chat_consent_decline_msg == null || chat_consent_decline_msg.length() <= 0) {
                chat_consent_decline_msg = getActivity().getString(LiveChatStrings.livechat_gdpr_chatconsent_decline);
            }

            // The consent flag is stored before the message is inserted, so later sends skip the
            // dialog.
            alertDialog.setPositiveButton(chat_consent_accept_msg, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = Fonts.getPreferences().edit();
                    editor.putBoolean("chat_consent", true);
                    editor.apply();
                    ContentResolver provider = LiveChatSdk.getInstance().application.getContentResolver();
                    MessageSyncer.INSTANCE.insertMessage(provider, message);
                    // When no draft is kept and a reopen time is set, a new random chat id is
                    // written to the conversation row (with the message as LASTMSG) and to all its
                    // messages. The conversation is then reopened under that id. Otherwise the
                    // message is stored in the current conversation.
                    if (!saveDraft && ChatUtils.getChatReopenTime() > 0) {
                        String chid = UUID.randomUUID().toString();
                        ContentValues vals = new ContentValues();
                        vals.put("CHATID", chid);
                        vals.put("LASTMSG", message.text);
                        provider.update(ProviderContract.ChatConversationTable.contentUri, vals, "CONVID=?", new String[]{conv.conversationId});
                        ContentValues vals1 = new ContentValues();
                        vals1.put("CHATID", chid);
                        provider.update(ProviderContract.ChatMessageTable.contentUri, vals1, "CONVID=?", new String[]{conv.conversationId});
                        reopenConversation(chid);
                    } else {
                        storeMessage(conv, message, toFront);
                    }
                    updateViews();
                }
            });

            // Declining clears the question and draft of the fragment's current conversation and
            // syncs it. The new message is never inserted.
            alertDialog.setNegativeButton(chat_consent_decline_msg, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    conversation.question = "";
                    conversation.draftMessage = "";
                    ContentResolver resolver = LiveChatSdk.getInstance().application.getContentResolver();
                    MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = alertDialog.create();
            // AlertDialog buttons exist only once the dialog is shown, so their colours are set in
            // the show listener.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialogInterface) {

                    Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    btnNegative.setTextColor(ViewUtils.getAttrColor(getContext(), ColorRes.colorAccent));

                    Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    btnPositive.setTextColor(ViewUtils.getAttrColor(getContext(), ColorRes.colorAccent));

                }
            });
            dialog.show();
        }else {
            // Without the dialog, the views are updated right after the insert, before any reopen
            // or store. The accept path updates them last.
            ContentResolver provider = LiveChatSdk.getInstance().application.getContentResolver();
            MessageSyncer.INSTANCE.insertMessage(provider, message);
            updateViews();
            if (!saveDraft && ChatUtils.getChatReopenTime() > 0) {
                String chid = UUID.randomUUID().toString();
                ContentValues vals = new ContentValues();
                vals.put("CHATID", chid);
                vals.put("LASTMSG", message.text);
                provider.update(ProviderContract.ChatConversationTable.contentUri, vals, "CONVID=?", new String[]{conv.conversationId});
                ContentValues vals1 = new ContentValues();
                vals1.put("CHATID", chid);
                provider.update(ProviderContract.ChatMessageTable.contentUri, vals1, "CONVID=?", new String[]{conv.conversationId});
                reopenConversation(chid);
            } else {
                storeMessage(conv, message, toFront);
            }
        }
    }

}
