/*
 * Builds result handlers through ResultHandlerFactory from zxing Results that hold only text and
 * format. It then checks the handler's class, title and icon resources, button count, and the
 * intents its buttons start. A ScanResultActivity that is attached but not created serves as the
 * context and records started activities; started() takes them off one at a time.
 */
package app.scan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyveria.qrcode.activity.ScanResultActivity;
import com.cyveria.qrcode.activity.ScanWebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.ids.DrawableIds;
import app.ids.StringIds;

/** Result types the scan tests (ScanResultActivityTest) don't reach: YouTube, SMS, ISBN, product, open Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class ResultHandlersTest {
    private ScanResultActivity activity;

    @Before
    public void setUp() {
        // Attached but not created: the handlers only need its resources and startActivity.
        activity = Robolectric.buildActivity(ScanResultActivity.class).get();
    }

    private ResultHandler handle(String text, BarcodeFormat format) {
        // No raw bytes or result points are passed, so the factory picks the handler from the text
        // and format alone.
        return ResultHandlerFactory.create(activity, new Result(text, null, null, format));
    }

    private View button(ResultHandler handler, int index) {
        // The index follows the order of the list createButtons returns.
        ArrayList buttons = handler.createButtons(activity);
        return (View) buttons.get(index);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void youtubeUrlGetsItsOwnType() {
        ResultHandler handler = handle("https://www.youtube.com/watch?v=abc", BarcodeFormat.QR_CODE);
        assertEquals(UriResultHandler.URI_TYPE.YOUTUBE.ordinal(), handler.getTypeIndex());
        assertEquals(StringIds.scan_result_youtube, handler.getTitleRes());
        assertEquals(DrawableIds.ic_type_youtube, handler.getIconRes());
    }

    @Test
    public void wifiWithoutPasswordHasNoCopyPasswordButton() {
        ResultHandler handler = handle("WIFI:S:open;T:nopass;;", BarcodeFormat.QR_CODE);
        // The nopass type with no P field leaves three buttons.
        assertEquals(3, handler.createButtons(activity).size());
    }

    @Test
    public void smsSendsTheBodyToTheNumber() {
        ResultHandler handler = handle("smsto:12345:hi there", BarcodeFormat.QR_CODE);
        assertTrue(handler instanceof SmsResultHandler);
        // The SMS result has three content views. Its third button sends: the smsto URI keeps only
        // the number, and the text after the second colon becomes sms_body.
        assertEquals(3, handler.createContentViews(activity).size());
        button(handler, 2).performClick();
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:12345", sms.getDataString());
        assertEquals("hi there", sms.getStringExtra("sms_body"));
    }

    @Test
    public void isbnSearchesGoogleBooksInTheInAppBrowser() {
        // This EAN-13 number is handled as an ISBN. Its fourth button opens ScanWebActivity on a
        // books search for that ISBN.
        ResultHandler handler = handle("9780306406157", BarcodeFormat.EAN_13);
        assertTrue(handler instanceof BookResultHandler);
        button(handler, 3).performClick();
        Intent books = started();
        assertEquals(ScanWebActivity.class.getName(), books.getComponent().getClassName());
        assertTrue(books.getDataString().endsWith("/books?vid=isbn9780306406157"));
    }

    @Test
    public void productCodeSearchesEbayAndAmazon() {
        // The same format with this number gives a product handler with six buttons; index 5
        // searches eBay and index 4 Amazon.
        ResultHandler handler = handle("5901234123457", BarcodeFormat.EAN_13);
        assertTrue(handler instanceof ProductResultHandler);
        assertEquals(6, handler.createButtons(activity).size());
        // A new createButtons list supplies the views to click, separate from the list whose size
        // was checked.
        ArrayList buttons = handler.createButtons(activity);
        ((View) buttons.get(5)).performClick();
        assertTrue(started().getDataString().contains("ebay"));
        ((View) buttons.get(4)).performClick();
        assertTrue(started().getDataString().contains("amazon"));
    }
}
