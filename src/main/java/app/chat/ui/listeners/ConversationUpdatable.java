package app.chat.ui.listeners;

public interface ConversationUpdatable {
    /** Loads the conversation's latest state from the server. */
    void startLoading();

    /** Stores the conversation as just seen. */
    void refresh();
}
