/*
 * Renders one chat row for a file attachment: its name, formatted size, extension, an optional
 * formatted comment, and an action button whose state follows the message's send status and the
 * local copy of the file. The constructor finds the views once and colours them from either the
 * operator or the visitor palette. bind() then picks one of several states: open the file already
 * on disk, start a download, show a running download, show a running upload, or offer a resend.
 * Every click that starts or cancels a transfer calls bind() again, so the row redraws from the
 * transfer managers' pending state. boundMessage lets late download callbacks detect that this
 * holder has since been bound to another message.
 */
package app.chat.cards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.chat.ColorRes;
import app.chat.DrawableIds;
import app.chat.IdRes;
import app.chat.LiveChatSdk;
import app.chat.LiveChatStrings;
import app.api.ApiEndpoints;
import app.chat.util.ChatUtils;
import app.background.FileTransferManager;
import app.background.FileUtils;
import app.background.UploadManager;
import app.chat.util.ViewUtils;
import app.chat.model.Attachment;
import app.chat.model.ChatMessage;
import app.chat.model.Conversation;
import app.provider.MessageSyncer;
import app.provider.ProviderContract;
import app.chat.ui.Fonts;
import app.chat.dialog.ChatFragment;
import app.chat.ui.listeners.ChatActionHandler;
import app.ui.listeners.FetchListener;
import app.ui.listeners.FetchListener;

import com.zoho.livechat.android.ui.activities.ChatActivity;
import com.zoho.livechat.android.ui.customviews.CircularProgressView;

import java.io.File;
import java.net.URLEncoder;

/**
 * Holder for attachment rows; the view fields are public and are assigned once in the constructor.
 */
public class FileAttachmentHolder extends ChatMessageViewHolder {
	public TextView nameView;
	public TextView sizeView;
	public TextView extView;
	public TextView commentView;
	public RelativeLayout fileParent;
	public ImageView icon;
	public ImageView actionIcon;
	public LinearLayout attachmentContainer;
	public RelativeLayout downloadButton;
	public RelativeLayout iconParent;

	public View separator;

	public CircularProgressView progressView;
	public ChatActionHandler listener;

	/**
	 * Set by each bind(); download callbacks compare it with the message they captured and ignore
	 * events once the holder shows a different message.
	 */
	private ChatMessage boundMessage;

