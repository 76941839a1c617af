package app.chat.dialog;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.chat.R;
import chat.ui.ChatHelper;
import app.chat.ui.Fonts;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.chat.sdk.AppContext;
import app.chat.sdk.ChatSettings;
import app.provider.MessageSyncer;
import app.chat.sync.ProviderContract;
import app.chat.ui.ChatCallbacks;
import app.chat.ui.ChatCountdown;
import app.chat.ui.ChatInputHolder;
import app.chat.ui.ChatPresenter;
import app.chat.ui.listener.CardCallback;
import app.chat.ui.listener.ChatActionHandler;
import app.chat.ui.listener.ChatHistoryListener;
import app.chat.ui.listener.ChatView;
import app.chat.ui.listener.ConversationTimed;
import app.chat.ui.listener.ConversationUpdatable;
import app.chat.upload.ChatTypingTask;
import app.chat.util.BannerHelper;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import app.chat.util.CustomTypefaceSpan;
import app.chat.util.FileUploadThread;
import app.background.FileUtils;
import app.chat.util.PermissionUtils;
import app.chat.util.UploadManager;
import app.chat.util.ViewUtils;

import app.common.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Chat screen that sends typing updates, previews and uploads shared files and camera photos.
 * Before a message is created, each send routes through the conversation state: none, status 7,
 * status 6, or other.
 */
