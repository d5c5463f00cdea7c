/*
 * Builds a main screen from a splash-style intent, opens the Scan tab and passes a zxing Result
 * straight to the Scan fragment's onResultCallback. The intent that the callback starts is then
 * used to build ScanResultActivity, which is kept in a field for the helpers. The helpers read the
 * screen's title, click a button by its index in the button grid, read the shared clipboard, and
 * poll work that finishes off the main thread. Each test checks, for one kind of scanned content,
 * the title, the row and button counts, and the intent or the clipboard text that each button
 * index produces.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.model.History;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.Executors;

import app.ids.StringIds;
import app.ids.ViewIds;
import database.AppDatabase;

/**
 * The result screen as a scan opens it: the Scan tab's ScanFragment gets the decoded Result
 * (onResultCallback, the decoders' hand-off) and starts ScanResultActivity with its intent; the
 * screen shows the type's rows and buttons, and each button starts its intent or copies.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {
    /**
     * Set by scan; title, click and every assertion on the screen read it, so each test must call
     * scan first.
     */
    private ScanResultActivity activity;

    private ScanResultActivity scan(String text, BarcodeFormat format) {
        // Granted before the main screen exists, so that showing the Scan tab does not stop at a
        // permission prompt.
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA);
        Intent start = new Intent(App.instance, MainActivity.class);
        start.putExtra("from", "splash");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        main.findViewById(ViewIds.group_3rd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Result carries only text and format (null raw bytes and null result points). That is
        // all the callback needs here to pick the result type and start the result screen.
        main.getScanFragment().onResultCallback(new Result(text, null, null, format));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Built from the started intent so the decoded content carried in its extras reaches the
        // result screen.
        activity = Robolectric.buildActivity(ScanResultActivity.class, next).setup().get();
        return activity;
    }

    private String title() {
        return activity.typeTitle.getText().toString();
    }

    private Intent click(int button) {
        // The button is picked by its child index in buttonGrid. The returned intent is null when
        // the click started nothing, and is removed from the queue once read.
        activity.buttonGrid.getChildAt(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String clipboard() {
        ClipboardManager manager = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip, so whatever was copied last is
        // returned.
        return manager.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static <T> T waitFor(java.util.concurrent.Callable<T> job, java.util.function.Predicate<T> done) throws Exception {
        // Runs job on a new single-thread executor, away from the main thread, then repeats every
        // 50 ms, idling the main looper in between, until done accepts the value or 5000 ms have
        // passed.
        long end = System.currentTimeMillis() + 5000;
        T value = Executors.newSingleThreadExecutor().submit(job).get();
        while (!done.test(value) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            value = Executors.newSingleThreadExecutor().submit(job).get();
        }
        // The last value is returned even when the deadline passed unmet, so the caller's
        // assertion fails showing the real value instead of a timeout.
        return value;
    }

    @Test
    public void scannedUrlIsSavedCopiedOpenedAndItsButtonsWork() throws Exception {
        // Both options are switched on before the scan, because the result screen acts on them as
        // it opens: it copies the URL and starts a view intent without any click.
        App.instance.userPrefs.copyToClipboardPref.setValue(App.instance.userPrefs, app.settings.AppPreferences.delegatedProperties[14], true);
        App.instance.userPrefs.autoOpenWebPref.setValue(App.instance.userPrefs, app.settings.AppPreferences.delegatedProperties[28], true);
        String url = "https://example.org/page";
        scan(url, BarcodeFormat.QR_CODE);
        assertEquals(App.instance.getString(StringIds.scan_result_url), title());
        assertEquals(url, clipboard());
        // The auto-open intent is the first one queued after setup, ahead of any button click.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(url, opened.getDataString());
        // The scan is written to history in the background, so the repository is polled until the
        // list is no longer empty.
        List<History> saved = waitFor(() -> AppDatabase.getInstance().historyRepository.getScanSync(), list -> !list.isEmpty());
        assertEquals(url, saved.get(0).getRawText());

        // A URL result has three buttons: index 0 starts a share chooser carrying the URL as
        // EXTRA_TEXT, and index 2 opens the URL itself.
        assertEquals(3, activity.buttonGrid.getChildCount());
        Intent share = click(0);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(url, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(url, click(2).getDataString());
    }

    @Test
    public void wifiCopiesThePasswordAndConnects() throws Exception {
        // A WIFI: payload gets the wifi title with four content rows and four buttons. Index 2
        // copies the password and index 3 connects by adding a network suggestion.
        scan("WIFI:S:home;T:WPA;P:secret;;", BarcodeFormat.QR_CODE);
        assertEquals(App.instance.getString(StringIds.scan_result_wifi), title());
        assertEquals(4, activity.contentLayout.getChildCount());
        assertEquals(4, activity.buttonGrid.getChildCount());
        click(2);
        assertEquals("secret", clipboard());
        click(3);
        WifiManager wifi = (WifiManager) App.instance.getSystemService(Context.WIFI_SERVICE);
        // The suggestion appears after background work, so it is polled; its SSID is the S: field
        // of the payload.
        List<android.net.wifi.WifiNetworkSuggestion> suggestions = waitFor(wifi::getNetworkSuggestions, list -> !list.isEmpty());
        assertEquals("home", suggestions.get(0).getSsid());
    }

    @Test
    public void wepWifiIsNotSuggestedAsAnOpenNetwork() throws Exception {
        scan("WIFI:S:old;T:WEP;P:secret;;", BarcodeFormat.QR_CODE);
        click(3);
        // A log under the WifiConnectTask tag shows that the connect work has run, and it must
        // have added no suggestion for the WEP network.
        waitFor(() -> ShadowLog.getLogsForTag("WifiConnectTask"), logs -> !logs.isEmpty());
        WifiManager wifi = (WifiManager) App.instance.getSystemService(Context.WIFI_SERVICE);
        assertTrue(wifi.getNetworkSuggestions().isEmpty());
    }

    @Test
    public void phoneNumberDialsAddsAContactAndCopies() {
        // For a tel: result, index 3 dials the full tel: URI, index 2 inserts a contact with just
        // the number, and index 1 copies the number.
        scan("tel:+15551234", BarcodeFormat.QR_CODE);
        assertEquals(App.instance.getString(StringIds.scan_result_tel), title());
        Intent dial = click(3);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15551234", dial.getDataString());
        assertEquals("+15551234", click(2).getStringExtra(ContactsContract.Intents.Insert.PHONE));
        click(1);
        assertEquals("+15551234", clipboard());
    }

    @Test
    public void textSearchesInTheBrowserAndItsCardOpensTheEditor() {
        scan("hello world", BarcodeFormat.QR_CODE);
        assertEquals(App.instance.getString(StringIds.scan_result_text), title());
        // For plain text, index 2 opens the in-app browser with the text as its query extra
        // instead of a URL.
        Intent search = click(2);
        assertEquals(ScanWebActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("hello world", search.getStringExtra("query"));

        // The code card opens the editor with from=scan_edit and the scanned text, so the result
        // can be edited into a new code.
        activity.viewCodeCard.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("scan_edit", edit.getStringExtra("from"));
        assertEquals("hello world", edit.getStringExtra("text"));
    }

    @Test
    public void barcodeCodeViewShowsSavesAndSharesTheBarcodeAndHomeReturns() throws Exception {
        scan("4006381333931", BarcodeFormat.EAN_13);
        activity.viewCodeCard.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), next.getComponent().getClassName());
        // For an EAN_13 result the code card opens ScanCodeActivity instead of the editor. It
        // shows the digits and draws the barcode qrSize wide and qrSize / 3 tall, using integer
        // division: 600 wide gives 200 tall.
        ScanCodeActivity code = Robolectric.buildActivity(ScanCodeActivity.class, next).setup().get();
        assertEquals("4006381333931", code.contentText.getText().toString());
        Bitmap bitmap = ((BitmapDrawable) code.contentImage.getDrawable()).getBitmap();
        assertEquals(code.qrSize, bitmap.getWidth());
        assertEquals(code.qrSize / 3, bitmap.getHeight());

        code.saveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving inserts a MediaStore row; the first recorded insert must be typed image/png.
        ContentValues saved = shadowOf(App.instance.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", saved.getAsString(MediaStore.Images.Media.MIME_TYPE));
        // An app that takes shared images.
        ComponentName sharer = new ComponentName("org.example.share", "org.example.share.Receive");
        // Registers an activity that accepts ACTION_SEND with image data, so that the package
        // manager has a receiver when the share path looks for one.
        shadowOf(App.instance.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(App.instance.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        code.shareButton.performClick();
        // The chooser is read from the application's shadow, not the activity's, and its wrapped
        // intent must carry the image as EXTRA_STREAM.
        Intent share = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).hasExtra(Intent.EXTRA_STREAM));

        // The toolbar's right button returns to MainActivity and finishes the code screen.
        code.onRight1Clicked(null);
        Intent home = shadowOf(code).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(code.isFinishing());
    }
}
