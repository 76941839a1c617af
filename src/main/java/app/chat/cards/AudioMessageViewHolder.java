/*
 * Binds one audio attachment row of a chat list and picks one of four states from the message's
 * send status and the file on disk. The four states are: a playable local file with seek bar and
 * play/pause, a download in progress with a cancel control, a not-yet-downloaded file with a
 * download arrow, and an outgoing upload that is either pending (cancel) or failed (resend). Rows
 * share static state keyed by the download URL: AudioProgressCache holds each URL's position and
 * listener, and AudioPlayer.currentId names the URL now playing. Transfer callbacks and most click
 * handlers call bind again, so the row redraws whatever state follows the change.
 */
package app.chat.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;

import app.api.ApiEndpoints;
import app.chat.util.AudioPlayer;
import app.background.AudioProgressCache;
import app.chat.util.ChatUtils;
import app.background.FileTransferManager;
import app.background.FileUtils;
import app.background.UploadManager;
import app.chat.util.ViewUtils;
import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LiveChatSdk;
import app.chat.StyleRes2;
import app.ui.listeners.FetchListener;
import app.ui.listeners.FetchListener;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import app.chat.ui.Fonts;

import java.io.File;
import java.net.URLEncoder;

/**
 * Row holder for audio messages; isSenderMessage, set in the constructor, chooses the
 * operator-named colours when true and the visitor-named ones otherwise.
 */
public class AudioMessageViewHolder extends ChatMessageViewHolder {

    public LinearLayout audioView;
    public LinearLayout audioContainer;
    public ImageView actionIcon;
    /**
     * Round background behind the action icon, tinted per side once at construction.
     */
    public RelativeLayout downloadParent;
    /**
     * Shown while a transfer runs or an upload failed; holds progressBar and cancelIcon, and its
     * click cancels or resends depending on the state bind chose.
     */
    public RelativeLayout downloadProgressParent;
    /**
     * Shown when the file is playable or ready to download; its click toggles playback or starts
     * the download.
     */
    public RelativeLayout actionParent;
    public CircularProgressView progressBar;
    public ImageView cancelIcon;
    /**
     * Max is the track length in milliseconds and progress the playback position in the same unit,
     * so values go straight to formatDuration.
     */
    public SeekBar seekBar;
    /**
     * Shows elapsed or total time as m:ss, or the file size while the audio is not on disk.
     */
    public TextView durationText;
    

    /**
     * Looks up every child view once; bind and the icon getters depend on these fields being set,
     * so bind must not run before construction finishes.
     */
    public AudioMessageViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        // Read by bind, getPlayIcon and getPauseIcon to pick colours for the row's side.
        this.isSenderMessage = isSender;
        this.audioView = itemView.findViewById(IdRes.siq_msg_audio_view);
        // Width is fixed to getMaxSuggestionWidth so audio bubbles share one width; height wraps
        // the content.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.audioView.setLayoutParams(layoutParams);
        audioContainer = itemView.findViewById(IdRes.siq_audioparent);

