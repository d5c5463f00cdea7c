package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyveria.qrcode.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanWebActivityTest {

    @Test
    public void loadsTheUrlItWasGiven() {
        Intent intent = new Intent(App.instance, ScanWebActivity.class);
        intent.setData(Uri.parse("file:///android_asset/page.html"));
        ScanWebActivity activity = Robolectric.buildActivity(ScanWebActivity.class, intent).setup().get();
        assertNotNull(activity.webView);
        assertEquals("file:///android_asset/page.html", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals("file:///android_asset/page.html", activity.url);
    }

    @Test
    public void aQueryIsSearched() {
        Intent intent = new Intent(App.instance, ScanWebActivity.class);
        intent.putExtra("query", "9780306406157");
        ScanWebActivity activity = Robolectric.buildActivity(ScanWebActivity.class, intent).setup().get();
        assertEquals("https://www.google.com/search?source=android-browser&q=9780306406157",
                shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void progressShowsTheBarUntilThePageEnds() {
        Intent intent = new Intent(App.instance, ScanWebActivity.class);
        intent.setData(Uri.parse("file:///android_asset/page.html"));
        ScanWebActivity activity = Robolectric.buildActivity(ScanWebActivity.class, intent).setup().get();
        ScanWebActivity.updateProgress(activity, 200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(200, activity.progressBar.mProgress);
        ScanWebActivity.updateProgress(activity, 400);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void downloadIsHandedToAnotherApp() {
        Intent intent = new Intent(App.instance, ScanWebActivity.class);
        intent.setData(Uri.parse("file:///android_asset/page.html"));
        ScanWebActivity activity = Robolectric.buildActivity(ScanWebActivity.class, intent).setup().get();
        activity.downloadFile("https://example.org/file.pdf");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.org/file.pdf", next.getDataString());
    }
}
