package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.model.History;
import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ids.StringIds;

@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {

    /** A result reopened from the history (historyType 1), so nothing is stored again. */
    private static ScanResultActivity open(String text, BarcodeFormat format) {
        History history = new History();
        history.setRawText(text);
        history.setFormat(format.name());
        history.setTime(1_700_000_000_000L);
        history.setHistoryType(1);
        Intent intent = new Intent(App.instance, ScanResultActivity.class);
        intent.putExtra("history", history);
        return Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
    }

    @Test
    public void urlShowsItsTypeRowsAndButtons() {
        ScanResultActivity activity = open("https://example.org/page", BarcodeFormat.QR_CODE);
        assertEquals(App.instance.getString(StringIds.scan_result_url), activity.typeTitle.getText().toString());
        assertTrue(activity.contentLayout.getChildCount() > 0);
        assertTrue(activity.buttonGrid.getChildCount() > 0);
        assertEquals(View.VISIBLE, activity.viewCodeCard.getVisibility());
    }

    @Test
    public void wifiAndPhoneAndTextGetTheirOwnHandlers() {
        assertEquals(App.instance.getString(StringIds.scan_result_wifi),
                open("WIFI:T:WPA;S:home;P:secret;;", BarcodeFormat.QR_CODE).typeTitle.getText().toString());
        assertEquals(App.instance.getString(StringIds.scan_result_tel),
                open("tel:+15551234", BarcodeFormat.QR_CODE).typeTitle.getText().toString());
        assertEquals(App.instance.getString(StringIds.scan_result_text),
                open("hello world", BarcodeFormat.QR_CODE).typeTitle.getText().toString());
    }

    @Test
    public void qrCodeCardOpensTheEditorFromScan() {
        ScanResultActivity activity = open("hello world", BarcodeFormat.QR_CODE);
        activity.viewCodeCard.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("scan_edit", next.getStringExtra("from"));
        assertEquals("hello world", next.getStringExtra("text"));
    }

    @Test
    public void barcodeCardOpensTheCodeView() {
        ScanResultActivity activity = open("4006381333931", BarcodeFormat.EAN_13);
        assertEquals(View.VISIBLE, activity.viewCodeCard.getVisibility());
        activity.viewCodeCard.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), next.getComponent().getClassName());
    }
}
