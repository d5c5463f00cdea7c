/*
 * Routes the browser screen's links: web and file pages stay in the WebView, other schemes are
 * handed to apps. Each page's URL is recorded on the activity as it starts, and a failed
 * main-frame load shows the activity's error view.
 */
package com.cyveria.qrcode.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The browser's page client: http(s) and file pages load in place, other schemes (market:,
 * intent:, mailto: ...) go to the app that handles them; a failed main page shows the error view,
 * whose tap reloads.
 */
public final class ScanWebViewClient extends WebViewClient {
    public final ScanWebActivity activity;

    public ScanWebViewClient(ScanWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri.getScheme();
        // A missing scheme also loads in place; returning false lets the WebView load the URL
        // itself.
        if (scheme == null || "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
            return false;
        }
        try {
            // intent: URIs are parsed into the intent they describe; any other scheme becomes a
            // plain VIEW intent for the URI.
            Intent intent = "intent".equals(scheme)
                    ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // With component and selector cleared and the browsable category added, the page
            // cannot name the exact component to launch.
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (Exception ignore) {
        }
        // True even when no app handled the link and the exception was swallowed, so the WebView
        // never tries to load it.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.url = url;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // A failed image or script only affects its subresource; only a failed main page shows the
        // error view.
        if (request.isForMainFrame() && activity.errorLayout != null) {
            activity.errorLayout.setVisibility(View.VISIBLE);
        }
    }
}
