/*
 * Shows the outcome of a decode: type icon and title, timestamp, parsed content rows and action
 * buttons built by a ResultHandler, plus a card that opens either the code view or the editor.
 * initView loads the History the same way the code view does; a record with history type -1 is
 * treated as a fresh scan. Such a record is converted to type 1, filled from the handler, logged,
 * and may be copied to the clipboard or opened as a web link. finish is overridden to possibly
 * show an interstitial first. The finishing flag, set there or by event 1018, makes the next
 * finish close directly. onResume manages the native ad card on each resume.
 */
package com.cyveria.qrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyveria.qrcode.util.ClipboardAndRating;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.URIParsedResult;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.model.History;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.util.ShareUtils;
import com.cyveria.qrcode.view.ToolbarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import nativead.AdViewConfig;
import app.analytics.AdAnalytics;
import events.EventMessage;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import prefs.IntPrefs;
import reflect.PropertyRef;
import app.scan.result.ResultHandler;
import app.scan.result.ResultHandlerFactory;
import app.scan.result.UriResultHandler;
import app.settings.AppPreferences;
import src.ad.adapters.AdAdapter;
import src.ad.adapters.AdLoader2;
import src.ad.adapters.BaseAdAdapter;
import src.ad.adapters.IAdAdapter;
import ads.AdManager;

