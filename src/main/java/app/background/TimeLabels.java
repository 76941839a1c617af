/*
 * Holds a shared array of relative-time label strings, read by index.
 */
package app.background;

public class TimeLabels {
    public static String[] labels = {"s", "1m ago", "m", "1h ago", "h", "Yesterday", "d", "Last week", "weeks", "Last month", "months", "Last year", "Secs"};
}
