/*
 * Receives time picks and writes them into a CalendarForm as the start or end time, depending on
 * the start flag. The day fields are pinned to a fixed value, so only hour and minute reach the
 * formatter.
 */
package app.create;

import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {

    public final CalendarForm owner;
    public final Boolean start;

    public TimeChangeListener(CalendarForm o, Boolean s) {
        this.owner = o;
        this.start = s;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, 2020);
        c.set(Calendar.MONTH, Calendar.AUGUST);
        c.set(Calendar.DAY_OF_MONTH, 15);
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        String format = "mm";
        // Formats as 24-hour "HH:mm": hour 9 with minute 5 gives "09:05". Either picker overwrites
        // the shared time string.
        CharSequence cs = DateFormat.format("HH", c);
        CharSequence mi = DateFormat.format(format, c);
        owner.time = cs + ":" + mi;
        // start is unboxed, so a null flag throws NullPointerException.
        if (start) {
            owner.startHour = hourOfDay;
            owner.startMinute = minute;
        } else {
            owner.endHour = hourOfDay;
            owner.endMinute = minute;
        }

    }
}
