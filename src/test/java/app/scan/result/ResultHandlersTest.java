package app.scan.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class ResultHandlersTest {
    private ScanResultActivity activity;

    @Before
    public void setUp() {
        // Attached but not created: the handlers only need its resources and startActivity.
        activity = Robolectric.buildActivity(ScanResultActivity.class).get();
    }

    private ResultHandler handle(String text, BarcodeFormat format) {
        return ResultHandlerFactory.create(activity, new Result(text, null, null, format));
    }

    private View button(ResultHandler handler, int index) {
        ArrayList buttons = handler.createButtons(activity);
        return (View) buttons.get(index);
    }

    private String clipboard() {
        ClipboardManager manager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void urlIsClassifiedAndItsButtonsOpenShareAndCopy() {
        ResultHandler handler = handle("https://www.youtube.com/watch?v=abc", BarcodeFormat.QR_CODE);
        assertTrue(handler instanceof UriResultHandler);
        assertEquals(UriResultHandler.URI_TYPE.YOUTUBE.ordinal(), handler.getTypeIndex());
        assertEquals(StringIds.scan_result_youtube, handler.getTitleRes());
        assertEquals(DrawableIds.ic_type_youtube, handler.getIconRes());
        assertEquals(3, handler.createButtons(activity).size());
        assertEquals("https://www.youtube.com/watch?v=abc",
                ((TextView) handler.createContentViews(activity).get(0)).getText().toString());

        button(handler, 2).performClick();
        Intent open = started();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.youtube.com/watch?v=abc", open.getDataString());

        button(handler, 0).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=abc", send.getStringExtra(Intent.EXTRA_TEXT));

        button(handler, 1).performClick();
        assertEquals("https://www.youtube.com/watch?v=abc", clipboard());
    }

    @Test
    public void plainUrlIsTheGenericType() {
        ResultHandler handler = handle("http://example.com/a", BarcodeFormat.QR_CODE);
        assertEquals(UriResultHandler.URI_TYPE.URI.ordinal(), handler.getTypeIndex());
        assertEquals(StringIds.scan_result_url, handler.getTitleRes());
    }

    @Test
    public void wifiShowsItsRowsAndCopiesThePassword() {
        ResultHandler handler = handle("WIFI:S:home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE);
        assertTrue(handler instanceof WifiResultHandler);
        assertEquals(4, handler.createContentViews(activity).size());
        assertEquals(4, handler.createButtons(activity).size());
        assertTrue(handler.getDisplay().toString().contains("secret"));
        button(handler, 2).performClick();
        assertEquals("secret", clipboard());
    }

    @Test
    public void wifiWithoutPasswordHasNoCopyPasswordButton() {
        ResultHandler handler = handle("WIFI:S:open;T:nopass;;", BarcodeFormat.QR_CODE);
        assertEquals(3, handler.createButtons(activity).size());
    }

    @Test
    public void phoneNumberDialsAndAddsAContact() {
        ResultHandler handler = handle("tel:+15551234", BarcodeFormat.QR_CODE);
        assertTrue(handler instanceof TelResultHandler);
        assertEquals(StringIds.scan_result_tel, handler.getTitleRes());
        button(handler, 3).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15551234", dial.getDataString());
        button(handler, 2).performClick();
        Intent contact = started();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, contact.getAction());
        assertEquals("+15551234", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        button(handler, 1).performClick();
        assertEquals("+15551234", clipboard());
    }

    @Test
    public void textSearchesTheWebInTheInAppBrowser() {
        ResultHandler handler = handle("hello world", BarcodeFormat.QR_CODE);
        assertTrue(handler instanceof TextResultHandler);
        assertEquals("hello world", handler.getDisplay().toString());
        button(handler, 2).performClick();
        Intent search = started();
        assertEquals(ScanWebActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("hello world", search.getStringExtra("query"));
    }

    @Test
    public void smsSendsTheBodyToTheNumber() {
        ResultHandler handler = handle("smsto:12345:hi there", BarcodeFormat.QR_CODE);
        assertTrue(handler instanceof SmsResultHandler);
        assertEquals(3, handler.createContentViews(activity).size());
        button(handler, 2).performClick();
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:12345", sms.getDataString());
        assertEquals("hi there", sms.getStringExtra("sms_body"));
    }

    @Test
    public void isbnSearchesGoogleBooksInTheInAppBrowser() {
        ResultHandler handler = handle("9780306406157", BarcodeFormat.EAN_13);
        assertTrue(handler instanceof BookResultHandler);
        button(handler, 3).performClick();
        Intent books = started();
        assertEquals(ScanWebActivity.class.getName(), books.getComponent().getClassName());
        assertTrue(books.getDataString().endsWith("/books?vid=isbn9780306406157"));
    }

    @Test
    public void productCodeSearchesEbayAndAmazon() {
        ResultHandler handler = handle("5901234123457", BarcodeFormat.EAN_13);
        assertTrue(handler instanceof ProductResultHandler);
        assertEquals(6, handler.createButtons(activity).size());
        ArrayList buttons = handler.createButtons(activity);
        ((View) buttons.get(5)).performClick();
        assertTrue(started().getDataString().contains("ebay"));
        ((View) buttons.get(4)).performClick();
        assertTrue(started().getDataString().contains("amazon"));
    }
}
