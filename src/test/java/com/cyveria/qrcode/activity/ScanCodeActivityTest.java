package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.model.History;
import com.google.zxing.BarcodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanCodeActivityTest {

    @Test
    public void showsTheTextAndHomeReturnsToTheMainScreen() {
        History history = new History();
        history.setRawText("4006381333931");
        history.setFormat(BarcodeFormat.EAN_13.name());
        history.setHistoryType(1);
        Intent intent = new Intent(App.instance, ScanCodeActivity.class);
        intent.putExtra("history", history);
        ScanCodeActivity activity = Robolectric.buildActivity(ScanCodeActivity.class, intent).setup().get();
        assertEquals("4006381333931", activity.contentText.getText().toString());

        activity.onRight1Clicked(null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
