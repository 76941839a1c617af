/*
 * Opens a carousel image on click. The adapter's outer listener, cast to ChatFragment, receives
 * the adapter's message and the clicked holder's adapter position, which is read at click time.
 */
package app.chat.cards;

import android.view.View;

import app.chat.dialog.ChatFragment;

public class PositionClickListener implements View.OnClickListener {
	public final CardMessageHolder.ImagesAdapter holder;
	public final CardMessageHolder.ImagesAdapter.ImageViewHolder actionViewHolder;

	public PositionClickListener(
			CardMessageHolder.ImagesAdapter imagesAdapter, CardMessageHolder.ImagesAdapter.ImageViewHolder actionViewHolder) {
		this.holder = imagesAdapter;
		this.actionViewHolder = actionViewHolder;
	}

	@Override
	public void onClick(View view) {
		((ChatFragment) holder.outer.listener).openCarouselImage(holder.message, actionViewHolder.getAdapterPosition());
	}
}
