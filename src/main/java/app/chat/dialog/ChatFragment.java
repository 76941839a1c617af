/*
 * Drives a live-chat conversation screen. It loads one conversation from the chat content
 * provider, shows its messages through MessageAdapter in a reversed RecyclerView, and turns the
 * visitor's typing, taps, attachments and held-to-record voice notes into stored ChatMessage rows
 * that worker threads then send. Nearly every action branches on the numeric conversation.status.
 * Most sends first write a NOTSENT or SENDING row through MessageSyncer, then either start a
 * sender thread or park the work in ChatHelper until the push connection is up. Local broadcasts
 * on "receivelivechat" feed outside events back in; the receiver is registered in onResume and
 * removed in onPause. refreshChatUi, refreshOfflineState and updateViews redraw the input,
 * banners, timers and menu from the current conversation. Several LoaderTimer countdowns report to
 * this fragment through onTick and onFinish, and loadConversation must run before the poll,
 * record-clock and refresh handlers exist.
 */
package app.chat.dialog;

import app.livechat.messaging.TranscriptFetcher;

import app.chat.view.fragments.ChatViewActivityFragment;

import app.chat.ChatSession;

import com.zoho.livechat.android.listeners.LoaderTimerListener;

import app.pager.LoaderTimer;

import android.Manifest.permission;
import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Editable;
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
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.background.CustomTypefaceSpan;
import app.background.FileTransferManager;
import app.background.FileUploadThread;
import app.background.FileUtils;
import app.background.MessageSaver;
import app.background.UploadManager;
import app.chat.ChatNotifier;
import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LayoutRes;
import app.chat.LiveChatSdk;
import app.chat.LiveChatStrings;
import app.chat.adapter.AttachmentDialogAdapter;
import app.chat.adapter.DepartmentListAdapter;
import app.chat.adapter.MessageAdapter;
import app.chat.model.Attachment;
import app.chat.model.AttachmentItem;
import app.chat.model.ChatMessage;
import app.chat.model.ChatResponse;
import app.chat.model.Conversation;
import app.chat.model.Department;
import app.chat.model.MessageCard;
import app.chat.screenshot.ScreenshotState;
import app.chat.sdk.core.R;
import app.chat.LiveChatSdk.VisitorPrefs;
import app.chat.emoji.EmojiParser;
import app.chat.LiveChatSdk.ChatSettings;
import app.provider.ProviderContract.SendState;
import app.chat.task.ChatStartTask;
import app.chat.task.ChatStateTask;
import app.chat.util.BannerHelper;
import app.chat.send.DepartmentFetcher;
import app.chat.send.LeaveMessageThread;
import app.chat.send.MessageSender;
import app.chat.task.ChatUploadTask;
import app.chat.task.FeedbackTask;
import app.chat.task.ProactiveQuestionTask;
import app.chat.task.SendMailThread;
import app.chat.task.DetectedLanguageThread;
import app.chat.ui.ChatInputHolder;
import app.chat.ui.Fonts;
import app.chat.ui.listeners.CardCallback;
import app.chat.ui.listeners.ChatActionHandler;
import app.chat.ui.listeners.ChatHistoryListener;
import app.chat.ui.listeners.ChatView;
import app.chat.ui.listeners.ConversationUpdatable;
import app.chat.task.ChatUploadTask;
import app.chat.util.AudioPlayer;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.chat.util.PermissionUtils;
import app.chat.util.ViewUtils;
import app.image.ImageLoader;
import app.livechat.messaging.AddVisitListener;
import app.livechat.messaging.PushConnection;
import app.livechat.messaging.SendMessageThread;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import app.text.StringUtils;
import chat.ui.ChatHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zoho.livechat.android.ViewBotCardImageActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import static android.app.Activity.RESULT_CANCELED;

