/*
 * Opens a clicked product's image in a carousel. The click reads the owning card holder's
 * actionHandler, casts it to ChatFragment, and passes it the message together with the product's
 * position.
 */
package app.chat.cards;

import android.view.View;

import app.chat.model.ChatMessage;
import app.chat.dialog.ChatFragment;
import app.chat.ui.listeners.ChatActionHandler;

public class ProductClickListener implements View.OnClickListener {
    public final MultipleProductCardHolder.ProductsAdapter adapter;
    public final MultipleProductCardHolder.ProductsAdapter.ProductViewHolder holder;

    public ProductClickListener(MultipleProductCardHolder.ProductsAdapter productsAdapter, MultipleProductCardHolder.ProductsAdapter.ProductViewHolder multipleCardsViewHolder) {
        adapter = productsAdapter;
        holder = multipleCardsViewHolder;
    }

    @Override
    public void onClick(View v)
    {
        ChatActionHandler actionHandler = adapter.getCardHolder().actionHandler;
        ChatMessage chatMessage = adapter.message;
        // The position is read at click time, so it follows the holder's current place in the
        // product list.
        int position = holder.getAdapterPosition();
        ((ChatFragment)actionHandler).openCarouselImage(chatMessage,position);
    }
}