public class ChatFragment extends BaseChatFragment implements View.OnClickListener,
        TextWatcher, ChatActionHandler, ChatHistoryListener, View.OnTouchListener, CardCallback, ChatView,
        ConversationUpdatable, ConversationTimed {
    public ChatCallbacks attachmentMenu;
    public ChatPresenter controller;
    public BannerHelper mediaHelper;
    public ChatInputHolder views;
    public LinearLayoutManager layoutManager;
    public RecordTimerHandler delayedHandler;
    public String draftText = "";
    public Uri attachmentUri = null;
    public Conversation conversation;
    public ActionBar actionBar;
    public int pendingCount = 0;
    public Handler pollHandler;
    public Handler handler;
    public ChatCountdown listener;

    // Every three seconds, sends a typing update when the input text has changed.
    public class PollHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(conversation == null)
            {
                sendEmptyMessageDelayed(0, 3000L);
                return;
            }

            String s = StringUtils.getText(views.messageInput);
            if((draftText.equalsIgnoreCase(s)))
            {
                sendEmptyMessageDelayed(0, 3000L);
                return;
            }

            ChatTypingTask task = new ChatTypingTask(conversation.channelId, s, ChatUtils.getSessionKey(), conversation.name);
            task.start();
            // draftText is updated only after a task starts, so identical text is not sent again
            // on the next tick.
            draftText = s;
            sendEmptyMessageDelayed(0, 3000L);
        }
    }

    /**
     * Any message triggers a refresh and its contents are ignored. Posting to this handler runs
     * refreshChatUi on the handler's looper.
     */
    public class RefreshHandler extends Handler
    {
        @Override
        public void handleMessage(Message msg)
        {
            refreshChatUi();
        }
    }

    public void showSharePreview(String filename,final String mimeType,final InputStream source) {
        try {
            // The preview is shown over the whole screen.
            WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams();
            localLayoutParams.height = Fonts.getScreenHeight();
            localLayoutParams.width = Fonts.getScreenWidth();
            localLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            // NOT_FOCUSABLE keeps key events with the activity, and NOT_TOUCH_MODAL lets touches
            // outside the overlay pass through. Because the overlay is a separate window, each
            // button below must remove it explicitly.
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View previewLayout = layoutInflater.inflate(R.layout.siq_image_preview, null);

            final ImageView imgPreview = (ImageView) previewLayout.findViewById(R.id.siq_imagepreview);
            ImageView closePreview = (ImageView) previewLayout.findViewById(R.id.siq_imgpreview_back);
            FrameLayout send = (FrameLayout) previewLayout.findViewById(R.id.siq_imagepreview_send_layout);
            send.setBackground(ViewUtils.createDrawable(GradientDrawable.OVAL, ViewUtils.getColor(send.getContext(),R.color.siq_chat_screenshot_preview_icon_background_color)));

            ImageView sendIcon = (ImageView) previewLayout.findViewById(R.id.siq_imagepreview_send_icon);
            sendIcon.setImageDrawable(ChatUtils.getTintedDrawable(send.getContext(), R.drawable.lanlanix_vector_send, Color.WHITE));
            final WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);

            TextView previewTitle = (TextView) previewLayout.findViewById(R.id.siq_imgpreview_title);
            CustomTypefaceSpan span = new CustomTypefaceSpan(Fonts.TITLE_TEXT_TYPEFACE);

            SpannableString titleStr = new SpannableString(previewTitle.getContext().getString(R.string.livechat_messages_sharescreenshot));
            titleStr.setSpan(span, 0, titleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            previewTitle.setText(titleStr);

            DisplayImageOptions imgOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            // The size is read before anything consumes the stream, because the image branch
            // writes the stream to a file. For the non-image branch the same open stream is kept
            // until Send is pressed.
            final long fileSize = source.available();

            File  imgFile = null;
            // Image detection is a substring test on the MIME type. Any type containing img, jpg,
            // jpeg, gif or png gets an image preview written to disk; everything else shows a file
            // icon and keeps the raw stream.
            if (!mimeType.contains("img") && !mimeType.contains("jpg") && !mimeType.contains("jpeg") && !mimeType.contains("gif") && !mimeType.contains("png")) {
                span = new CustomTypefaceSpan(Fonts.TITLE_TEXT_TYPEFACE);
                SpannableString spannableString = new SpannableString(previewTitle.getContext().getString(R.string.livechat_messages_option_sharefile));
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                previewTitle.setText(spannableString);
                imgPreview.setImageResource(R.drawable.lanlanix_fileicon);
            }
            else
            {
                span = new CustomTypefaceSpan(Fonts.TITLE_TEXT_TYPEFACE);
                SpannableString spannableString = new SpannableString(previewTitle.getContext().getString(R.string.livechat_messages_shareimage));
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                previewTitle.setText(spannableString);
                
                File temfile = FileUtils.INSTANCE.writeImageToFile(source, filename);
                imgFile = FileUtils.INSTANCE.putImageInSdcard(temfile, filename);
                ImageLoader.getInstance().displayImage(ChatUtils.toImageUri(imgFile), imgPreview, imgOptions);
            }

            // The listeners are attached after addView. If anything above throws, no overlay is
            // added and the error is only logged.
            windowManager.addView(previewLayout, localLayoutParams);

            closePreview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windowManager.removeViewImmediate(previewLayout);
                }
            });

            final File finalImgFile = imgFile;
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay is removed before sending. A failed send leaves it closed and is
                    // only logged.
                    windowManager.removeViewImmediate(previewLayout);
                    try
                    {
                        // This test must match the one used when the preview was built.
                        // finalImgFile is null for the non-image branch, so an image send there
                        // would have no file. Matching is by substring: "image/png" counts as an
                        // image, "application/pdf" does not.
                        if (!mimeType.contains("img") && !mimeType.contains("jpg") && !mimeType.contains("jpeg") && !mimeType.contains("gif") && !mimeType.contains("png")) {
                            uploadStream(filename, mimeType, source, fileSize, false);
                            return;
                        }
                        sendImageFile(finalImgFile, filename, mimeType, fileSize);
                        return;
                    }
                    catch(Exception ex)
                    {
                        ChatUtils.logError(ex);
                    }
                }
            });
        } catch (Exception e) {
            ChatUtils.logError(e);
        }

    }

    public void uploadStream(String filename, String mimeType, InputStream source, long fileSize, boolean isAudio)
    {
        try {

            // 50000000L bytes is 50,000,000, about 50 MB. The same limit is checked in
            // sendImageFile and for camera photos.
            if(fileSize > 50000000L)
            {
                Toast.makeText(AppContext.context, R.string.livechat_messages_alert_upload_filesizeexceed, Toast.LENGTH_SHORT).show();
                return;
            }

            // One elapsed-time value serves as the unique file name part, the message id string
            // and both message times. This ties the cached file to its message.
            long timestamp = ChatHelper.getElapsedTime();
            String uniqueIdentifier = FileUtils.INSTANCE.getFileName(filename, timestamp);
            String filepath = FileUtils.INSTANCE.putFileinCache(source, uniqueIdentifier);

            Attachment attachment = new Attachment(mimeType, null, null, fileSize, filename, filepath, timestamp);

            ContentResolver cResolver = AppContext.context.getContentResolver();

            // With no conversation yet, no message is created. The attachment is stored in
            // ChatHelper.prefs and the conversation is started with the share-file question text
            // instead. The same pattern repeats for status 7 and status 6 below.
            if(conversation == null)
            {
                createConversation(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.prefs = attachment;
                this.updateViews();
                return;
            }
            if(conversation.status == 7)
            {
                startProactiveChat(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.prefs = attachment;

                updateViews();
                refreshChatUi();
                return;
            }
            if(conversation.status == 6)
            {
                sendOfflineMessage(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.prefs = attachment;

                updateViews();
            }
            else
            {
                // Message type follows the MIME type: audio gives 7, video gives 38, and anything
                // else gives 4. Images sent through sendImageFile use 3.
                int type = 4;
                if(mimeType.contains("audio"))
                {
                    type = 7;
                }
                else if(mimeType.contains("video"))
                {
                    type = 38;
                }

                ChatMessage message = new ChatMessage(conversation.chatId, conversation.name, ChatUtils.getSenderId(), ChatUtils.getSenderName(), timestamp + "", timestamp, timestamp, type, null, ProviderContract.SendState.SENDING.value(), false, null, attachment, null);
                MessageSyncer.INSTANCE.syncMessage(cResolver, message);
                updateViews();
                refreshChatUi();

                if(isAudio)
                {
                    UploadManager um = UploadManager.getInstance();
                    Conversation sourceChat = conversation;
                    // activeIds is keyed by the cached file path, so a path already being uploaded
                    // is not started twice. The message has already been synced as sending by this
                    // point, even when this returns early.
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
            ChatUtils.logError(e);
        }
        finally {
            // Runs on every path, including the size-limit return and the branches that only store
            // the attachment. The caller's stream is always closed here, and a close failure is
            // only logged.
            try {
                source.close();
            }
            catch (Exception e)
            {
                ChatUtils.logError(e);
            }


        }
    }

    public void sendImageFile(File imgFile, String filename, String mimeType, long fileSize)
    {
        try {
            if(fileSize > 50000000L)
            {
                Toast.makeText(AppContext.context, R.string.livechat_messages_alert_upload_filesizeexceed, Toast.LENGTH_SHORT).show();
                return;
            }

            long timestamp = ChatHelper.getElapsedTime();

            String uniqueIdentifier = FileUtils.INSTANCE.getFileName(filename, timestamp);

            File newImageFile = FileUtils.INSTANCE.getFileFromDisk(uniqueIdentifier);
            // The image is moved to a name built from the same timestamp as the message. After
            // this, only newImageFile refers to it.
            imgFile.renameTo(newImageFile);

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            bmOptions.inInputShareable = false;
            bmOptions.inPurgeable = true;
            bmOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
            bmOptions.inDither = true;

            // With inJustDecodeBounds set, decodeFile allocates no pixels. It only fills outWidth
            // and outHeight, which feed the dimensions table.
            BitmapFactory.decodeFile(newImageFile.getAbsolutePath(), bmOptions);
            Hashtable<String, String> dimensions = FileUtils.INSTANCE.getDimensions(bmOptions.outWidth, bmOptions.outHeight);

            Attachment attachment = new Attachment(mimeType, null, dimensions, fileSize, filename, newImageFile.getAbsolutePath(), timestamp);

            ContentResolver cResolver = AppContext.context.getContentResolver();

            // Unlike the status 7 branch, the null and status 6 branches do not return. Nothing
            // follows them, so they end the same way.
            if (conversation == null) {
                createConversation(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.prefs = attachment;

                updateViews();


            }
            else if (conversation.status == 7)
            {
                startProactiveChat(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.prefs = attachment;

                updateViews();
                refreshChatUi();
                return;
            }
            else if(conversation.status == 6)
            {
                sendOfflineMessage(getString(R.string.livechat_messages_sharefile_ques));
                ChatHelper.prefs = attachment;

                updateViews();
            }
            else
            {
                int type = 3;
                ChatMessage message = new ChatMessage(conversation.chatId, conversation.name, ChatUtils.getSenderId(), ChatUtils.getSenderName(), timestamp + "", timestamp, timestamp, type, null, ProviderContract.SendState.SENDING.value(), false, null, attachment, null);
                MessageSyncer.INSTANCE.syncMessage(cResolver, message);
                updateViews();
                refreshChatUi();
                UploadManager.getInstance().startUpload(conversation, newImageFile.getAbsolutePath(), message, false);
            }
        }
        catch(Exception e)
        {
            ChatUtils.logError(e);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        try {
            // This overrides the process-wide default locale and the fragment's resources before
            // any views use them. A null or blank language leaves both unchanged.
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
            ChatUtils.logError(e);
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

        // If loading the conversation throws, conversation may stay null. The steps below handle
        // that case.
        try {
            loadConversation();
        }
        catch(Exception e)
        {
            isAvailable();
        }

        if(conversation != null) {
            String pkid = conversation.pkid;
            // The key is written only for a non-empty pkid, so an older value is left in place
            // otherwise.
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
                ChatUtils.logEvent("CHATVIEW_OPEN", conversation);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the file chooser started below. -1 is Activity.RESULT_OK, so a
        // cancelled pick does nothing.
        if(requestCode == 0)
        {
            if (resultCode != -1) return;
            Uri uri = data.getData();
            String mimeType = getMimeType(uri);
            String filename = FileUtils.INSTANCE.getFileNameFromUri(uri);

            try {
                InputStream source = openUriStream(uri);
                showSharePreview(filename, mimeType, source);
            }
            catch (Exception e)
            {
                ChatUtils.logError(e);
            }
        }
        else if(requestCode == 1)
        {
            if (resultCode != -1) return;
            // The capture target is read from ChatState.cameraUri rather than from the result
            // Intent.
            Uri photoUri = ChatState.cameraUri;

            if (photoUri == null) return;
            getActivity().getContentResolver().notifyChange(ChatState.cameraUri, null);
            File imgFile;

            // On N and later the file is found on disk by the Uri's file name. On earlier versions
            // the Uri path is used directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                String imgPath = FileUtils.INSTANCE.getFileNameFromUri(ChatState.cameraUri);
                imgFile = FileUtils.INSTANCE.getFileFromDisk(imgPath);
            }
            else
                imgFile = new File(ChatState.cameraUri.getPath());

            // Scanning makes the new photo visible to other media apps. No work is done after the
            // scan completes.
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
                // The size limit is checked on the file returned here, not on the original
                // capture. An oversized result is deleted before returning.
                imgFile = FileUtils.INSTANCE.checkImageDimension(imgFile, uniqueIdentifier);

                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                bmOptions.inJustDecodeBounds = true;
                bmOptions.inInputShareable = false;
                bmOptions.inPurgeable = true;
                bmOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
                bmOptions.inDither = true;

                BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bmOptions);

                long filesize = imgFile.length();

                if(filesize > 50000000L)
                {
                    imgFile.delete();
                    Toast.makeText(AppContext.context, R.string.livechat_messages_alert_upload_filesizeexceed, Toast.LENGTH_SHORT).show();
                    return;
                }

                Hashtable<String, String> dimensions = FileUtils.INSTANCE.getDimensions(bmOptions.outWidth, bmOptions.outHeight);

                Attachment attachment = new Attachment(mimeType, null, dimensions, filesize, filename, imgFile.getAbsolutePath(), timeStamp);

                ContentResolver cResolver = AppContext.context.getContentResolver();

                // The null, status 7 and status 6 branches reach the refresh at the end. The send
                // branch refreshes itself and returns.
                if (conversation == null) {
                    createConversation(getString(R.string.livechat_messages_sharefile_ques));
                    ChatHelper.prefs = attachment;

                    updateViews();

                } else if (conversation.status == 7)
                {
                    startProactiveChat(getString(R.string.livechat_messages_sharefile_ques));
                    ChatHelper.prefs = attachment;

                    updateViews();
                }
                else if(conversation.status == 6)
                {
                    sendOfflineMessage(getString(R.string.livechat_messages_sharefile_ques));
                    ChatHelper.prefs = attachment;

                    updateViews();
                }
                else
                {

                    int type = 3;
                    ChatMessage message = new ChatMessage(conversation.chatId, conversation.name, ChatUtils.getSenderId(), ChatUtils.getSenderName(), timeStamp + "", timeStamp, timeStamp, type, null, ProviderContract.SendState.SENDING.value(), false, null, attachment, null);
                    MessageSyncer.INSTANCE.syncMessage(cResolver, message);
                    updateViews();
                    refreshChatUi();
                    UploadManager.getInstance().startUpload(conversation, imgFile.getAbsolutePath(), message, false);
                    return;
                }
                refreshChatUi();
            } catch (Exception e) {
                ChatUtils.logError(e);
            }
        }
        else if(requestCode == 301)
        {
            // Requires API 23 or later with the read permission granted. The picker result comes
            // back under request code 0.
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

            // A rationale check of false leads to the permission error instead of another request.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                PermissionUtils.showPermissionError(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        else if(requestCode == 302)
        {
            // When the camera permission is granted, the camera is opened directly. Otherwise the
            // same rationale rule as for storage applies.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
                return;
            }

            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))
                PermissionUtils.showPermissionError(Manifest.permission.CAMERA);
        }

    }
}