        actionIcon = itemView.findViewById(IdRes.siq_audio_action_icon);
        downloadParent = itemView.findViewById(IdRes.siq_audio_download_parent);
        downloadParent.setBackground(ViewUtils.createBackground(1,isSender ? ViewUtils.getColor(downloadParent.getContext(), ColorRes.siq_chat_audio_actionicon_backgroundcolor_operator) : ViewUtils.getColor(downloadParent.getContext(), ColorRes.siq_chat_audio_actionicon_backgroundcolor_visitor) ));
        downloadProgressParent = itemView.findViewById(IdRes.siq_audio_download_progress_parent);
        actionParent = itemView.findViewById(IdRes.siq_action_parent);
        progressBar = itemView.findViewById(IdRes.siq_audio_progressbar);
        cancelIcon = itemView.findViewById(IdRes.siq_audio_cancel_icon);
        seekBar = itemView.findViewById(IdRes.siq_audio_seekbar);
        durationText = itemView.findViewById(IdRes.siq_audio_duration);
        durationText.setTypeface(Fonts.regular);
    }

    /**
     * Reads the duration metadata of a local file, a millisecond count as a string, or null when
     * the file carries none; unreadable files throw. The finally block releases the retriever even
     * when setDataSource throws.
     */
    public static String extractDuration(File file) throws Exception {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(LiveChatSdk.getInstance().context, Uri.fromFile(file));

            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration;
        } finally {
            retriever.release();
        }
    }

    @Override
    public void bind(Conversation conversation, final ChatMessage message, final boolean isLastItem) {
        // Base bind runs first; everything below restyles and rewires this holder, because
        // recycled holders keep listeners and visibility from their previous message.
        super.bind(conversation, message, isLastItem);

        // Sender rows take the operator colour and style resources and non-sender rows the visitor
        // ones, exactly as named below.
        if(isSenderMessage) {
            progressBar.setColor(ViewUtils.getColor(progressBar.getContext(), ColorRes.siq_chat_audio_actioniconcolor_operator));
            cancelIcon.setColorFilter(ViewUtils.getColor(progressBar.getContext(), ColorRes.siq_chat_audio_actioniconcolor_operator));
            audioContainer.setBackgroundResource(DrawableIds.lanlanix_messagecontainer_background_visitor);
            audioContainer.setBackgroundColor(ViewUtils.getColor(audioContainer.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator));
            durationText.setTextAppearance(durationText.getContext(), StyleRes2.Theme_LanlaNix_TextStyle_LeftAudio_Timer);
            durationText.setTypeface(Fonts.regular);
            seekBar.getProgressDrawable().setColorFilter(ViewUtils.getColor(seekBar.getContext(), ColorRes.siq_chat_audio_seekbarcolor_operator), PorterDuff.Mode.SRC_IN);
            // Drawable.setTint exists only from API 21, so older devices keep the default thumb
            // colour.
            if(Build.VERSION.SDK_INT >= 21) {
                seekBar.getThumb().setTint(ViewUtils.getColor(seekBar.getContext(), ColorRes.siq_chat_audio_seekbar_thumbcolor_operator));
            }
        } else {
            progressBar.setColor(ViewUtils.getColor(progressBar.getContext(), ColorRes.siq_chat_audio_actioniconcolor_visitor));
            cancelIcon.setColorFilter(ViewUtils.getColor(progressBar.getContext(), ColorRes.siq_chat_audio_actioniconcolor_visitor));
            audioContainer.setBackgroundResource(DrawableIds.lanlanix_messagecontainer_background_operator);
            audioContainer.setBackgroundColor(ViewUtils.getDefaultBackgroundColor(audioContainer.getContext()));
            durationText.setTextAppearance(durationText.getContext(), StyleRes2.Theme_LanlaNix_TextStyle_RightAudio_Timer);
            durationText.setTypeface(Fonts.regular);
            seekBar.getProgressDrawable().setColorFilter(ViewUtils.getColor(seekBar.getContext(), ColorRes.siq_chat_audio_seekbarcolor_visitor), PorterDuff.Mode.SRC_IN);
            if(Build.VERSION.SDK_INT >= 21) {
                seekBar.getThumb().setTint(ViewUtils.getColor(seekBar.getContext(), ColorRes.siq_chat_audio_seekbar_thumbcolor_visitor));
            }
        }

        final Attachment attachment = message.attachment;

        // The download URL also serves as the shared key for AudioPlayer, AudioProgressCache and
        // FileTransferManager, so every piece below must build it identically. The attachment url
        // and size go in as they are; only the file name is encoded.
        String url = ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download", ChatUtils.getPortalName(), conversation.conversationId);
        url += "?url="+attachment.url + "&file_size=" + attachment.size;

        try {
            // UTF-8 form encoding turns a name like "my voice.m4a" into "my+voice.m4a"; if
            // encoding throws, the file_name parameter is left off and the error is only logged.
            String encoded = URLEncoder.encode(attachment.fileName, "UTF-8");
            url+="&file_name="+encoded;
        } catch (Exception e) {
            ChatUtils.logException(e);
        }

        final String downloadUrl = url;
        String duration;

        // Delivered or sent messages are served from the server, so the local copy is looked up by
        // file name and message id.
        if (message.status == ProviderContract.SendState.DELIVERED.value() || message.status == ProviderContract.SendState.SENT.value()) {
            File file = FileUtils.INSTANCE.getFileFromDisk(FileUtils.INSTANCE.getFileName(attachment.fileName, message.messageId));
            // The file counts as complete only when its length reaches the attachment size; a file
            // not on disk reports length 0 and falls to the download branch.
            boolean avail = file.length() >= attachment.size;
            if (avail) {
                downloadProgressParent.setVisibility(View.GONE);
                actionParent.setVisibility(View.VISIBLE);
                setSeekBarTouchable(true);
                // The icon reflects whether the player is on this row's URL right now, so a row
                // scrolled back into view during playback shows pause.
                if (AudioPlayer.isPlaying(downloadUrl)) {
                    actionIcon.setImageDrawable(getPauseIcon());
                } else {
                    actionIcon.setImageDrawable(getPlayIcon());
                }

                // Any failure or missing metadata falls back to "0", which gives a seek bar with
                // max 0 and a "0:00" label rather than a crash.
                try {
                    duration = extractDuration(file);
                    if (duration == null) {
                        duration = "0";
                    }

                } catch (Exception e) {
                    ChatUtils.logException(e);
                    duration = "0";
                }

                // For example, "83500" sets the max to 83500 milliseconds.
                seekBar.setMax(Integer.parseInt(duration));

                // A cached non-zero position is restored and shown as elapsed time; for example,
                // 65000 shows "1:05". A zero position shows the total length instead.
                int progress = AudioProgressCache.getProgress(downloadUrl);
                if (progress != 0) {
                    seekBar.setProgress(progress);
                    durationText.setText(formatDuration(progress + ""));
                } else {
                    seekBar.setProgress(0);
                    durationText.setText(formatDuration(duration));
                }
                final String finalDuration = duration;
                // The listener is stored under the download URL, so a later bind for the same URL
                // takes over updates from the holder bound before it.
                AudioProgressCache.ProgressListener progressListener = new AudioProgressCache.ProgressListener() {
                    @Override
                    public void onProgress(int progress, boolean completed) {
                        // Updates that arrive after the activity is destroyed or after this holder
                        // left the adapter are dropped, so a recycled row is not touched.
                        Activity activity = (ChatActivity) itemView.getContext();
                        if (activity == null || activity.isDestroyed() || getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        seekBar.setProgress(progress);
                        // Zero means playback is at the start or has reset, so the label goes back
                        // to the total length.
                        if (progress != 0) {
                            durationText.setText(formatDuration(progress + ""));
                        } else {
                            durationText.setText(formatDuration("" + finalDuration));
                        }
                        // A completed update turns the icon back to play; any other update shows
                        // pause.
                        if (completed) {
                            actionIcon.setImageDrawable(getPlayIcon());
                        } else {
                            actionIcon.setImageDrawable(getPauseIcon());
                        }
                    }
                };
                AudioProgressCache.listeners.put(downloadUrl, progressListener);

                // Only user drags are handled; setProgress calls made by the progress listener
                // report fromUser false and are not written back to the cache.
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                        if (fromUser) {
                            AudioProgressCache.setProgress(downloadUrl, i);
                            if (i != 0) {
                                durationText.setText(formatDuration(i + ""));
                            } else {
                                durationText.setText(formatDuration("" + finalDuration));
                            }
                            // While this URL plays, a drag restarts playback at the new position;
                            // while paused, the position is only cached and used by the next play
                            // tap through seekBar.getProgress.
                            if (AudioPlayer.isPlaying(downloadUrl)) {
                                AudioPlayer.play(downloadUrl, Uri.fromFile(file), i);
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                // Clears a listener left from a previous state of this recycled holder.
                downloadProgressParent.setOnClickListener(null);
                actionParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When another URL is playing, its row's listener is told it completed, so
                        // that row's icon reverts to play, and its cached position is written
                        // back.
                        String playId = AudioPlayer.currentId;
                        if (playId != null && !playId.equals(downloadUrl)) {
                            //Update progress to previous holder
                            AudioProgressCache.ProgressListener currentListener = AudioProgressCache.listeners.get(playId);
                            if (currentListener != null) {
                                currentListener.onProgress(AudioProgressCache.getProgress(playId), true);
                                String cacheId = playId + "";
                                AudioProgressCache.setProgress(cacheId, AudioProgressCache.getProgress(playId));
                            }
                        }

                        // If this URL is playing, the icon becomes play and the player is called
                        // with -1 in place of a position; otherwise playback starts from the seek
                        // bar's current position.
                        if (AudioPlayer.isPlaying(downloadUrl)) {
                            actionIcon.setImageDrawable(getPlayIcon());
                            AudioPlayer.play(downloadUrl, Uri.fromFile(file), -1);

                        } else {
                            actionIcon.setImageDrawable(getPauseIcon());
                            AudioPlayer.play(downloadUrl, Uri.fromFile(file), seekBar.getProgress());

                        }
                    }
                });
            } else {
                // Until the file is complete, the label shows the download size and the seek bar
                // ignores touches.
                durationText.setText(ChatUtils.formatFileSize(attachment.size+""));
                setSeekBarTouchable(false);
                // Asks the transfer manager whether this URL already has a download under way.
                boolean isPending = FileTransferManager.getInstance().isPending(downloadUrl);

                if (isPending) {
                    downloadProgressParent.setVisibility(View.VISIBLE);
                    actionParent.setVisibility(View.GONE);
                    cancelIcon.setImageDrawable(ChatUtils.getVectorDrawable(isSenderMessage ? cancelIcon.getContext() : cancelIcon.getContext(), DrawableIds.lanlanix_vector_cancel_light, isSenderMessage ? ViewUtils.getColor(cancelIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_operator) : ViewUtils.getColor(cancelIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_visitor)));
                    progressBar.setVisibility(View.VISIBLE);
                    // The spinner stays indeterminate until the first byte count arrives in
                    // onProgress.
                    if (!progressBar.indeterminate) {
                        progressBar.setIndeterminate(true);
                    }
                    // The callback is stored under the download URL. Both completion and error
                    // rebind the row, which re-reads the disk and the pending state and so lands
                    // on the playable or download-arrow state.
                    FileTransferManager.getInstance().callbacks.put(downloadUrl, new FetchListener() {
                        @Override
                        public void onComplete() {
                            Activity activity = (ChatActivity) itemView.getContext();
                            if(activity == null || activity.isDestroyed() || getAdapterPosition() == RecyclerView.NO_POSITION){
                                return;
                            }
                            bind(conversation, message, isLastItem);
                        }

                        @Override
                        public void onError() {
                            Activity activity = (ChatActivity) itemView.getContext();
                            if(activity == null || activity.isDestroyed() || getAdapterPosition() == RecyclerView.NO_POSITION){
                                return;
                            }
                            bind(conversation, message, isLastItem);
                        }

                        @Override
                        public void onProgress(int progress, int max) {
                            Activity activity = (ChatActivity) itemView.getContext();
                            if(activity == null || activity.isDestroyed() || getAdapterPosition() == RecyclerView.NO_POSITION){
                                return;
                            }
                            // The first progress report stops the spinning animation and switches
                            // to a determinate bar.
                            if (progressBar.indeterminate) {
                                progressBar.stopAnimation();
                                progressBar.setIndeterminate(false);
                            }
                            progressBar.setProgress(progress);
                        }

                        @Override
                        public void onCancelled() {

                        }
                    });
                    // Tapping cancel drops the URL from the transfer manager's activeIds and
                    // rebinds, so the row shows whatever state the manager reports next.
                    downloadProgressParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FileTransferManager.getInstance().activeIds.remove(downloadUrl);
                            bind(conversation, message, isLastItem);
                        }
                    });
                    actionParent.setOnClickListener(null);

                } else {
                    // Idle and not on disk: the action area shows a download arrow tinted per
                    // side.
                    downloadProgressParent.setVisibility(View.GONE);
                    actionParent.setVisibility(View.VISIBLE);
                    actionIcon.setImageDrawable(ChatUtils.getVectorDrawable(isSenderMessage ? cancelIcon.getContext() : cancelIcon.getContext(), DrawableIds.lanlanix_download_arrow, isSenderMessage ? ViewUtils.getColor(cancelIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_operator) : ViewUtils.getColor(cancelIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_visitor)));

                    downloadProgressParent.setOnClickListener(null);
                    actionParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String fileName = FileUtils.INSTANCE.getFileName(attachment.fileName, message.messageId);
                            // The transfer starts with a null listener; the rebind that follows
                            // sees the URL as pending and registers the progress callback above.
                            FileTransferManager.getInstance().startTransfer(downloadUrl, fileName, attachment.size, null);
                            downloadProgressParent.setVisibility(View.VISIBLE);
                            actionParent.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            bind(conversation, message, isLastItem);
                        }
                    });
                }
            }
        } else if (message.status == ProviderContract.SendState.SENDING.value() || message.status == ProviderContract.SendState.FAILURE.value()) {

            File file = new File(attachment.url);
            try {

                duration = extractDuration(file);
                if (duration == null) {
                    duration = "0";
                }
            } catch (Exception e) {
                ChatUtils.logException(e);
                duration = "0";
            }

            // The total length is shown, the seek bar is locked, and the progress area replaces
            // the play control.
            durationText.setText(formatDuration(duration));
            setSeekBarTouchable(false);

            downloadProgressParent.setVisibility(View.VISIBLE);
            actionParent.setVisibility(View.GONE);

            // A failed message, or one with no upload under way for its path, gets a resend icon
            // and no spinner.
            if (message.status == ProviderContract.SendState.FAILURE.value() || !UploadManager.getInstance().isPending(attachment.url)) {
                progressBar.setVisibility(View.GONE);
                cancelIcon.setImageResource(DrawableIds.lanlanix_vector_resend);
                downloadProgressParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry runs only with a known conversation whose status is not 4. It
                        // marks the message SENDING and saves it, broadcasts a "refreshchat"
                        // intent carrying the chat id, then restarts the upload. The last argument
                        // is true for file names beginning with "log_".
                        if (conversation != null && conversation.status != 4) {
                            message.status = ProviderContract.SendState.SENDING.value();
                            Context context = v.getContext();
                            MessageSyncer.INSTANCE.syncMessage(context.getContentResolver(), message);
                            Intent intent = new Intent("receivelivechat");
                            intent.putExtra("message", "refreshchat");
                            intent.putExtra("chid", message.chatId);

                            LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                            UploadManager.getInstance().startUpload(conversation, attachment.url, message, attachment.fileName.startsWith("log_"));
                        }
                    }
                });

            } else {
                // Upload in progress: the spinner and cancel icon are shown, and progress arrives
                // through a callback keyed by the local path.
                progressBar.setVisibility(View.VISIBLE);
                cancelIcon.setImageDrawable(ChatUtils.getVectorDrawable(isSenderMessage ? cancelIcon.getContext() : cancelIcon.getContext(), DrawableIds.lanlanix_vector_cancel_light, isSenderMessage ? ViewUtils.getColor(cancelIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_operator) : ViewUtils.getColor(cancelIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_visitor)));
                if (!progressBar.indeterminate) {
                    progressBar.setIndeterminate(true);
                }
                UploadManager.getInstance().putCallback(attachment.url, new FetchListener() {
                    @Override
                    public void onProgress(int progress, int max) {
                        Activity activity = (ChatActivity) itemView.getContext();
                        if(activity == null || activity.isDestroyed() || getAdapterPosition() == RecyclerView.NO_POSITION){
                            return;
                        }
                        if (progressBar.indeterminate) {
                            progressBar.stopAnimation();
                            progressBar.setIndeterminate(false);
                        }
                        progressBar.setProgress(progress);
                    }
                });

                downloadProgressParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel removes the path from the upload manager's activeIds and rebinds;
                        // once the path is no longer pending, the rebind shows the resend state.
                        UploadManager.getInstance().activeIds.remove(attachment.url);
                        bind(conversation, message, isLastItem);

                    }
                });

            }

        }

    }


    /**
     * Turns a millisecond string into "m:ss", dropping leftover milliseconds and never wrapping
     * minutes into hours. For example, "83500" gives 83 s, which is "1:23", and "3725000" gives
     * "62:05". A null input returns null, and a non-numeric string throws NumberFormatException.
     */
    public static String formatDuration(String duration) {
        String durationStr = null;
        if (duration != null) {
            long duration_in_millisec = Long.valueOf(duration);
            long millisec = duration_in_millisec / 1000;
            long mins = millisec / 60;
            long sec = millisec % 60;
            String sec_str = sec + "";
            if (sec < 10) {
                sec_str = "0" + sec_str;
            }
            String mins_str = mins + "";
            durationStr = mins_str + ":" + sec_str;
        }
        return durationStr;
    }

    /**
     * Pause icon tinted with the action icon colour for this row's side; getPlayIcon below differs
     * only in the vector used.
     */
    public final Drawable getPauseIcon() {
        return ChatUtils.getVectorDrawable(isSenderMessage ? cancelIcon.getContext() : cancelIcon.getContext(), DrawableIds.lanlanix_vector_pause, isSenderMessage ? ViewUtils.getColor(cancelIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_operator) : ViewUtils.getColor(cancelIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_visitor));
    }

    public final Drawable getPlayIcon() {
        return ChatUtils.getVectorDrawable(isSenderMessage ? cancelIcon.getContext() : cancelIcon.getContext(), DrawableIds.lanlanix_vector_play, isSenderMessage ? ViewUtils.getColor(cancelIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_operator) : ViewUtils.getColor(cancelIcon.getContext(), ColorRes.siq_chat_audio_actioniconcolor_visitor));
    }

    // A touch listener that consumes events keeps the user from dragging the seek bar
    public final void setSeekBarTouchable(boolean isEnabled) {
        // Returning false lets the seek bar handle the touch normally, while true consumes it.
        // Each call replaces the previous listener, so the latest bind decides whether dragging
        // works.
        if (isEnabled) {
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });
        } else {
            seekBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
        }
    }
}
