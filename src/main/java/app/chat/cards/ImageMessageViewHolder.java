/*
 * Shows an image or video attachment message in the chat list and wires its taps and action button
 * to viewing, download, upload, cancel and resend flows. The constructor looks up the views once
 * and applies sender- or visitor-specific colors. bind resets the per-row views, then takes one of
 * three paths: a sent or delivered message whose file is complete on disk, a sent or delivered
 * message that still needs downloading, or an outgoing message that is sending, in progress or
 * failed. Download and upload progress arrive through FetchListener callbacks registered with
 * FileTransferManager and UploadManager under a URL key. Several handlers end by calling bind
 * again so the row redraws from its current state, and every use of the ChatActionHandler casts it
 * to ChatFragment.
 */
package app.chat.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zoho.livechat.android.ViewChatImagesActivity;
import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import app.api.ApiEndpoints;
import app.chat.util.ChatUtils;
import app.background.FileTransferManager;
import app.background.FileUtils;
import app.background.UploadManager;
import app.chat.util.ViewUtils;
import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LiveChatSdk;
import app.chat.LiveChatStrings;
import app.chat.ui.listeners.ChatActionHandler;
import app.ui.listeners.FetchListener;
import app.ui.listeners.FetchListener;
import app.chat.dialog.ChatFragment;
import app.chat.emoji.EmojiParser;
import app.chat.ui.Fonts;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.provider.MessageSyncer;
import app.provider.ProviderContract.SendState;

public class ImageMessageViewHolder extends ChatMessageViewHolder {

    public final ImageView attachmentImage;
    public final TextView commentText;
    /**
     * Target for opening media from a tap; each use casts it to ChatFragment, so it must be one
     * whenever it is non-null.
     */
    public final ChatActionHandler actionListener5;
    /**
     * Universal Image Loader options passed to every displayImage call in this holder.
     */
    public final com.nostra13.universalimageloader.core.DisplayImageOptions options;
    public final ImageView actionImage;
    public final ImageView attachmentIcon;
    public final TextView attachmentDetailText;
    public final RelativeLayout imageParent;
    /**
     * Overlay that bind shows only while the file still has to be downloaded.
     */
    public final View blurView;
    /**
     * Holds the action icon and progress ring; bind hides it first and shows it for videos on
     * disk, for files still to download and for outgoing files.
     */
    public final RelativeLayout middleView;
    public final CircularProgressView progressView;
    public RelativeLayout actionView;

    public ImageMessageViewHolder(View itemView, final boolean isSender, com.nostra13.universalimageloader.core.DisplayImageOptions options, ChatActionHandler chatActionHandler) {
        super(itemView, isSender);
        this.options = options;
        this.actionListener5 = chatActionHandler;

        // The image column is capped at the shared maximum suggestion width; bind derives the
        // preview height from the same value.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) itemView.findViewById(IdRes.siq_msg_img_view)).setLayoutParams(params);

        CardView cv = (CardView) itemView.findViewById(IdRes.siq_bg_card_view);
        imageParent = (RelativeLayout) itemView.findViewById(IdRes.siq_imageparent);
        attachmentImage = (ImageView) itemView.findViewById(IdRes.siq_msg_att_img);
        blurView = itemView.findViewById(IdRes.siq_msg_att_img_blur);
        middleView = (RelativeLayout) itemView.findViewById(IdRes.siq_msg_att_img_middleview);
        actionView = (RelativeLayout) itemView.findViewById(IdRes.siq_imgactionview);
        progressView = (CircularProgressView) itemView.findViewById(IdRes.siq_img_progressbar);
        progressView.setMaxProgress(20);
        actionImage = (ImageView) itemView.findViewById(IdRes.siq_imgactionimage);
        // Sender and visitor rows use different border colors, and the action icon and progress
        // ring share one color so they read as a single control.
        if (isSender) {
            cv.setCardBackgroundColor(ViewUtils.getColor(cv.getContext(), ColorRes.siq_chat_image_bordercolor_operator));
            actionImage.setColorFilter(ViewUtils.getColor(actionImage.getContext(), ColorRes.siq_chat_image_actioniconcolor_operator));
            progressView.setColor(ViewUtils.getColor(progressView.getContext(), ColorRes.siq_chat_image_actioniconcolor_operator));
        } else {
            cv.setCardBackgroundColor(ViewUtils.getColor(cv.getContext(), ColorRes.siq_chat_image_bordercolor_visitor));
            actionImage.setColorFilter(ViewUtils.getColor(actionImage.getContext(), ColorRes.siq_chat_image_actioniconcolor_visitor));
            progressView.setColor(ViewUtils.getColor(progressView.getContext(), ColorRes.siq_chat_image_actioniconcolor_visitor));
        }
        commentText = (TextView) itemView.findViewById(IdRes.siq_img_comment);
        commentText.setTypeface(Fonts.regular);
        commentText.setTextColor(ViewUtils.getColor(commentText.getContext(), android.R.attr.textColorPrimary));

        RelativeLayout attachmentDetailParent = (RelativeLayout) itemView.findViewById(IdRes.siq_attachment_detail_parent);
        // SRC_ATOP tints the detail pill's existing background drawable, keeping its shape and
        // changing only its color.
        attachmentDetailParent.getBackground().setColorFilter(ViewUtils.getColor(attachmentDetailParent.getContext(), ColorRes.siq_chat_attachment_detail_backgroundcolor), PorterDuff.Mode.SRC_ATOP);

        attachmentIcon = (ImageView) itemView.findViewById(IdRes.siq_attachment_icon);
        attachmentIcon.setColorFilter(Color.WHITE);

        attachmentDetailText = (TextView) itemView.findViewById(IdRes.siq_attachment_detail_text);
        attachmentDetailText.setTextColor(ViewUtils.getColor(attachmentDetailText.getContext(), ColorRes.siq_chat_attachment_detail_textcolor));
        attachmentDetailText.setTypeface(Fonts.regular);

    }

