package app.lanlanix.core.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat session's visitor events (such as "disconnect_uts"), kept in the order they happened.
 */
public class AnalyticsTracker {

    public final List<String> events = new ArrayList<>();
    public final List<Object> eventData = new ArrayList<>();

    public synchronized void track(String event, Object data) {
        events.add(event);
        eventData.add(data);
    }
}
