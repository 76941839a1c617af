/*
 * Shows a downloaded file in a chat message view once its fetch finishes, then records the message
 * as loaded. It acts as a FetchListener, and only onComplete does anything: it passes the local
 * file as a URI to Universal Image Loader with the stored display options, while progress, start
 * and error callbacks are ignored.
 */
package app.chat.cards;

import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

import app.ui.listeners.FetchListener;
import app.chat.model.ChatMessage;
import app.chat.util.ChatState;
import app.chat.util.ChatUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CardImageLoader implements FetchListener {
	public final File imageFile;
	public final ChatMessageViewHolder listener;
	public final DisplayImageOptions displayOptions;
	public final ChatMessage cardMessage;

	public CardImageLoader(ChatMessageViewHolder listener, File file,
						   DisplayImageOptions displayOptions, ChatMessage message) {
		this.listener = listener;
		this.imageFile = file;
		this.displayOptions = displayOptions;
		this.cardMessage = message;
	}

	@Override
	public void onProgress(int progress, int total) {

	}

	@Override
	public void onError() {

	}

	@Override
	public void onDownloadStarted() {

	}

	@Override
	public void onComplete() {
		// The image loads into the holder's senderAvatar view, not into a card image view.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				ChatUtils.toUri(imageFile),
				listener.senderAvatar,
				displayOptions,
				new ImageLoadingListener() {
					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						// Only a successful load adds the messageId to the shared
						// ChatState.loadedImages. A failed or cancelled load leaves it out.
						String messageId = cardMessage.messageId;
						ChatState.loadedImages.add(messageId);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}
				}
		);
	}
}
