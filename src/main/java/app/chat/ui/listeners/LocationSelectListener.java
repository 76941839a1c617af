package app.chat.ui.listeners;

/**
 * What the chat screens tell their owner (LocationSelectListener).
 */
public interface LocationSelectListener {
    /** The visitor picked a place for the location card. */
    void onLocationSelected(String name, double latitude, double longitude);
}
