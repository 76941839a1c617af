package app.chat.model;

import java.util.ArrayList;

/**
 * A day of a time-slot card and the times the visitor can pick on it.
 */
public class TimeSlotEntry {

    public final String day;
    public final ArrayList<String> slots;

    public TimeSlotEntry(String day, ArrayList<String> slots) {
        this.day = day;
        this.slots = slots;
    }
}