	/**
	 * isSenderMessage decides which colour set is applied; listener is later cast to ChatFragment
	 * to open downloaded files.
	 */
	public FileAttachmentHolder(final View itemView, boolean isSenderMessage, ChatActionHandler listener) {
		super(itemView, isSenderMessage);
		this.listener = listener;

		attachmentContainer = (LinearLayout) itemView.findViewById(IdRes.siq_msg_att_view);
		// The attachment card is capped at getMaxSuggestionWidth() wide, and its height wraps the
		// content.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getMaxSuggestionWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
		attachmentContainer.setLayoutParams(params);

		icon = (ImageView) itemView.findViewById(IdRes.siq_att_icon);
		nameView = (TextView) itemView.findViewById(IdRes.siq_att_name);
		nameView.setTypeface(Fonts.medium);
		sizeView = (TextView) itemView.findViewById(IdRes.siq_att_size);
		sizeView.setTypeface(Fonts.regular);

		downloadButton = (RelativeLayout) itemView.findViewById(IdRes.siq_att_download_button);
		iconParent = (RelativeLayout) itemView.findViewById(IdRes.siq_att_icon_parent);
		actionIcon = (ImageView) itemView.findViewById(IdRes.siq_att_action_icon);
		progressView = (CircularProgressView) itemView.findViewById(IdRes.siq_att_progressbar);

		fileParent = itemView.findViewById(IdRes.siq_fileparent);

		extView = itemView.findViewById(IdRes.siq_att_file_ext);
		extView.setTypeface(Fonts.regular);
		separator = itemView.findViewById(IdRes.siq_att_file_dot_separator);

		commentView = (TextView) itemView.findViewById(IdRes.siq_att_comment);
		commentView.setTypeface(Fonts.regular);
		// The comment colour comes from the theme's primary text colour, so it is the same for
		// both sides.
		commentView.setTextColor(ViewUtils.getColor(commentView.getContext(), android.R.attr.textColorPrimary));

		// Both branches style the same views. Apart from the resource suffixes, the only
		// difference is fileParent, which gets the operator message colour here and the default
		// background in the visitor branch.
		if (isSenderMessage) {
			nameView.setTextColor(ViewUtils.getColor(nameView.getContext(), ColorRes.siq_chat_filename_textcolor_operator));
			sizeView.setTextColor(ViewUtils.getColor(nameView.getContext(), ColorRes.siq_chat_filesize_textcolor_operator));

			extView.setTextColor(ViewUtils.getColor(nameView.getContext(), ColorRes.siq_chat_filetype_textcolor_operator));
			final int separatorColor = ViewUtils.getColor(nameView.getContext(), ColorRes.siq_chat_file_separatorcolor_operator);
			separator.setBackground(ViewUtils.createBackground(1, separatorColor));

			final int buttonBackgroundColor = ViewUtils.getColor(downloadButton.getContext(),
					ColorRes.siq_chat_file_actionicon_backgroundcolor_operator);
			downloadButton.setBackground(ViewUtils.createBackground(1, buttonBackgroundColor));

			final int actionIconColor = ViewUtils.getColor(actionIcon.getContext(), ColorRes.siq_chat_file_actioniconcolor_operator);
			actionIcon.setColorFilter(actionIconColor);

			progressView.setColor(ViewUtils.getColor(progressView.getContext(), ColorRes.siq_chat_file_actioniconcolor_operator));

			int fileIconColor = ViewUtils.getColor(icon.getContext(), ColorRes.siq_chat_file_actioniconcolor_operator);
			icon.setImageDrawable(ChatUtils.getVectorDrawable(icon.getContext(),
					DrawableIds.lanlanix_message_file, fileIconColor));

			iconParent.setBackground(
					ViewUtils.createBackground(1, ViewUtils.getColor(iconParent.getContext(),
							ColorRes.siq_chat_file_actionicon_backgroundcolor_operator)));

			fileParent.setBackgroundColor(ViewUtils.getColor(fileParent.getContext(), ColorRes.siq_chat_message_backgroundcolor_operator));

			attachmentContainer.setBackground(ViewUtils.createBackground(1,
					ViewUtils.getColor(attachmentContainer.getContext(),
							ColorRes.siq_chat_message_backgroundcolor_operator)));
		} else {
			nameView.setTextColor(ViewUtils.getColor(nameView.getContext(), ColorRes.siq_chat_filename_textcolor_visitor));
			sizeView.setTextColor(ViewUtils.getColor(nameView.getContext(), ColorRes.siq_chat_filesize_textcolor_visitor));

			final int extcolor = ViewUtils.getColor(nameView.getContext(), ColorRes.siq_chat_filetype_textcolor_visitor);
			extView.setTextColor(extcolor);

			final int separatorColor = ViewUtils.getColor(nameView.getContext(), ColorRes.siq_chat_file_separatorcolor_visitor);
			separator.setBackground(ViewUtils.createBackground(1, separatorColor));

			final int buttonBackgroundColor = ViewUtils.getColor(downloadButton.getContext(),
					ColorRes.siq_chat_file_actionicon_backgroundcolor_visitor);
			downloadButton.setBackground(ViewUtils.createBackground(1, buttonBackgroundColor));

			final int actionIconColor = ViewUtils.getColor(actionIcon.getContext(), ColorRes.siq_chat_file_actioniconcolor_visitor);
			actionIcon.setColorFilter(actionIconColor);

			progressView.setColor(ViewUtils.getColor(progressView.getContext(), ColorRes.siq_chat_file_actioniconcolor_visitor));

			int fileIconColor = ViewUtils.getColor(icon.getContext(), ColorRes.siq_chat_file_actioniconcolor_visitor);
			icon.setImageDrawable(ChatUtils.getVectorDrawable(icon.getContext(),
					DrawableIds.lanlanix_message_file, fileIconColor));

			iconParent.setBackground(
					ViewUtils.createBackground(1, ViewUtils.getColor(iconParent.getContext(),
							ColorRes.siq_chat_file_actionicon_backgroundcolor_visitor)));

			fileParent.setBackgroundColor(ViewUtils.getDefaultBackgroundColor(fileParent.getContext()));

			attachmentContainer.setBackground(ViewUtils.createBackground(1,
					ViewUtils.getColor(attachmentContainer.getContext(),
							ColorRes.siq_chat_message_backgroundcolor_visitor)));
		}
		// Applied after either branch, so the comment strip has the same background on both sides.
		commentView.setBackgroundColor(ViewUtils.getColor(commentView.getContext(), ColorRes.siq_backgroundcolor));
	}

