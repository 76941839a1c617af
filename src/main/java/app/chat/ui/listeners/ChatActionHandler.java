/*
 * Callbacks that open a message's card image, or a carousel image at a position.
 */
package app.chat.ui.listeners;

import app.chat.model.ChatMessage;

public interface ChatActionHandler {
    void openBotCardImage(ChatMessage message);

    void openCarouselImage(ChatMessage message, int position);
}
