/*
 * Passes WebView events to ScanWebActivity: page progress goes to its progress updater, the page
 * title to its toolbar, and full-screen custom views to a CustomViewController that is created on
 * first use and kept on the activity.
 */
package com.cyveria.qrcode.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyveria.qrcode.view.CustomViewController;

public final class ScanWebChromeClient extends WebChromeClient {
    public final ScanWebActivity activity;

    public ScanWebChromeClient(ScanWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        // WebView reports progress from 0 to 100, so the value passed is four times that, e.g. 25
        // becomes 100.
        ScanWebActivity.updateProgress(activity, i * 4);
    }

    @Override
    public final void onReceivedTitle(WebView webView, String str) {
        super.onReceivedTitle(webView, str);
        ScanWebActivity activity = this.activity;
        if (activity.toolbar != null) {
            activity.toolbar.setToolbarTitle(str);
        }
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        ScanWebActivity activity = this.activity;
        // Created once and reused for every later show and hide.
        if (activity.customViewController == null) {
            activity.customViewController = new CustomViewController(activity);
        }
        WebView webView = activity.webView;
        // Without a WebView the controller is not told about the view, yet the base class is still
        // called below.
        if (webView != null) {
            activity.customViewController.onShowCustomView(webView, view, customViewCallback);
        }
        super.onShowCustomView(view, customViewCallback);
    }

    @Override
    public final void onHideCustomView() {
        CustomViewController customViewController = activity.customViewController;
        // Null when no custom view was ever shown, in which case hiding does nothing.
        if (customViewController != null) {
            customViewController.onHideCustomView();
        }
    }
}
