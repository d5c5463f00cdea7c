/*
 * Checks the strings the create forms build: WifiForm's WIFI: payload with escaping,
 * CalendarForm's DTSTART and DTEND lines as filled by DateTimeClickListener and
 * TimeChangeListener, and BarcodeInputItem's UPC-A validation and check digit. The forms are made
 * with bare constructors and their fields set directly, so no screen starts; Robolectric only
 * supplies the View and EditText that the listeners and the barcode form touch.
 */
package app.create;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The encoded text the create forms hand to the editor and the barcode form's content with its
 * check digit.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateFormTextTest {

    @Test
    public void wifiFormBuildsWifiUri() {
        WifiForm form = new WifiForm();
        form.ssid = "Home;Net";
        form.password = "p:1";
        form.securityType = "WPA";
        form.hidden = true;
        // Semicolons and colons inside values get a backslash, so "Home;Net" becomes Home\;Net and
        // "p:1" becomes p\:1. The fields themselves end with ";" and the payload ends with ";;".
        assertEquals("WIFI:S:Home\\;Net;T:WPA;P:p\\:1;H:true;;", form.getText());
    }

    @Test
    public void wifiFormWithoutPasswordIsOpen() {
        WifiForm form = new WifiForm();
        form.ssid = "Cafe Net";
        form.password = "";
        form.securityType = "WEP";
        // An empty password drops the T and P fields even though WEP is set, and the unset hidden
        // flag adds no H field.
        assertEquals("WIFI:S:Cafe Net;;", form.getText());
    }

    @Test
    public void calendarEndBeforeStartBecomesStartPlusTenMinutes() {
        CalendarForm form = new CalendarForm();
        form.title = "Meeting";
        form.startYear = 2024;
        form.startMonth = 3;
        form.startDay = 5;
        form.startHour = 9;
        form.startMinute = 0;
        // The end is still unset (all zero), so it lies before the start.
        new DateTimeClickListener(form, true, 1).onClick(new View(RuntimeEnvironment.getApplication()));
        // The regex replaces the two digits after THHMM with 00, because "$100" means group 1
        // followed by the literal 00. This makes the check independent of the seconds the listener
        // writes. With the end unset, it becomes the start plus ten minutes: 0900 gives 0910.
        assertEquals("DTSTART:20240305T090000\r\n", form.prefix.replaceAll("(T\\d{4})\\d{2}", "$100"));
        assertEquals("DTEND:20240305T091000\r\n", form.dateValue.replaceAll("(T\\d{4})\\d{2}", "$100"));
        String text = form.getText();
        assertEquals(true, text.startsWith("BEGIN:VEVENT\r\nSUMMARY:Meeting\r\nDTSTART:20240305T0900"));
    }

    @Test
    public void calendarEndTimeUsesEndFields() {
        CalendarForm form = new CalendarForm();
        form.startYear = 2024;
        form.startMonth = 3;
        form.startDay = 5;
        form.startHour = 9;
        form.startMinute = 0;
        form.endYear = 2024;
        form.endMonth = 3;
        form.endDay = 6;
        form.endHour = 18;
        form.endMinute = 30;
        new DateTimeClickListener(form, false, 1).onClick(new View(RuntimeEnvironment.getApplication()));
        // An end already past the start is kept as entered: the next day at 18:30.
        assertEquals("DTEND:20240306T183000\r\n", form.dateValue.replaceAll("(T\\d{4})\\d{2}", "$100"));
    }

    @Test
    public void calendarEndOnTheNextDayMayBeEarlierOnTheClockAndMidnightIsHourZero() {
        CalendarForm form = new CalendarForm();
        form.startYear = 2024;
        form.startMonth = 3;
        form.startDay = 5;
        form.startHour = 23;
        form.startMinute = 0;
        form.endYear = 2024;
        form.endMonth = 3;
        form.endDay = 6;
        // Hour 0 is written as 00. An end of 00:30 on the next day is accepted even though 00:30
        // is earlier on the clock than the 23:00 start.
        new TimeChangeListener(form, false).onTimeChanged(null, 0, 30);
        assertEquals("00:30", form.time);
        new DateTimeClickListener(form, false, 1).onClick(new View(RuntimeEnvironment.getApplication()));
        assertEquals("DTEND:20240306T003000\r\n", form.dateValue.replaceAll("(T\\d{4})\\d{2}", "$100"));
    }

    @Test
    public void upcAFormTakesElevenOrTwelveDigits() {
        BarcodeInputItem form = new BarcodeInputItem();
        form.codeType = "UPC-A";
        form.writer = new UpcAWriter();
        form.inputEdit = new android.widget.EditText(RuntimeEnvironment.getApplication());
        form.hintContainer = new View(RuntimeEnvironment.getApplication());
        java.util.List<Boolean> states = new java.util.ArrayList<>();
        form.presenter = states::add;
        // Eleven digits are valid, and getText appends the check digit. Odd positions give
        // 0+6+0+2+1+5 = 14, times 3 is 42; even positions give 3+0+0+9+4 = 16. The sum is 58, so
        // the check digit is 2.
        form.content = "03600029145";
        form.refresh();
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));
        assertEquals("036000291452", form.getText());
        // Ten digits are too few, and the presenter receives false.
        form.content = "0360002914";
        form.refresh();
        assertEquals(Boolean.FALSE, states.get(states.size() - 1));
    }
}
