package app.chat.dialog;
import static android.app.Activity.RESULT_CANCELED;

import android.Manifest.permission;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

import app.chat.LiveChatStrings;
import app.chat.ColorRes;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.model.Department;
import app.chat.model.MessageCard;
import app.provider.MessageSyncer;
import app.chat.provider.ProviderContract;
import app.chat.adapter.DepartmentListAdapter;
import app.chat.adapter.MessageAdapter;
import app.chat.contract.CardCallback;
import app.chat.contract.ChatActionHandler;
import app.chat.contract.ChatHistoryListener;
import app.chat.contract.ChatView;
import app.chat.contract.ConversationTimed;
import app.chat.contract.ConversationUpdatable;
import app.chat.ui.ChatCallbacks;
import app.chat.ui.ChatCountdown;
import app.chat.ui.ChatInputHolder;
import app.chat.ui.ChatPresenter;
import app.chat.util.BannerHelper;
import app.chat.util.ChatUtils;
import app.background.FileUtils;
import app.chat.util.PermissionUtils;
import app.chat.util.ViewUtils;
import app.chat.upload.ChatUploadTask;
import app.common.text.StringUtils;
import app.data.ImageLoader;

/**
 * A fragment that shows a single chat conversation.
 */
public class ChatFragment extends BaseChatFragment implements View.OnClickListener, TextWatcher, ChatActionHandler, ChatHistoryListener, View.OnTouchListener, CardCallback, ChatView, ConversationUpdatable, ConversationTimed {
    public ChatInputHolder views;
    public ChatPresenter controller;
    public MessageAdapter adapter;
    public LinearLayoutManager layoutManager;
    public Handler handler;
    public Conversation conversation;
    public ChatCallbacks attachmentMenu;
    public Uri attachmentUri = null;
    public boolean isRecording = false;
    public int retryCount = 0, pendingCount = 0;
    public long recordStartTime = 0L;
    public BannerHelper mediaHelper;
    public RecordTimerHandler delayedHandler;
    public int elapsedTicks = 0;
    public boolean recording = false;
    public ChatCountdown listener;

    public Handler pollHandler;
    public ActionBar actionBar;

