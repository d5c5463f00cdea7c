/*
 * Drives the barcode form from a MainActivity built directly with from=splash, bypassing the real
 * splash. It checks when Done is enabled, the check-digit hint, the image shown on
 * ScanCodeActivity, and the saved history row. Intents are followed by hand: each helper reads the
 * next started activity from the shadow and builds it with Robolectric. The history row is written
 * asynchronously, so the test polls the database for up to five seconds.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.FromStart;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.History;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

import app.ids.ViewIds;
import database.AppDatabase;

/**
 * Home's create-barcode button opens the barcode form; a valid input gives a barcode screen whose
 * image decodes back to it and a created-history entry.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateBarcodeTest {

    /**
     * The from extra imitates the splash hand-off, and idling lets the work posted during setup
     * finish before the click.
     */
    private static BarcodeInputActivity openForm() {
        Intent start = new Intent(App.instance, MainActivity.class);
        start.putExtra("from", "splash");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(ViewIds.home_create_bar).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BarcodeInputActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(BarcodeInputActivity.class, next).setup().get();
    }

    /** Picks a format from the drop-down as the user does and types the data. */
    private static void enter(BarcodeInputActivity form, int position, String data) {
        form.findViewById(ViewIds.input_choose_btn).performClick();
        // position is an index into the form's mTextArray; idling lets the choice reach chooseText
        // before its label is compared.
        form.typeSpinner.popupWindow.performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(form.getString(form.mTextArray[position]), form.chooseText.getText().toString());
        ((EditText) form.findViewById(ViewIds.barcode_edit)).setText(data);
    }

    /**
     * Done is the toolbar's right button, and its enabled state is what the tests treat as the
     * form's verdict on the input.
     */
    private static boolean doneEnabled(BarcodeInputActivity form) {
        return form.findViewById(ViewIds.toolbar_right_btn).isEnabled();
    }

    /** Clicks Done and builds the barcode screen it starts. */
    private static ScanCodeActivity done(BarcodeInputActivity form) {
        FromStart.assertShows(form.findViewById(ViewIds.toolbar_right_btn));
        form.findViewById(ViewIds.toolbar_right_btn).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("barcodeInput", next.getStringExtra("from"));
        return Robolectric.buildActivity(ScanCodeActivity.class, next).setup().get();
    }

    /**
     * Reads the rendered image's pixels and decodes them with zxing, so the check is on the
     * picture itself; if no code is found, decode throws and the test fails.
     */
    private static String decode(ScanCodeActivity screen) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) screen.contentImage.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Runs the synchronous repository query on another thread and blocks on get(), keeping it off
     * the test's main thread; it reads history type 3.
     */
    private static List<History> created() throws Exception {
        return Executors.newSingleThreadExecutor()
                .submit(() -> AppDatabase.getInstance().historyRepository.getByHistoryTypeSync(3)).get();
    }

    @Test
    public void ean13GivesABarcodeThatDecodesBackAndIsSaved() throws Exception {
        BarcodeInputActivity form = openForm();
        enter(form, 1, "59012");
        // Five digits are too few for EAN-13, so Done stays off.
        assertFalse(doneEnabled(form));
        // A wrong check digit keeps Done off; the hint offers the right one and tapping it fixes it.
        enter(form, 1, "5901234123450");
        assertFalse(doneEnabled(form));
        View hint = form.findViewById(ViewIds.barcode_error_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Check digit for 590123412345: odd positions 5+0+2+4+2+4=17, even positions
        // (9+1+3+1+3+5)×3=66, sum 83, and 10−3=7, so tapping turns the final 0 into 7.
        hint.performClick();
        assertEquals("5901234123457", ((EditText) form.findViewById(ViewIds.barcode_edit)).getText().toString());
        assertTrue(doneEnabled(form));

        ScanCodeActivity screen = done(form);
        assertEquals("5901234123457", decode(screen));

        History saved = null;
        // Polls every 50 ms for up to 5 s; each pass rescans the whole list, and a match leaves
        // saved non-null, which ends the loop.
        for (long end = System.currentTimeMillis() + 5000; saved == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (History h : created()) {
                if (h.getRawText().equals("5901234123457")) {
                    saved = h;
                }
            }
        }
        assertNotNull(saved);
        // The format is stored as the zxing enum's name.
        assertEquals("EAN_13", saved.getFormat());
        // Its cover is the drawn barcode, saved under files/cover.
        String cover = new Gson().fromJson(saved.getDetails(), CodeBean.class).getFrame().getCover();
        // The cover is a URI string; its path must name a non-empty file, and the URI is the
        // failure message.
        assertTrue(cover, new File(Uri.parse(cover).getPath()).length() > 0);
    }

    @Test
    public void code128OfLettersAndDigitsGivesItsBarcode() throws Exception {
        BarcodeInputActivity form = openForm();
        // Going by the test name, position 8 is Code 128, which takes mixed case and a dash and
        // needs no check digit, so Done enables at once.
        enter(form, 8, "ABC-123xyz");
        assertTrue(doneEnabled(form));
        assertEquals("ABC-123xyz", decode(done(form)));
    }
}