public class ScanResultActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public static final int DEFAULT_CODE = 0;

    public ToolbarView toolbar;
    public ImageView typeImage;
    public TextView typeTitle;
    public TextView timeText;

    public LinearLayout contentLayout;
    public GridLayout buttonGrid;

    public CardView viewCodeCard;
    public ImageView viewCodeImage;
    public TextView viewCodeText;
    public CardView adCard;
    public Result result;

    /**
     * Usable row width in pixels, the screen width less two 24dp margins, split evenly among the
     * button grid columns.
     */
    public int itemWidth;

    public boolean fromNewScan = false;
    /**
     * Once true, finish skips every ad check; it is reset in initView and set before an
     * interstitial is scheduled.
     */
    public boolean finishing = false;
    /**
     * Read from the "from_out" extra; it only picks between the scan_decorate and scan analytics
     * event names.
     */
    public boolean fromOutside = false;

    public History history;
    public View loadAdView;

    @Override
    public void finish() {
        // A second call, e.g. from the delayed ad task or after event 1018, lands here and closes
        // without re-entering the ad logic.
        if (finishing) {
            super.finish();
            return;
        }
        int resultTimes = App.instance.userPrefs.getResultTimes2();
        AppPreferences prefs = App.instance.userPrefs;
        PropertyRef property = AppPreferences.delegatedProperties[29];
        int fiveStar = ((Number) prefs.fivestarShowTimesPref.getValue(prefs, property)).intValue();
        // Skips the ad when results have been counted at least once and the five-star prompt count
        // is zero. For example, resultTimes 2 with fiveStar 0 closes at once, while resultTimes 0,
        // or fiveStar 3, goes on to the ad checks.
        if (resultTimes >= 1 && fiveStar == 0) {
            super.finish();
            return;
        }
        AdAnalytics.instance.logAdCome("scanresult_back");
        if (App.instance.isPremium()) {
            AdAnalytics.instance.logAdClose("scanresult_back");
            super.finish();
            return;
        }
        AdAnalytics.instance.logAdOpen("scanresult_back");
        if (!CodeUtils.isNetworkConnected()) {
            AdAnalytics.instance.logAdWithNoNetWork("scanresult_back");
            super.finish();
            return;
        }
        AdAnalytics.instance.logAdComeNetWork("scanresult_back");
        ArrayList<String> keys = new ArrayList<>();
        keys.add("ab_interstitial_h");
        keys.add("lovin_media_interstitial");
        keys.add("ab_interstitial");
        // Passing true asks for an interstitial among the ordered keys. With none ready, the two
        // interstitial pools are preloaded and the screen closes immediately rather than waiting.
        AdAdapter ad = AdLoader2.findAdapter(this, keys, true, "splash_inter", "resultback_inter", "lovin_inter");
        if (ad == null) {
            AdLoader2.getLoader(this, "splash_inter").preload(this);
            AdLoader2.getLoader(this, "lovin_inter").preload(this);
            super.finish();
            return;
        }
        ((BaseAdAdapter) ad).stateListener = new app.ads.AdListener2(22);
        // The status bar turns black and the loading overlay appears. The actual hand-off runs 500
        // ms later through the posted task, which receives this activity and the adapter.
        // finishing is set first so any finish call in between closes directly.
        CodeUtils.setStatusBarColor2(this, 0xFF000000);
        finishing = true;
        loadAdView.setVisibility(View.VISIBLE);
        loadAdView.postDelayed(new androidx.fragment.app.g(18, this, ad, false), 500L);
    }

    @Override
    public void onBackClicked(View v) {
        // Toolbar back goes through the overridden finish, so it can trigger the interstitial too.
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        App.instance.isPremium();
        CodeUtils.isNetworkConnected();
        AdAnalytics.instance.logAdCome("scan_result");
        if (!App.instance.isPremium()) {
            AdAnalytics.instance.logAdOpen("scan_result");
            if (CodeUtils.isNetworkConnected()) {
                AdAnalytics.instance.logAdComeNetWork("scan_result");
                ArrayList<String> keys = new ArrayList<>();
                keys.add("adm_h");
                keys.add("lovin_media");
                keys.add("adm");
                // Same flow as in the code view, but the "scan_result_native" slot is listed first
                // and its config is used to build the view.
                AdAdapter ad = AdLoader2.findAdapter(
                        this, keys, false, "scan_result_native", "resultpage_native", "addtopic_resultpage_native", "lovin_native");
                Objects.toString(ad);
                if (ad != null) {
                    showNativeAd(ad);
                } else {
                    AdLoader2.getLoader(this, "scan_result_native").load(this, new AdLoadTask(3, this));
                }
            } else {
                AdAnalytics.instance.logAdWithNoNetWork("scan_result");
            }
        } else {
            AdAnalytics.instance.logAdClose("scan_result");
            if (adCard != null) {
                adCard.removeAllViews();
                adCard.setVisibility(View.GONE);
            }
        }
    }

    public final void showNativeAd(AdAdapter ad) {
        AdViewConfig adViewConfig = AdLoader2.getViewConfig("scan_result_native");
        ((BaseAdAdapter) ad).stateListener = new app.ads.AdListener2(23);
        View view = ad.createView(this, adViewConfig);
        if (view != null && adCard != null) {
            adCard.removeAllViews();
            adCard.addView(view);
            adCard.setVisibility(View.VISIBLE);
            AdManager.getInstance().trackAdShow(ad, "ad_scan_result_adshow");
            AdAnalytics.instance.logAdShow("scan_result");
            // The lovin pool is refilled after a lovin ad; any other source refills the
            // scan_result_native pool.
            if (ad.getAdSource().equals(IAdAdapter.AdSource.lovin)) {
                AdLoader2.getLoader(this, "lovin_native").preload(this);
            } else {
                AdLoader2.getLoader(this, "scan_result_native").preload(this);
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        if (event.code == 1018) {
            // Event 1018 only arms the direct-close path; it does not close the screen itself.
            finishing = true;
        }
    }

    @Override
    public void onRightClicked(View v) {
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_result;
    }

    @Override
    public void initView(View root) {
        // Reset on each init so a reused instance starts with the interstitial path available
        // again.
        finishing = false;

        initStatusBar();
        initNavigationBar();
        toolbar = root.findViewById(ViewIds.toolbar);
        loadAdView = root.findViewById(ViewIds.load_ad);
        typeImage = root.findViewById(ViewIds.result_type_img);
        typeTitle = root.findViewById(ViewIds.result_type_title);
        timeText = root.findViewById(ViewIds.result_type_time);
        contentLayout = root.findViewById(ViewIds.result_content);
        buttonGrid = root.findViewById(ViewIds.result_btn);
        viewCodeCard = root.findViewById(ViewIds.result_viewcode_card);
        viewCodeImage = root.findViewById(ViewIds.result_viewcode_img);
        viewCodeText = root.findViewById(ViewIds.result_viewcode_text);
        adCard = root.findViewById(ViewIds.result_ad_card);

        result = null;
        history = null;
        if (getIntent() != null) {
            history = getIntent().getParcelableExtra("history");
            fromOutside = getIntent().getBooleanExtra("from_out", false);
        }
        // With no record from either source, finish runs before any views are filled; finishing is
        // false here, so it passes through the ad checks first.
        if (history == null) {
            history = CodeUtils.lastHistory;
            if (history == null) {
                finish();
                return;
            }
        }
        // As in the code view, the stored format string must name a BarcodeFormat constant
        // exactly, or valueOf throws.
        result = new Result(history.getRawText(), null, null, BarcodeFormat.valueOf(history.getFormat()), history.getTime());

        CodeUtils.lastHistory = null;
        viewCodeCard.setOnClickListener(this);
        toolbar.setToolbarTitle(StringIds.scan_result);
        toolbar.setWhiteStyle();
        toolbar.setOnToolbarClickListener(this);
        // The handler turns the Result into a parsed type, display text, title and icon resources,
        // content rows and buttons used throughout the rest of this method.
        ResultHandler resultHandler = ResultHandlerFactory.create(this, result);

        // Type -1 marks a record not yet processed; it is rewritten to type 1 with the handler's
        // display text as both name and display. Its parsed type is stored as an ordinal, with a
        // sub-type index added only for URI results.
        if (history.getHistoryType() == -1) {
            fromNewScan = true;
            history.setHistoryType(1);
            String rawText = resultHandler.getDisplay().toString();
            history.setDisplay(rawText);
            history.setName(rawText);
            history.setResultType(resultHandler.result.getType().ordinal());
            if (resultHandler.result.getType() == ParsedResultType.URI) {
                history.setResultSecondType(resultHandler.getTypeIndex());
            }
            if (fromOutside) {
                AdAnalytics.instance.logEvent("scan_decorate_success");
                // The logged parameter joins format, parsed type and type index with " / ", e.g.
                // "QR_CODE / URI / 0".
                AdAnalytics.instance.logEventWithParam("scan_decorate_result_show", "result", result.getBarcodeFormat().toString() + " / " + resultHandler.result.getType().toString() + " / " + resultHandler.getTypeIndex());
            } else {
                AdAnalytics.instance.logEvent("scan_success");
                AdAnalytics.instance.logEventWithParam("scan_result_show", "result", result.getBarcodeFormat().toString() + " / " + resultHandler.result.getType().toString() + " / " + resultHandler.getTypeIndex());
            }
            CodeFormats.isBarcode(result);
        }

        // Barcodes get a "view code" card; everything else gets the edit entry, which onClick
        // routes to EditActivity.
        if (CodeFormats.isBarcode(result)) {
            viewCodeImage.setImageResource(DrawableIds.ic_view_code_bar);
            viewCodeText.setText(StringIds.scan_result_view_code_bar);
        } else {
            viewCodeImage.setImageResource(DrawableIds.ic_goto_edit);
            viewCodeText.setText(StringIds.scan_result_edit_code_qr);
        }

        // The time is formatted in 24-hour form from the Result timestamp, which came from the
        // stored record time.
        Calendar c = Calendar.getInstance(Locale.ENGLISH);
        c.setTimeInMillis(result.getTimestamp());
        String date = DateFormat.format("yyyy-MM-dd HH:mm:ss", c).toString();
        timeText.setText(date);

        typeTitle.setText(resultHandler.getTitleRes());
        typeImage.setImageResource(resultHandler.getIconRes());

        ArrayList contentViews = resultHandler.createContentViews(this);
        for (int i = 0; i < contentViews.size(); i++) {
            // Each content view must be a TextView, or the cast throws; alignment is forced to the
            // view start before adding.
            TextView view = (TextView) contentViews.get(i);
            view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            contentLayout.addView(view);
        }

        ArrayList buttons = resultHandler.createButtons(this);
        // The size check keeps the width division below from running with zero columns.
        if (buttons.size() != 0) {
            Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            itemWidth = size.x - getResources().getDimensionPixelOffset(DimenResources.size_24dp) * 2;
            int maxColumn = 4;
            int columns, rows;
            // Columns are capped at 4 and rows are ceil(n / 4). For example, 3 buttons give 3
            // columns and 1 row, each itemWidth / 3 wide. 6 buttons give 4 columns and 2 rows,
            // each itemWidth / 4.
            if (buttons.size() <= maxColumn) {
                columns = buttons.size();
                rows = (buttons.size() - 1) / maxColumn + 1;
            } else {
                columns = maxColumn;
                rows = (buttons.size() - 1) / maxColumn + 1;
            }
            int columnWidth = itemWidth / columns;
            buttonGrid.setColumnCount(columns);
            buttonGrid.setRowCount(rows);

            buttonGrid.setUseDefaultMargins(false);
            buttonGrid.setOrientation(GridLayout.HORIZONTAL);

            for (int i = 0; i < buttons.size(); i++) {
                ViewGroup child = (ViewGroup) buttons.get(i);
                buttonGrid.addView(child);
                // Positions use maxColumn, not columns. With 4 or fewer buttons, i is always below
                // columns, so they agree; button index 5 of 6 lands in row 1, column 1.
                GridLayout.Spec row = GridLayout.spec(i / maxColumn, 1);
                GridLayout.Spec col = GridLayout.spec(i % maxColumn, 1);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(row, col);
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = columnWidth;
                child.setLayoutParams(params);
            }
        }
        // For barcodes the card appears only when CodeFormats says the format can be written back
        // as an image; QR results always show it.
        if (CodeFormats.isBarcode(result)) {
            if (CodeFormats.isCanWriteCode(result)) {
                viewCodeCard.setVisibility(View.VISIBLE);
            } else {
                viewCodeCard.setVisibility(View.GONE);
            }
        } else {
            viewCodeCard.setVisibility(View.VISIBLE);
        }

        App.instance.execute(new ScanResultRunnable(this, 0));
        App.instance.execute(new ScanResultRunnable(this, 1));

        Intent intent = getIntent();
        if (intent != null) {
            intent.getLongExtra("start_time", 0L);
            intent.getStringExtra("from");

            // Each arrival flagged "scan_result" adds 1 to the stored result count. finish reads
            // that count, so after the first such visit, e.g. 0 to 1, the interstitial is skipped
            // while the five-star count is 0.
            boolean scanResult = intent.getBooleanExtra("scan_result", false);
            if (scanResult) {
                int resultTimes = App.instance.userPrefs.getResultTimes2() + 1;
                AppPreferences prefs = App.instance.userPrefs;
                prefs.resultTimes2Pref.setValue(prefs, AppPreferences.delegatedProperties[30], resultTimes);
            }
        }

        // Clipboard copy happens only for fresh scans, and it copies the handler's display text,
        // which may differ from the raw text.
        if (fromNewScan) {
            AppPreferences prefs = App.instance.userPrefs;
            PropertyRef property = AppPreferences.delegatedProperties[14];
            boolean copyToClipboard = (Boolean) prefs.copyToClipboardPref.getValue(prefs, property);
            if (copyToClipboard) {
                String rawText = history.getDisplay();
                ClipboardAndRating.copyText(App.instance, rawText);
            }
        }
        if (fromNewScan) {
            AppPreferences prefs = App.instance.userPrefs;
            PropertyRef property = AppPreferences.delegatedProperties[28];
            boolean autoOpenWeb = (Boolean) prefs.autoOpenWebPref.getValue(prefs, property);
            // Auto-open applies only to fresh scans whose handler is a UriResultHandler, whose
            // result is then cast to URIParsedResult.
            if (autoOpenWeb) {
                if (resultHandler instanceof UriResultHandler) {
                    ((UriResultHandler) resultHandler).openUri(((URIParsedResult) resultHandler.result).getURI());
                }
            }
        }

        // RESULT_OK is set only when initialization completes; the early-finish path above returns
        // without it.
        setResult(RESULT_OK);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.result_viewcode_card) {
            if (result != null) {
                if (CodeFormats.isBarcode(result)) {
                    // The record goes both into the shared static and into the extra. If the first
                    // start throws, the retry sends no extra, and the code view falls back to
                    // CodeUtils.lastHistory.
                    CodeUtils.lastHistory = history;
                    try {
                        Intent intent = new Intent(this, ScanCodeActivity.class);
                        intent.putExtra("history", history);
                        startActivity(intent);
                    } catch (Exception e1) {
                        startActivity(new Intent(App.instance, ScanCodeActivity.class));
                    }

                } else {
                    try {
                        // The editor gets the raw text, a type name derived from the record, and
                        // "scan_edit" as its source. Any exception is swallowed, and then the
                        // click event is not logged, since logging follows startActivity.
                        Intent intent = new Intent(this, EditActivity.class);
                        intent.putExtra("text", history.getRawText());
                        intent.putExtra("type", ShareUtils.getResultTypeName(history));
                        intent.putExtra("from", "scan_edit");
                        startActivity(intent);
                        if (fromOutside) {
                            AdAnalytics.instance.logEvent("scan_decorate_result_decorate_click");
                        } else {
                            AdAnalytics.instance.logEvent("scan_result_decorate_click");
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

}