    @Override
    public void bind(Conversation chatMsg, ChatMessage msg, boolean isLastItem) {
        super.bind(chatMsg, msg, isLastItem);
        final Conversation chat = chatMsg;
        final ChatMessage message = msg;

        // Visibility and the action icon's click listener are reset first because recycled holders
        // keep the previous row's state.
        commentText.setVisibility(View.GONE);
        blurView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        middleView.setVisibility(View.GONE);
        actionImage.setOnClickListener(null);
        actionImage.setClickable(false);

        int maxWidth = getMaxSuggestionWidth();
        // Preview height is 70% of the max width, multiplied before dividing so integer math
        // truncates only once; for example a 500 px width gives 500 * 70 / 100 = 350 px.
        int imgPrevheight = maxWidth * 70 / 100;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgPrevheight);
        imageParent.setLayoutParams(params);

        // The attachment is read without a null check, so every message bound here must carry one.
        final Attachment attachment = message.attachment;

        // message type 38 is a video attachment, 3 an image
        if (message.type == 38) {
            attachmentIcon.setImageDrawable(attachmentIcon.getContext().getResources().getDrawable(DrawableIds.lanlanix_vector_video));
        } else if (message.type == 3) {
            attachmentIcon.setImageDrawable(attachmentIcon.getContext().getResources().getDrawable(DrawableIds.lanlanix_vector_image));
        }

        // The size text is shown for every status; for a video already on disk it is replaced by
        // the duration further down.
        attachmentDetailText.setText(ChatUtils.formatFileSize(attachment.size + ""));

