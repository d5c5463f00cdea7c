/*
 * Shows a web page, or a search for a query, inside an in-app WebView, with a toolbar for closing,
 * reloading after an error and a popup menu. initView builds and configures the WebView, then
 * loads either the search URL built from the query extra or the intent's data URI. If the WebView
 * cannot be created, it hands the request to another app and finishes. The lifecycle callbacks
 * forward pause, resume and teardown to the WebView. Closing goes through finish(), which may
 * first set finishAfterAd, show a loading view and post a delayed task with a found ad adapter;
 * once that flag is set, the next finish() closes at once.
 */
package com.cyveria.qrcode.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.util.DialogBuilder;
import com.cyveria.qrcode.util.PopupMenuHelper;
import com.cyveria.qrcode.view.CustomViewController;
import com.cyveria.qrcode.view.ToolbarView;
import com.cyveria.qrcode.view.WebViewBar;
import app.analytics.AdAnalytics;
import androidx.core.content.ContextCompat;
import events.EventMessage;
import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.ids.ViewIds2;
import prefs.IntPrefs;
import src.ad.adapters.AdAdapter;
import src.ad.adapters.AdLoader2;
import src.ad.adapters.BaseAdAdapter;

import java.util.ArrayList;

public class ScanWebActivity extends BaseActivity implements OnClickListener {

    public static final String TAG = "WebActivity";

    public ToolbarView toolbar;
    public WebViewBar progressBar;
    public WebView webView;

    /**
     * Last progress value accepted by updateProgress; it starts at 0.
     */
    public int progress = 0;
    public CustomViewController customViewController;
    /**
     * Error view, hidden again before a reload when error_layout is tapped.
     */
    public View errorLayout;
    public View loadAdView;
    /**
     * Address loaded in initView: the built search URL for a query, otherwise the intent's data
     * string.
     */
    public String url;
    /**
     * Set to true only at the end of onDestroy, after super.onDestroy() has run.
     */
    public boolean destroyed = false;

    /**
     * Once true, finish() skips the ad path and closes immediately. It is reset in initView and
     * set when an ad adapter is found.
     */
    public boolean finishAfterAd = false;

    /**
     * Handler on the main looper; updateProgress sends it message 1001 15 ms after each accepted
     * progress value.
     */
    public final WebProgressHandler handler = new WebProgressHandler(this, Looper.getMainLooper());

    @Override
    public int getResID() {
        return LayoutIds.activity_web;
    }

