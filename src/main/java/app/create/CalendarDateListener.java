/*
 * Receives day picks from a CalendarView and writes them into a CalendarForm, as the start or the
 * end day depending on the start flag fixed at construction. The form's shared date string is
 * rewritten on every pick, so it holds the last day chosen in either picker.
 */
package app.create;

import android.text.format.DateFormat;
import android.widget.CalendarView;

import java.util.Calendar;

public final class CalendarDateListener implements CalendarView.OnDateChangeListener {

    public final CalendarForm owner;
    public final Boolean start;

    public CalendarDateListener(CalendarForm o, Boolean start) {
        this.owner = o;
        this.start = start;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day, 0, 0, 0);
        String form = "dd";
        CharSequence m = DateFormat.format("MM", c);
        CharSequence d = DateFormat.format(form, c);
        owner.date = m + "-" + d;
        // start is unboxed here, so a null flag throws NullPointerException.
        if (start) {
            owner.startYear = year;
            // CalendarView months are zero-based, so the stored month is one higher: month 0 with
            // day 7 stores month 1 and sets date to "01-07".
            owner.startMonth = month + 1;
            owner.startDay = day;
        } else {
            owner.endYear = year;
            owner.endMonth = month + 1;
            owner.endDay = day;
        }
    }
}