        // Sent or delivered messages are remote files: shown from disk when complete, otherwise
        // offered for download.
        if ((message.status == SendState.DELIVERED.value()) || (message.status == SendState.SENT.value())) {

            if (attachment.comment != null) {
                commentText.setVisibility(View.VISIBLE);
                Context context = commentText.getContext();
                // The comment is HTML-unescaped, then styled with link, quote and bullet colors;
                // the ten-underscore marker is then handed to replaceWithLine.
                String cmsg = ChatUtils.unescapeHtml(attachment.comment);
                int formatLinkColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_linkcolor);
                int formatQuotesColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_quotecolor);
                int formatBulletColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_bulletcolor);
                SpannableStringBuilder spannable = ViewUtils.applyFormatting(context, new SpannableStringBuilder(cmsg), formatLinkColor,  formatQuotesColor, formatBulletColor, false);
                ViewUtils.replaceWithLine(spannable, "__________");
                commentText.setText(spannable);
            }

            // The on-disk name comes from the file name plus the message time; the click and
            // download handlers rebuild it from the same pair, so they all point at the same file.
            String actualFile = FileUtils.INSTANCE.getFileName(attachment.fileName, message.time);
            File file = FileUtils.INSTANCE.getFileFromDisk(actualFile);

            // A local file at least as long as the declared size counts as complete. For example,
            // 1,048,576 bytes on disk against a size of 1,048,576 passes, while 500,000 bytes goes
            // to the download branch; a missing file reports length 0.
            if (file.length() >= attachment.size) {

                if (message.type == 38) {
                    middleView.setVisibility(View.VISIBLE);
                    actionImage.setImageResource(DrawableIds.lanlanix_vector_play);
                    actionImage.setPadding(0, 0, 0, 0);

                    // The video thumbnail is the frame closest to time 0; the retriever is
                    // released in finally so it is freed even when setDataSource throws.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(attachmentImage.getContext(),Uri.fromFile(file));
                        Bitmap thumb = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST);
                        attachmentImage.setImageBitmap(thumb);
                    } finally {
                        try {
                            retriever.release();
                        } catch (IOException e) {
                            ChatUtils.logException(e);
                        }
                    }

                    // Duration replaces the size text; if reading it fails the error is only
                    // logged and the size text stays.
                    try {
                        attachmentDetailText.setText(ChatUtils.getVideoDuration(file) + "");
                    } catch (Exception e) {
                        ChatUtils.logException(e);
                    }
                }
                // The loader shows the file from disk for both types; for videos this runs after
                // the thumbnail bitmap was set directly.
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ChatUtils.toUri(file), attachmentImage, options);
                // Tapping the preview opens videos through the fragment and images in
                // ViewChatImagesActivity; the video file is looked up again from msg at click
                // time.
                imageParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener5 != null) {
                            Rect rect = new Rect();
                            imageParent.getGlobalVisibleRect(rect);
                            if (msg != null && msg.type == 38) {
                                String actualFile = FileUtils.INSTANCE.getFileName(attachment.fileName, msg.time);
                                File file = FileUtils.INSTANCE.getFileFromDisk(actualFile);
                                ((ChatFragment) actionListener5).openVideo(file);
                            } else {
                                ChatFragment fragment = (ChatFragment) actionListener5;
                                try {
                                    // The keyboard is hidden before leaving the chat screen, and
                                    // any exception while building or starting the intent is
                                    // logged instead of escaping the click.
                                    ChatUtils.hideKeyboard(fragment.views.messageInput);
                                    Intent intent = new Intent(fragment.getContext(), ViewChatImagesActivity.class);
                                    // Extras carry the chat id, message id, a display name, the
                                    // file name and the message time; the display name is the
                                    // localized "you" string for "$" senders when a context
                                    // exists, otherwise the unescaped, emoji-parsed displayName.
                                    intent.putExtra("chid", fragment.conversation.chatId);
                                    intent.putExtra("IMAGEID", msg.messageId);
                                    // senders starting with "$" are the visitor
                                    intent.putExtra("IMAGEDNAME", msg.sender.startsWith("$") && fragment.getContext() != null
                                            ? fragment.getContext().getResources().getString(LiveChatStrings.livechat_messages_you)
                                            : EmojiParser.getInstance().parse(ChatUtils.unescapeHtml(msg.displayName)).toString());
                                    intent.putExtra("IMAGEFNAME", msg.attachment.fileName);
                                    intent.putExtra("IMAGETIME", msg.time);
                                    fragment.startActivity(intent);
                                } catch (Exception e) {
                                    ChatUtils.logException(e);
                                }
                            }
                        }
                    }
                });
                // The action button responds only for videos, the one on-disk case where
                // middleView is made visible.
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener5 != null) {
                            if (msg != null && msg.type == 38) {
                                String actualFile = FileUtils.INSTANCE.getFileName(attachment.fileName, msg.time);
                                File file = FileUtils.INSTANCE.getFileFromDisk(actualFile);
                                ((ChatFragment) actionListener5).openVideo(file);
                            }
                        }
                    }
                });

            } else {
                // Download path: the blur overlay and action area sit over the thumbnail until the
                // file is complete.
                blurView.setVisibility(View.VISIBLE);
                middleView.setVisibility(View.VISIBLE);
                String params1 = "?url=" + attachment.url;

                // The download URL is built from the API base, portal name and conversation id,
                // plus url, file_size and file_name query parameters, and doubles as the key for
                // FileTransferManager's pending check and callbacks. The attachment url is
                // appended as is, while the file name is UTF-8 URL-encoded; if encoding throws,
                // the URL simply has no file_name.
                String temp = ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download", ChatUtils.getPortalName(), chatMsg.conversationId) + params1 + "&file_size=" + attachment.size;
                try {
                    temp = temp + "&file_name=" + URLEncoder.encode(attachment.fileName, "UTF-8");
                } catch (Exception e) {
                    ChatUtils.logException(e);
                }

                // An inline Base64 thumbnail, when present, is decoded and shown as a placeholder
                // until the full file is on disk.
                if (attachment.thumbnail != null) {
                    byte[] imageAsBytes = Base64.decode(attachment.thumbnail, Base64.DEFAULT);
                    WeakReference<Bitmap> bitmapWeakReference = new WeakReference<Bitmap>(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
                    attachmentImage.setImageBitmap(bitmapWeakReference.get());
                }

                // With no transfer pending, the download arrow is shown, and both the action
                // button and the preview tap start the same transfer.
                boolean isTransferPending = FileTransferManager.getInstance().isPending(temp);
                if (!isTransferPending) {
                    actionImage.setImageResource(DrawableIds.lanlanix_download_arrow);
                    actionImage.setPadding(0, 0, 0, 0);

                    final String finalTemp = temp;
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // startTransfer gets the URL key, the same on-disk name used above and
                            // the expected size; the closing bind re-runs the pending check so the
                            // row can switch to its progress layout.
                            FileTransferManager.getInstance().startTransfer(finalTemp, FileUtils.INSTANCE.getFileName(attachment.fileName, message.time), attachment.size, null);
                            actionImage.setImageResource(DrawableIds.lanlanix_vector_cancel_light);
                            int padding = Fonts.dpToPx(4f);
                            actionImage.setPadding(padding, padding, padding, padding);
                            bind(chat, message, isLastItem);
                        }
                    });

                    final String finalTemp1 = temp;
                    imageParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FileTransferManager.getInstance().startTransfer(finalTemp1, FileUtils.INSTANCE.getFileName(attachment.fileName, message.time), attachment.size, null);
                            actionImage.setImageResource(DrawableIds.lanlanix_vector_cancel_light);
                            int padding = Fonts.dpToPx(4f);
                            actionImage.setPadding(padding, padding, padding, padding);
                            bind(chat, message, isLastItem);
                        }
                    });

                } else {

                    // With a transfer pending, a cancel icon with 4 dp padding and an
                    // indeterminate ring are shown until the first progress report arrives.
                    actionImage.setImageResource(DrawableIds.lanlanix_vector_cancel_light);
                    int padding = Fonts.dpToPx(4f);
                    actionImage.setPadding(padding, padding, padding, padding);
                    progressView.setVisibility(View.VISIBLE);
                    if (!progressView.indeterminate) {
                        progressView.setIndeterminate(true);
                    }

                    final String finalTemp2 = temp;
                    // The callback is registered under the URL key each time the row binds in this
                    // state.
                    FileTransferManager.getInstance().callbacks.put(finalTemp2, new FetchListener() {
                        @Override
                        public void onProgress(int progresas, int fileSize) {
                            // Callbacks can outlive the row, so each one needs the item context to
                            // be a ChatActivity that is not destroyed and the holder to still be
                            // attached (adapter position not -1) before it touches views.
                            Activity activity = (ChatActivity) itemView.getContext();
                            if (activity != null && !activity.isDestroyed()) {
                                if (getAdapterPosition() != -1) {
                                    // The first progress report stops the spinner and switches to
                                    // determinate mode; later reports only update the value.
                                    if (progressView.indeterminate) {
                                        progressView.stopAnimation();
                                        progressView.setIndeterminate(false);
                                    }
                                    progressView.setProgress(progresas);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            Activity activity = (ChatActivity) itemView.getContext();
                            if (activity == null || activity.isDestroyed()) {
                                return;
                            }
                            if (getAdapterPosition() != -1) {
                                // Completion rebinds so the disk-length check and pending check
                                // are evaluated again, letting a finished file show through the
                                // on-disk branch.
                                bind(chat, message, isLastItem);
                            }
                        }

                        @Override
                        public void onError() {
                            Activity activity = (ChatActivity) itemView.getContext();
                            if (activity == null || activity.isDestroyed()) {
                                return;
                            }
                            if (getAdapterPosition() != -1) {
                                // Errors rebind the same way, so the row is redrawn from whatever
                                // disk and pending state now hold.
                                bind(chat, message, isLastItem);
                            }
                        }

                        @Override
                        public void onDownloadStarted() {

                        }
                    });

                    final String finalTemp3 = temp;
                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel removes the URL key from activeIds and rebinds; the preview
                            // tap is cleared below while a transfer is pending.
                            FileTransferManager.getInstance().activeIds.remove(finalTemp3);
                            bind(chat, message, isLastItem);
                        }
                    });
                    imageParent.setOnClickListener(null);
                }
            }
        } else {
            // Outgoing message: the local copy is shown directly without the blur, and the preview
            // tap is disabled.
            if (message.status == SendState.SENDING.value() || message.status == SendState.ONPROGRESS.value() || message.status == SendState.FAILURE.value()) {
                File file = FileUtils.INSTANCE.getFileFromDisk(FileUtils.INSTANCE.getFileName(attachment.fileName, message.time));
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(ChatUtils.toUri(file), attachmentImage, options);
                blurView.setVisibility(View.GONE);
                middleView.setVisibility(View.VISIBLE);

                imageParent.setOnClickListener(null);

                // Sending or in-progress messages get the cancel icon and progress ring; the
                // pending-upload clause also excludes FAILURE, so given the outer check only
                // failed messages reach the resend branch.
                if (message.status == SendState.SENDING.value() || message.status == SendState.ONPROGRESS.value() || (message.status != SendState.FAILURE.value() && UploadManager.getInstance().isPending(attachment.url))) {
                    actionImage.setImageResource(DrawableIds.lanlanix_vector_cancel_light);

                    int padding = Fonts.dpToPx(4f);
                    actionImage.setPadding(padding, padding, padding, padding);

                    progressView.setVisibility(View.VISIBLE);

                    if (!progressView.indeterminate) {
                        progressView.setIndeterminate(true);
                    }

                    // Upload progress comes through a callback keyed by the attachment url, with
                    // the same lifecycle checks and spinner-to-determinate switch as downloads;
                    // only onProgress is overridden.
                    UploadManager.getInstance().putCallback(attachment.url, new FetchListener() {
                        @Override
                        public void onProgress (int progresas, int fileSize) {
                            Activity activity = (ChatActivity) itemView.getContext();
                            if (activity != null && !activity.isDestroyed()) {
                                if (getAdapterPosition() != -1) {
                                    if (progressView.indeterminate) {
                                        progressView.stopAnimation();
                                        progressView.setIndeterminate(false);
                                    }
                                    progressView.setProgress(progresas);
                                }
                            }
                        }
                    });


                    actionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling removes the url from UploadManager's activeIds and
                            // rebinds; the message status is not changed here.
                            UploadManager.getInstance().activeIds.remove(attachment.url);
                            bind(chat, message, isLastItem);
                        }
                    });
                } else {
                    // upload failed or stopped: offer a resend
                    actionImage.setImageResource(DrawableIds.lanlanix_vector_resend);
                    int padding = Fonts.dpToPx(4f);
                    actionImage.setPadding(padding, padding, padding, padding);
                    progressView.setVisibility(View.GONE);
                    // The resend listener sits on actionImage rather than actionView and acts only
                    // when a conversation exists and its status is not 4.
                    actionImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (chat != null && chat.status != 4) {
                                // The message is set to SENDING and synced through the content
                                // resolver, then a local "receivelivechat" broadcast with
                                // "refreshchat" and the chat id is sent, all before the upload
                                // restarts.
                                message.status = SendState.SENDING.value();
                                MessageSyncer.INSTANCE.syncMessage(v.getContext().getContentResolver(), message);
                                Intent intent = new Intent("receivelivechat");
                                intent.putExtra("message", "refreshchat");
                                intent.putExtra("chid", message.chatId);
                                LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(intent);
                                UploadManager.getInstance().startUpload(chat, attachment.url, message, false);
                            }
                        }
                    });
                }

            }
        }

    }
}