    @Override
    public void initView(View content) {
        if (getIntent() == null) {
            finish();
        }
        initStatusBar();
        initNavigationBar();
        // Cleared on each initView so that the first finish() call goes through the ad path.
        finishAfterAd = false;

        toolbar = (ToolbarView) content.findViewById(ViewIds.toolbar);
        progressBar = (WebViewBar) content.findViewById(ViewIds.pb_progress);
        final ViewGroup webContrainer = (ViewGroup) findViewById(ViewIds.web_container);

        errorLayout = content.findViewById(ViewIds.v_error);
        loadAdView = findViewById(ViewIds.load_ad);

        final View back = content.findViewById(ViewIds.toolbar_back);
        final View error_layout = content.findViewById(ViewIds.error_layout);
        final View moreView = content.findViewById(ViewIds.toolbar_right_btn1);

        // All three clicks go to onClick, which tells them apart by view id.
        back.setOnClickListener(this);
        error_layout.setOnClickListener(this);
        moreView.setOnClickListener(this);

        // beautify toolbar ui
        toolbar.setToolbarTitleColor(ContextCompat.getColor(App.instance,
                ColorResources.theme_text_primary_black));
        toolbar.setToolbarTitleSize(App.instance.getResources()
                .getDimensionPixelSize(DimenResources.size_18dp));
        toolbar.setToolbarLayoutBackGround(ColorResources.white);
        toolbar.setToolbarLeftResources(DrawableIds.ic_web_close);
        toolbar.setToolbarLeftBackground(DrawableIds.ripple_cycle_black_20dp);
        toolbar.setToolbarRightBtn1Show(true);
        toolbar.setToolbarRightBtn1Res(DrawableIds.ic_more_black);

        // Creating a WebView can throw, for example when the system WebView is unavailable; the
        // catch hands the request to another app instead.
        try {
            webView = new WebView(this);
            webContrainer.addView(webView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (Exception e) {
            try {
                Intent intent;
                // A non-empty query extra wins over the intent data: it becomes a web search
                // intent, otherwise the data URI is opened with ACTION_VIEW.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("query"))) {
                    String query = getIntent().getStringExtra("query");
                    intent = new Intent("android.intent.action.WEB_SEARCH");
                    intent.putExtra("query", query);
                } else {
                    intent = new Intent("android.intent.action.VIEW", getIntent().getData());
                }
                startActivity(intent);
            } catch (final ActivityNotFoundException e2) {
                DialogBuilder builder = new DialogBuilder();
                // DialogBuilder shows its message as the dialog's title and its title as the
                // body; the dialog can always be cancelled.
                builder.setContext(this);
                builder.setShowMessage(true);
                builder.setMessage(builder.getContext() != null
                        ? builder.getContext().getString(StringIds.app_name) : null);
                builder.setShowTitle(true);
                builder.setTitle(builder.getContext() != null
                        ? builder.getContext().getString(StringIds.msg_intent_failed) : null);
                builder.setShowPositive(true);
                builder.setPositiveEnabled(true);
                builder.setPositiveText(builder.getContext() != null
                        ? builder.getContext().getString(android.R.string.ok) : null);
                builder.setPositiveCallback(null);
                builder.build();
            }
            // Finish and return in both outcomes, so the setup below never runs with a null
            // webView.
            finish();
            return;
        }
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setBackgroundColor(ContextCompat.getColor(App.instance, ColorResources.white));
        WebSettings webSettings = webView.getSettings();

        // Set whether the WebView is support JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setMinimumFontSize(1);
        webSettings.setMinimumLogicalFontSize(1);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // Zoom works by gesture while the on-screen zoom buttons stay hidden; wide viewport
        // together with overview mode fits wide pages to the screen width.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultFontSize(16);
        webSettings.setDefaultFixedFontSize(13);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setEnableSmoothTransition(true);

        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(false);

        // Set support for storage
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(this.getDir("db", MODE_PRIVATE).getPath());

        // Set supports DOM storage
        webSettings.setDomStorageEnabled(true);

        // Allow passive mixed content
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // CookieManager is process-wide, so setAcceptCookie affects every WebView in the app,
        // while the third-party setting applies only to this webView.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        webView.setHorizontalScrollBarEnabled(false);
        // onDestroy detaches the chrome client and the page client again before destroying the
        // view.
        webView.setWebChromeClient(new ScanWebChromeClient(this));
        webView.setWebViewClient(new ScanWebViewClient(this));
        webView.setDownloadListener(new ScanWebDownloadListener(this));
        // With a query, the built search URL is used as url, as the loaded page and as the toolbar
        // title. Otherwise the intent's data string fills all three, and it is null when the
        // intent carries no data.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("query"))) {

            String URL_FORMAT = "https://www.google.com/search?source=android-browser&q={searchTerms}";
            // The query text is URL-encoded before it is inserted: "cat food" gives
            // "...&q=cat%20food".
            String query = URL_FORMAT.replace("{searchTerms}",
                    android.net.Uri.encode(getIntent().getStringExtra("query")));
            url = query;
            webView.loadUrl(query);
            toolbar.setToolbarTitle(query);
        } else {
            url = getIntent().getDataString();
            webView.loadUrl(getIntent().getDataString());
            toolbar.setToolbarTitle(getIntent().getDataString());
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView history first, and the activity closes only when no
        // history is left. With no webView, the press is ignored.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        // Goes through the overridden finish(), so the ad path applies to this button too.
        if (id == ViewIds.toolbar_back) {
            finish();
        } else if (id == ViewIds.error_layout) {
            // The error view is hidden before the reload so that the reloaded page can show.
            if (webView != null) {
                errorLayout.setVisibility(View.GONE);
                webView.reload();
            }
        } else if (id == ViewIds.toolbar_right_btn1) {
            // The menu listener gets this activity and the anchor view; the menu entries come from
            // ViewIds2.web_action.
            ScanWebMenuItemListener scanWebMenuItemListener = new ScanWebMenuItemListener(this,
                    view);
            PopupMenuHelper.INSTANCE.showPopupMenu(view.getContext(), view, ViewIds2.web_action,
                    scanWebMenuItemListener);
        }
    }

    /**
     * Events are not handled on this screen.
     */
    @Override
    public void onEvent(EventMessage msg) {
    }

    @Override
    public final int getStatusBarColorId() {
        return ColorResources.white;
    }

    @Override
    public final void onDestroy() {

        // The WebView is torn down before super.onDestroy(): scripts are switched off, history and
        // both clients are dropped, and the view is removed from its parent. Only then is
        // destroy() called, which should happen only after the view has left the hierarchy.
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();

        destroyed = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // resumeTimers acts on the JavaScript timers of every WebView in the process, not only
        // this one.
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void finish() {
        // This is a later call after an ad was set up, so the activity closes without logging
        // again.
        if (finishAfterAd) {
            super.finish();
            return;
        }
        AdAnalytics.instance.logAdCome("webview_back");
        // Premium users, and users without network, close at once and the ad is logged as closed.
        // Otherwise the first adapter that findAdapter returns for the three ids is used. For
        // example, a non-premium user who is online and gets an adapter sees the flag set and the
        // loading view shown, with a task posted 500 ms later, and this call returns without
        // closing. With no adapter, two loaders are preloaded and the activity closes.
        if (!App.instance.isPremium()) {
            AdAnalytics.instance.logAdOpen("webview_back");
            if (CodeUtils.isNetworkConnected()) {
                AdAnalytics.instance.logAdComeNetWork("webview_back");
                // Candidate ad ids, passed to findAdapter in this order.
                ArrayList<String> ids = new ArrayList<>();
                ids.add("ab_interstitial_h");
                ids.add("lovin_media_interstitial");
                ids.add("ab_interstitial");
                AdAdapter adapter = AdLoader2.findAdapter(this, ids, true,
                        "splash_inter", "resultback_inter", "lovin_inter");

                if (adapter != null) {
                    ((BaseAdAdapter) adapter).stateListener = new app.ads.AdListener2(24);
                    IntPrefs.post(1018);
                    CodeUtils.setStatusBarColor2(this,
                            Color.BLACK);
                    // Set before the delayed task, so any later finish() call closes directly
                    // instead of entering this branch again.
                    finishAfterAd = true;
                    loadAdView.setVisibility(View.VISIBLE);
                    // The task is posted on loadAdView and runs 500 ms later; finish() returns
                    // here without closing the activity.
                    loadAdView.postDelayed(new androidx.fragment.app.g(19, this,
                            adapter, false), 500);
                } else {
                    AdLoader2.getLoader(this, "splash_inter").preload(this);
                    AdLoader2.getLoader(this, "lovin_inter").preload(this);
                    super.finish();
                }
            } else {
                AdAnalytics.instance.logAdClose("webview_back");
                super.finish();
            }
        } else {
            AdAnalytics.instance.logAdClose("webview_back");
            super.finish();
        }
    }

    @Override
    public AssetManager getAssets() {
        // Assets are resolved through this activity's Resources.
        return this.getResources().getAssets();
    }

    /**
     * Hands a download the page started to the app that opens such links (browser or download
     * manager); with none, the download is dropped.
     */
    public void downloadFile(String downloadUrl) {
        // Any exception while building or starting the intent shows the msg_intent_failed toast
        // instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(downloadUrl)));
        } catch (Exception e) {
            CodeUtils.showToast(StringIds.msg_intent_failed);
        }
    }

    public static void updateProgress(ScanWebActivity activity, int newProgress) {
        // Accepts only progress that does not fall below the bar's current value. With the bar at
        // 40, a value of 30 is ignored, while 40 or 60 is stored, drawn and followed 15 ms later
        // by message 1001 to handler. A null progressBar ignores every call.
        if (activity.progressBar != null
                && activity.progressBar.mProgress <= newProgress) {
            activity.progress = newProgress;
            activity.progressBar.setProgress(newProgress);
            activity.handler.sendEmptyMessageDelayed(1001, 15);
        }
    }
}