public class ChatFragment extends BaseChatFragment implements View.OnClickListener, TextWatcher, ChatActionHandler,
        ChatHistoryListener, View.OnTouchListener, CardCallback, ChatView, LoaderTimerListener {
    /**
     * Holder for the inflated layout's views, created in onCreateView. Almost every method here
     * reads it without a null check, so they all assume onCreateView has already run.
     */
    public ChatInputHolder views;
    /**
     * Always built with reverseLayout true. updateViews copies getReverseLayout into the adapter,
     * and isAwaitingResponse returns false while this is still null, before loadConversation has
     * run.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Created in loadConversation. updateViews swaps the cursor it reads from and closes the
     * previous one, so the adapter's current cursor must not be closed elsewhere.
     */
    public MessageAdapter adapter;
    /**
     * The chat on screen, or null before one exists. Many methods replace it by reading the store
     * again (ChatUtils.findConversation), so changes made to it in memory last only until they are
     * written with MessageSyncer.syncConversation.
     */
    public Conversation conversation;
    public ActionBar actionBar;
    /**
     * The PollHandler that uploads the typed draft every few seconds. It is created in
     * loadConversation and started from onTextChanged.
     */
    public Handler handler;
    public Handler mainHandler;
    /**
     * Countdown for an idle chat ending, started by startChatEndTimer. It is cancelled by the
     * receiver's endchat and endchattimer branches and by the next start.
     */
    public LoaderTimer endTimer;
    public LoaderTimer countdownTimer;
    /**
     * Countdown for the wait for an operator, started by startWaitingTimer and cancelled on
     * endchat or EndWaitingTimer broadcasts.
     */
    public LoaderTimer waitingTimer;
    /**
     * Recorder for the voice note in progress. ACTION_DOWN sets it, and stopRecording stops,
     * releases and nulls it.
     */
    public BannerHelper mediaHelper;
    public MessageHandler messageHandler;
    public String pendingText = "";
    /**
     * File URI of the voice note being recorded. ACTION_UP reads it to scan and upload the
     * finished recording.
     */
    public Uri attachmentUri = null;
    /**
     * True from a record press until stopRecording. While it is set, refreshChatUi leaves the
     * input panel alone, and ACTION_UP copies it before stopRecording clears it.
     */
    public boolean isRecording = false;
    public int messageCount = 0;
    public int unreadCount = 0;
    public long lastTypingTime = 0L;
    /**
     * Raw screen x of the record press. ACTION_MOVE measures the slide-to-cancel drag from it.
     */
    public int pressX = 0;
    /**
     * Limit on record-clock ticks, not seconds. RecordTimerHandler adds one tick every 100 ms, so
     * 3600 ticks end a recording after about 360 seconds.
     */
    public int timeoutSeconds = 3600;
    public boolean isPaused = false;
    public AlertDialog alertDialog = null;

    /**
     * Receives every local broadcast on "receivelivechat". The "message" extra selects the action
     * and "chid" names the chat it concerns. LocalBroadcastManager delivers it on the main thread,
     * and only between onResume and onPause.
     */
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getStringExtra("message");
            // The title is refreshed for every broadcast before the action is even looked at.
            updateTitle();
            if (action != null && action.equalsIgnoreCase("refreshchat")) {
                String activity = intent.getStringExtra("chid");
                if (activity != null) {
                    
                    
                    
                    
                    // Adopts the broadcast's chat when the screen has none, or still shows
                    // temp_chid or trigger_temp_chid while the visitor is not signed in, so a
                    // broadcast carrying the real chat id can take over. A sentmail result never
                    // switches the chat.
                    if ((conversation == null || conversation.chatId == null || ((conversation.chatId.equalsIgnoreCase("temp_chid") || conversation.chatId.equalsIgnoreCase("trigger_temp_chid")) && !ChatUtils.isSignedIn())) && !intent.hasExtra("sentmail")) {
                        conversation = ChatUtils.findConversation(activity);
                    }
                    // Only broadcasts for the chat on screen go further. The row is read again so
                    // that status and fields match what was just stored.
                    if (conversation != null && activity.equalsIgnoreCase(conversation.chatId)) {
                        
                        
                        conversation = ChatUtils.findConversation(activity);
                        // endchat stops all three countdowns and hides the input. A fresh reversed
                        // layout manager replaces the old one before the screen is redrawn and
                        // scrolled to position 0.
                        if (intent.hasExtra("endchat")) {
                            views.endChatView.setVisibility(View.GONE);
                            if (waitingTimer != null)
                                waitingTimer.cancel();
                            if (endTimer != null)
                                endTimer.cancel();
                            if (countdownTimer != null)
                                countdownTimer.cancel();
                            ChatUtils.hideView(views.messageInput);
                            
                            
                            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
                            views.recyclerView.setLayoutManager(layoutManager);
                            refreshOfflineState();
                            if (adapter != null)
                                layoutManager.scrollToPosition(0);
                        } else if (intent.hasExtra("sentmail")) {
                            // The boolean sentmail extra selects the success or failure toast for
                            // the transcript email. updateViews then redraws the list.
                            if (intent.getBooleanExtra("sentmail", false))
                                Toast.makeText(getContext(), LiveChatStrings.livechat_messages_email_success, Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(getContext(), LiveChatStrings.livechat_messages_email_failure, Toast.LENGTH_SHORT).show();

                            updateViews();
                        } else if (intent.hasExtra("StartWaitingTimer")) {

                            
                            
                            // A waiting countdown starts only when both the stored start time and
                            // the configured duration are positive. A zero from either leaves the
                            // screen unchanged.
                            if (conversation.waitingTimerStartTime > 0 && ChatUtils.getWaitingTimerDuration() > 0) {
                                startWaitingTimer(conversation.waitingTimerStartTime, ChatUtils.getWaitingTimerDuration());
                                refreshOfflineState();
                            }
                        } else if (intent.hasExtra("EndWaitingTimer")) {
                            if (waitingTimer != null)
                                waitingTimer.cancel();
                            refreshOfflineState();
                        } else {
                            refreshOfflineState();
                        }
                        
                        
                        // Any refreshchat broadcast flagged istranslated also asks for translation
                        // consent, whatever branch ran above. The detected language arrives in the
                        // "lang" extra.
                        boolean isTranslated = intent.getBooleanExtra("istranslated", false);
                        if (isTranslated) {
                            final String lang;
                            lang = intent.getStringExtra("lang");
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            View customView = getActivity().getLayoutInflater().inflate(LayoutRes.siq_dialog_textview, null);
                            builder.setView(customView);
                            builder.setTitle("Translation Consent");
                            TextView descView = (TextView) customView.findViewById(IdRes.siq_dialog_textview);
                            descView.setTypeface(Fonts.regular);
                            descView.setMovementMethod(LinkMovementMethod.getInstance());
                            String desc = getString(LiveChatStrings.livechat_gdpr_googletranslate_concent);
                            String link = getString(LiveChatStrings.livechat_gdpr_learnmore);
                            Hashtable settings = ChatUtils.getEmbedConfig();
                            String url = null;
                            // The learn-more URL comes from the embed config's
                            // notify_googletranslator_usage table. Without a URL, the dialog shows
                            // the plain consent text and no link.
                            if (settings != null && settings.containsKey("notify_googletranslator_usage")) {
                                Hashtable hashTable = (Hashtable) settings.get("notify_googletranslator_usage");
                                url = ChatUtils.asString(hashTable.get("url"));
                            }
                            if (TextUtils.isEmpty(url)) {
                                descView.setText(desc);
                            } else {
                                
                                
                                
                                
                                // Both spans start one character past the description to skip the
                                // joining space. With a 40-character description, the link and
                                // color cover index 41 to the end.
                                SpannableString description = new SpannableString(desc + " " + link);
                                
                                
                                final String finalUrlCopy = url;
                                ClickableSpan clickableSpan = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        ChatUtils.openUrl(finalUrlCopy);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(ViewUtils.getAccentColor(getActivity()));
                                        ds.setUnderlineText(true);
                                    }
                                };
                                description.setSpan(clickableSpan, desc.length() + 1, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                description.setSpan(new ForegroundColorSpan(ViewUtils.getAccentColor(getActivity())), desc.length() + 1, description.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                descView.setText(description);
                            }
                            builder.setPositiveButton(LiveChatStrings.livechat_gdpr_chatconsent_accept, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    
                                    
                                    // Accepting reports the language with consent true through
                                    // DetectedLanguageThread. The decline button, which reports
                                    // false, is only added below.
                                    new DetectedLanguageThread(conversation.conversationId, lang, true).start();
                                }
                            });
                            
                            
                            
                            // The config is read again here for the code that decides whether a
                            // decline button is offered. Only code 2 adds it.
                            settings = ChatUtils.getEmbedConfig();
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
                                    
                                    
                                    // getButton returns the dialog's buttons only once it is
                                    // shown, so the color is applied in the show listener.
                                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ViewUtils.getAccentColor(getActivity()));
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
                

            } else if (action.equalsIgnoreCase("closeui")) {
                // closeui finishes the hosting activity. Any exception is only logged.
                try {
                    if (getActivity() != null)
                        getActivity().finish();
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }
            } else if (action.equalsIgnoreCase("checkandshareScreenshot")) {
                // checkandshareScreenshot sends a screenshot left pending in ScreenshotState, if
                // there is one.
                sendPendingImage();
            } else if (action.equalsIgnoreCase("setTitle")) {
                updateTitle();
            } else if (action.equalsIgnoreCase("chattimerstart")) {
                
                
                
                // The start time and length arrive as strings and are parsed here. After the end
                // timer starts, a refreshchat for the same chat is broadcast so the screen redraws
                // with it.
                long endTimerStartTime = ChatUtils.asLong(intent.getStringExtra("endtimerstart"));
                int endTimertime = ChatUtils.asInt(intent.getStringExtra("endtimertime"));
                String chid = intent.getStringExtra("chid");
                startChatEndTimer(endTimerStartTime, endTimertime);
                Intent offlineIntent = new Intent("receivelivechat");
                offlineIntent.putExtra("message", "refreshchat");
                offlineIntent.putExtra("chid", chid);
                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(offlineIntent);
            } else if (action.equalsIgnoreCase("endchattimer")) {
                views.endChatView.setVisibility(View.GONE);
                if (endTimer != null)
                    endTimer.cancel();
                updateViews();
            } else if (action.equalsIgnoreCase("ontyping")) {
                String chid = intent.getStringExtra("chid");
                boolean isOnTyping = intent.getBooleanExtra("typing", false);
                
                
                
                // The operator-typing subtitle shows only for the chat on screen, only while the
                // typing flag is true, and never in status 3 or 4. Every other ontyping broadcast
                // clears it.
                if (chid != null && conversation != null && chid.equalsIgnoreCase(conversation.chatId) && isOnTyping
                        && conversation.status != 4 && conversation.status != 3) {
                    actionBar.setSubtitle(LiveChatStrings.livechat_messages_operator_typing);
                } else {
                    actionBar.setSubtitle(null);
                }
            } else if (action.equalsIgnoreCase("onInvalidOperation")) {
                Toast.makeText(LiveChatSdk.getInstance().context, LiveChatStrings.livechat_messages_alert_chatreqfailure, Toast.LENGTH_SHORT).show();
            } else if (action.equalsIgnoreCase("wmsconnect")) {
                // After the push connection comes up, the send and attach buttons are checked
                // again, because the send rule depends on the connection state.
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
     * Answers an action chosen inside the chat, given as an action string and its data. Status 2
     * sends it as a card reply. Status 6 sends it as an offline message, behind the consent dialog
     * when required. Every status first passes the input to ChatUtils.hideView, and statuses other
     * than 2 and 6 do nothing more.
     */
    public void handleChatState(String action, Hashtable actionData) {
        if (conversation != null) {
            if (views != null && views.messageInput != null) {
                ChatUtils.hideView(views.messageInput);
            }
            if (conversation.status == 2) {
                sendCardMessage(action, actionData);
            } else if (conversation.status == 6) {
                // The dialog appears only when needsChatConsent holds. Accepting stores
                // chat_consent as true, so the next call skips straight to sendOfflineMessage.
                if (needsChatConsent()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    View customView = getActivity().getLayoutInflater().inflate(LayoutRes.siq_dialog_textview, null);
                    builder.setView(customView);
                    builder.setTitle("Chat Consent");
                    TextView descView = (TextView) customView.findViewById(IdRes.siq_dialog_textview);
                    descView.setTypeface(Fonts.regular);
                    descView.setMovementMethod(LinkMovementMethod.getInstance());
                    String desc = getString(LiveChatStrings.livechat_gdpr_chatconsent);
                    String link = getString(LiveChatStrings.livechat_gdpr_learnmore);
                    String url = ChatUtils.getPrivacyUrl();
                    if (TextUtils.isEmpty(url)) {
                        descView.setText(desc);
                    } else {
                        // The clickable span and the accent color both begin one character past
                        // the consent text, so only the learn-more words act as the link.
                        SpannableString description = new SpannableString(desc + " " + link);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ChatUtils.openUrl(url);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getContext() != null ? ViewUtils.getAccentColor(getContext()) : Color.BLACK);
                                ds.setUnderlineText(true);
                            }
                        };
                        description.setSpan(clickableSpan, desc.length() + 1, description.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        description.setSpan(new ForegroundColorSpan(ViewUtils.getAccentColor(getActivity())), desc.length() + 1, description.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        descView.setText(description);
                    }
                    builder.setPositiveButton(LiveChatStrings.livechat_gdpr_chatconsent_accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
                            // Declining only closes the dialog. The action is dropped and nothing
                            // is stored.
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
     * Guesses the MIME type from the URI's file extension first, lowercased. For example,
     * "report.PDF" becomes "pdf" and maps to "application/pdf" with no query. A content URI with
     * no known extension is asked for its MediaStore MIME_TYPE column instead.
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
                        // finally closes the cursor even after the early return. A missing column
                        // or an empty result throws into the catch, which falls through to the
                        // empty type.
                        cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
                        cursor.moveToFirst();
                        mimeType = cursor.getString(columnIndex);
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
     * Redraws the input area and the promo strip from conversation.status. Status 3 or 4 replaces
     * the input with a reopen button. Other states enable or lock the input depending on
     * isAwaitingResponse. It runs after most state changes, and again from RefreshHandler when a
     * pending card's wait runs out.
     */
    public final void refreshChatUi() {
        // Ended chats (status 3 or 4) hide the input and may offer to reopen the chat.
        if (conversation != null && (conversation.status == 4 || conversation.status == 3)) {
            views.inputPanel.setVisibility(View.GONE);
            // The text watcher is removed, so typing into a closed chat no longer checks the send
            // button or starts the draft poll.
            views.messageInput.removeTextChangedListener(ChatFragment.this);
            views.attachView.setVisibility(View.GONE);
            ChatUtils.hideView(views.inputPanel);
            Hashtable settings = ChatUtils.getEmbedConfig();
            boolean allow = true;
            // Reopening is offered unless the embed config sets allow_chat_reopen to false or the
            // visitor is blocked. A missing key counts as allowed.
            if (settings != null && settings.containsKey("allow_chat_reopen")) {
                allow = ChatUtils.asBoolean(settings.get("allow_chat_reopen"));
            }
            if (!allow || ChatUtils.isUserBlocked()) {
                views.reopenContainer.setVisibility(View.GONE);
            } else {
                views.reopenContainer.setVisibility(View.VISIBLE);
                views.reopenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reopen button only restores the input. The chat is reopened when the
                        // visitor sends, through the status 3 or 4 branch of sendMessage(String)
                        // or onClick.
                        if (PushConnection.state != PushConnection.ConnectionState.CONNECTED)
                            ChatHelper.startSyncIfEnabled();
                        views.reopenContainer.setVisibility(View.GONE);
                        actionBar.setTitle(LiveChatStrings.livechat_messages_title);
                        views.inputPanel.setVisibility(View.VISIBLE);
                        views.sendButton.setVisibility(View.VISIBLE);
                        views.sendButton.setAlpha(1f);
                        views.messageInput.setEnabled(true);
                        views.messageInput.addTextChangedListener(ChatFragment.this);
                        views.messageInput.setHint(LiveChatStrings.livechat_message_input_hint);
                        // Passing true draws the send button inactive until the visitor types,
                        // when afterTextChanged calls updateSendButton again with false.
                        updateSendButton(true);
                        updateAttachButton();
                        views.messageInput.requestFocus();
                        ChatUtils.showKeyboard(views.messageInput.getContext());

                    }
                });
            }
        } else {
            views.reopenContainer.setVisibility(View.GONE);
            // During a recording the input panel stays as it is, so the recording panel keeps its
            // place.
            if (!isRecording) {
                views.inputPanel.setVisibility(View.VISIBLE);
                views.attachView.setVisibility(View.GONE);
                views.sendButton.setVisibility(View.VISIBLE);
            }
            // While an answer is awaited, the input is locked. When the last message carries a
            // card, any typed text is first saved as the draft and cleared, and the hint shows
            // whether the card's action is still pending.
            if (isAwaitingResponse()) {
                ChatUtils.hideView(views.inputPanel);
                views.sendButton.setAlpha(0.38f);
                views.messageInput.removeTextChangedListener(ChatFragment.this);
                views.messageInput.setEnabled(false);
                updateSendButton(true);
                ChatMessage activityMessage = ChatUtils.getLastMessage(conversation.chatId);
                if (activityMessage != null) {
                    if (activityMessage.card != null && !"pending".equalsIgnoreCase(activityMessage.card.status)) {
                        saveDraft();
                        views.messageInput.setText("");
                        views.messageInput.setHint(LiveChatStrings.livechat_bot_input_hint);
                    } else if (activityMessage.card != null) {
                        if ("pending".equalsIgnoreCase(activityMessage.card.status)) {
                            saveDraft();
                            views.messageInput.setText("");
                            views.messageInput.setHint(LiveChatStrings.livechat_bot_action_pending_wait);
                        }
                    }
                }
            } else {
                views.sendButton.setAlpha(1.0f);
                views.messageInput.setEnabled(true);
                views.messageInput.addTextChangedListener(ChatFragment.this);
                // Unlocking restores a saved draft into the box with the cursor at its end. The
                // draft is never restored for status 4.
                if (conversation != null && conversation.status != 4 && conversation.draft != null && conversation.draft.length() > 0) {
                    views.messageInput.setText(conversation.draft);
                    views.messageInput.setSelection(views.messageInput.getText().length());
                }
                views.messageInput.setHint(LiveChatStrings.livechat_message_input_hint);
                updateSendButton(false);
            }
            updateAttachButton();
        }

        // The promo strip shows for any chat not in status 3 or 4, and also when there is no chat,
        // as long as branding is enabled. Otherwise it is hidden.
        if (conversation != null && conversation.status != 4 && conversation.status != 3 && ChatUtils.isBrandingEnabled()) {
            views.promoContainer.setVisibility(View.VISIBLE);
            views.promoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatUtils.openUrl("https://chatsdk.example/");
                }
            });
            // The list is scrolled to position 0 so the strip does not push the adapter's first
            // row out of view.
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
    public LoaderTimer controller;
    public RecordTimerHandler delayedHandler;
    public LoaderTimer queueTimer;
    public AlertDialog consentDialog = null;
    public LoaderTimer listener;
    public int cancelDistance = 0;

    /**
     * Redraws everything for the current chat, then decides the offline and queue banners. With
     * extended statuses, status 4 also hides the offline banner; otherwise only 2 and 7 do. For
     * example, no conversation, no active chat and offlineMode true give show true.
     */
    public final void refreshOfflineState() {
        // Fonts.currentChatId records which chat is on screen. With no conversation, the temporary
        // id stands in.
        Fonts.currentChatId = conversation != null ? conversation.chatId : "temp_chid";
        refreshChatUi();
        updateViews();
        updateAttachButton();
        updateTitle();

        boolean show;
        if (ChatUtils.usesExtendedStatuses()) {
            show = !(conversation != null && (conversation.status == 2 || conversation.status == 7 || conversation.status == 4)) && !ChatUtils.hasActiveChat() && ChatState.offlineMode;
        }
        else {
            show = !(conversation != null && (conversation.status == 2 || conversation.status == 7)) && !ChatUtils.hasActiveChat() && ChatState.offlineMode;
        }

        if (show) {
            views.offlineView.setVisibility(View.VISIBLE);
            views.offlineView.setText(getActivity().getApplicationContext().getString(LiveChatStrings.livechat_messages_offline));
        } else {
            views.offlineView.setVisibility(View.GONE);
        }
        // A chat in the operators' queue shows the banner with its wait, worked out again on each change.
        boolean queued = conversation != null && conversation.showQueue && (conversation.status == 1 || conversation.status == 5);
        views.queueBanner.setVisibility(queued ? View.VISIBLE : View.GONE);
        if (queued) {
            showQueueBanner();
        }
    }

    // Handling Timeout
    public final void startTimeoutTimer(long startTime, int timeout) {
        // Runs the chat's timeout countdown on the listener timer. The remaining seconds become
        // milliseconds with a one-second tick, and each tick reaches onTick. If
        // getRemainingSeconds gives 120, the timer runs for 120,000 ms. Zero or less leaves any
        // running timer untouched.
        int timeLeft = ChatUtils.getRemainingSeconds(startTime, timeout);

        if (timeLeft > 0) {
            // The previous countdown is cancelled before the new one is built, so only one
            // listener timer ticks at a time.
            if (listener != null) {
                listener.cancel();
            }
            listener = new LoaderTimer(ChatUtils.getRemainingSeconds(startTime, timeout) * 1000, 1000, null);
            listener.listeners.add(this);
            listener.start();
        }
    }

    /**
     * Starts a new chat from the visitor's first text. It stores a conversation under temp_chid
     * and the text as an unsent message, then either joins the first department directly or posts
     * the pre-chat form. The local variable conversation shadows the field, so the message takes
     * the new row's key while the field is reloaded from the store.
     */
    public final void createConversation(String initialQuestion) {
        ContentResolver resolver = getActivity().getContentResolver();
        // A random UUID keys the new conversation until a real chat id replaces temp_chid.
        String tempConvID = UUID.randomUUID().toString();
        Conversation conversation = new Conversation(tempConvID, "temp_chid", null, ChatHelper.getElapsedTime(), 1);
        String replyTo = null;
        conversation.question = initialQuestion;

        // The reply-to name comes from a trigger response when one exists, otherwise from the
        // pre-chat form. A blank name falls back to the default introduction string.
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
        // The field is read back after the insert. It falls back to the trigger_temp_chid row when
        // no temp_chid row is found.
        this.conversation = ChatUtils.findConversation("temp_chid");
        if (this.conversation == null) {
            this.conversation = ChatUtils.findConversation("trigger_temp_chid");
        }

        ChatMessage firstToSend = new ChatMessage(conversation.conversationKey, "temp_chid", ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(conversation.createdTime), conversation.createdTime, conversation.createdTime, 1, conversation.question, ProviderContract.SendState.NOTSENT.value(), false, null, null, null);
        MessageSyncer.INSTANCE.insertMessage(resolver, firstToSend);
        // startChatDirectly is used only once: it is cleared before use, so only this chat skips
        // the form. The first entry of getDepartments(false, null) is assigned, and the visit is
        // sent with the last message stored under the temporary id.
        if (ChatState.startChatDirectly) {
            ChatState.startChatDirectly = false;
            Department department = (Department) ChatUtils.getDepartments(false, null).get(0);
            conversation.departmentId = department.id;
            conversation.departmentName = department.name;
            conversation.attenderName = replyTo;
            conversation.question = initialQuestion;
            conversation.createdTime = ChatHelper.getElapsedTime();
            MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
            this.conversation = ChatUtils.findConversation("temp_chid");
            ChatMessage chatMessage = ChatUtils.getLastMessage(conversation.chatId);
            addVisit(conversation, chatMessage, false);
        }
        else {
            // Without a direct start, the pre-chat form messages are posted into the chat instead.
            sendPreChatForm(false);
        }
    }

    /**
     * Method to send pre chat form.
     */
    public final void sendPreChatForm(boolean isProactive) {
        // Uses one of two sources. A trigger response in ChatState.chatResponse posts its form
        // action as one message. Otherwise ChatState.preChatForm posts a greeting and an inline
        // prompt. For proactive starts, the name, default-trigger flag and sender type come from
        // the conversation, and each falls back to a default when blank.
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
            if (visitorName == null || visitorName.trim().isEmpty()) {
                visitorName = trigger.name;
            }
            if (visitorName == null || visitorName.trim().isEmpty()) {
                visitorName = getString(LiveChatStrings.livechat_messages_prechatform_introduction_name);
            }
            ChatUtils.refreshConversation("");
            if (trigger.formAction != null && trigger.formAction.card != null) {
                // Messages are saved on the push connection's executor, stamped one unit after the
                // current elapsed time so they sort after the visitor's first message. A card
                // action carries no message id; a message action carries its own.
                long pushMessageTime = ChatHelper.getElapsedTime();
                PushConnection.getHandler().getExecutor().execute(new MessageSaver(trigger.chatId, pushMessageTime + 1, conversation.chatId, conversation.chatId, visitorName, ChatUtils.getFormData(trigger.formAction), 2, null, isDefaultTrigger, chatSenderName));
            }
            else if (trigger.formAction != null && trigger.formAction.message != null) {
                long pushMessageTime = ChatHelper.getElapsedTime();
                PushConnection.getHandler().getExecutor().execute(new MessageSaver(trigger.chatId, pushMessageTime + 1, conversation.chatId, conversation.chatId, visitorName, ChatUtils.getFormData(trigger.formAction), 2, trigger.formAction.message.id, isDefaultTrigger, chatSenderName));
            }
        }
        else {
            ChatUtils.refreshConversation("");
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
            if (visitorName == null || visitorName.trim().isEmpty()) {
                visitorName = ChatState.preChatForm.name;
            }
            if (visitorName == null || visitorName.trim().isEmpty()) {
                visitorName = getString(LiveChatStrings.livechat_messages_prechatform_introduction_name);
            }
            long pushMessageTime = ChatHelper.getElapsedTime();
            // Both form messages carry a card whose data has hide_input set. The greeting is saved
            // at now+1 with type 2 and the inline prompt at now+2 with type 31, which keeps them
            // in that order. A blank configured greeting falls back to the default string.
            Hashtable<String, Object> formData = new Hashtable<>();
            formData.put("hide_input", true);
            MessageCard messageCard = new MessageCard(formData);
            PushConnection.getHandler().getExecutor().execute(new MessageSaver(ChatState.preChatForm.greeting.trim().isEmpty() ? getString(LiveChatStrings.livechat_messages_prechatform_introduction_greeting_message) : ChatState.preChatForm.greeting, pushMessageTime + 1, conversation.chatId, conversation.chatId, visitorName, messageCard, 2, null, isDefaultTrigger, chatSenderName));
            PushConnection.getHandler().getExecutor().execute(new MessageSaver(getString(LiveChatStrings.livechat_messages_prechatform_inline_message), pushMessageTime + 2, conversation.chatId, conversation.chatId, visitorName, messageCard, 31, null, isDefaultTrigger, chatSenderName));
        }
    }

    /**
     * Turns a chat in status 7 into a visitor chat, with the reply as its question. A pending form
     * while online stops with the form alert. Offline, only the consent dialog can appear, and its
     * buttons are handled by the listener classes. Online, the reply is stored, and then either
     * the first department is joined directly or the pre-chat form runs.
     */
    public final void startProactiveChat(String question) {
        if (ChatUtils.isFormPending() && !ChatUtils.isOffline()) {
            showFormAlertDialog();
            return;
        }
        // The two negations cancel out, so this branch runs when ChatUtils.isOffline() is true.
        // Status, draft and question change only in memory here; nothing is synced in this branch.
        if (!!ChatUtils.isOffline()) {
            conversation.draft = "";
            conversation.status = 1;
            conversation.question = question;
            int consentMode = ChatUtils.getConsentMode();
            boolean consent = Fonts.getPreferences()
                    .getBoolean("chat_consent", false);
            // The dialog appears in consent mode 1 while chat_consent is still false. Otherwise
            // this branch ends without storing anything.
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
                String consentURL = ChatUtils.getPrivacyUrl();
                if (TextUtils.isEmpty(consentURL)) {
                    tv.setText(gdprConsentMessage);
                }
                else {
                    // The "learn more" part after the consent message links to the consent URL
                    SpannableString spannableString = new SpannableString(StringUtils.join(gdprConsentMessage, " ", gdprLearnMore));

                    // The learn-more words become the link. Tapping is handled by UrlClickSpan
                    // with the consent URL.
                    spannableString.setSpan(new UrlClickSpan(this, consentURL), gdprConsentMessage.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(ViewUtils.getAccentColor(getActivity())), gdprConsentMessage.length() + 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tv.setText(spannableString);
                }

                alertDialogBuilder.setPositiveButton(LiveChatStrings.livechat_gdpr_chatconsent_accept, new PositiveConsentListener(this, conversation));
                alertDialogBuilder.setNegativeButton(LiveChatStrings.livechat_gdpr_chatconsent_decline, new NegativeConsentListener(this, conversation));

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setOnShowListener(new ButtonColorShowListener(this, alertDialog));
                alertDialog.show();
            }
        }
        else {
            ContentResolver resolver = getActivity().getContentResolver();
            conversation.draft = "";
            conversation.status = 1;
            conversation.question = question;
            MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
            long currentTime = ChatHelper.getElapsedTime();
            // The chat id is used both as the conversation key and as the chat id of this first
            // message, and the message is stamped with the current elapsed time.
            ChatMessage firstToSend = new ChatMessage(conversation.chatId, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(currentTime), currentTime, currentTime, 1, conversation.question, ProviderContract.SendState.NOTSENT.value(), false, null, null, null);
            String doneTime = String.valueOf(currentTime);
            // The send time is saved as proactive_question_time. showProactiveQuestion later reads
            // it to build its ProactiveQuestionTask.
            SharedPreferences.Editor editor = Fonts.getPreferences().edit();
            editor.putString("proactive_question_time", doneTime);
            editor.apply();
            MessageSyncer.INSTANCE.insertMessage(resolver, firstToSend);
            // A direct start uses the first department and sends the proactive question. Otherwise
            // the proactive_form_context_started pref is set to true before sendPreChatForm(true)
            // posts the form.
            if (ChatState.startChatDirectly) {
                ChatState.startChatDirectly = false;
                Department department = (Department) ChatUtils.getDepartments(false, null).get(0);
                conversation.departmentId = department.id;
                conversation.departmentName = department.name;
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                showProactiveQuestion(conversation);
            }
            else {
                SharedPreferences.Editor sp = Fonts.getPreferences().edit();
                sp.putBoolean("proactive_form_context_started", true);
                sp.apply();
                sendPreChatForm(true);
            }
        }
    }

    /**
     * Runs the queue timer for the remaining wait. When none remains, it starts a fresh 60-second
     * countdown instead. For example, 45 remaining seconds give a 45,000 ms timer, and 0 gives
     * 60,000 ms. In both cases the old timer is cancelled first.
     */
    public final void startProactiveTimer(long startTime, int timeout) {
        int timeLeft = ChatUtils.getRemainingSeconds(startTime, timeout);

        if (timeLeft > 0) {
            if (queueTimer != null) {
                queueTimer.cancel();
            }
            queueTimer = new LoaderTimer(timeLeft * 1000, 1000, null);
            queueTimer.listeners.add(this);
            queueTimer.start();
        }
        else {
            if (queueTimer != null) {
                queueTimer.cancel();
            }
            queueTimer = new LoaderTimer(60 * 1000, 1000, null);
            queueTimer.listeners.add(this);
            queueTimer.start();
        }
    }
    /**
     * The last draft text PollHandler uploaded. It is reset to "" on every send, and onTextChanged
     * starts the poll only while it is empty.
     */
    public String draftText = "";
    /**
     * The RefreshHandler that isAwaitingResponse schedules to redraw the input once a pending
     * card's wait has passed.
     */
    public Handler pollHandler;

    /**
     * Sends typed text according to status. Status 2 goes out as a card reply after card-number
     * masking or validation. With no chat, one is created. Status 7 starts the proactive chat, 6
     * sends offline, 1 and 5 store and send a visitor message, and 3 or 4 reopens the chat. Only
     * the no-chat, 7 and 6 paths reach the final redraw; the others return early.
     */
    public final void sendMessage(String message) {
        draftText = "";
        ContentResolver resolver = getActivity().getContentResolver();
        if (conversation != null && conversation.status == 2) {
            // When card masking is on and the text holds a card number, the visitor chooses masked
            // or raw text in a dialog. Both buttons clear the input before sending.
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
                dialog.setOnShowListener(d -> {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ViewUtils.getAccentColor(getActivity()));
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ViewUtils.getAccentColor(getActivity()));
                });
                dialog.show();
            } else {
                // An interactive card on the last message may carry a validator. Failing text is
                // not sent, the validator's error message is toasted, and the input keeps what was
                // typed.
                ChatMessage r = ChatUtils.getLastMessage(conversation.chatId);
                boolean isVerified = true;
                String message1 = null;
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
            // Without form chat, the row is written and sent at once only when connected and the
            // chat already has a real id. On a temporary chat it stays NOTSENT in the store.
            if (!ChatUtils.isFormChatEnabled()) {
                conversation.draft = "";
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                views.messageInput.setText("");
                long time = ChatHelper.getElapsedTime();
                String msgId = "";
                // msgId plus time makes the message id the timestamp written as text; for example,
                // time 1712 gives "1712".
                ChatMessage msg = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), msgId + time, time, time, 1, message, SendState.NOTSENT.value(), false, null, null, null);
                MessageSyncer.INSTANCE.insertMessage(resolver, msg);
                if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
                    if (conversation.chatId.equalsIgnoreCase("temp_chid") || conversation.chatId.equalsIgnoreCase("trigger_temp_chid")) {
                        return;
                    }
                    MessageSender sender = new MessageSender(conversation.chatId, msg, null, conversation.visitorId);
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
                    long time = ChatHelper.getElapsedTime();
                    String msgId = "";
                    ChatMessage msg = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), msgId + time, time, time, 1, message, SendState.NOTSENT.value(), false, null, null, null);
                    MessageSyncer.INSTANCE.insertMessage(resolver, msg);
                    // With form chat, the answer also fills the visitor field that the pending
                    // form question asked for (name, email or phone). SendMessageThread then sends
                    // it with this fragment as its listener.
                    ChatResponse r1 = ChatState.pendingResponse;
                    if (r1 != null) {
                        String field = r1.field.input.fieldName;
                        if (field.equalsIgnoreCase("visitor_name")) {
                            VisitorPrefs.setName(message);
                        } else if (field.equalsIgnoreCase("visitor_email")) {
                            VisitorPrefs.setEmail(message);
                        } else if (field.equalsIgnoreCase("visitor_phone")) {
                            VisitorPrefs.setPhone(message);
                        }
                    }
                    updateViews();
                    SendMessageThread smt = new SendMessageThread(conversation, ChatUtils.getVisitorId(), message);
                    smt.listener = ChatFragment.this;
                    smt.start();
                } else {
                    Toast.makeText(getContext(), message1, Toast.LENGTH_SHORT).show();
                }
            }
            return;
        } else if (conversation.status == 4 || conversation.status == 3) {
            actionBar.setTitle(LiveChatStrings.livechat_messages_title);
            conversation.draft = "";
            conversation.attenderName = "";
            conversation.attenderEmail = "";
            conversation.attenderImageKey = "";
            conversation.attenderId = "";
            this.views.messageInput.setText("");

            // Reopen the closed conversation
            ContentResolver cr = LiveChatSdk.getInstance().context.getContentResolver();
            long time = ChatHelper.getElapsedTime();
            Hashtable mp = new Hashtable();
            mp.put("mode", "REOPEN");
            ChatMessage lmsg = new ChatMessage(conversation.conversationKey, conversation.chatId, "", null, null, time, 0L, 5, mp.containsKey("msg") ? ChatUtils.asString(mp.get("msg")) : null, SendState.DELIVERED.value(), false, null, new Attachment(mp), null);
            MessageSyncer.INSTANCE.syncMessage(cr, lmsg);


            time = ChatHelper.getElapsedTime();
            ChatMessage msg = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(time), time, time, 1, message, SendState.NOTSENT.value(), false, null, null, null);
            MessageSyncer.INSTANCE.insertMessage(resolver, msg);
            // The status change to 1 is written with syncConversation before the broadcast, so the
            // receiver reads the reopened state when it reloads the row.
            conversation.lastModifiedTime = ChatHelper.getElapsedTime();
            conversation.status = 1;
            MessageSyncer.INSTANCE.syncConversation(cr, conversation);
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "refreshchat");
            intent.putExtra("chid", conversation.chatId);
            LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);

            // The row with message id feedback_message_id is deleted for this chat. The visitor's
            // text then goes to FeedbackTask with the message time as its id.
            MessageSyncer.INSTANCE.delete(resolver, ProviderContract.ChatMessageTable.contentUri, "MSGID=? AND CHATID=?", new String[]{"feedback_message_id", conversation.chatId});
            String chatId = conversation.chatId;
            sendFeedback(message, String.valueOf(time));
            return;
        } else {
            return;
        }
        updateViews();
        refreshChatUi();
    }

    /**
     * Sends text for a chat in status 6. Direct chat combined with form chat or a triggered chat
     * only shows the form alert. Without direct chat, the text goes through department selection.
     * With direct chat, either the first department is joined and the visit is sent, or the chat
     * moves to status 5, stores the text and posts the pre-chat form.
     */
    public final void sendOfflineMessage(String message) {
        if (ChatUtils.isDirectChatEnabled() && (ChatUtils.isFormChatEnabled() || ChatUtils.isTriggeredChat())) {
            showFormAlertDialog();
        } else if (!ChatUtils.isDirectChatEnabled()) {
            Hashtable mp = null;
            selectDepartment(message, mp);
        } else {
            ContentResolver resolver = getActivity().getContentResolver();

            // autoSelectDepartment is used only once and cleared before use. The first entry of
            // getDepartments(true, null) is assigned, and the visit carries the conversation's
            // first stored message.
            if (ChatState.autoSelectDepartment) {
                ChatState.autoSelectDepartment = false;
                Department dept = (Department) ChatUtils.getDepartments(true, null).get(0);
                conversation.departmentId = dept.id;
                conversation.departmentName = dept.name;
                conversation.question = message;
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                addVisit(conversation, ChatUtils.getFirstMessage(conversation.conversationKey), false);
            } else {
                conversation.draft = "";
                conversation.status = 5;
                conversation.question = message;
                conversation.lastMessage = message;
				MessageSyncer.INSTANCE.syncConversation(resolver, conversation);

				long time = ChatHelper.getElapsedTime();
				ChatMessage msg = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(time), time, time, 1, message, SendState.NOTSENT.value(), false, null, null, null);
				MessageSyncer.INSTANCE.insertMessage(resolver, msg);
				sendPreChatForm(true);
            }
        }
    }

    /**
     * Makes the same three-way choice as sendOfflineMessage, but the data table travels on the
     * stored message and into department selection. In the auto-select case, the newly stored
     * message, not the first one, goes with the visit.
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
                Department dept = (Department) ChatUtils.getDepartments(true, null).get(0);
                conversation.departmentId = dept.id;
                conversation.departmentName = dept.name;
                conversation.question = message;
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);

                long time = ChatHelper.getElapsedTime();
                ChatMessage msg = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(time), time, time, 1, message, SendState.NOTSENT.value(), false, mp, null, null);
                MessageSyncer.INSTANCE.insertMessage(resolver, msg);

                addVisit(conversation, msg, false);
            } else {
                conversation.draft = "";
                conversation.status = 5;
                conversation.question = message;
                conversation.lastMessage = message;
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);

                long time = ChatHelper.getElapsedTime();
                ChatMessage msg = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(time), time, time, 1, message, SendState.NOTSENT.value(), false, mp, null, null);
                MessageSyncer.INSTANCE.insertMessage(resolver, msg);

                sendPreChatForm(true);
            }
        }
    }
    public int recordingTime = 0;

    /**
     * Second overload, which drives the controller timer. Its length is what
     * ChatUtils.secondsUntil gives for leaveMsgAt against the server-time form of the second
     * argument. onResume passes ChatUtils.getServerTime() here, and a result of zero or less
     * starts nothing.
     */
    public final void startTimeoutTimer(long leaveMsgAt, long fiveMinsAgo) {
        int timeout = ChatUtils.secondsUntil(leaveMsgAt, ChatUtils.toServerTime(fiveMinsAgo));
        if (timeout > 0) {
            if (controller != null) controller.cancel();
            controller = new LoaderTimer(timeout*1000, 1000L, null);
            controller.listeners.add(this);
            controller.start();
        }
    }
    public boolean recording = false;

    /**
     * Resolves the chat from the fragment arguments, binds the adapter and creates the three
     * handlers, then starts the matching background fetch. That is a transcript for live or queued
     * chats, the history for status 3 or 4, or the department list when there is no chat. A
     * missing chid argument throws, and onActivityCreated answers that with isAvailable.
     */
    public final void loadConversation() throws Exception {
        String chid = null, convID = null;
        if (getArguments() != null) {
            chid = getArguments().getString("chid", null);
            convID = getArguments().getString("convID", null);
        }

        if (chid == null) {
            throw new Exception("Chat id is empty");
        }

        // Without a convID argument, the key is taken from the chat found by chid, and the chat is
        // then read again by that key so both lookups agree.
        if (convID == null) {
            conversation = ChatUtils.findConversation(chid);

            if (conversation != null) {
                convID = conversation.conversationKey;
            }
        }

        if (convID != null) {
            conversation = ChatUtils.findConversationByConvId(convID);
        } else {
            conversation = ChatUtils.findConversation(chid);
        }

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        // The adapter's cursor is filtered by both conversation ids. Null ids are passed when
        // there is no chat yet.
        adapter = new MessageAdapter(ChatUtils.getMessagesCursor((conversation != null ? conversation.conversationId : null), (conversation != null ? conversation.conversationKey : null)), conversation, layoutManager.getReverseLayout(), this);
        adapter.chatCallback = this;
        views.recyclerView.setAdapter(adapter);
        views.recyclerView.setLayoutManager(layoutManager);
        // The handlers are created only here, so the draft poll, the record clock and the
        // pending-card refresh all depend on this call having run.
        handler = new PollHandler();
        delayedHandler = new RecordTimerHandler();
        pollHandler = new RefreshHandler();

        // A pending screenshot URI is dropped when screenshots are disabled, before
        // sendPendingImage looks for a pending screenshot file.
        if (!ScreenshotState.enabled) {
            ScreenshotState.pendingUri = null;
        }

        sendPendingImage();

        if (views.rootLayout != null) {
            // The divider is hidden under the DARK theme and shown under any other.
            if (ViewUtils.getThemeName(views.rootLayout.getContext()).equalsIgnoreCase("DARK")) {
                views.divider.setVisibility(View.GONE);
            } else {
                views.divider.setVisibility(View.VISIBLE);
            }
        }

        Thread thread;

        if (conversation != null) {
            // A real chat with no rows shows the empty view. A temp_chid chat shows the list even
            // when it has no rows.
            if (!"temp_chid".equals(chid) && adapter.getItemCount() == 0) {
                views.emptyView.setVisibility(View.VISIBLE);
                views.recyclerView.setVisibility(View.GONE);
            } else {
                views.emptyView.setVisibility(View.GONE);
                views.recyclerView.setVisibility(View.VISIBLE);
            }

            int status = conversation.status;

            if (status != 4 && status != 3) {
                TranscriptFetcher transcriptFetcher;

                // Statuses other than 1 and 5 fetch their transcript only when
                // ChatUtils.isValidConversation accepts the chat id. Otherwise loading stops here.
                if (status != 1 && status != 5) {
                    if (!ChatUtils.isValidConversation(conversation.chatId)) {
                        return;
                    }

                    transcriptFetcher = new TranscriptFetcher(conversation.conversationKey, conversation.chatId, conversation.visitorId, ChatUtils.getVisitorId(), 0L);
                } else {
                    ChatMessage message = ChatUtils.getLastMessage(conversation.conversationKey);

                    // A queued chat with no visitorId whose last message is NOTSENT or FAILURE
                    // gets no transcript fetch. Its delivery is retried or put off instead, and
                    // every branch inside returns.
                    if (conversation.visitorId == null && message != null && (message.status == ProviderContract.SendState.NOTSENT.value() || message.status == ProviderContract.SendState.FAILURE.value())) {
                        // While offline nothing is retried here; the unsent message stays as it is
                        // until the next load, which the operators' presence, asked again below,
                        // starts once one of them is back.
                        if (!ChatUtils.isOffline()) {
                            // When ChatUtils.isAvailable is false for the department and
                            // ChatUtils.getFreeSpace is positive, the temp_chid conversation row
                            // and this conversation's messages move to a new UUID chat id, which
                            // is handed to reopenConversation.
                            if (!ChatUtils.isAvailable(conversation.departmentId) && ChatUtils.getFreeSpace() > 0L) {
                                // Move the unsent temporary chat to a fresh chat id and reopen it
                                String newCHID = UUID.randomUUID().toString();
                                ContentValues values = new ContentValues();
                                ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();
                                values.put("CHATID", newCHID);
                                values.put("LASTMSG", message.text);
                                contentResolver.update(ProviderContract.ChatConversationTable.contentUri, values, "CHATID=?", new String[]{"temp_chid"});

                                ContentValues messageValues = new ContentValues();
                                messageValues.put("CHATID", newCHID);
                                contentResolver.update(ProviderContract.ChatMessageTable.contentUri, messageValues, "CONVID=?", new String[]{convID});

                                reopenConversation(newCHID);

                                return;
                            }

                            // A conversationId that is neither temporary id leads to
                            // showProactiveQuestion. That call is skipped while a task waits in
                            // ChatHelper.settings or ChatState.proactiveShown is set.
                            if (conversation.conversationId != null && !"temp_chid".equalsIgnoreCase(conversation.conversationId) && !"trigger_temp_chid".equalsIgnoreCase(conversation.conversationId)) {
                                if (ChatHelper.settings == null && !ChatState.proactiveShown) {
                                    showProactiveQuestion(conversation);
                                }

                                return;
                            }

                            // Otherwise the visit is sent again with the unsent message. This is
                            // skipped while a visit waits in ChatHelper.store, or when
                            // ChatState.voiceNotesEnabled is set for a non-temporary
                            // conversationId. A chat with no department is left as it is.
                            if (ChatHelper.store == null && (!ChatState.voiceNotesEnabled || "temp_chid".equalsIgnoreCase(conversation.conversationId) || "trigger_temp_chid".equalsIgnoreCase(conversation.conversationId))) {
                                if (conversation.departmentId != null) {
                                    conversation.lastMessage = message.text;
                                    ContentResolver contentResolver = LiveChatSdk.getInstance().context.getContentResolver();
                                    MessageSyncer.INSTANCE.syncConversation(contentResolver, conversation);
                                    addVisit(conversation, message, false);
                                }

                                return;
                            }
                        } else {
                            // Offline, the department list is fetched, and when it arrives the
                            // whole load runs again on the UI thread, provided the fragment is
                            // still added and no longer offline.
                            DepartmentFetcher presence = new DepartmentFetcher(ChatUtils.getAppId());
                            presence.listener = departments -> views.recyclerView.post(() -> {
                                if (isAdded() && !ChatUtils.isOffline()) {
                                    try {
                                        loadConversation();
                                    } catch (Exception e) {
                                        ChatUtils.logException(e);
                                    }
                                }
                            });
                            presence.start();
                        }

                        return;
                    }

                    transcriptFetcher = new TranscriptFetcher(conversation.conversationKey, conversation.chatId, conversation.visitorId, ChatUtils.getVisitorId(), 0L);
                }

                transcriptFetcher.fetchTranscript();
                return;
            }

            // Load History
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
            views.recyclerView.setLayoutManager(layoutManager);

            if (adapter.getItemCount() != 0) {
                return;
            }

            thread = new app.background.TranscriptFetcher(conversation.chatId, conversation.conversationKey, conversation.visitorId, null, 0L, true);
        } else {
            // With no chat, visitor prefs are loaded and the offline state is drawn. Departments
            // are fetched only when fetching is enabled, the SDK is configured and the visitor is
            // not blocked.
            views.emptyView.setVisibility(View.GONE);
            views.recyclerView.setVisibility(View.VISIBLE);
            VisitorPrefs.load();
            refreshOfflineState();

            if (conversation != null) {
                int status = conversation.status;

                if (status == 2 || status == 7) {
                    return;
                }
            }

            if (!ChatState.departmentFetchEnabled || !ChatUtils.isConfigured() || ChatUtils.isUserBlocked()) {
                return;
            }

            thread = new DepartmentFetcher(ChatUtils.getAppId());
        }

        // Both thread choices start here. Every other path has returned earlier.
        thread.start();
    }

    /**
     * Whitespace-only text counts as empty. A missing view holder counts as not empty, which keeps
     * the mic icon and the record gesture off before onCreateView.
     */
    public final boolean isInputEmpty() {
        return views != null && views.messageInput.getText().toString().trim().length() == 0;
    }

    /**
     * Sends the visit request for a chat, and does nothing when no department is set. Whether the
     * chat is in status 5 is read from the field, not from the parameter.
     */
    public void addVisit(Conversation conversation, ChatMessage chatMessage, boolean fromPCMobile) {
        if (conversation.departmentId != null) {
            AddVisitListener addVisitListener = new AddVisitListener(conversation, chatMessage, this.conversation.status == 5, fromPCMobile);

            // When disconnected, a sync is started and the send is tried anyway. The listener is
            // then left in ChatHelper.store, which loadConversation checks before sending another
            // visit.
            if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
                addVisitListener.sendAddVisit();
            } else {
                ChatHelper.startSyncIfEnabled();
                addVisitListener.sendAddVisit();
                ChatHelper.store = addVisitListener;
            }
        }
    }

    public void showProactiveQuestion(Conversation conversation) {
        // Sends the proactive question with the time stored under proactive_question_time, or an
        // empty string if none was stored. Nothing happens without a department.
        if (conversation.departmentId != null) {
            String proactive_question_time = Fonts.getPrefs().getString("proactive_question_time", "");
            ProactiveQuestionTask task = new ProactiveQuestionTask(conversation.referenceId, proactive_question_time, conversation.conversationId, conversation.conversationKey);

            // When disconnected, sync is started and the task is parked in ChatHelper.settings
            // without being started. loadConversation sends no other question while one is parked.
            if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
                task.start();
            } else {
                ChatHelper.startSyncIfEnabled();
                ChatHelper.settings = task;
            }
        }
    }

    public void reopenConversation(String chatId) {
        Conversation conversation = ChatUtils.findConversation(chatId);

        // With no stored chat or no department, onInvalidOperation is broadcast, which the
        // receiver turns into a failure toast unless the chat on screen has status 4.
        // ChatState.voiceNotesEnabled is also cleared.
        if (conversation == null || conversation.departmentId == null) {
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "onInvalidOperation");
            LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
            ChatState.voiceNotesEnabled = false;
        } else {
            // A chat with a department is reopened by a LeaveMessageThread built from the visitor
            // id, reference id, department and conversation key.
            LeaveMessageThread messageThread = new LeaveMessageThread(ChatUtils.getVisitorId(), conversation.referenceId, conversation.departmentId, conversation.conversationKey);
            messageThread.start();
        }
    }

    /**
     * Opens the full-screen image viewer for a card's image, passing the cached file path, time,
     * id and remote URL. Any failure, such as a message without a card image, is only logged.
     */
    public void openBotCardImage(ChatMessage chatMessage) {
        try {
            ChatUtils.hideKeyboard(views.messageInput);
            Intent intent = new Intent(getContext(), ViewBotCardImageActivity.class);
            intent.putExtra("IMAGEDNAME", FileUtils.INSTANCE.getFileFromDisk(ChatUtils.getImageName(chatMessage.messageId)).toString());
            intent.putExtra("IMAGETIME", chatMessage.time);
            intent.putExtra("IMAGEID", chatMessage.messageId);
            intent.putExtra("IMAGEURI", chatMessage.card.image.url);
            startActivity(intent);
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }

    /**
     * Works like openBotCardImage, but the URL comes from the "image" entry of the item at
     * position in the card's item list.
     */
    public void openCarouselImage(ChatMessage chatMessage, int position) {
        try {
            ChatUtils.hideKeyboard(views.messageInput);
            Intent intent = new Intent(getContext(), ViewBotCardImageActivity.class);
            intent.putExtra("IMAGEDNAME", FileUtils.INSTANCE.getFileFromDisk(ChatUtils.getImageName(chatMessage.messageId)).toString());
            intent.putExtra("IMAGETIME", chatMessage.time);
            intent.putExtra("IMAGEID", chatMessage.messageId);
            intent.putExtra("IMAGEURI", ChatUtils.getImageUrl(((Hashtable) chatMessage.card.image.items.get(position)).get("image")));
            startActivity(intent);
        } catch (Exception e) {
            ChatUtils.logException(e);
        }
    }

    /**
     * Sends a chosen department as a visitor message. The department id and meta are saved on the
     * chat, a type 2 row with the meta as its text is stored, and SendMessageThread sends it with
     * this fragment as listener. Without a network, only a toast shows and nothing changes.
     */
    public void sendMessage(Department department) {
        if (ChatUtils.isNetworkAvailable()) {
            if (views != null && views.messageInput != null) {
                ChatUtils.hideKeyboard(views.messageInput);
            }

            conversation.departmentId = department.id;
            conversation.meta = department.meta;

            if (getActivity() != null) {
                MessageSyncer.INSTANCE.syncConversation(getActivity().getContentResolver(), conversation);
            }

            ContentResolver contentResolver = getActivity().getContentResolver();
            long timestamp = ChatHelper.getElapsedTime();
            // The message id is the timestamp as text, and the meta string is both the row's text
            // and the text SendMessageThread sends.
            ChatMessage chatMessage = new ChatMessage(conversation.conversationKey, conversation.conversationId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), StringUtils.appendLong("", timestamp), timestamp, timestamp, 2, department.meta, ProviderContract.SendState.NOTSENT.value(), false, null, null, null);
            MessageSyncer.INSTANCE.insertMessage(contentResolver, chatMessage);
            updateViews();

            SendMessageThread task = new SendMessageThread(conversation, ChatUtils.getVisitorId(), department.meta);
            task.listener = this;
            task.start();
        } else {
            Toast.makeText(getContext(), LiveChatStrings.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the addresses to mail the transcript to, prefilled with the stored visitor email.
     * The text is split on commas, and every part must match Patterns.EMAIL_ADDRESS. A confirm
     * dialog then sends the list through SendMailThread, and its change button reopens this
     * dialog.
     */
    public void showEmailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LinearLayout neww = new LinearLayout(getActivity());
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        neww.setLayoutParams(lparams);
        final EditText input = new EditText(getActivity());
        input.setTypeface(Fonts.regular);
        LinearLayout.LayoutParams linlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linlayout.setMargins(Fonts.dpToPx(16), Fonts.dpToPx(16), Fonts.dpToPx(16), 0);
        input.setLayoutParams(linlayout);

        if (VisitorPrefs.getEmail() != null) {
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
                        if (item.trim().length() <= 0 || !Patterns.EMAIL_ADDRESS.matcher(item.trim()).matches()) {
                            wrongInput = true;
                            break;
                        }
                    }
                } else if (value.trim().length() <= 0 || !Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches()) {
                    wrongInput = true;
                }

                if (!wrongInput) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // The confirm message shows the address text exactly as typed. The list built
                    // on send trims each part.
                    builder.setMessage(getString(LiveChatStrings.livechat_gdpr_emailconfirm, value));
                    builder.setPositiveButton(LiveChatStrings.livechat_gdpr_emailconfirm_send, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ArrayList<String> emails = new ArrayList<>();

                            if (value.contains(",")) {
                                String[] values = value.split(",");
                                for (String item : values) {
                                    emails.add(item.trim());
                                }
                            } else {
                                emails.add(value.trim());
                            }

                            // The mail request carries this chat's id and visitorId along with the
                            // trimmed addresses.
                            SendMailThread thread = new SendMailThread(conversation.chatId, conversation.visitorId, emails);
                            thread.start();
                        }
                    });
                    builder.setNegativeButton(LiveChatStrings.livechat_gdpr_emailconfirm_change, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showEmailDialog();
                        }
                    });
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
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
        // The soft keyboard is forced open so the address field can be typed into at once.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Sends a department's meta for the chat chid, falling back to the temp_chid and then the
     * trigger_temp_chid chat when it is not found. Unlike sendMessage(Department), no row is
     * stored here before SendMessageThread starts.
     */
    public void sendMessageTo(Department department, String chid) {
        if (ChatUtils.isNetworkAvailable()) {
            conversation = ChatUtils.findConversation(chid);

            if (conversation == null) {
                conversation = ChatUtils.findConversation("temp_chid");
            }

            if (conversation == null) {
                conversation = ChatUtils.findConversation("trigger_temp_chid");
            }

            SendMessageThread task = new SendMessageThread(conversation, ChatUtils.getVisitorId(), department.meta);
            task.listener = this;
            task.start();
            updateViews();
        } else {
            Toast.makeText(getContext(), LiveChatStrings.livechat_common_nointernet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the input with the stored name, email or phone that the form field asks for, with the
     * cursor at the end. A name failing ChatUtils.isEmpty is skipped, while email and phone are
     * only checked for null.
     */
    public void prefillVisitorField(ChatResponse response) {
        if (response.formAction.field != null) {
            if (response.formAction.field.name.equalsIgnoreCase("visitor_name")) {
                String visitorName = Fonts.getPrefs().getString("livechatname", null);

                if (!ChatUtils.isEmpty(visitorName)) {
                    views.messageInput.setText(visitorName);
                    views.messageInput.setSelection(views.messageInput.getText().toString().length());
                }
            } else if (response.formAction.field.name.equalsIgnoreCase("visitor_email")) {
                String visitorEmail = Fonts.getPrefs().getString("livechatemail", null);

                if (visitorEmail != null) {
                    views.messageInput.setText(visitorEmail);
                    views.messageInput.setSelection(views.messageInput.getText().toString().length());
                }
            } else if (response.formAction.field.name.equalsIgnoreCase("visitor_phone")) {
                String visitorPhone = Fonts.getPrefs().getString("livechatphone", null);

                if (visitorPhone != null) {
                    views.messageInput.setText(visitorPhone);
                    views.messageInput.setSelection(views.messageInput.getText().toString().length());
                }
            }
        }

        updateViews();
    }

    /**
     * Copies the text of messages of type 1 or 2, using the text as both the clip label and its
     * content. Other types do nothing. The success toast shows even when there is no activity to
     * reach the clipboard.
     */
    public void copyMessage(ChatMessage text) {
        if (text.type == 2 || text.type == 1) {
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

    /**
     * Hands the text and its id to FeedbackTask together with this chat's visitorId,
     * conversationId and conversationKey. The reopen paths pass the new message's time as cr_id.
     */
    public void sendFeedback(String text, String cr_id) {
        FeedbackTask task = new FeedbackTask(text, conversation.visitorId, cr_id, conversation.conversationId, conversation.conversationKey);
        task.start();
    }
    public BannerHelper actionSyncHelper;
    public LoaderTimer callbacks;
    public int elapsedTicks = 0;
    public long recordStartTime = 0;

    /**
     * Sends a reply with optional data. Status 2 sends it as a card message. Status 6 sends it
     * offline, with the data attached when present. Every other status sends nothing. Consent is
     * asked only when GDPR is on and needsChatConsent holds. Without GDPR the message goes out
     * with no redraw afterwards.
     */
    public void sendMessage(String message, Hashtable data) {
        if (conversation == null) return;

        if (this.views != null && this.views.messageInput != null) {
            ChatUtils.hideKeyboard(this.views.messageInput);
        }

        if (conversation.status == 2) {
            sendCardMessage(message, data);
            return;
        }

        int type = conversation.status;
        if (type == 6) {
            if (ChatUtils.isGdprEnabled()) {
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
                        SpannableString span = new SpannableString(StringUtils.join(baseMsg, " ", linkMsg));
                        ClickableSpan clickable = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                ChatUtils.openUrl(url);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(getContext() != null ? ViewUtils.getAccentColor(getContext()) : Color.BLACK);
                                ds.setUnderlineText(true);
                            }
                        };
                        span.setSpan(clickable, baseMsg.length() + 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(ViewUtils.getAccentColor(getActivity())), baseMsg.length() + 1, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        consentText.setText(span);
                    }

                    builder.setPositiveButton(R.string.livechat_gdpr_chatconsent_accept, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
                            dialog.dismiss();
                        }
                    });

                    AlertDialog consentDialog = builder.create();
                    consentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button neg = consentDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                            neg.setTextColor(ViewUtils.getColor(getContext(), R.attr.colorAccent));
                            Button pos = consentDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                            pos.setTextColor(ViewUtils.getColor(getContext(), R.attr.colorAccent));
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

    /**
     * Rebinds the adapter to a fresh cursor for the current chat, then redraws the start banner,
     * the network prompt and the queue timer. Finally it has the options menu rebuilt.
     */
    public final void updateViews() {
        Conversation conv;
        if (adapter != null) {
            if (conversation != null) {
                Cursor cursor = ChatUtils.getMessagesCursor(conversation.chatId, conversation.conversationId);
                conv = conversation;
                boolean reverseLayout = layoutManager.getReverseLayout();
                // The old cursor is closed only after the adapter points at the new one, and never
                // when both are the same object.
                Cursor previous = adapter.cursor;
                adapter.cursor = cursor;
                if (previous != null && previous != cursor) {
                    previous.close();
                }
                adapter.chatSession = conv;
                adapter.isReversed = reverseLayout;
            } else {
                boolean reverseLayout = layoutManager.getReverseLayout();
                adapter.cursor = null;
                adapter.chatSession = null;
                adapter.isReversed = reverseLayout;
            }
            adapter.notifyDataSetChanged();
            // The empty view is hidden once rows exist but is never shown again here;
            // loadConversation alone decides when it appears.
            if (adapter.getItemCount() > 0) {
                views.emptyView.setVisibility(View.GONE);
                views.recyclerView.setVisibility(View.VISIBLE);
            }
        }

        String cardTitle = null;
        String cardText = null;
        boolean showCard = false;

        conv = conversation;
        // The banner shows for an open status 2 chat whose last message is active and carries an
        // enabled card, unless ChatState.sentChats already holds the chat id. The card info's
        // title and subtitle fill it when they are non-empty.
        if (conv != null && conv.status == 2 && conv.isOpen) {
            ChatMessage message = ChatUtils.getLastMessage(conv.chatId);
            if (message != null && message.isActive) {
                String chatId = conversation.chatId;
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

        // recordPrompt is visible exactly while ChatUtils reports no network.
        if (!ChatUtils.isNetworkAvailable()) {
            views.recordPrompt.setVisibility(View.VISIBLE);
        } else {
            views.recordPrompt.setVisibility(View.GONE);
        }

        if (showCard && ChatUtils.isNetworkAvailable()) {
            views.consentBanner.setVisibility(View.VISIBLE);
            if (cardTitle != null && cardTitle.length() > 0) {
                views.consentTitle.setText(cardTitle);
            }
            if (cardText != null && cardText.length() > 0) {
                views.consentText.setText(cardText);
            }
            views.consentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner button starts the chat through ChatStartTask only when connected.
                    // Otherwise the tap does nothing and the banner stays.
                    if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
                        new ChatStartTask(conversation.visitorId, conversation.accessKey, conversation.chatId).start();
                        views.consentBanner.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            views.consentBanner.setVisibility(View.GONE);
        }

        // The queue timer shows only for a timed chat in status 1 or 5. Any other state hides it
        // and cancels queueTimer.
        if (conversation == null || !conversation.isTimed || (conversation.status != 1 && conversation.status != 5)) {
            views.timerContainer.setVisibility(View.GONE);
            if (queueTimer != null) {
                queueTimer.cancel();
            }
        } else {
            views.timerContainer.setVisibility(View.VISIBLE);
            DecimalFormat format = new DecimalFormat("00");
            // The first text is calculateWaitTime of queueUnits, padded to two digits. If that
            // gives 7, the label shows "07".
            String timerText = format.format(ChatUtils.calculateWaitTime(conversation.queueUnits));
            views.timerText.setText(timerText);

            if (conversation.queuedAtMillis > 0 && conversation.unitDurationMs > 0 && conversation.queueUnits > 0) {
                long queuedAt = conversation.queuedAtMillis;
                // The remaining wait is units times unit length. For example, 3 units of 20,000 ms
                // give 60,000, which calculateWaitTime turns into the length passed to
                // startProactiveTimer with the queue start time.
                long remaining = conversation.queueUnits * conversation.unitDurationMs;
                int waitTime = ChatUtils.calculateWaitTime(remaining);
                startProactiveTimer(queuedAt, waitTime);
            } else {
                views.timerContainer.setVisibility(View.GONE);
                if (queueTimer != null) {
                    queueTimer.cancel();
                }
            }
        }

        if (getActivity() != null) {
            // invalidateOptionsMenu makes onCreateOptionsMenu run again, so the end-chat and email
            // items follow the new status.
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void endChat() {
        // Ends the chat by starting ChatStateTask for this chat's visitorId with true. Nothing on
        // screen changes here.
        ChatStateTask stateTask = new ChatStateTask(conversation.visitorId, true);
        stateTask.start();
    }

    public final void resetInput() {
        // Clears the record clock's start time and tick count and empties the elapsed label after
        // a recording ends or is cancelled.
        recordStartTime = 0;
        elapsedTicks = 0;
        views.elapsedLabel.setText("");
    }

    public final void resetRecordView() {
        // Puts the record button back at its start, fully opaque, hides the recording panel and
        // shows the input again. Scale animations of zero duration snap the icon back at once.
        this.updateSendButton(false);
        this.views.recordButton.setX(0f);
        this.views.recordButton.setAlpha(1f);
        this.views.recordingPanel.setVisibility(View.GONE);
        this.views.inputPanel.setVisibility(View.VISIBLE);
        this.views.recordIcon.animate().scaleX(1f).setDuration(0).start();
        this.views.recordIcon.animate().scaleY(1f).setDuration(0).start();
    }

    public final void saveDraft() {
        Conversation conv;
        // Stores non-blank input as the chat's draft and syncs it. Blank input leaves any older
        // draft in place, and status 4 chats never save one.
        if (conversation == null) {
            return;
        }
        conv = conversation;
        if (conv.status != 4) {
            String draft = views.messageInput.getText().toString();
            if (draft.trim().length() > 0) {
                conversation.draft = draft;
                if (getContext() != null) {
                    MessageSyncer.INSTANCE.syncConversation(getContext().getContentResolver(), conversation);
                }
            }
        }
    }

    /**
     * Stores and sends a reply for a status 2 chat. It does nothing for null text or while
     * disconnected, so no row is written then. With data, only its type and HTML-escaped value go
     * into a card_data payload, and the card's toStatus(2) gives the message type.
     */
    public final void sendCardMessage(String messageText, Hashtable data) {
        if (messageText == null) {
            return;
        }

        if (PushConnection.state != PushConnection.ConnectionState.CONNECTED) {
            return;
        }

        RecyclerView recyclerView = views.recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }

        long timestamp = ChatHelper.getElapsedTime();
        MessageCard card = null;
        // If building the card throws, the error is logged and the message goes out as the
        // visitor's text (type 1, drawn on the visitor's side) with no card.
        int messageType = 1;

        if (data != null) {
            try {
                Hashtable cardData = new Hashtable();
                Hashtable cardPayload = new Hashtable();

                if (data.containsKey("type")) {
                    cardPayload.put("type", data.get("type"));
                }

                if (data.containsKey("value")) {
                    cardPayload.put("value", ChatUtils.escapeHtml(ChatUtils.asString(data.get("value"))));
                }

                cardData.put("card_data", cardPayload);
                card = new MessageCard(cardData);
                messageType = card.toStatus(2);
            } catch (Exception e) {
                ChatUtils.logException(e);
            }
        }

        ChatMessage message = new ChatMessage(
                conversation.conversationKey,
                conversation.chatId,
                ChatUtils.getVisitorId(),
                ChatUtils.getVisitorName(),
                StringUtils.appendLong("", timestamp),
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

        // lastMessage and lastModifiedTime change only in memory here. They reach the store at the
        // next syncConversation.
        conversation.lastMessage = messageText;
        conversation.lastModifiedTime = timestamp;

        ContentResolver resolver = getActivity().getContentResolver();
        MessageSyncer.INSTANCE.insertMessage(resolver, message);

        if (PushConnection.state == PushConnection.ConnectionState.CONNECTED) {
            new MessageSender(conversation.chatId, message, data,
                    conversation.visitorId).start();
        }
    }

    public final void updateAttachButton() {
        // Sizes the attach button to 50 dp when attachments are shown and to 0 dp when not, which
        // hides it without changing its visibility. When shown but canAttachFile refuses, it stays
        // visible, dimmed and unclickable.
        if (ChatUtils.isAttachmentVisible()) {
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
        // Shows the calculating text and stores now as queueStartTime. Two seconds later it starts
        // the queue timer from queuePosition times queueEndTime. The delay runs on a Timer thread,
        // so the work is posted to the UI thread, and it is skipped once the fragment has no
        // activity.
        views.queueBanner.setText(getResources().getString(R.string.livechat_chat_queue_banner_calculating));
        long nowTime = ChatHelper.getElapsedTime();
        conversation.queueStartTime = nowTime;
        ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
        MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
        final Timer queueDelay = new Timer();
        queueDelay.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling the Timer inside its only task lets its thread end after this run.
                queueDelay.cancel();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long changedTime = ChatHelper.getElapsedTime();
                        // For example, position 3 and queueEndTime 40,000 give 120,000, which
                        // calculateWaitTime converts into the countdown length.
                        long totalWait = conversation.queuePosition * conversation.queueEndTime;
                        int waitTime = ChatUtils.calculateWaitTime(totalWait);

                        startProactiveTimer(changedTime, waitTime);
                    }
                });
            }
        }, 2000L);
    }

    public final void updateSendButton(boolean changeIcon) {
        // Chooses between the mic and send icon and decides whether the button responds. With
        // voice notes on, attachments allowed and changeIcon false, it becomes the record trigger
        // through onTouch. Otherwise it is clickable only with a network, text typed and no
        // awaited answer, and changeIcon true always draws it inactive.
        if (isVoiceNotesEnabled()) {
            views.sendIcon.setImageResource(R.drawable.lanlanix_vector_mic);
            if (getContext() != null) {
                views.sendIcon.getDrawable().setColorFilter(ViewUtils.getColor(getContext(),
                        R.attr.siq_chat_input_recordiconcolor), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            views.sendIcon.setImageResource(R.drawable.lanlanix_vector_send);
        }

        boolean recordMode = isVoiceNotesEnabled() && canAttachFile() && !changeIcon;
        boolean enableSend = true;

        if (recordMode) {
            views.sendButton.setOnTouchListener(this);
            ChatUtils.applyRipple(views.sendButton);
            views.sendIcon.setAlpha(0.6f);
            return;
        }

        if (!ChatUtils.isNetworkAvailable()) {
            enableSend = false;
        } else if (conversation != null) {
            // Signed-in visitors and status 6 chats need only text. All other chats also need the
            // push connection; for example, "hi" typed while disconnected and not signed in leaves
            // send off.
            boolean hasText = ChatUtils.isSignedIn() || conversation.status == 6
                    ? views.messageInput.getText().toString().trim().length() > 0
                    ? true : false
                    : PushConnection.state == PushConnection.ConnectionState.CONNECTED
                    && views.messageInput.getText().toString().trim().length() > 0;

            enableSend = hasText;
            if (enableSend) {
                enableSend = !isAwaitingResponse();
            }

            if (enableSend) {
                // A signed-in visitor cannot send again while the last message is their own. A
                // last message with status 23 also blocks sending.
                ChatMessage latest = ChatUtils.getLastMessage(conversation.chatId);
                if (latest != null &&
                        ((ChatUtils.isSignedIn() && ChatUtils.getVisitorId().equalsIgnoreCase(latest.sender)) ||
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
            // Both listeners are removed, so an inactive button ignores taps and the record
            // gesture alike.
            views.sendButton.setOnClickListener(null);
            views.sendButton.setOnTouchListener(null);
            views.sendButton.setBackgroundResource(0);
            views.sendIcon.setAlpha(0.38f);
        }
    }

    @Override
    public void updateWaitTime(long waitTime) {
        // Formats a wait in milliseconds as two-digit parts followed by the unit of the largest
        // part. 3,725,000 ms gives hours 1, minutes 2 and seconds 5, shown as "01:02 h"; 95,000 ms
        // shows "01:35 m"; 42,000 ms shows "42 s". Hours wrap at 24, and a zero wait leaves the
        // banner text unchanged.
        NumberFormat formatter = new DecimalFormat("00");
        long hours = waitTime / 3600000L % 24;
        long minutes = waitTime / 60000L % 60;
        long seconds = waitTime / 1000L % 60;

        String output = "";
        if (hours != 0) {
            output = StringUtils.createBuilder(output).append(formatter.format(hours)).toString();
        }

        if (minutes != 0) {
            if (hours != 0) {
                output = StringUtils.concat(output, ":");
            }
            output = StringUtils.createBuilder(output).append(formatter.format(minutes)).toString();
        }

        // Seconds are only shown when the wait is under an hour
        if (seconds != 0 && hours == 0) {
            if (minutes != 0) {
                output = StringUtils.concat(output, ":");
            }
            output = StringUtils.createBuilder(output).append(formatter.format(seconds)).toString();
        }

        if (hours != 0) {
            output = StringUtils.createBuilder(output).append(" h").toString();
        } else if (minutes != 0) {
            output = StringUtils.createBuilder(output).append(" m").toString();
        } else if (seconds != 0) {
            output = StringUtils.createBuilder(output).append(" s").toString();
        }

        SpannableStringBuilder prefix = new SpannableStringBuilder();
        if (output != null && output.length() > 0) {
            prefix.append(getResources().getString(R.string.livechat_chat_queue_banner_timeremaining, output));
            // Bold and color cover the last output.length() characters, so they fall on the time
            // only when the resource string ends with its placeholder.
            prefix.setSpan(new StyleSpan(Typeface.BOLD), prefix.length() - output.length(),
                    prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            prefix.setSpan(new ForegroundColorSpan(ViewUtils.getColor(views.rootLayout.getContext(),
                            R.attr.siq_chat_queuebanner_subtitle_textcolor)), prefix.length() - output.length(),
                    prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            views.queueBanner.setText(prefix);
            views.queueBanner.setTextColor(ViewUtils.getColor(views.queueBanner.getContext(),
                    R.attr.siq_chat_queuebanner_subtitle_textcolor));
        }
    }

    /**
     * Picks the action-bar title. Status 3 or 4 shows the chat number and attender. A signed-in
     * visitor's waiting temporary or proactive chat shows the waiting-details text. A status 1 or
     * 5 chat with no attender shows the waiting-response text. Anything else shows the attender
     * name or the default title.
     */
    public void updateTitle() {
        CharSequence titleText;
        if (conversation != null && (conversation.status == 3 || conversation.status == 4)) {
            Spannable spannableTitle = EmojiParser.getInstance().parse(ChatUtils.unescapeHtml(conversation.attenderName));
            String chatNumber = conversation.chatNumber;
            if (chatNumber != null && chatNumber.length() > 0) {
                // With chat number 42 and attender "Support", the title reads "#42 | Support". An
                // empty chat number leaves only the name.
                titleText = StringUtils.createBuilder("#").append(conversation.chatNumber).append(" | ").append((Object) spannableTitle).toString();
            } else {
                titleText = "" + spannableTitle;
            }
            actionBar.setTitle(titleText);
            return;
        }

        // A chat counts as proactive here when its id matches the proactive_chid pref and
        // proactive chat is enabled.
        if (ChatUtils.isSignedIn() && conversation != null
                && (conversation.status == 5 || conversation.status == 1)
                && (conversation.chatId.equals("temp_chid") || conversation.chatId.equals("trigger_temp_chid")
                || (conversation.chatId.equalsIgnoreCase(Fonts.getPrefs().getString("proactive_chid", "")) && ChatUtils.isProactiveEnabled()))) {
            actionBar.setTitle(R.string.livechat_conversation_subtitle_waiting_details);
            return;
        }

        if (conversation != null
                && ((conversation.status == 1 || conversation.status == 5)
                && (conversation.attenderName == null || conversation.attenderName.length() == 0)
                && !conversation.chatId.equals("temp_chid") && !conversation.chatId.equals("trigger_temp_chid"))) {
            actionBar.setTitle(R.string.livechat_operator_waiting_response);
            return;
        }

        if (conversation != null && ChatUtils.asString(conversation.attenderName).length() > 0) {
            titleText = EmojiParser.getInstance().parse(ChatUtils.unescapeHtml(conversation.attenderName));
            actionBar.setTitle(titleText);
        } else {
            ChatSettings.getAppSecret();
            actionBar.setTitle(R.string.livechat_messages_title);
        }
    }

    /**
     * Shows a full-screen preview window over the activity before a picked file is shared. A MIME
     * type containing img, jpg, jpeg, gif or png counts as an image: the stream is written to a
     * file, copied and displayed. Anything else, for example application/pdf, gets the file icon
     * and leaves the stream unread until send.
     */
    public void showSharePreview(String filename,final String mimeType,final InputStream source) {
        try {
            // The preview is shown over the whole screen.
            WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
            localLayoutParams.height = Fonts.getScreenHeight();
            localLayoutParams.width = Fonts.getScreenWidth();
            localLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // FLAG_NOT_FOCUSABLE leaves keyboard focus with the activity, and FLAG_NOT_TOUCH_MODAL
            // lets touches outside the window reach the windows behind it.
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View previewLayout = layoutInflater.inflate(R.layout.siq_image_preview, null);

            final ImageView imgPreview = (ImageView) previewLayout.findViewById(R.id.siq_imagepreview);
            ImageView closePreview = (ImageView) previewLayout.findViewById(R.id.siq_imgpreview_back);
            FrameLayout send = (FrameLayout) previewLayout.findViewById(R.id.siq_imagepreview_send_layout);
            send.setBackground(ViewUtils.createBackground(GradientDrawable.OVAL, ViewUtils.getColor(send.getContext(),R.color.siq_chat_screenshot_preview_icon_background_color)));

            ImageView sendIcon = (ImageView) previewLayout.findViewById(R.id.siq_imagepreview_send_icon);
            sendIcon.setImageDrawable(ChatUtils.getVectorDrawable(send.getContext(), R.drawable.lanlanix_vector_send, Color.WHITE));
            final WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

            TextView previewTitle = (TextView) previewLayout.findViewById(R.id.siq_imgpreview_title);
            CustomTypefaceSpan span = new CustomTypefaceSpan(Fonts.medium);

            SpannableString titleStr = new SpannableString(previewTitle.getContext().getString(R.string.livechat_messages_sharescreenshot));
            titleStr.setSpan(span, 0, titleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            previewTitle.setText(titleStr);

            DisplayImageOptions imgOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // The size is taken before any bytes are read. The send handler reuses it for the size
            // limit and the attachment.
            final long fileSize = source.available();

            File  imgFile = null;
            if (!mimeType.contains("img") && !mimeType.contains("jpg") && !mimeType.contains("jpeg") && !mimeType.contains("gif") && !mimeType.contains("png")) {
                span = new CustomTypefaceSpan(Fonts.medium);
                SpannableString spannableString = new SpannableString(previewTitle.getContext().getString(R.string.livechat_messages_option_sharefile));
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                previewTitle.setText(spannableString);
                imgPreview.setImageResource(R.drawable.lanlanix_fileicon);
            }
            else
            {
                span = new CustomTypefaceSpan(Fonts.medium);
                SpannableString spannableString = new SpannableString(previewTitle.getContext().getString(R.string.livechat_messages_shareimage));
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                previewTitle.setText(spannableString);
                
                File temfile = FileUtils.INSTANCE.writeImageToFile(source, filename);
                imgFile = FileUtils.INSTANCE.putImageInSdcard(temfile, filename);
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ChatUtils.toUri(imgFile), imgPreview, imgOptions);
            }

            // The preview is added directly to the WindowManager, so it goes away only when one of
            // its two buttons calls removeViewImmediate.
            windowManager.addView(previewLayout, localLayoutParams);

            closePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing discards the share and closes the stream. Any image already copied
                    // to disk stays there.
                    windowManager.removeViewImmediate(previewLayout);
                    try {
                        source.close();
                    } catch (IOException e) {
                        ChatUtils.logException(e);
                    }
                }
            });

            final File finalImgFile = imgFile;
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windowManager.removeViewImmediate(previewLayout);
                    try
                    {
                        // The same MIME test as above decides the path. Non-images upload the
                        // stream, and images send the file written when the preview opened.
                        if (!mimeType.contains("img") && !mimeType.contains("jpg") && !mimeType.contains("jpeg") && !mimeType.contains("gif") && !mimeType.contains("png")) {
                            uploadStream(filename, mimeType, source, fileSize, false);
                            return;
                        }
                        sendImageFile(finalImgFile, filename, mimeType, fileSize);
                        return;
                    }
                    catch(Exception ex)
                    {
                        ChatUtils.logException(ex);
                    }
                }
            });
        } catch (Exception e) {
            ChatUtils.logException(e);
        }

    }

    /**
     * Copies a picked file or voice note into the cache and sends it as an attachment message.
     * Files over 50,000,000 bytes are refused with a toast. The finally block closes the source on
     * every path, the early returns included.
     */
    public void uploadStream(String filename, String mimeType, InputStream source, long fileSize, boolean isAudio)
    {
        try {

            if(fileSize > 50000000L)
            {
                Toast.makeText(LiveChatSdk.getInstance().context, R.string.livechat_messages_alert_upload_filesizeexceed, Toast.LENGTH_SHORT).show();
                return;
            }

            long timestamp = ChatHelper.getElapsedTime();
            String uniqueIdentifier = FileUtils.INSTANCE.getFileName(filename, timestamp);
            // The cached copy is named from the file name and the timestamp by FileUtils, and its
            // path goes into the attachment, which has no dimensions.
            String filepath = FileUtils.INSTANCE.putFileinCache(source, uniqueIdentifier);

            Attachment attachment = new Attachment(mimeType, null, null, fileSize, filename, filepath, timestamp);

            ContentResolver cResolver = LiveChatSdk.getInstance().context.getContentResolver();

            // With no conversation yet, no message is created. The attachment is stored in
            // ChatHelper.pendingAttachment and the conversation is started with the share-file question text
            // instead. The same pattern repeats for status 7 and status 6 below.
            if(conversation == null)
            {
                createConversation(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.pendingAttachment = attachment;
                this.updateViews();
                return;
            }
            if(conversation.status == 7)
            {
                startProactiveChat(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.pendingAttachment = attachment;

                updateViews();
                refreshChatUi();
                return;
            }
            if(conversation.status == 6)
            {
                sendOfflineMessage(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.pendingAttachment = attachment;

                updateViews();
            }
            else
            {
                // In a live chat the type follows the MIME type: audio gives 7, video gives 38,
                // and anything else gives 4. The row starts as SENDING.
                int type = 4;
                if(mimeType.contains("audio"))
                {
                    type = 7;
                }
                else if(mimeType.contains("video"))
                {
                    type = 38;
                }

                ChatMessage message = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), timestamp + "", timestamp, timestamp, type, null, ProviderContract.SendState.SENDING.value(), false, null, attachment, null);
                MessageSyncer.INSTANCE.syncMessage(cResolver, message);
                updateViews();
                refreshChatUi();

                // Voice notes go straight to a FileUploadThread. UploadManager.activeIds keeps the
                // same path from being uploaded twice at once. Other files go through
                // UploadManager.startUpload.
                if(isAudio)
                {
                    UploadManager um = UploadManager.getInstance();
                    Conversation sourceChat = conversation;
                    if (um.activeIds.contains(filepath))
                        return;
                    um.activeIds.add(filepath);

                    (new FileUploadThread(filepath, message, false, sourceChat)).start();
                }
                else
                    UploadManager.getInstance().startUpload(conversation, filepath, message, false);
            }
        }
        catch(Exception e)
        {
            ChatUtils.logException(e);
        }
        finally {
            try {
                source.close();
            }
            catch (Exception e)
            {
                ChatUtils.logException(e);
            }


        }
    }

    /**
     * Sends an image file already on disk. After the size check it is renamed to a timestamped
     * name, and its bounds are read without decoding pixels (inJustDecodeBounds) so the width and
     * height can go into the attachment. A live chat gets a type 3 SENDING row uploaded by
     * UploadManager.
     */
    public void sendImageFile(File imgFile, String filename, String mimeType, long fileSize)
    {
        try {
            if(fileSize > 50000000L)
            {
                Toast.makeText(LiveChatSdk.getInstance().context, R.string.livechat_messages_alert_upload_filesizeexceed, Toast.LENGTH_SHORT).show();
                return;
            }

            long timestamp = ChatHelper.getElapsedTime();

            String uniqueIdentifier = FileUtils.INSTANCE.getFileName(filename, timestamp);

            File newImageFile = FileUtils.INSTANCE.getFileFromDisk(uniqueIdentifier);
            imgFile.renameTo(newImageFile);

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            bmOptions.inInputShareable = false;
            bmOptions.inPurgeable = true;
            bmOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
            bmOptions.inDither = true;

            BitmapFactory.decodeFile(newImageFile.getAbsolutePath(), bmOptions);
            Hashtable<String, String> dimensions = FileUtils.INSTANCE.getDimensions(bmOptions.outWidth, bmOptions.outHeight);

            Attachment attachment = new Attachment(mimeType, null, dimensions, fileSize, filename, newImageFile.getAbsolutePath(), timestamp);

            ContentResolver cResolver = LiveChatSdk.getInstance().context.getContentResolver();

            // With no chat, or status 7 or 6, a chat is started with the share-file question, and
            // the attachment waits in ChatHelper.pendingAttachment instead of becoming a message.
            if (conversation == null) {
                createConversation(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.pendingAttachment = attachment;

                updateViews();


            }
            else if (conversation.status == 7)
            {
                startProactiveChat(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.pendingAttachment = attachment;

                updateViews();
                refreshChatUi();
                return;
            }
            else if(conversation.status == 6)
            {
                sendOfflineMessage(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.pendingAttachment = attachment;

                updateViews();
            }
            else
            {
                int type = 3;
                ChatMessage message = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), timestamp + "", timestamp, timestamp, type, null, ProviderContract.SendState.SENDING.value(), false, null, attachment, null);
                MessageSyncer.INSTANCE.syncMessage(cResolver, message);
                updateViews();
                refreshChatUi();
                UploadManager.getInstance().startUpload(conversation, newImageFile.getAbsolutePath(), message, false);
            }
        }
        catch(Exception e)
        {
            ChatUtils.logException(e);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets the screen up once the activity exists. It applies the configured language, styles
        // the action bar, loads the chat, saves its pkid and fires CHATVIEW_OPEN. A
        // loadConversation failure, such as a missing chid, goes to isAvailable.
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        try {
            // A non-blank language code replaces the default locale and the resources'
            // configuration, so later getString calls return text in that language.
            String lang = ChatUtils.getLanguage();
            if (lang != null && lang.trim().length() > 0) {
                Locale locale;
                locale = new Locale(lang);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getResources().updateConfiguration(config, null);
            }
        }
        catch(Exception e)
        {
            ChatUtils.logException(e);
        }


        if(getActivity() != null) {
            actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
        }
        if(actionBar != null)
        {
            if(getContext() != null)
                actionBar.setBackgroundDrawable(new ColorDrawable(ViewUtils.getColor(getContext(), R.color.siq_toolbar_backgroundcolor)));

            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setSubtitle(null);
        }

        try {
            loadConversation();
        }
        catch(Exception e)
        {
            isAvailable();
        }

        if(conversation != null) {
            // A non-empty pkid is saved in prefs as currentchat_pkid.
            String pkid = conversation.pkid;
            if(pkid != null && pkid.length() > 0)
            {
                if(Fonts.getPrefs() != null){
                    SharedPreferences.Editor e = Fonts.getPrefs().edit();
                    e.putString("currentchat_pkid", pkid);
                    e.apply();
                }
            }
        }

        // API CallBack
        if(ChatSettings.chatListener != null)
        {
            if(conversation != null)
            {
                // CHATVIEW_OPEN fires only when a chat listener is registered and a chat was
                // loaded.
                ChatUtils.triggerEvent("CHATVIEW_OPEN", conversation);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the file picker (0), the camera (1) and the returns from the two permission
        // screens (301 and 302). A result of -1 is Activity.RESULT_OK; any other result from the
        // picker or camera is ignored. 305, the microphone code used by onTouch, matches no
        // branch.
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 0)
        {
            if (resultCode != -1) return;
            // A picked file is previewed first. The preview's send button does the upload.
            Uri uri = data.getData();
            String mimeType = getMimeType(uri);
            String filename = FileUtils.INSTANCE.getFileNameFromUri(uri);

            try {
                InputStream source = openUriStream(uri);
                showSharePreview(filename, mimeType, source);
            }
            catch (Exception e)
            {
                ChatUtils.logException(e);
            }
        }
        else if(requestCode == 1)
        {
            if (resultCode != -1) return;
            Uri photoUri = ChatState.cameraUri;

            if (photoUri == null) return;
            // The change is reported on the camera URI so anything observing it sees the new
            // photo.
            getActivity().getContentResolver().notifyChange(ChatState.cameraUri, null);
            File imgFile;

            // From Android N the camera URI is a FileProvider content URI, so the file is found on
            // disk by name. Earlier versions use the URI's path directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                String imgPath = FileUtils.INSTANCE.getFileNameFromUri(ChatState.cameraUri);
                imgFile = FileUtils.INSTANCE.getFileFromDisk(imgPath);
            }
            else
                imgFile = new File(ChatState.cameraUri.getPath());

            // The photo is handed to the media scanner. The completion callback does nothing.
            MediaScannerConnection.scanFile(getContext(), new String[]{imgFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });


            try {
                String mimeType = getMimeType(ChatState.cameraUri);
                long timeStamp = ChatHelper.getElapsedTime();

                String filename = imgFile.getName();

                String uniqueIdentifier = FileUtils.INSTANCE.getFileName(filename, timeStamp);
                // checkImageDimension may return a different file, and that file is the one
                // measured, sized and sent.
                imgFile = FileUtils.INSTANCE.checkImageDimension(imgFile, uniqueIdentifier);

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = true;
                bmOptions.inInputShareable = false;
                bmOptions.inPurgeable = true;
                bmOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
                bmOptions.inDither = true;

                BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bmOptions);

                long filesize = imgFile.length();

                // An oversize photo is deleted before the toast, so it does not stay on disk.
                if(filesize > 50000000L)
                {
                    imgFile.delete();
                    Toast.makeText(LiveChatSdk.getInstance().context, R.string.livechat_messages_alert_upload_filesizeexceed, Toast.LENGTH_SHORT).show();
                    return;
                }

                Hashtable<String, String> dimensions = FileUtils.INSTANCE.getDimensions(bmOptions.outWidth, bmOptions.outHeight);

                Attachment attachment = new Attachment(mimeType, null, dimensions, filesize, filename, imgFile.getAbsolutePath(), timeStamp);

                ContentResolver cResolver = LiveChatSdk.getInstance().context.getContentResolver();

                if (conversation == null) {
                    createConversation(getString(R.string.livechat_messages_sharefile_ques));
                    ChatHelper.pendingAttachment = attachment;

                    updateViews();

                } else if (conversation.status == 7)
                {
                    startProactiveChat(getString(R.string.livechat_messages_sharefile_ques));
                    ChatHelper.pendingAttachment = attachment;

                    updateViews();
                }
                else if(conversation.status == 6)
                {
                    sendOfflineMessage(getString(R.string.livechat_messages_sharefile_ques));
                    ChatHelper.pendingAttachment = attachment;

                    updateViews();
                }
                else
                {

                    int type = 3;
                    ChatMessage message = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), timeStamp + "", timeStamp, timeStamp, type, null, ProviderContract.SendState.SENDING.value(), false, null, attachment, null);
                    MessageSyncer.INSTANCE.syncMessage(cResolver, message);
                    updateViews();
                    refreshChatUi();
                    UploadManager.getInstance().startUpload(conversation, imgFile.getAbsolutePath(), message, false);
                    return;
                }
                refreshChatUi();
            } catch (Exception e) {
                ChatUtils.logException(e);
            }
        }
        else if(requestCode == 301)
        {
            // After the settings screen, the picker opens only if storage permission is now
            // granted. Otherwise the denied message shows unless Android would still show a
            // rationale.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 0);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                PermissionUtils.showPermissionDeniedMessage(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        else if(requestCode == 302)
        {
            // The same check for the camera. openCamera runs once the permission is granted.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
                return;
            }

            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
                PermissionUtils.showPermissionDeniedMessage(Manifest.permission.CAMERA);
        }

    }
    public ChatInputHolder chatInputHolder;

    @Override
    public void onResume() {
        // Reads the chat again from the store, redraws, records the open chat, registers the
        // broadcast receiver and clears notifications. It then restarts the countdown the status
        // needs and restores any draft into the input.
        super.onResume();
        if (conversation != null && conversation.status != 4) {

            if (conversation.rowId != null && conversation.rowId.length() > 0) {
                boolean active = ChatState.active;
                // quotes are doubled so the id stays a single SQL literal
                String query = StringUtils.join("SELECT * FROM SIQ_CONVERSATIONS WHERE _id = '", conversation.rowId.replace("'", "''"), "'");
                Cursor cursor = null;

                try {
                    // The raw query reloads the whole row, so status changes made while the screen
                    // was paused show up.
                    cursor = MessageSyncer.INSTANCE.executeRawQuery(query);

                    if (cursor.moveToFirst())
                        conversation = new Conversation(cursor);
                } catch (Exception e) {
                    ChatUtils.logException(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        updateViews();
        refreshChatUi();
        if (conversation == null || conversation.status != 4) {
            Fonts.currentChatId = conversation != null ? conversation.chatId : "temp_chid";
        }
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, new IntentFilter("receivelivechat"));
        }
        if (conversation != null) {
            if (conversation.status != 4) {
                // Every row of the notification table is deleted, not only this chat's, and the
                // chat's unread count is set to zero and saved.
                MessageSyncer.INSTANCE.delete(LiveChatSdk.getInstance().context.getContentResolver(), ProviderContract.ChatNotificationTable.contentUri, null, null);
                ChatNotifier.clearAll(getContext());
                conversation.setUnreadCount(0);
                ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
                MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
            }
            // Status 2 runs the timeout countdown. Status 1 or 5 runs either the proactive queue
            // countdown or, when a start time and a server time exist, the controller countdown.
            // These are the three timers onPause cancels.
            if (conversation.status == 2) {
                startTimeoutTimer(conversation.timeoutBase, conversation.timeoutSecs);
            }

            if (conversation.status == 1 || conversation.status == 5) {
                if (conversation.proactiveTimer) {
                    // For example, delay 4 and factor 30,000 give 120,000, which calculateWaitTime
                    // converts into the queue countdown length.
                    startProactiveTimer(conversation.proactiveStart, ChatUtils.calculateWaitTime(conversation.proactiveDelay * conversation.proactiveFactor));
                } else if (conversation.timeoutStart > 0 && ChatUtils.getServerTime() > 0) {
                    startTimeoutTimer(conversation.timeoutStart, ChatUtils.getServerTime());
                }
            }

            if (conversation.draft != null && conversation.draft.length() > 0) {
                views.messageInput.setText(conversation.draft);
                views.messageInput.setSelection(views.messageInput.getText().length());
            }
        }
    }

    @Override
    public void onPause() {
        // Undoes onResume. It hides the keyboard, sets the open-chat marker back to the temporary
        // id, stops broadcasts, cancels the controller, listener and queue timers, saves the draft
        // and releases the audio player.
        super.onPause();
        ChatUtils.hideKeyboard(views.messageInput);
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

        if (queueTimer != null) {
            queueTimer.cancel();
        }
        saveDraft();
        AudioPlayer.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // FileTransferManager is shared, and clear() removes every callback it holds, not only
        // ones tied to this fragment.
        FileTransferManager.getInstance().callbacks.clear();

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        // Each keystroke while disconnected asks for a sync. While connected, typing in a status 2
        // chat starts the PollHandler loop when no draft has been uploaded yet, and removeMessages
        // first keeps it to a single loop.
        if (PushConnection.state != PushConnection.ConnectionState.CONNECTED) {
            ChatHelper.startSyncIfEnabled();
        } else {

            if (this.conversation != null && this.conversation.status == 2) {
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
        // Handles the attach and send buttons. Attach opens a list of screenshot, photo and file
        // options. Send follows the same status rules as sendMessage(String), with its own consent
        // check when offline.
        AlertDialog dialog = null;

        if (v == views.attachButton) {

            if (!ChatUtils.isNetworkAvailable())
                return;

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            AttachmentDialogAdapter adapter = new AttachmentDialogAdapter();

            // The screenshot option needs the screen_shot pref (default true, but false when prefs
            // are missing) and ScreenshotState.blocked false. File sharing needs file_share
            // (default true, and true when prefs are missing). Camera is always offered, so the
            // list holds one to three entries in that order.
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

            // Taps on the options go to a ChatViewActivityFragment built with this fragment and
            // the adapter. The dialog is also kept in the consentDialog field.
            adapter.listener = new ChatViewActivityFragment(this, adapter);
            dialog = builder.create();
            consentDialog = dialog;
            dialog.show();
        } else if (v == views.sendButton) {
            final String inputText = StringUtils.getText(views.messageInput);
            if (inputText.length() <= 0)
                return;

            // Offline, the text goes through sendMessage(String), behind the consent dialog when
            // needsChatConsent holds.
            if (ChatUtils.isOffline()) {
                if (!needsChatConsent()) {
                    sendMessage(inputText);
                    return;
                }
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                View view = getActivity().getLayoutInflater().inflate(LayoutRes.siq_dialog_textview, null);
                builder.setView(view);
                builder.setTitle("Chat Consent");

                TextView mtv = (TextView) view.findViewById(IdRes.siq_dialog_textview);

                mtv.setTypeface(Fonts.regular);
                mtv.setMovementMethod(LinkMovementMethod.getInstance());
                String consentText = getString(LiveChatStrings.livechat_gdpr_chatconsent);
                String cTitle = getString(LiveChatStrings.livechat_gdpr_learnmore);
                final String consentUrl = ChatUtils.getPrivacyUrl();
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
                            // This dialog's link is drawn in black and then given the theme's text
                            // color. The other consent dialogs use the accent color.
                            dr.setColor(Color.BLACK);
                            dr.setUnderlineText(true);
                        }
                    }, consentText.length() + 1, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    string.setSpan(new ForegroundColorSpan(ViewUtils.getTextColor(getActivity())), consentText.length() + 1, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    mtv.setText(string);
                }

                builder.setPositiveButton(LiveChatStrings.livechat_gdpr_chatconsent_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        SharedPreferences.Editor editor = Fonts.getPreferences().edit();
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

                        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ViewUtils.getColor(getContext(), ColorRes.colorAccent));

                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ViewUtils.getColor(getContext(), ColorRes.colorAccent));
                    }
                });

                alertDialog.show();
            } else {
                draftText = "";
                ContentResolver cr = getActivity().getContentResolver();
                // With no chat, a temp_chid conversation holding the text as its question is
                // stored, and selectDepartment reads it back from the store. The local variable
                // shadows the field, which stays null until then.
                if (conversation == null) {
                    views.messageInput.setText("");
                    Conversation conversation = new Conversation(UUID.randomUUID().toString(), "temp_chid", null, ChatHelper.getElapsedTime(), 1);
                    conversation.question = inputText;

                    conversation.lastModifiedTime = ChatHelper.getElapsedTime();
                    MessageSyncer.INSTANCE.syncConversation(cr, conversation);
                    selectDepartment(inputText, null);
                } else {
                    if (conversation.status == 2) {
                        if (ChatUtils.isCardMaskEnabled()) {
                            if (ChatUtils.containsCardNumber(inputText)) {
                                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setMessage(LiveChatStrings.livechat_gdpr_creditcardmask);
                                builder.setPositiveButton(LiveChatStrings.livechat_gdpr_creditcardmask_ok, new CardMaskAcceptListener(this, inputText));

                                builder.setNegativeButton(LiveChatStrings.livechat_gdpr_creditcardmask_cancel, new ClearInputClickListener(this, inputText));

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.setOnShowListener(new ButtonColorShowListener(this, alertDialog));

                                alertDialog.show();

                                return;
                            }
                        }

                        String errorMessage = null;
                        ChatMessage lastMessage = ChatUtils.getLastMessage(conversation.chatId);

                        boolean isValid = true;

                        // A validator on the last interactive card message must accept the text. A
                        // failure toasts its error message and keeps the text in the input.
                        if (lastMessage != null && lastMessage.isInteractive && lastMessage.card != null && lastMessage.card.image != null && lastMessage.card.image.validator != null) {
                            isValid = lastMessage.card.image.validator.validate(inputText);
                            errorMessage = lastMessage.card.image.validator.errorMessage;
                        }

                        if (isValid) {
                            conversation.draft = "";
                            MessageSyncer.INSTANCE.syncConversation(cr, conversation);
                            views.messageInput.setText("");
                            sendCardMessage(inputText, null);
                        } else {
                            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    } else if (conversation.status == 7) {
                        views.messageInput.setText("");
                        startProactiveChat(inputText);
                    } else if (conversation.status == 6) {
                        views.messageInput.setText("");
                        sendOfflineMessage(inputText);
                    } else if (conversation.status == 1 || conversation.status == 5) {
                        conversation.draft = "";
                        MessageSyncer.INSTANCE.syncConversation(cr, conversation);
                        views.messageInput.setText("");
                        long id = ChatHelper.getElapsedTime();
                        ChatMessage textMessage = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), StringUtils.appendLong("", id), id, id, 1, inputText, ProviderContract.SendState.NOTSENT.value(), false, null, null, null);

                        MessageSyncer.INSTANCE.insertMessage(cr, textMessage);


                        // The text is sent at once only when connected and the chat has a real id.
                        // Otherwise it stays NOTSENT in the store.
                        if (PushConnection.state == PushConnection.ConnectionState.CONNECTED && !conversation.chatId.equalsIgnoreCase("temp_chid") && !conversation.chatId.equalsIgnoreCase("trigger_temp_chid")) {
                            new MessageSender(conversation.chatId, textMessage, null, conversation.visitorId).start();
                        }
                        return;
                    } else if (conversation.status == 4 || conversation.status == 3) {
                        // The reopen steps of sendMessage(String), except that this path clears
                        // the department id and name rather than the attender email and image key,
                        // and it also hides the keyboard.
                        actionBar.setTitle(LiveChatStrings.livechat_messages_title);
                        conversation.draft = "";
                        conversation.attenderName = "";
                        conversation.attenderId = "";
                        conversation.departmentId = "";
                        conversation.departmentName = "";
                        views.messageInput.setText("");
                        ChatUtils.hideKeyboard(views.messageInput);
                        ContentResolver resolver = LiveChatSdk.getInstance().context.getContentResolver();
                        Hashtable<String, Object> meta = new Hashtable<>();
                        meta.put("mode", "REOPEN");
                        ChatMessage openMessage = new ChatMessage(conversation.conversationKey, conversation.chatId, "", null, null, ChatHelper.getElapsedTime(), 0L, 5, meta.containsKey("msg") ? ChatUtils.asString(meta.get("msg")) : null, ProviderContract.SendState.DELIVERED.value(), false, null, new Attachment(meta), null);
                        MessageSyncer.INSTANCE.syncMessage(resolver, openMessage);
                        long id = ChatHelper.getElapsedTime();

                        ChatMessage textMessage = new ChatMessage(conversation.conversationKey, conversation.chatId, ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(id), id, id, 1, inputText, ProviderContract.SendState.NOTSENT.value(), false, null, null, null);

                        MessageSyncer.INSTANCE.insertMessage(cr, textMessage);
                        conversation.lastModifiedTime = ChatHelper.getElapsedTime();
                        this.conversation.status = 1;
                        MessageSyncer.INSTANCE.syncConversation(resolver, this.conversation);

                        Intent intent = new Intent("receivelivechat");
                        intent.putExtra("message", "refreshchat");
                        intent.putExtra("chid", this.conversation.chatId);
                        LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                        MessageSyncer.INSTANCE.delete(cr, ProviderContract.ChatMessageTable.contentUri, "MSGID=? AND CHATID=?", new String[]{"feedback_message_id", this.conversation.chatId});
                        String chid = this.conversation.chatId;
                        sendFeedback(inputText, String.valueOf(id));
                        return;
                    } else {
                        return;
                    }
                }
                // Only the status 7 and 6 branches and the no-chat branch reach this redraw.
                updateViews();
                refreshChatUi();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Rebuilds the menu each time it is invalidated. Item 1, email transcript, appears for a
        // status 4 chat that has a department and a chat id, when the transcript config's
        // mail_transcript is true and the email_transcript pref, default true, allows it.
        menu.clear();
        try {
            // The end-chat item, id 2, appears only outside states 3, 4, 6 and 7 and only once the
            // server has given the chat its conversation id (visitorId).
            if (conversation != null && conversation.status != 7 && conversation.status != 6 && conversation.status != 4 &&
                    conversation.status != 3 && conversation.visitorId != null) {
                CustomTypefaceSpan spantype = new CustomTypefaceSpan(Fonts.regular);
                SpannableString endChat = new SpannableString(getContext().getString(LiveChatStrings.livechat_messages_option_endchat));
                endChat.setSpan(spantype, 0, endChat.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                menu.add(0, 2, 0, endChat);

            } else if (conversation != null && conversation.status == 4 && ChatUtils.asString(conversation.departmentId).length() > 0 && !TextUtils.isEmpty(conversation.chatId)) {

                Hashtable config = ChatUtils.getTranscriptConfig();
                boolean isEnabled = config != null ? ChatUtils.asBoolean(config.get("mail_transcript")) : false;

                if (isEnabled && (Fonts.getPreferences() != null ? Fonts.getPreferences().getBoolean("email_transcript", true) : true))
                    menu.add(0, 1, 0, LiveChatStrings.livechat_messages_email_title);
            }

            // On API 21 and later the status bar takes the configured color, and the toolbar
            // background and title are reset on every rebuild.
            if (android.os.Build.VERSION.SDK_INT >= 21 && getActivity() != null) {
                getActivity().getWindow().setStatusBarColor(ViewUtils.getColor(getActivity(), ColorRes.siq_statusbar_color));
            }

            if (getContext() != null)
                actionBar.setBackgroundDrawable(new ColorDrawable(ViewUtils.getColor(getContext(), ColorRes.siq_toolbar_backgroundcolor)));

            updateTitle();
        } catch (final Exception ex) {
            ChatUtils.logException(ex);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back. share_image is consumed with no action. Item 2 asks for confirmation
        // before ending the chat, and item 1 opens the email dialog. Any other id returns false so
        // the system can handle it.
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
                ForegroundColorSpan color = new ForegroundColorSpan(ViewUtils.getColor(getContext(), android.R.attr.textColorPrimary));
                SpannableStringBuilder ssb = new SpannableStringBuilder(message);
                ssb.setSpan(color, 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(ssb);
                builder.setPositiveButton(LiveChatStrings.livechat_messages_option_endchat, new EndChatClickListener(this));

                builder.setNegativeButton(LiveChatStrings.livechat_requestlog_negative_button, new CancelEndChatListener(this));

                AlertDialog alertDialog = builder.create();

                alertDialog.setOnShowListener(new ButtonColorShowListener(this, alertDialog));

                alertDialog.show();

                // The message view exists only after show(), so its typeface is set afterwards.
                TextView mtv = (TextView) alertDialog.findViewById(android.R.id.message);
                if (mtv != null) {
                    mtv.setTypeface(Fonts.regular);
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
    public void onFinish(ChatSession session) {
        // When any countdown this fragment listens to finishes, the loading view is hidden.
        views.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onTick(int remainingSeconds) {
        // Every LoaderTimer registered with this fragment ticks here, so the display follows the
        // chat's state, not which timer fired. A chat with showQueue updates the wait banner; a
        // chat with an end timer shows the ending countdown.
        if (conversation != null && conversation.showQueue) {
            updateWaitTime(remainingSeconds * 1000L);
            return;
        }
        if (conversation == null || conversation.endTimer == 0) return;
        views.timerContainer.setVisibility(View.VISIBLE);
        String timerTextSource = getResources().getString(LiveChatStrings.livechat_messages_endchattimer);
        // The number is colored by finding %1$s in the unformatted resource. With 45 seconds the
        // span covers two characters from that index, which lines up because only the placeholder
        // changes when formatted.
        int indexOfFirstVar = timerTextSource.indexOf("%1$s");
        int wordlength = String.valueOf(remainingSeconds).length();
        String text = String.format(timerTextSource, String.valueOf(remainingSeconds));
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#D6473F"));
        spannableString.setSpan(foregroundColorSpan, indexOfFirstVar, indexOfFirstVar + wordlength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        views.timerText.setText(spannableString);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Implements hold-to-record on the send button while the input is empty. Pressing starts a
        // WAV recording, sliding left past cancelDistance cancels, and releasing uploads it.
        // Returning false when text is present lets the view handle the touch as a normal click.
        if (!isInputEmpty()) return false;
        int touchX = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Runtime permission is only requested above API 22
                if (Build.VERSION.SDK_INT > 22 && ContextCompat.checkSelfPermission(getActivity(), permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    if (PermissionUtils.shouldShowRationale(permission.RECORD_AUDIO)) {
                        PermissionUtils.showPermissionDialog(getActivity(), 305, getResources().getString(LiveChatStrings.livechat_permission_microphone))
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                onActivityResult(305, RESULT_CANCELED, null);
                            }
                        });
                    } else
                        ActivityCompat.requestPermissions(getActivity(), new String[]{permission.RECORD_AUDIO}, 305);
                    return true;
                }
                views.recordingPanel.setVisibility(View.VISIBLE);
                views.recordIcon.setColorFilter(ViewUtils.getColor(views.recordIcon.getContext(), ColorRes.siq_chat_input_active_recordiconcolor), android.graphics.PorterDuff.Mode.SRC_ATOP);
                views.micButton.setVisibility(View.INVISIBLE);
                // pressX holds the raw x of the initial press. cancelDistance is a quarter of
                // the view's right edge and serves as the slide-to-cancel distance. For example, x
                // 600 and width 120 give (600 + 120) / 4 = 180 px.
                pressX = (int) event.getRawX();
                cancelDistance = (int) ((v.getX() + v.getWidth()) / 4);
                isRecording = true;
                // recordStartTime feeds the record clock, and the first message to delayedHandler
                // starts its 100 ms loop.
                recordStartTime = System.currentTimeMillis();
                elapsedTicks = 0;
                recording = true;
                views.recordTime.setText("");
                delayedHandler.sendEmptyMessage(0);
                long recordStartTime_ms = ChatHelper.getElapsedTime();
                String recFilename = recordStartTime_ms + ".mp3";

                // A conversation with form data names the file Voice_message- plus the press time
                // in the local clock format. Otherwise the name is the elapsed time with .mp3.
                if (conversation != null && conversation.formData != null) {
                    String pattern = "yyyyMMdd-hh_mm_ssaaa'.mp3'";
                    SimpleDateFormat format = new SimpleDateFormat(pattern);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(recordStartTime_ms);

                    recFilename = "Voice_message-" +format.format(calendar.getTime());
                }

                // The file is created empty in the cache directory, and its URI is kept for
                // ACTION_UP.
                File saveFile = new File(FileUtils.INSTANCE.fileCache.getCacheDir(), recFilename);
                if (!saveFile.exists()) {
                    try {
                        saveFile.createNewFile();
                    } catch (IOException e) {
                        ChatUtils.logException(e);
                    }
                }

                attachmentUri = Uri.fromFile(saveFile);
                BannerHelper helper;
                // The search starts at index 3 of BannerHelper.SAMPLE_RATES and ends at the first
                // recorder in INITIALIZING state or at the end of the table, in which case the
                // last attempt is kept.
                int sample = 3;
                // try sample rates until the recorder initializes
                do {
                    helper = new BannerHelper(MediaRecorder.AudioSource.MIC, BannerHelper.SAMPLE_RATES[sample], AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, views.rootLayout, getActivity());
                    sample++;
                } while ((sample < BannerHelper.SAMPLE_RATES.length) & !(helper.state == BannerHelper.RecorderState.INITIALIZING));
                mediaHelper = helper;

                String filePath = saveFile.getAbsolutePath();
                try {
                    // Only a recorder that initialized gets the output path. An exception marks it
                    // ERROR.
                    if (helper.state == BannerHelper.RecorderState.INITIALIZING) {
                        helper.filePath = filePath;
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Log.e(BannerHelper.class.getName(), e.getMessage());
                    }
                    helper.state = BannerHelper.RecorderState.ERROR;
                }

                // prepare the recorder and write the WAV header
                try {
                    if (mediaHelper.state == BannerHelper.RecorderState.INITIALIZING) {
                        if ((mediaHelper.audioRecord.getState() == AudioRecord.STATE_INITIALIZED) & (mediaHelper.filePath != null)) {
                            // Writes the 44-byte WAV header with little-endian fields, hence
                            // reverseBytes, since RandomAccessFile writes big-endian. Both size
                            // fields start at 0. For 44,100 Hz mono 16-bit, the byte rate is
                            // 44,100 × 1 × 16 / 8 = 88,200 and the block align is 2.
                            RandomAccessFile wavFile = new RandomAccessFile(mediaHelper.filePath, "rw");
                            mediaHelper.randomAccessFile = wavFile;
                            wavFile.setLength(0L);
                            wavFile.writeBytes("RIFF");
                            wavFile.writeInt(0);
                            wavFile.writeBytes("WAVE");
                            wavFile.writeBytes("fmt ");
                            wavFile.writeInt(Integer.reverseBytes(16));
                            wavFile.writeShort(Short.reverseBytes((short) 1));
                            wavFile.writeShort(Short.reverseBytes(mediaHelper.channels));
                            wavFile.writeInt(Integer.reverseBytes(mediaHelper.sampleRate));
                            wavFile.writeInt(Integer.reverseBytes(mediaHelper.sampleRate * mediaHelper.channels * mediaHelper.bitsPerSample / 8));
                            wavFile.writeShort(Short.reverseBytes((short) (mediaHelper.channels * mediaHelper.bitsPerSample / 8)));
                            wavFile.writeShort(Short.reverseBytes(mediaHelper.bitsPerSample));
                            wavFile.writeBytes("data");
                            wavFile.writeInt(0);
                            // The read buffer holds one frame period: framePeriod × bitsPerSample
                            // / 8 × channels. For example, 1,000 frames of 16-bit mono give 2,000
                            // bytes.
                            mediaHelper.buffer = new byte[mediaHelper.framePeriod * mediaHelper.bitsPerSample / 8 * mediaHelper.channels];
                            mediaHelper.state = BannerHelper.RecorderState.READY;
                        } else {
                            mediaHelper.state = BannerHelper.RecorderState.ERROR;
                        }
                    } else {
                        // A recorder that never initialized is released and marked ERROR.
                        mediaHelper.release();
                        mediaHelper.state = BannerHelper.RecorderState.ERROR;
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Log.e(BannerHelper.class.getName(), e.getMessage());
                    }
                    mediaHelper.state = BannerHelper.RecorderState.ERROR;
                }

                mediaHelper.isActive = true;
                // start recording
                if (mediaHelper.state == BannerHelper.RecorderState.READY) {
                    mediaHelper.payloadSize = 0;
                    mediaHelper.audioRecord.startRecording();
                    mediaHelper.audioRecord.read(mediaHelper.buffer, 0, mediaHelper.buffer.length);
                    mediaHelper.state = BannerHelper.RecorderState.RECORDING;
                } else {
                    mediaHelper.state = BannerHelper.RecorderState.ERROR;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving more than half a pixel right of the press point sets isActive false. At
                // the press point or left of it, isActive is true.
                if (mediaHelper != null) {
                    if ((event.getRawX() - pressX) > 0.5)
                        mediaHelper.isActive = false;
                    else
                        mediaHelper.isActive = true;
                }
                // The leftward drag distance moves the button left. A rightward drag snaps it back
                // to its start.
                int afterAniamationOffset = (int) (pressX - event.getRawX());

                if (afterAniamationOffset > 0) {

                    views.recordButton.setX(-afterAniamationOffset);

                    // Alpha fades linearly over the cancel distance. With cancelDistance 180, an
                    // offset of 90 gives (180 - 90) / 180 = 0.5, and an offset of 180 or more
                    // gives 0, which cancels.
                    float alpha = (float) (cancelDistance - afterAniamationOffset) / cancelDistance;
                    // Sliding past the cancel distance, or the chat reaching status 4, cancels.
                    // The phone vibrates for 150 ms, the recording stops, and a synthetic
                    // ACTION_UP goes to the voice button. Once isRecording is cleared, later moves
                    // return early.
                    if ((alpha <= 0) || (conversation != null && conversation.status == 4)) {
                        if (!isRecording) {
                            return true;
                        }
                        try {
                            if (getActivity() != null) {
                                if (Build.VERSION.SDK_INT >= 26) {
                                    ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(150, 10));
                                } else {
                                    ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(150);
                                }
                            }
                        } catch (Exception e) {
                            ChatUtils.logException(e);
                        }
                        stopRecording();
                        resetInput();
                        // The synthetic event is an ACTION_UP at position 0,0 stamped 100 ms ahead
                        // of now.
                        MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0, 0, 0);
                        views.voiceButton.dispatchTouchEvent(upEvent);
                        return true;
                    }
                    views.recordButton.setAlpha(alpha);
                } else {
                    views.recordButton.setX(0);
                    views.recordButton.setAlpha(1);
                }
                return true;
            case MotionEvent.ACTION_UP:

                // isRecording is copied first because stopRecording clears it. The note is sent
                // only after at least 10 clock ticks, about one second at 100 ms each; shorter
                // presses are dropped.
                boolean mRecording = isRecording;
                stopRecording();
                if (mRecording && (elapsedTicks / 10) >= 1) {
                    // A chat that reached status 4 discards the finished note.
                    if (conversation != null && conversation.status == 4) {
                        resetRecordView();
                        resetInput();
                        return true;
                    }
                    if (attachmentUri.getPath() != null) {
                        File file = new File(attachmentUri.getPath());
                        MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                    }
                    String mimeType = getMimeType(attachmentUri);
                    String filename = FileUtils.INSTANCE.getFileNameFromUri(attachmentUri);
                    try {
                        // The recording goes through uploadStream with isAudio true, so it takes
                        // the direct FileUploadThread path.
                        InputStream stream = openUriStream(attachmentUri);
                        uploadStream(filename, mimeType, stream, stream.available(), true);
                    } catch (Exception e) {
                        ChatUtils.logException(e);
                    }
                }
                resetInput();
                resetRecordView();
        }
        return true;
    }

    public final boolean isAwaitingResponse() {
        // Tells whether the visitor must wait, or must answer through a card, before typing
        // freely. It reads the first row of ChatUtils.queryConversation. In a live chat, a SENT
        // message whose type is not 5, a pending card under three minutes old, an awaiting card, a
        // required card with options, or an unanswered wait_for_user_input card count. A chat that
        // is not live counts only the card conditions.
        boolean respond = false;
        if (conversation != null && layoutManager != null) {
            Cursor cursor = ChatUtils.queryConversation(conversation.chatId, conversation.conversationKey);
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    ChatMessage conversationMessage = new ChatMessage(cursor);
                    MessageCard card = conversationMessage.card;
                    if (conversation.isLive) {
                        if (conversationMessage.type != 5) {
                            if (conversationMessage.status == ProviderContract.SendState.SENT.value()) {
                                respond = true;
                            } else if (card != null && card.status != null && card.status.equalsIgnoreCase("pending")) {
                                // For example, a pending card sent 60,000 ms ago schedules
                                // pollHandler 120,000 ms later. RefreshHandler then redraws, and
                                // this check no longer counts that card as pending.
                                long currentTimestamp = ChatHelper.getElapsedTime();
                                currentTimestamp = currentTimestamp - conversationMessage.time;
                                // a pending card is awaited for three minutes
                                if (currentTimestamp < 180000L) {
                                    pollHandler.removeMessages(0);
                                    pollHandler.sendEmptyMessageDelayed(0, 180000L - currentTimestamp);
                                    respond = true;
                                }
                            } else if (card != null && card.isAwaiting) {
                                respond = true;
                            }
                            if ((card != null && card.isRequired && card.options != null) ||
                                    (card != null && card.action != null && card.action.equalsIgnoreCase("wait_for_user_input") && !card.isAnswered)) {
                                respond = true;
                            }
                        }
                    } else if ((card != null && card.isRequired && card.options != null) ||
                            (card != null && card.isAwaiting) ||
                            (card != null && card.action != null && card.action.equalsIgnoreCase("wait_for_user_input") && !card.isAnswered)) {
                        respond = true;
                    }
                }
                cursor.close();
            }
        }
        // Status 3 and 4 always give false, whatever the last message holds.
        return respond && (conversation == null || (conversation.status != 4 && conversation.status != 3));
    }

    public final void selectDepartment(String name, Hashtable data) {
        // Assigns a department to the temporary chat before sending its question. An existing
        // department is used as it is. A single department is taken automatically, and several
        // show a picker. With none, a status 5 chat becomes status 6, and any other chat is
        // dropped. The final sendMessage receives department.isAvailable() as its fifth argument.
        ContentResolver cr = getActivity().getContentResolver();
        conversation = ChatUtils.findConversation("temp_chid");

        if (conversation == null) {
            conversation = ChatUtils.findConversation("trigger_temp_chid");
        }

        if (conversation != null) {
            conversation.question = name;
            MessageSyncer.INSTANCE.syncConversation(cr,conversation);
            // The department list is requested with true for status 6 chats and false otherwise.
            ArrayList<Department> departments = ChatUtils.getDepartments(conversation.status == 6, null);
            Department department;
            if (!(conversation.departmentId != null && conversation.departmentId.length() > 0)) {
                if (departments.size() == 1) {
                    conversation.departmentId = departments.get(0).id;
                    conversation.departmentNum = departments.get(0).order;
                    MessageSyncer.INSTANCE.syncConversation(this.getActivity().getContentResolver(),conversation);
                    department = ChatUtils.getDepartment(departments.get(0).id);
                } else if (departments.size() > 1) {
                    DepartmentListAdapter departmentListAdapter = new DepartmentListAdapter(this.getActivity(), departments);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    final RelativeLayout relativeLayout = new RelativeLayout(this.getActivity());
                    relativeLayout.setPadding(0, 0, 0, Fonts.dpToPx(10));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    final ListView departmentList = new ListView(this.getActivity());
                    departmentList.setLayoutParams(params);
                    departmentList.setAdapter(departmentListAdapter);
                    departmentList.setDivider(null);
                    relativeLayout.addView(departmentList);
                    TextView textView = new TextView(this.getActivity());
                    textView.setText(LiveChatStrings.livechat_messages_department);
                    textView.setPadding(Fonts.dpToPx(10), Fonts.dpToPx(20), Fonts.dpToPx(10), 0);
                    textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    textView.setTextSize(20);
                    builder.setCustomTitle(textView);

                    builder.setView(relativeLayout);
                    final AlertDialog dialog = builder.create();
                    departmentList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                            Department department = (Department) departmentList.getItemAtPosition(index);
                            String departmentId = department.id;

                            conversation.departmentId = departmentId;
                            conversation.departmentNum = department.order;
                            MessageSyncer.INSTANCE.syncConversation(getActivity().getContentResolver(),conversation);
                            // Picking a department saves it and sends the question, with the
                            // picked department's availability as the fifth argument.
                            sendMessage(conversation, conversation.question, ChatUtils.getSessionType(), false, department.isAvailable(), data);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the picker keeps a status 6 chat but clears its question.
                            // Any other chat has its conversation row deleted and the field
                            // cleared.
                            if (conversation.status == 6) {
                                conversation.question = "";
                            } else {
                                MessageSyncer.INSTANCE.delete(getActivity().getContentResolver(), ProviderContract.ChatConversationTable.contentUri, "CHATID=?", new String[]{conversation.chatId});
                                conversation = null;
                            }
                        }
                    });
                    dialog.show();
                    return;
                } else {
                    // Switching a status 5 chat to status 6 deletes its stored type 1 rows, the
                    // visitor texts, and clears the question.
                    if (conversation.status == 5) {
                        conversation.question = "";
                        conversation.status = 6;
                        MessageSyncer.INSTANCE.syncConversation(this.getActivity().getContentResolver(),conversation);
                        MessageSyncer.INSTANCE.delete(getActivity().getContentResolver(), ProviderContract.ChatMessageTable.contentUri, "CHATID=? AND TYPE =? ", new String[]{conversation.chatId, "1"});
                    } else {
                        // The chat id is copied first because the field is cleared before the row
                        // and its messages are deleted and the session is reset.
                        String chatId = conversation.chatId;
                        conversation = null;
                        ChatUtils.clearSession();
                        MessageSyncer.INSTANCE.delete(getActivity().getContentResolver(), ProviderContract.ChatConversationTable.contentUri, "CHATID=?", new String[]{chatId});
                        MessageSyncer.INSTANCE.delete(getActivity().getContentResolver(), ProviderContract.ChatMessageTable.contentUri, "CHATID=?", new String[]{chatId});
                    }
                    refreshOfflineState();
                    return;
                }
            } else {
                department = ChatUtils.getDepartment(conversation.departmentId);
            }
            // Reached with a department already set or just taken automatically.
            sendMessage(conversation, conversation.question, ChatUtils.getSessionType(), false, department.isAvailable(), data);
        }
    }

    public final void showFormAlertDialog() {
        // Tells the visitor a form must be completed. OK closes the dialog and navigates back from
        // the screen.
        String message = getString(LiveChatStrings.livechat_messages_form_alert_message);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(message);
        dialog.setPositiveButton(LiveChatStrings.livechat_common_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        final AlertDialog alert = dialog.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ViewUtils.getColor(getContext(), ColorRes.colorAccent));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Fonts.regular);
            }
        });
        alert.show();
        TextView textView = alert.findViewById(android.R.id.message);
        Typeface face = Fonts.regular;
        if (textView != null) {
            textView.setTypeface(face);
        }
    }

    public final void stopRecording() {
        // Stops the record clock and the recorder. A second call finds mediaHelper null and only
        // resets the flags.
        recordStartTime = 0L;
        recording = false;
        delayedHandler.removeMessages(0);
        isRecording = false;
        if (mediaHelper != null) {
            mediaHelper.stop();
            mediaHelper.release();
            mediaHelper = null;
        }
    }

    /**
     * Request codes for the storage and camera permission prompts. onActivityResult tests the same
     * numbers as literals, as it does 0 and 1 for the picker and camera.
     */
    private static final int EXTERNAL_FILE_PERMISSION_RESULT = 301, EXTERNAL_IMAGE_PERMISSION_RESULT = 302;
    /**
     * Interval between PollHandler draft uploads.
     */
    private static final long POLL_DELAY_MILLIS = 3000;

    private static final int SELECT_FILE = 0, SELECT_IMAGE = 1;
    public LoaderTimer popupFragmentBase;
    public AlertDialog consentdialog = null;

    /**
     * Creates an empty file with a fresh name and asks the camera app to write the photo into it.
     * The URI is kept in ChatState.cameraUri so it outlives this call.
     */
    public void openCamera() {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Any old file with the same name is deleted, so the camera writes into a new, empty
            // file.
            File photo = FileUtils.INSTANCE.getFileFromDisk("photo_" + ChatHelper.getElapsedTime() + ".jpg");
            if (photo.exists()) {
                photo.delete();
            }
            photo.createNewFile();
            Uri photoUri;
            // From API 24 the file is shared through the FileProvider with authority package name
            // plus .siqfileprovider, because file URIs cannot be handed to other apps there.
            if (Build.VERSION.SDK_INT >= 24) {
                cameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                cameraIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoUri = FileProvider.getUriForFile(getContext(),  getContext().getPackageName() + ".siqfileprovider", photo);
            } else {
                photoUri = Uri.fromFile(photo);
            }
            ChatState.cameraUri = photoUri;
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, SELECT_IMAGE);

        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), LiveChatStrings.livechat_messages_camera_notopen, Toast.LENGTH_SHORT).show();
        } catch (SecurityException se) {
            // A SecurityException is treated as a missing camera permission. A rationale dialog or
            // the system request follows, and code 302 leads back to openCamera once granted.
            if (Build.VERSION.SDK_INT > 22) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (PermissionUtils.shouldShowRationale(Manifest.permission.CAMERA)) {
                        PermissionUtils.showPermissionDialog(getActivity(), EXTERNAL_IMAGE_PERMISSION_RESULT,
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
            // CHATVIEW_CLOSE fires for any loaded chat. The unread count is then set to zero and
            // saved unless the status is 4.
            ChatUtils.onChatViewClosing();
            if (conversation != null) {
                ChatUtils.triggerEvent("CHATVIEW_CLOSE", conversation);
            }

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

    public final boolean canAttachFile() {
        // Attachments need the feature shown, and then either ChatState.uploadsAlwaysAllowed or a
        // chat outside status 3, 4, 6 and 7; with no chat and no flag the result is false. An
        // awaited answer, a form chat still on temp_chid, or a last message of type 23 also block
        // it.
        boolean isuploadsenabled = ChatUtils.isAttachmentVisible();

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
                if (ChatUtils.isFormChatEnabled() && conversation != null && "temp_chid".equalsIgnoreCase(conversation.chatId)) {
                    isCreated = false;
                }
                if (conversation != null) {
                    ChatMessage lastMessage = ChatUtils.getLastMessage(conversation.chatId);
                    if (lastMessage != null && lastMessage.type == 23) {
                        return false;
                    }
                }
            }
        }
        return isCreated;
    }

    public final boolean isVoiceNotesEnabled() {
        // True only when voice notes are supported, the input is empty and the embed config sets
        // voice_notes_enabled. Typing one character therefore switches the button from mic to
        // send.
        boolean isVoiceNotesEnabled = false;
        if (ChatUtils.isVoiceNoteSupported() && isInputEmpty()) {
            Hashtable jsonObject = ChatUtils.getEmbedConfig();
            if (jsonObject != null && jsonObject.containsKey("voice_notes_enabled") && ChatUtils.asBoolean(jsonObject.get("voice_notes_enabled"))) {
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

    public final boolean needsChatConsent() {
        // Consent is needed only in consent mode 1, and only until an accept button has set the
        // chat_consent pref to true.
        boolean isChatConsented = false;
        SharedPreferences sharedPreferences = Fonts.getPreferences();
        isChatConsented = sharedPreferences.getBoolean("chat_consent", false);
        return ChatUtils.getConsentMode() == 1 && !isChatConsented;
    }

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

    @Override
    public void afterTextChanged(Editable editable) {
        // Every edit checks the send button again, which also switches between the mic and send
        // icons as the input empties or fills.
        updateSendButton(false);
    }

    @Override
    public void formatDuration(long millis) {
        // Conversion
        NumberFormat formatter = new DecimalFormat("00");
        // Splits millis into hours that wrap at 24, minutes and seconds. For example, 3,725,000
        // gives 1, 2 and 5.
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
            time = StringUtils.createBuilder(time).append(formatter.format(minutes)).toString();
        }

        if (seconds != 0 && hours == 0) {
            if (minutes != 0) {
                time = StringUtils.concat(time, ":");
            }
            StringUtils.createBuilder(time).append(formatter.format(seconds)).toString();
        }
        int hourSign = hours < 0 ? -1 : hours == 0 ? 0 : 1;

    }

    public class PollHandler extends Handler {
        /**
         * Uploads the draft every POLL_DELAY_MILLIS whenever the input differs, case ignored, from
         * the last draft sent. Without a chat it only reschedules. It reschedules itself on every
         * run.
         */
        public void handleMessage(Message m) {
            if (conversation == null) {
                sendEmptyMessageDelayed(0, POLL_DELAY_MILLIS);
                return;
            }

            String draft = StringUtils.getText(views.messageInput);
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
        if (Build.VERSION.SDK_INT < 21) {
            ((RelativeLayout.LayoutParams) relParent.getLayoutParams()).topMargin = 0;
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        super.onSaveInstanceState(savedInstanceState);

    }

    public class RecordTimerHandler extends Handler {
        /**
         * The record clock. While recording and under the tick limit, it shows the elapsed time as
         * m:ss.SS in UTC, so no time-zone offset is added, and runs again 100 ms later. Reaching
         * timeoutSeconds ticks sends ACTION_UP to the voice button, which ends the recording.
         */
        public void handleMessage(Message m) {
            if (elapsedTicks > timeoutSeconds || !recording) {
            } else {
                TimeZone tz = TimeZone.getTimeZone("UTC");
                SimpleDateFormat df = new SimpleDateFormat("m:ss.SS", Locale.getDefault());
                df.setTimeZone(tz);
                String time = df.format(new Date(System.currentTimeMillis() - recordStartTime));
                views.recordTime.setText(time);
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
        /**
         * Redraws the input once the wait for a pending card, scheduled by isAwaitingResponse, has
         * passed.
         */
        public void handleMessage(Message m) {
            refreshChatUi();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Answers the runtime permission prompts. Granted storage opens the file picker, and a
        // granted camera permission opens the camera. A denial shows the denied message only when
        // Android no longer offers a rationale for that permission.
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

    public void sendPendingImage() {
        // Sends a screenshot left in ScreenshotState. The pending flag is cleared first, so a
        // screenshot is sent at most once. The file is copied and sent as image/jpg, and then the
        // reference is dropped.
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

    public void sendMessage(final Conversation conv, final String text, final int type, final boolean toFront, final boolean saveDraft, Hashtable ratingObj) {
        // Stores the chat's question as a visitor message and starts the chat. With session type 1
        // and no consent yet, a consent dialog comes first, using text from
        // notify_terms.banner_content or the default. When saveDraft is false and a reopen time is
        // configured, the chat and its messages move to a new UUID chat id for reopenConversation;
        // otherwise storeMessage sends it.
        SharedPreferences sharedPreferences = Fonts.getPreferences();
        final boolean isChatConsented = sharedPreferences.getBoolean("chat_consent", false);

        final ChatMessage message;
        if (ratingObj != null) {
            message = new ChatMessage(conv.conversationKey, conv.chatId,
                    ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(ChatHelper.getElapsedTime()), ChatHelper.getElapsedTime(),
                    ChatHelper.getElapsedTime(), 1, text,
                    ProviderContract.SendState.NOTSENT.value(), false, ratingObj, null, null);
        } else {
            message = new ChatMessage(conv.conversationKey, conv.chatId,
                    ChatUtils.getVisitorId(), ChatUtils.getVisitorName(), String.valueOf(ChatHelper.getElapsedTime()), ChatHelper.getElapsedTime(),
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
            textView.setTypeface(Fonts.regular);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            Hashtable configs = ChatUtils.getEmbedConfig();
            if(((configs != null) && (configs.containsKey("notify_terms")))){
                gdpr_consentmsg = ChatUtils.asString(((Hashtable)configs.get("notify_terms")).get("banner_content"));
            }
            if(gdpr_consentmsg == null || gdpr_consentmsg.length() <= 0) {
                gdpr_consentmsg = getString(LiveChatStrings.livechat_gdpr_chatconsent);
            }
            String learn_more = getString(LiveChatStrings.livechat_gdpr_learnmore);
            final String url = ChatUtils.getPrivacyUrl();
            if(TextUtils.isEmpty(url)) {
                textView.setText(gdpr_consentmsg);
            } else {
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
                        if(getContext() != null) {
                            pcolor = ViewUtils.getAccentColor(getContext());
                        }
                        ds.setColor(pcolor);
                        ds.setUnderlineText(true);
                    }
                }, gdpr_consentmsg.length() + 1, learnMoreSpannedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                learnMoreSpannedText.setSpan(new ForegroundColorSpan(ViewUtils.getAccentColor(getActivity())), gdpr_consentmsg.length()+1, learnMoreSpannedText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                textView.setText(learnMoreSpannedText);
            }

            String chat_consent_accept_msg = null;
            configs = ChatUtils.getEmbedConfig();
            if(((configs != null) && (configs.containsKey("notify_terms")))){
                chat_consent_accept_msg = ChatUtils.asString(((Hashtable)configs.get("notify_terms")).get("banner_content"));
            }
            String chat_consent_decline_msg = null;
            configs = ChatUtils.getEmbedConfig();
            if(((configs != null) && (configs.containsKey("notify_terms")))){
                chat_consent_decline_msg = ChatUtils.asString(((Hashtable)configs.get("notify_terms")).get("banner_content"));
            }
            if(chat_consent_accept_msg == null || chat_consent_accept_msg.length() <= 0) {
                chat_consent_accept_msg = getActivity().getString(LiveChatStrings.livechat_gdpr_chatconsent_accept);
            }
            if(chat_consent_decline_msg == null || chat_consent_decline_msg.length() <= 0) {
                chat_consent_decline_msg = getActivity().getString(LiveChatStrings.livechat_gdpr_chatconsent_decline);
            }

            alertDialog.setPositiveButton(chat_consent_accept_msg, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences.Editor editor = Fonts.getPreferences().edit();
                    editor.putBoolean("chat_consent", true);
                    editor.apply();
                    ContentResolver provider = LiveChatSdk.getInstance().application.getContentResolver();
                    MessageSyncer.INSTANCE.insertMessage(provider, message);
                    // After consent, the same choice as below is made: move the chat to a fresh id
                    // and reopen it, or send through storeMessage.
                    if (!saveDraft && ChatUtils.getChatReopenTime() > 0) {
                        String chid = UUID.randomUUID().toString();
                        ContentValues vals = new ContentValues();
                        vals.put("CHATID", chid);
                        vals.put("LASTMSG", message.text);
                        provider.update(ProviderContract.ChatConversationTable.contentUri, vals, "CONVID=?", new String[]{conv.conversationKey});
                        ContentValues vals1 = new ContentValues();
                        vals1.put("CHATID", chid);
                        provider.update(ProviderContract.ChatMessageTable.contentUri, vals1, "CONVID=?", new String[]{conv.conversationKey});
                        reopenConversation(chid);
                    } else {
                        storeMessage(conv, message, toFront);
                    }
                    updateViews();
                }
            });

            alertDialog.setNegativeButton(chat_consent_decline_msg, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Declining clears the question and draft of the chat on screen and saves
                    // them. The message built above is never stored.
                    conversation.question = "";
                    conversation.draft = "";
                    ContentResolver resolver = LiveChatSdk.getInstance().application.getContentResolver();
                    MessageSyncer.INSTANCE.syncConversation(resolver, conversation);
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = alertDialog.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialogInterface) {

                    Button btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    btnNegative.setTextColor(ViewUtils.getColor(getContext(), ColorRes.colorAccent));

                    Button btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    btnPositive.setTextColor(ViewUtils.getColor(getContext(), ColorRes.colorAccent));

                }
            });
            dialog.show();
        }else {
            ContentResolver provider = LiveChatSdk.getInstance().application.getContentResolver();
            MessageSyncer.INSTANCE.insertMessage(provider, message);
            updateViews();
            // selectDepartment passes department.isAvailable() as saveDraft, so an unavailable
            // department, together with a positive reopen time, leads to the reopen path.
            if (!saveDraft && ChatUtils.getChatReopenTime() > 0) {
                String chid = UUID.randomUUID().toString();
                ContentValues vals = new ContentValues();
                vals.put("CHATID", chid);
                vals.put("LASTMSG", message.text);
                provider.update(ProviderContract.ChatConversationTable.contentUri, vals, "CONVID=?", new String[]{conv.conversationKey});
                ContentValues vals1 = new ContentValues();
                vals1.put("CHATID", chid);
                provider.update(ProviderContract.ChatMessageTable.contentUri, vals1, "CONVID=?", new String[]{conv.conversationKey});
                reopenConversation(chid);
            } else {
                storeMessage(conv, message, toFront);
            }
        }
    }

    /** A visitor's message stored for the chat: sent when the chat runs on the server, else the chat starts with it. */
    public void storeMessage(Conversation conv, ChatMessage message, boolean toFront) {
        // Only the chat id string decides the path, case ignored: temporary ids go through
        // addVisit, and real ids through MessageSender.
        if ("temp_chid".equalsIgnoreCase(conv.chatId) || "trigger_temp_chid".equalsIgnoreCase(conv.chatId)) {
            addVisit(conv, message, false);
        } else {
            new MessageSender(conv.chatId, message, null, conv.visitorId).start();
        }
    }

    /** A form chat's question (SendMessageThread): the visitor's next answer fills its field, prefilled when known. */
    public void showResponse(ChatResponse response) {
        // The response is kept in ChatState.pendingResponse, so sendMessage(String) can copy the
        // next answer into the matching visitor pref.
        ChatState.pendingResponse = response;
        prefillVisitorField(response);
    }

    /** Counts down the wait for an operator (seconds from its start), ticking into the window. */
    public void startWaitingTimer(long startTime, long seconds) {
        // The old timer is cancelled before the check, so an expired wait leaves no timer running.
        // If getRemainingSeconds gives 200, the new timer runs for 200,000 ms.
        if (waitingTimer != null) {
            waitingTimer.cancel();
        }
        int left = ChatUtils.getRemainingSeconds(startTime, (int) seconds);
        if (left > 0) {
            waitingTimer = new LoaderTimer(left * 1000L, 1000L, null);
            waitingTimer.listeners.add(this);
            waitingTimer.start();
        }
    }

    /** Counts down the time left before an idle chat ends (pushed by the operator's side). */
    public void startChatEndTimer(long startTime, int seconds) {
        if (endTimer != null) {
            endTimer.cancel();
        }
        // Storing the length in conversation.endTimer is what lets onTick show the ending
        // countdown. While it is 0, onTick ignores ticks for a chat without showQueue.
        if (conversation != null) {
            conversation.endTimer = seconds;
        }
        int left = ChatUtils.getRemainingSeconds(startTime, seconds);
        if (left > 0) {
            endTimer = new LoaderTimer(left * 1000L, 1000L, null);
            endTimer.listeners.add(this);
            endTimer.start();
        }
    }

    /** Plays a video the chat received in the app's own player. */
    public void openVideo(java.io.File file) {
        // The file's absolute path goes in the videoUrl extra of the player activity.
        startActivity(new Intent(getContext(), com.welvivel.hkionline.views.activity.VideoActivity.class).putExtra("videoUrl", file.getAbsolutePath()));
    }
}
