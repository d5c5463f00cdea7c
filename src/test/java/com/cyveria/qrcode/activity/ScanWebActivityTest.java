/*
 * Opens the in-app browser with either a page URL as intent data or a search query as an extra,
 * and drives the WebView's chrome and client callbacks by hand through the shadow. Tests check the
 * progress bar and title, the three more-menu actions, the retry view after a load error, the
 * confirm-then-hand-off path for downloads, and how a query becomes a search URL. Each test builds
 * a fresh activity through open, so no state is shared between them.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.PopupMenu;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.cyveria.qrcode.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import app.ids.ViewIds;
import app.ids.ViewIds2;

/**
 * The in-app browser: a local file URL is loaded (Robolectric's WebView runs the page callbacks),
 * with progress and title; the menu copies the URL and opens it in a browser; an error shows the
 * retry view, which reloads; a download asks first and then hands the file to another app. A
 * search query (the text result's web search) loads Google's search.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanWebActivityTest {
    /**
     * Loaded as given; the copy and open-in-browser actions must hand back exactly this string.
     */
    private static final String PAGE = "file:///android_asset/page.html";

    private static ScanWebActivity open(Intent intent) {
        // setup runs create, start and resume, so the WebView has already been told to load by the
        // time the activity is returned.
        return Robolectric.buildActivity(ScanWebActivity.class, intent).setup().get();
    }

    private static ScanWebActivity openPage() {
        return open(new Intent(App.instance, ScanWebActivity.class).setData(Uri.parse(PAGE)));
    }

    @Test
    public void localFileUrlLoadsWithProgressTitleAndMenu() {
        ScanWebActivity activity = openPage();
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        // At 50% progress the bar must be showing once the posted update has run.
        web.getWebChromeClient().onProgressChanged(activity.webView, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // The page-finished callbacks, 100% progress and the title are delivered in that order.
        // The one-second idle lets a delayed hide of the bar run before it is checked.
        web.performSuccessfulPageLoadClientCallbacks();
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        web.getWebChromeClient().onReceivedTitle(activity.webView, "Local page");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals("Local page", activity.toolbar.titleView.getText().toString());

        // The menu as the more button shows it.
        View more = activity.findViewById(ViewIds.toolbar_right_btn1);
        // The more button is clicked, but the test then builds its own PopupMenu from the same
        // web_action resource, so that the items carry the ids the listener switches on. It calls
        // the listener directly with those items.
        more.performClick();
        PopupMenu popup = new PopupMenu(activity, more);
        popup.inflate(ViewIds2.web_action);
        Menu menu = popup.getMenu();
        ScanWebMenuItemListener listener = new ScanWebMenuItemListener(activity, more);
        listener.onMenuItemClick(menu.findItem(ViewIds.item_copy));
        ClipboardManager clipboard = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(PAGE, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        listener.onMenuItemClick(menu.findItem(ViewIds.item_open_browser));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(PAGE, browser.getDataString());
        // Refresh goes through WebView.reload, so the shadow counts exactly one reload.
        listener.onMenuItemClick(menu.findItem(ViewIds.item_refresh));
        assertEquals(1, web.getReloadInvocations());
        // The reloaded page shows the bar again while it loads, and hides it at its end.
        web.getWebChromeClient().onProgressChanged(activity.webView, 30);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        web.getWebChromeClient().onProgressChanged(activity.webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void anErrorShowsTheRetryViewWhichReloads() {
        ScanWebActivity activity = openPage();
        // A main-frame GET for the loaded page, so the error is reported against the page itself.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(PAGE); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, request, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "no host"; }
        });
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        // Tapping the error view hides it and reloads the page once.
        activity.findViewById(ViewIds.error_layout).performClick();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void aDownloadAsksThenGoesToAnotherApp() {
        ScanWebActivity activity = openPage();
        // The arguments are the URL, an empty user agent and content disposition, a PDF MIME type
        // and a length of 10 bytes. Only the positive button of the confirm dialog leads on to a
        // view intent for the file URL.
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("https://example.org/file.pdf", "", "", "application/pdf", 10);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.org/file.pdf", next.getDataString());
    }

    @Test
    public void aQueryIsSearched() {
        // A query builds a search URL with the text appended as q. Digits stay as they are, while
        // "fish & chips" becomes fish%20%26%20chips: spaces turn into %20 rather than +, and &
        // into %26, so the query cannot split the URL's parameters.
        Intent intent = new Intent(App.instance, ScanWebActivity.class).putExtra("query", "9780306406157");
        assertEquals("https://www.google.com/search?source=android-browser&q=9780306406157",
                shadowOf(open(intent).webView).getLastLoadedUrl());
        intent.putExtra("query", "fish & chips");
        assertEquals("https://www.google.com/search?source=android-browser&q=fish%20%26%20chips",
                shadowOf(open(intent).webView).getLastLoadedUrl());
    }
}