    /**
     * The countdown is shown only when a conversation exists and endTimer is non-zero.
     */
    @Override
    public void onTick(int remainingSeconds) {
        if (conversation == null || conversation.endTimer == 0) return;
        views.countdownLayout.setVisibility(View.VISIBLE);
        String timerTextSource = getResources().getString(LiveChatStrings.livechat_messages_endchattimer);
        int indexOfFirstVar = timerTextSource.indexOf("%1$s");
        int wordlength = String.valueOf(remainingSeconds).length();
        String text = String.format(timerTextSource, String.valueOf(remainingSeconds));
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#D6473F"));
        // The span relies on the template containing "%1$s" with nothing before it that changes
        // length when formatted. The colored range is the number's digit count, for example 2
        // characters for 45.
        spannableString.setSpan(foregroundColorSpan, indexOfFirstVar, indexOfFirstVar + wordlength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        views.countdownText.setText(spannableString);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are handled only while the input is empty. Returning false lets the event go on
        // to other handlers.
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
                                // Dismissing the rationale dialog is reported as a cancelled
                                // result under request code 305, the same code used for the
                                // permission request.
                                onActivityResult(305, RESULT_CANCELED, null);
                            }
                        });
                    } else
                        ActivityCompat.requestPermissions(getActivity(), new String[]{permission.RECORD_AUDIO}, 305);
                    // The press is consumed, and no recording starts until the permission is
                    // granted.
                    return true;
                }
                views.recordLayout.setVisibility(View.VISIBLE);
                views.recordIcon.setColorFilter(ViewUtils.getColor(views.recordIcon.getContext(), ColorRes.siq_chat_input_active_recordiconcolor), android.graphics.PorterDuff.Mode.SRC_ATOP);
                views.micButton.setVisibility(View.INVISIBLE);
                // retryCount holds the raw x of the initial press. pendingCount is a quarter of
                // the view's right edge and serves as the slide-to-cancel distance. For example, x
                // 600 and width 120 give (600 + 120) / 4 = 180 px.
                retryCount = (int) event.getRawX();
                pendingCount = (int) ((v.getX() + v.getWidth()) / 4);
                isRecording = true;
                recordStartTime = System.currentTimeMillis();
                elapsedTicks = 0;
                recording = true;
                views.recordTime.setText("");
                // This starts the tick loop that advances elapsedTicks.
                delayedHandler.sendEmptyMessage(0);
                long recordStartTime_ms = ChatHelper.getElapsedTime();
                String recFilename = recordStartTime_ms + ".mp3";

                if (conversation != null && conversation.formData != null) {
                    // The quoted literal appends the extension. hh with aaa gives a 12-hour time
                    // with an AM/PM marker.
                    String pattern = "yyyyMMdd-hh_mm_ssaaa'.mp3'";
                    SimpleDateFormat format = new SimpleDateFormat(pattern);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(recordStartTime_ms);

                    recFilename = "Voice_message-" +format.format(calendar.getTime());
                }

                File saveFile = new File(FileUtils.INSTANCE.fileCache.getCacheDir(), recFilename);
                // Failure to create the file is only logged, and setup continues with the same
                // path.
                if (!saveFile.exists()) {
                    try {
                        saveFile.createNewFile();
                    } catch (IOException e) {
                        ChatUtils.logError(e);
                    }
                }

                attachmentUri = Uri.fromFile(saveFile);
                BannerHelper helper;
                // Sample rates are tried from index 3 upward, and lower indices are never tried.
                // The loop keeps the first helper whose state is INITIALIZING. If none reaches it,
                // the last one built is kept and ends up in ERROR below.
                int sample = 3;
                // try sample rates until the recorder initializes
                do {
                    helper = new BannerHelper(MediaRecorder.AudioSource.MIC, BannerHelper.SAMPLE_RATES[sample], AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, views.rootLayout, getActivity());
                    sample++;
                } while ((sample < BannerHelper.SAMPLE_RATES.length) & !(helper.state == BannerHelper.RecorderState.INITIALIZING));
                mediaHelper = helper;

                String filePath = saveFile.getAbsolutePath();
                try {
                    // filePath is only set on a helper that initialized. The check further down
                    // also requires filePath to be non-null before the header is written.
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
                            RandomAccessFile wavFile = new RandomAccessFile(mediaHelper.filePath, "rw");
                            mediaHelper.randomAccessFile = wavFile;
                            // The file is truncated first, so an older file with the same name
                            // loses its content before the header is written.
                            wavFile.setLength(0L);
                            wavFile.writeBytes("RIFF");
                            // The RIFF size is written as 0 here, and nothing in this method fills
                            // it in. The whole header is 44 bytes.
                            wavFile.writeInt(0);
                            wavFile.writeBytes("WAVE");
                            wavFile.writeBytes("fmt ");
                            // RandomAccessFile writes big-endian, but WAV header fields are
                            // little-endian, so every number goes through reverseBytes. The 16
                            // here is the size of a PCM fmt chunk, and the 1 on the next line is
                            // the PCM format tag.
                            wavFile.writeInt(Integer.reverseBytes(16));
                            wavFile.writeShort(Short.reverseBytes((short) 1));
                            wavFile.writeShort(Short.reverseBytes(mediaHelper.channels));
                            wavFile.writeInt(Integer.reverseBytes(mediaHelper.sampleRate));
                            // Byte rate is sampleRate * channels * bitsPerSample / 8. For example,
                            // a 44100 Hz mono 16-bit stream gives 44100 * 1 * 16 / 8 = 88200.
                            wavFile.writeInt(Integer.reverseBytes(mediaHelper.sampleRate * mediaHelper.channels * mediaHelper.bitsPerSample / 8));
                            // Block align is the bytes per frame across all channels. For mono
                            // 16-bit that is 1 * 16 / 8 = 2.
                            wavFile.writeShort(Short.reverseBytes((short) (mediaHelper.channels * mediaHelper.bitsPerSample / 8)));
                            wavFile.writeShort(Short.reverseBytes(mediaHelper.bitsPerSample));
                            wavFile.writeBytes("data");
                            // The data chunk size is also written as 0. Audio bytes are meant to
                            // follow directly after this 44-byte header.
                            wavFile.writeInt(0);
                            // The buffer holds one frame period of samples. For example, a
                            // framePeriod of 1000 in mono 16-bit gives 1000 * 16 / 8 * 1 = 2000
                            // bytes.
                            mediaHelper.buffer = new byte[mediaHelper.framePeriod * mediaHelper.bitsPerSample / 8 * mediaHelper.channels];
                            mediaHelper.state = BannerHelper.RecorderState.READY;
                        } else {
                            mediaHelper.state = BannerHelper.RecorderState.ERROR;
                        }
                    } else {
                        // A recorder that never initialized is released and marked ERROR, so the
                        // start step below skips it.
                        mediaHelper.release();
                        mediaHelper.state = BannerHelper.RecorderState.ERROR;
                    }
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Log.e(BannerHelper.class.getName(), e.getMessage());
                    }
                    mediaHelper.state = BannerHelper.RecorderState.ERROR;
                }

                // isActive is set even when the state is ERROR. Only the READY branch actually
                // starts the AudioRecord.
                mediaHelper.isActive = true;
                // start recording
                if (mediaHelper.state == BannerHelper.RecorderState.READY) {
                    // payloadSize starts at 0 for each recording. The first buffer is read
                    // immediately after startRecording.
                    mediaHelper.payloadSize = 0;
                    mediaHelper.audioRecord.startRecording();
                    mediaHelper.audioRecord.read(mediaHelper.buffer, 0, mediaHelper.buffer.length);
                    mediaHelper.state = BannerHelper.RecorderState.RECORDING;
                } else {
                    mediaHelper.state = BannerHelper.RecorderState.ERROR;
                }
                // Consuming DOWN makes the later MOVE and UP events come to this listener.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mediaHelper != null) {
                    if ((event.getRawX() - touchX) > 0.5)
                        mediaHelper.isActive = false;
                    else
                        mediaHelper.isActive = true;
                }
                // A positive offset means the finger is now left of where it went down.
                int afterAniamationOffset = (int) (retryCount - event.getRawX());

                if (afterAniamationOffset > 0) {

                    views.slidingLayout.setX(-afterAniamationOffset);

                    // Alpha fades linearly over the cancel distance. With pendingCount 180, an
                    // offset of 90 gives (180 - 90) / 180 = 0.5, and an offset of 180 or more
                    // gives 0, which cancels.
                    float alpha = (float) ((float) (pendingCount - afterAniamationOffset) / pendingCount);
                    // The recording is cancelled once the slide reaches the full distance, or at
                    // once when the conversation has status 4.
                    if ((alpha <= 0) || (conversation != null && conversation.status == 4)) {
                        // stopRecording clears isRecording, so later MOVE events after a cancel do
                        // nothing more.
                        if (!isRecording) {
                            return true;
                        }
                        try {
                            if (getActivity() != null) {
                                // VibrationEffect needs API 26. The amplitude 10 is on the 1 to
                                // 255 scale.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(150, 10));
                                } else {
                                    ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(150);
                                }
                            }
                        } catch (Exception e) {
                            ChatUtils.logError(e);
                        }
                        stopRecording();
                        resetInput();
                        // A synthetic UP is sent to touchTarget. If it reaches this listener,
                        // isRecording is already false, so nothing is uploaded and only the views
                        // are reset.
                        MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, MotionEvent.ACTION_UP, 0, 0, 0);
                        views.touchTarget.dispatchTouchEvent(upEvent);
                        return true;
                    }
                    views.slidingLayout.setAlpha(alpha);
                } else {
                    views.slidingLayout.setX(0);
                    views.slidingLayout.setAlpha(1);
                }
                return true;
            case MotionEvent.ACTION_UP:

                // isRecording is saved before stopRecording clears it.
                boolean mRecording = isRecording;
                stopRecording();
                // A recording is uploaded only after at least 10 ticks of delayedHandler. Shorter
                // ones are discarded. elapsedTicks is not reset by stopRecording, so the final
                // count is still readable here.
                if (mRecording && (elapsedTicks / 10) >= 1) {
                    // In a conversation with status 4, the recording is dropped rather than
                    // uploaded.
                    if (conversation != null && conversation.status == 4) {
                        resetRecordView();
                        resetInput();
                        return true;
                    }
                    if (attachmentUri.getPath() != null) {
                        File file = new File(attachmentUri.getPath());
                        // The file is scanned so it enters the media index. The scan result is
                        // ignored.
                        MediaScannerConnection.scanFile(getActivity(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                    }
                    String mimeType = getMimeType(attachmentUri);
                    String filename = FileUtils.INSTANCE.getFileNameFromUri(attachmentUri);
                    try {
                        InputStream stream = openUriStream(attachmentUri);
                        // The upload size comes from available() on the opened stream. Any failure
                        // is only logged, and the input is reset either way.
                        uploadStream(filename, mimeType, stream, stream.available(), true);
                    } catch (Exception e) {
                        ChatUtils.logError(e);
                    }
                }
                resetInput();
                resetRecordView();
        }
        // Any other action reaches here and is consumed without further handling.
        return true;
    }

    /**
     * Every 3 seconds, sends the current input text if it differs from the last text sent. It
     * keeps polling even while no conversation exists.
     */
    public class PollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (conversation == null) {
                sendEmptyMessageDelayed(0, 3000L);
                return;
            }
            String draft = StringUtils.getText(views.inputText);
            // The comparison ignores case, so a change only in letter case is not sent.
            if (!draftMessage.equalsIgnoreCase(draft)) {
                ChatUploadTask task = new ChatUploadTask(conversation.session, draft, ChatUtils.getBaseUrl(), conversation.chatId);
                task.start();
                draftMessage = draft;
            }
            sendEmptyMessageDelayed(0, 3000L);
        }
    }

    /**
     * Any message triggers a full UI refresh.
     */
    public class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            refreshChatUi();
        }
    }

    /**
     * Only the first row of the conversation query is examined. Status 3 or 4 always yields false.
     */
    public final boolean isAwaitingResponse() {
        boolean respond = false;
        if (conversation != null && layoutManager != null) {
            Cursor cursor = ChatUtils.queryConversation(conversation.chatId, conversation.sessionKey);
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    ChatMessage conversationMessage = new ChatMessage(cursor);
                    MessageCard card = conversationMessage.card;
                    if (conversation.isLive) {
                        // In a live conversation, a message of type 5 never counts as awaiting a
                        // response.
                        if (conversationMessage.type != 5) {
                            if (conversationMessage.isSent()) {
                                respond = true;
                            } else if (card != null && card.state != null && card.state.equalsIgnoreCase("pending")) {
                                long currentTimestamp = ChatHelper.getElapsedTime();
                                currentTimestamp = currentTimestamp - conversationMessage.timestamp;
                                // a pending card is awaited for three minutes
                                if (currentTimestamp < 180000L) {
                                    // Removing earlier messages keeps a single pending poll, which
                                    // fires when the three minutes run out. For example, a card
                                    // 60000 ms old schedules the poll in 120000 ms.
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
            }
        }
        return respond && (conversation == null || (conversation.status != 4 && conversation.status != 3));
    }

    /**
     * The conversation is looked up under "temp_chid" first, then under "trigger_temp_chid".
     * Without either, nothing happens.
     */
    public final void selectDepartment(String name, Hashtable data) {
        ContentResolver cr = getActivity().getContentResolver();
        conversation = ChatUtils.findConversation("temp_chid");

        if (conversation == null) {
            conversation = ChatUtils.findConversation("trigger_temp_chid");
        }

        if (conversation != null) {
            conversation.name = name;
            MessageSyncer.INSTANCE.syncConversation(cr,conversation);
            ArrayList<Department> departments = ImageLoader.getDepartments(conversation.status == 6, null);
            Department department;
            // Departments are resolved only when none has been chosen yet. A single department is
            // assigned without asking.
            if (!(conversation.departmentId != null && conversation.departmentId.length() > 0)) {
                if (departments.size() == 1) {
                    conversation.departmentId = departments.get(0).id;
                    conversation.departmentNum = departments.get(0).order;
                    MessageSyncer.INSTANCE.syncConversation(this.getActivity().getContentResolver(),conversation);
                    department = ImageLoader.getDepartment(departments.get(0).id);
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
                            sendMessage(conversation, conversation.name, ChatUtils.getSessionType(), false, department.isOnline(), data);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling keeps a status 6 conversation with its name cleared. Any
                            // other status deletes the conversation row and drops the field.
                            if (conversation.status == 6) {
                                conversation.name = "";
                            } else {
                                MessageSyncer.INSTANCE.delete(getActivity().getContentResolver(), ProviderContract.ChatConversationTable.contentUri, "CHATID=?", new String[]{conversation.chatId});
                                conversation = null;
                            }
                        }
                    });
                    dialog.show();
                    // With several departments, the message is sent only from the list click, not
                    // here.
                    return;
                } else {
                    // With no departments, a status 5 conversation moves to status 6 and loses its
                    // TYPE 1 messages. Any other status clears the session and deletes all of its
                    // rows.
                    if (conversation.status == 5) {
                        conversation.name = "";
                        conversation.status = 6;
                        MessageSyncer.INSTANCE.syncConversation(this.getActivity().getContentResolver(),conversation);
                        MessageSyncer.INSTANCE.delete(getActivity().getContentResolver(), ProviderContract.ChatMessageTable.contentUri, "CHATID=? AND TYPE =? ", new String[]{conversation.chatId, "1"});
                    } else {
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
                department = ImageLoader.getDepartment(conversation.departmentId);
            }
            sendMessage(conversation, conversation.name, ChatUtils.getSessionType(), false, department.isOnline(), data);
        }
    }

    public final void showFormAlertDialog() {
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
                // Buttons are styled in the show listener because they exist only once the dialog
                // is shown.
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ViewUtils.getColor(getContext(), ColorRes.colorAccent));
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTypeface(Fonts.typeface);
            }
        });
        alert.show();
        // The message view is looked up after show(), and it is null-checked before use.
        TextView textView = alert.findViewById(android.R.id.message);
        Typeface face = Fonts.typeface;
        if (textView != null) {
            textView.setTypeface(face);
        }
    }

    /**
     * This can be called repeatedly. mediaHelper is nulled, so stop and release run once per
     * recording.
     */
    public final void stopRecording() {
        recordStartTime = 0L;
        recording = false;
        // Removing pending ticks freezes elapsedTicks at its final value.
        delayedHandler.removeMessages(0);
        isRecording = false;
        if (mediaHelper != null) {
            mediaHelper.stop();
            mediaHelper.release();
            mediaHelper = null;
        }
    }

}
