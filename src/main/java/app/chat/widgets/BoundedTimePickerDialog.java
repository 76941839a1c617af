/*
 * Time picker dialog that holds the selected time between minHour:minMinute and maxHour:maxMinute.
 * It remembers the last time that passed the check and snaps the picker back to it when the user
 * picks a time outside the bounds.
 */
package app.chat.widgets;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class BoundedTimePickerDialog extends TimePickerDialog {

    public int hour, minute;
    /**
     * The defaults of -1 and 100 lie outside 0 to 23 and 0 to 59, so no bound applies until these
     * are set.
     */
    public int minHour = -1, minMinute = -1, maxHour = 100, maxMinute = 100;

    public BoundedTimePickerDialog(Context context, int theme, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, theme, callBack, hourOfDay, minute, is24HourView);
        // The initial time counts as accepted and is the first fallback.
        hour = hourOfDay;
        this.minute = minute;
    }

    // Reverts to the last accepted time when the new time is outside the bounds
    @Override
    public void onTimeChanged(TimePicker view, int hour, int minute) {
        super.onTimeChanged(view, hour, minute);
        boolean valid = true;
        // With a minimum of 9:30, 9:15 fails the minute check, while 10:05 passes because its hour
        // alone is larger.
        if (hour < minHour || (hour == minHour && minute < minMinute))
            valid = false;
        else if (hour > maxHour || (hour == maxHour && minute > maxMinute))
            valid = false;
        if (valid) {
            this.hour = hour;
            this.minute = minute;
        } else {
            updateTime(this.hour, this.minute);
        }
    }
}