	/**
	 * super.bind runs first. The comment view is hidden on every bind because a recycled holder
	 * may still show the previous message's comment.
	 */
	@Override
	public void bind(final Conversation conversation, final ChatMessage message, final boolean isLastItem) {
		super.bind(conversation, message, isLastItem);
		boundMessage = message;
		commentView.setVisibility(View.GONE);
		final Attachment attachment = message.attachment;

		nameView.setText(attachment.fileName);
		// The size is turned into a string by concatenation before formatting, e.g. 2048 becomes
		// "2048".
		sizeView.setText(ChatUtils.formatFileSize("" + attachment.size));
		extView.setText(getExt(extView.getContext(), attachment.fileName));

		// Only DELIVERED or SENT messages can be downloaded or opened; SENDING and FAILURE are
		// handled by the upload branch further down.
		if (message.status == ProviderContract.SendState.DELIVERED.value()
				|| message.status == ProviderContract.SendState.SENT.value()) {
			// Comments are shown only for sent or delivered messages. The text passes through
			// formatMessage, then gets link, quote and bullet spans, and the "__________" marker
			// is drawn as a line.
			if (attachment.comment != null) {
				commentView.setVisibility(View.VISIBLE);
				Context context = commentView.getContext();
				String comment = ChatUtils.formatMessage(attachment.comment);
				int linkColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_linkcolor);
				int quoteColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_quotecolor);
				int bulletColor = ViewUtils.getColor(context, ColorRes.siq_chat_message_bulletcolor);
				SpannableStringBuilder builder = ViewUtils.applyFormatting(context, new SpannableStringBuilder(comment),
						linkColor, quoteColor, bulletColor, false);
				ViewUtils.replaceWithLine(builder, "__________");
				commentView.setText(builder);
			}
			// The local name combines fileName with messageId, so two messages carrying the same
			// file name map to separate files on disk.
			File file = FileUtils.INSTANCE.getFileFromDisk(FileUtils.INSTANCE.getFileName(attachment.fileName, message.messageId));
			// The whole file is already on disk, so it can be opened directly
			if (file.length() >= attachment.size) {
				// A missing file has length 0, so it lands in the else branch unless
				// attachment.size is 0. For example, size 2048 with 1024 bytes on disk shows the
				// download button, while 2048 or more bytes shows the open icon.
				downloadButton.setVisibility(View.GONE);
				iconParent.setVisibility(View.VISIBLE);
				actionIcon.setImageDrawable(actionIcon.getContext().getResources().getDrawable(DrawableIds.lanlanix_fileicon));
				fileParent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opening requires the listener to be a ChatFragment; the cast would fail
						// for any other ChatActionHandler.
						if (listener != null) {
							((ChatFragment) listener).openFile(file);
						}
					}
				});
			} else {
				// The finished URL string is also the key used by FileTransferManager for
				// isPending and callbacks, so every bind must build it identically.
				String url = ApiEndpoints.getBaseUrl() + String.format("/visitor/v2/%1$s/conversations/%2$s/download", ChatUtils.getVisitorId(), conversation.conversationId);
				url = new StringBuilder().append(url).append("?url=")
						.append(attachment.url)
						.append("&file_size=")
						.append(attachment.size).toString();
				// If encoding fails, the exception is logged and the URL is used without the
				// file_name parameter.
				try {
					url += ("&file_name=" + URLEncoder.encode(attachment.fileName, "UTF-8"));
				} catch (Exception e) {
					ChatUtils.logException(e);
				}
				downloadButton.setVisibility(View.VISIBLE);
				iconParent.setVisibility(View.GONE);
				// In download states clicks go to downloadButton, so any actionIcon listener left
				// from an earlier upload-state binding is cleared.
				actionIcon.setOnClickListener(null);
				actionIcon.setClickable(false);
				if (FileTransferManager.getInstance().isPending(url)) {
					actionIcon.setImageResource(DrawableIds.lanlanix_vector_cancel_light);
					progressView.setVisibility(View.VISIBLE);
					// The spinner stays indeterminate until the first progress event arrives.
					if (!progressView.indeterminate) {
						progressView.setIndeterminate(true);
					}
					// url is reassigned above, so an unchanging copy is taken for the anonymous
					// classes to capture.
					String finalUrl = url;
					// A fresh listener is registered under the URL key on each bind that finds the
					// transfer pending.
					FileTransferManager.getInstance().callbacks.put(finalUrl, new FetchListener() {
						@Override
						public void onProgress(final int progress, final int max) {
							// The context is cast to ChatActivity, and events are dropped once
							// that activity is gone.
							Activity activity = (ChatActivity) itemView.getContext();
							if (activity == null || activity.isDestroyed()) {
								return;
							}
							// A position of -1 means the holder is no longer placed in the list.
							if (getAdapterPosition() == -1 || boundMessage != message) {
								return;
							}
							if (progressView.indeterminate) {
								progressView.stopAnimation();
								progressView.setIndeterminate(false);
							}
							progressView.setProgress(progress);
						}

						@Override
						public void onComplete() {
							Activity activity = (ChatActivity) itemView.getContext();
							if (activity == null || activity.isDestroyed()) {
								return;
							}
							if (getAdapterPosition() == -1 || boundMessage != message) {
								return;
							}
							// Rebinding re-runs the disk check, so a finished download switches
							// the row to the open state.
							bind(conversation, message, isLastItem);
						}

						@Override
						public void onError() {
							Activity activity = (ChatActivity) itemView.getContext();
							if (activity == null || activity.isDestroyed()) {
								return;
							}
							if (getAdapterPosition() == -1 || boundMessage != message) {
								return;
							}
							bind(conversation, message, isLastItem);
						}

						// Left empty; the cancel click already rebinds the row itself.
						@Override
						public void onCancelled() {

						}
					});
					downloadButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Removing the transfer cancels the running download
							FileTransferManager.getInstance().activeIds.remove(finalUrl);
							bind(conversation, message, isLastItem);
						}
					});
					// While downloading, the row body does nothing, so only the button can cancel.
					fileParent.setOnClickListener(null);
				} else {
					actionIcon.setImageResource(DrawableIds.lanlanix_download_arrow);
					progressView.setVisibility(View.GONE);
					String finalUrl1 = url;
					downloadButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The transfer starts with no listener. The rebind that follows finds
							// it pending and attaches the progress callback.
							FileTransferManager.getInstance().startTransfer(finalUrl1,
									FileUtils.INSTANCE.getFileName(attachment.fileName,
											message.messageId), attachment.size, null);
							actionIcon.setImageResource(DrawableIds.lanlanix_vector_cancel_light);
							bind(conversation, message, isLastItem);
						}
					});
					String finalUrl2 = url;
					// Tapping anywhere on the row starts the same download as the button.
					fileParent.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							FileTransferManager.getInstance().startTransfer(finalUrl2,
									FileUtils.INSTANCE.getFileName(attachment.fileName,
											message.messageId), attachment.size, null);
							actionIcon.setImageResource(DrawableIds.lanlanix_vector_cancel_light);
							bind(conversation, message, isLastItem);
						}
					});
				}
			}
		} else if (message.status == ProviderContract.SendState.SENDING.value() ||
				message.status == ProviderContract.SendState.FAILURE.value())
		{
			// For outgoing uploads the row body is not clickable and the action area always shows
			// the button.
			fileParent.setOnClickListener(null);
			downloadButton.setVisibility(View.VISIBLE);
			iconParent.setVisibility(View.GONE);
			// Progress and cancel appear only for a SENDING message whose upload is still pending
			// under attachment.url. FAILURE, or SENDING with no pending upload, falls through to
			// resend.
			if (message.status != ProviderContract.SendState.FAILURE.value() && UploadManager.getInstance().isPending(attachment.url)) {
				actionIcon.setImageResource(DrawableIds.lanlanix_vector_cancel_light);
				progressView.setVisibility(View.VISIBLE);
				iconParent.setVisibility(View.GONE);
				if (!progressView.indeterminate) {
					progressView.setIndeterminate(true);
				}
				// Unlike the download callbacks, this one checks only the list position, not
				// boundMessage.
				UploadManager.getInstance().putCallback(attachment.url, new FetchListener() {
					@Override
					public void onProgress(final int progress, final int max) {
						Activity activity = (ChatActivity) itemView.getContext();
						if (activity == null || activity.isDestroyed()) {
							return;
						}
						if (getAdapterPosition() == -1) {
							return;
						}
						if (progressView.indeterminate) {
							progressView.stopAnimation();
							progressView.setIndeterminate(false);
						}
						progressView.setProgress(progress);
					}
				});
				// In the upload state the cancel tap is wired to actionIcon itself rather than
				// downloadButton.
				actionIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removing the upload cancels it
						UploadManager.getInstance().activeIds.remove(attachment.url);
						bind(conversation, message, isLastItem);
					}
				});
			} else {
				actionIcon.setImageResource(DrawableIds.lanlanix_vector_resend);
				progressView.setVisibility(View.GONE);
				actionIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resend does nothing when conversation is null or its status equals 4.
						if (conversation == null || conversation.status == 4) {
							return;
						}
						// The status is set to SENDING and saved before the refresh broadcast, so
						// the redrawn row shows the upload state. startUpload's last argument is
						// true for file names starting with "log_".
						message.status = ProviderContract.SendState.SENDING.value();
						MessageSyncer.INSTANCE.syncMessage(v.getContext().getContentResolver(), message);
						Intent refreshchat = new Intent("receivelivechat");
						refreshchat.putExtra("message", "refreshchat");
						refreshchat.putExtra("chid", message.chatId);
						LocalBroadcastManager.getInstance(LiveChatSdk.getInstance().context).sendBroadcast(refreshchat);
						UploadManager.getInstance().startUpload(conversation, attachment.url, message, attachment.fileName.startsWith("log_"));
					}
				});
			}
		}
	}

	/**
	 * Returns the text after the last dot, e.g. "report.pdf" gives "pdf". A name with no dot, a
	 * leading dot only (".env"), or a trailing dot ("a.") gives the default extension string. A
	 * null name throws inside the try, is logged, and also yields the default.
	 */
	private String getExt(Context context, String fname) {
		String extn = null;
		try {
			if (fname.lastIndexOf(".") != -1 && fname.lastIndexOf(".") != 0) {
				extn = fname.substring(fname.lastIndexOf(".") + 1);
			}
		} catch (Exception e) {
			ChatUtils.logException(e);
		}
		return TextUtils.isEmpty(extn) ? context.getString(LiveChatStrings.livechat_messages_file_defaultextn) : extn;
	}
}
