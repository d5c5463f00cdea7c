/*
 * Drives InputActivity, the type grid and its per-type forms, from MainActivity's create button,
 * and reads the intent that Next hands to EditActivity. pick taps a tile and returns the form that
 * InputActivity keeps for that type in mInputHolder. The helpers then type into fields by view id,
 * so ids such as et1 and et2 mean whichever form is current. One grid is reused for several types
 * within a test, so each pick must switch the visible form before any typing. The last test checks
 * the discard dialog on back, and that EventBus event 1016 leaves fresh, empty forms after a pause
 * and resume.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.FromStart;
import com.cyveria.qrcode.view.GridItemLayout;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.create.ContentForm;
import app.create.SimpleInputForm;
import app.create.SmsEmailForm;
import app.create.TextForm;
import app.ids.ViewIds;
import de.greenrobot.event.EventBus;
import events.EventMessage;

/**
 * Home's create button opens the type grid; each type's form enables Next once filled, and Next
 * opens the editor with the encoded text.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateQrCodeTest {

    /**
     * Returns the controller rather than the activity, so a test can later drive its lifecycle
     * with pause and resume.
     */
    private static ActivityController<InputActivity> openGrid() {
        Intent start = new Intent(App.instance, MainActivity.class);
        start.putExtra("from", "splash");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(ViewIds.home_create_qr).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getStringExtra("from"));
        return Robolectric.buildActivity(InputActivity.class, next).setup();
    }

    /** Taps the type's tile in the grid and gives its form. */
    private static ContentForm pick(InputActivity grid, String type) {
        // Clicks every tile whose type matches; an unknown type clicks none and fails the
        // inputType assertion below.
        for (Object item : grid.gridItems) {
            if (type.equals(((GridItemLayout) item).getType())) {
                ((GridItemLayout) item).performClick();
            }
        }
        assertEquals(type, grid.inputType);
        return grid.mInputHolder.get(type);
    }

    private static void type(InputActivity grid, int id, String text) {
        ((EditText) grid.findViewById(id)).setText(text);
    }

    private static boolean nextEnabled(InputActivity grid) {
        return grid.findViewById(ViewIds.toolbar_right_btn).isEnabled();
    }

    /** Clicks Next and gives the text handed to the editor. */
    private static String next(InputActivity grid, String type) {
        // Checking the enabled state first makes a call on an unfilled form fail here rather than
        // on a missing intent.
        assertTrue(nextEnabled(grid));
        FromStart.assertShows(grid.findViewById(ViewIds.toolbar_right_btn));
        grid.findViewById(ViewIds.toolbar_right_btn).performClick();
        Intent editor = shadowOf(grid).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(type, editor.getStringExtra("type"));
        assertEquals("home", editor.getStringExtra("from"));
        return editor.getStringExtra("text");
    }

    @Test
    public void eachFormFilledGivesTheEditorItsEncodedText() {
        InputActivity grid = openGrid().get();
        // The 22 type tiles are spread over 3 pager pages.
        assertEquals(22, grid.gridItems.size());
        assertEquals(3, grid.viewPager.getAdapter().getCount());

        SimpleInputForm text = (SimpleInputForm) pick(grid, "Text");
        text.input.setText("hello");
        assertEquals("hello", next(grid, "Text"));

        pick(grid, "Url");
        for (Object item : grid.gridItems) {
            GridItemLayout tile = (GridItemLayout) item;
            // Exactly the picked tile shows its selected indicator, and every other tile hides it.
            assertEquals(tile.getType().equals("Url"), tile.selectedIndicator.getVisibility() == View.VISIBLE);
        }
        type(grid, ViewIds.et1, "example.com");
        assertEquals("http://example.com", next(grid, "Url"));

        pick(grid, "Wifi");
        type(grid, ViewIds.et1, "Home");
        type(grid, ViewIds.et2, "secret");
        // No security type is chosen, yet T:WPA appears; the fields S, T and P are each ended by a
        // semicolon, with one more closing the string.
        assertEquals("WIFI:S:Home;T:WPA;P:secret;;", next(grid, "Wifi"));

        pick(grid, "Contact");
        type(grid, ViewIds.et1, "Ann Lee");
        type(grid, ViewIds.et2, "+15551234");
        // A vCard 3.0 joined with LF, with the name in N and the phone in TEL.
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nN:Ann Lee\nTEL:+15551234\nEND:VCARD", next(grid, "Contact"));

        SmsEmailForm sms = (SmsEmailForm) pick(grid, "Sms");
        sms.firstInput.setText("5551234");
        sms.secondInput.setText("hi");
        assertEquals("smsto:5551234:hi", next(grid, "Sms"));

        pick(grid, "Calendar");
        type(grid, ViewIds.calendar_title_edt, "Meeting");
        String event = next(grid, "Calendar");
        // The event uses CRLF and gets its start and end from the clock, so only their shape is
        // matched: eight digits, a T, then six digits.
        assertTrue(event, event.matches("BEGIN:VEVENT\r\nSUMMARY:Meeting\r\nDTSTART:\\d{8}T\\d{6}\r\n"
                + "DTEND:\\d{8}T\\d{6}\r\nEND:VEVENT\r\n"));
    }

    @Test
    public void whatsappFormPicksTheCountryBesideTheNumber() {
        InputActivity grid = openGrid().get();
        TextForm whatsapp = (TextForm) pick(grid, "Whatsapp");
        // The country picker is the first child of the number field's parent. It is expected to
        // show US, code 1, and the code is not added to the text handed on.
        CountryCodePicker picker = (CountryCodePicker) ((ViewGroup) whatsapp.textInput.getParent()).getChildAt(0);
        assertEquals("US", picker.getSelectedCountryNameCode());
        assertEquals("1", picker.getSelectedCountryCode());
        whatsapp.textInput.setText("5551234");
        assertEquals("5551234", next(grid, "Whatsapp"));
    }

    @Test
    public void anEmptyRequiredFieldKeepsNextDisabled() {
        InputActivity grid = openGrid().get();
        pick(grid, "Contact");
        type(grid, ViewIds.et1, "Ann Lee");
        // A contact with only a name keeps Next off, and clicking it anyway starts nothing.
        assertFalse(nextEnabled(grid));
        grid.findViewById(ViewIds.toolbar_right_btn).performClick();
        assertEquals(null, shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void backWithContentAsksAndEvent1016ClearsTheForms() {
        ActivityController<InputActivity> controller = openGrid();
        InputActivity grid = controller.get();
        ContentForm url = pick(grid, "Url");
        type(grid, ViewIds.et1, "example.com");

        // With content entered, back shows a dialog and leaves the activity open.
        grid.onBackPressed();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked != null && asked.isShowing());
        assertFalse(grid.isFinishing());
        asked.dismiss();

        EventBus.getDefault().post(new EventMessage(1016));
        // The forms are checked only after a pause and resume. The Url form must then be a new
        // object, empty, with its field cleared, and back then finishes without asking.
        controller.pause().resume();
        assertNotSame(url, grid.mInputHolder.get("Url"));
        assertFalse(grid.mInputHolder.get("Url").hasContent());
        assertEquals("", ((EditText) grid.findViewById(ViewIds.et1)).getText().toString());
        grid.onBackPressed();
        assertTrue(grid.isFinishing());
    }
}
