package app.chat.ui.listeners;

import java.util.Map;

/**
 * What the chat screens tell their owner (TimeZoneSelectionListener).
 */
public interface TimeZoneSelectionListener {
    void onTimezoneSelected(Map<String, Object> timezone);
}
