/*
 * Shows one stored code record as a regenerated barcode or QR image, with its type and text, save
 * and share buttons, and a native ad slot. initView takes the record from the "history" intent
 * extra, or else from the shared CodeUtils.lastHistory. It clears that shared field once used and
 * finishes if neither source has a record. refreshQrCode draws the image at a width derived from
 * the screen and also writes it to CodeUtils.lastBitmap, which the save and share path reads.
 * onResume decides on every resume whether adCard gets a native ad, a background load, or is
 * hidden.
 */
package com.cyveria.qrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.model.History;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.util.ShareUtils;
import com.cyveria.qrcode.view.ToolbarView;

import java.util.ArrayList;
import java.util.Objects;

import nativead.AdViewConfig;
import app.analytics.AdAnalytics;
import app.create.ContentForm;
import events.EventMessage;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.scan.result.ResultHandlerFactory;
import prefs.IntPrefs;
import src.ad.adapters.AdAdapter;
import src.ad.adapters.AdLoader2;
import src.ad.adapters.BaseAdAdapter;
import src.ad.adapters.IAdAdapter;
import ads.AdManager;

public class ScanCodeActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener, ToolbarView.OnToolbarRightClick {
    public static final int DEFAULT_CODE = 0;

    public ToolbarView toolbar;
    public ImageView typeImage;
    public TextView typeTitle;

    public ImageView contentImage;
    public View saveButton;
    public View shareButton;
    public TextView contentText;
    public CardView adCard;
    public Result result;
    public int codeHeight = 0;
    /**
     * Pixel width for the generated code; it stays 0 until initView measures the screen, so
     * refreshQrCode must not run before that.
     */
    public int qrSize = 0;


    @Override
    public int getResID() {
        return LayoutIds.activity_view_code;
    }

    @Override
    public void initView(View root) {
        toolbar = root.findViewById(ViewIds.toolbar);
        typeImage = root.findViewById(ViewIds.viewcode_type_img);
        typeTitle = root.findViewById(ViewIds.viewcode_type_title);
        contentImage = root.findViewById(ViewIds.viewcode_img_content);
        saveButton = root.findViewById(ViewIds.viewcode_btn_save);
        shareButton = root.findViewById(ViewIds.viewcode_btn_share);
        CardView codeCard = root.findViewById(ViewIds.viewcode_img_card);
        contentText = root.findViewById(ViewIds.viewcode_text_content);
        CardView contentCard = root.findViewById(ViewIds.viewcode_contents_card);
        adCard = root.findViewById(ViewIds.viewcode_ad_card);

        initStatusBar();
        initNavigationBar();
        result = null;
        History history = null;
        String from = null;
        // The intent extra takes priority over the shared static, so a record passed explicitly
        // wins over whatever was left in CodeUtils.lastHistory.
        if (getIntent() != null) {
            history = getIntent().getParcelableExtra("history");
            from = getIntent().getStringExtra("from");
        }
        // Fallback for launches without the extra; with no record at all there is nothing to
        // render, so the activity closes before any view is wired.
        if (history == null) {
            history = CodeUtils.lastHistory;
            if (history == null) {
                finish();
                return;
            }
        }
        // BarcodeFormat.valueOf needs the stored format to be an exact enum constant name such as
        // "QR_CODE"; any other string throws IllegalArgumentException here.
        result = new Result(history.getRawText(), null, null, BarcodeFormat.valueOf(history.getFormat()), history.getTime());

        // The shared record is a one-shot handoff; clearing it keeps a later launch without an
        // extra from showing this same record again.
        CodeUtils.lastHistory = null;

        toolbar.setOnToolbarClickListener(this);

        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        toolbar.setWhiteStyle();
        // The icon and toolbar title switch between the bar and QR variants depending on whether
        // CodeFormats classes the result as a barcode.
        if (CodeFormats.isBarcode(result)) {
            typeImage.setImageResource(DrawableIds.ic_view_code_bar);
            toolbar.setToolbarTitle(StringIds.scan_result_view_code_bar);
        } else {
            typeImage.setImageResource(DrawableIds.ic_view_code_qr);
            toolbar.setToolbarTitle(StringIds.scan_result_view_code_qr);
        }
        toolbar.setToolbarRightBtn1Show(true);
        toolbar.setToolbarRightBtn1Res(DrawableIds.ic_home_black);
        toolbar.setOnToolbarRightClickListener(this);

        final String typeText = ContentForm.getFormatName(result.getBarcodeFormat());

        typeTitle.setText(typeText);

        ResultHandlerFactory.create(this, result);

        contentText.setText(result.getText());

        Display display = ((WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Screen width minus a 24dp margin on each side, e.g. 1080 px wide with 24dp = 72 px gives
        // 1080 - 144 = 936.
        qrSize = size.x - getResources().getDimensionPixelOffset(DimenResources.size_24dp) * 2;
        refreshQrCode();


        // Only launches tagged "barcodeInput" rewrite the record as history type 3, with name and
        // display set to the raw text. They then queue it on the app executor and set
        // fromBarcodeInput, which gates the back, home, save and share events below.
        if (TextUtils.equals(from, "barcodeInput")) {
            fromBarcodeInput = true;
            history.setHistoryType(3);
            String content = result.getText().toString();
            history.setDisplay(content);
            history.setName(content);

            String typeName = ContentForm.getFormatName(result.getBarcodeFormat());

            ShareUtils.setHistoryTypeFromName(history, typeName);
            App.instance.execute(new ActivityActionRunnable(5, history));

            AdAnalytics.instance.logEventWithParam("barcode_result_show", "bar_create_type", result.getBarcodeFormat().toString());
        }
    }


    @Override
    public void onEvent(EventMessage event) {
        // Event code 1001 redraws the code with the current qrSize and refreshes
        // CodeUtils.lastBitmap.
        if (event.code == 1001) {
            refreshQrCode();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        App.instance.isPremium();
        CodeUtils.isNetworkConnected();
        AdAnalytics.instance.logAdCome("result_barcode_native");
        // Premium users get the card emptied and hidden; otherwise an ad is shown only with a
        // network connection.
        if (!App.instance.isPremium()) {
            AdAnalytics.instance.logAdOpen("result_barcode_native");
            if (CodeUtils.isNetworkConnected()) {
                AdAnalytics.instance.logAdComeNetWork("result_barcode_native");
                ArrayList<String> keys = new ArrayList<>();
                keys.add("adm_h");
                keys.add("lovin_media");
                keys.add("adm");
                // The keys and slot names are handed over as ordered lists; a non-null adapter is
                // shown at once, and a null one starts a load of the "scan_result_native" slot
                // instead.
                AdAdapter ad = AdLoader2.findAdapter(
                        this, keys, false, "resultpage_native", "scan_result_native", "addtopic_resultpage_native", "lovin_native");
                Objects.toString(ad);
                if (ad != null) {
                    showNativeAd(ad);
                } else {
                    AdLoader2.getLoader(this, "scan_result_native").load(this, new AdLoadTask(2, this));
                }
            } else {
                AdAnalytics.instance.logAdWithNoNetWork("result_barcode_native");
            }
        } else {
            AdAnalytics.instance.logAdClose("result_barcode_native");
            if (adCard != null) {
                adCard.removeAllViews();
                adCard.setVisibility(View.GONE);
            }
        }
    }

    public final void showNativeAd(AdAdapter ad) {
        AdViewConfig adViewConfig = AdLoader2.getViewConfig("resultpage_native");
        ((BaseAdAdapter) ad).stateListener = new app.ads.AdListener2(21);
        View view = ad.createView(this, adViewConfig);
        // Nothing is attached or logged when the adapter builds no view or the card is missing, so
        // the show event counts only ads actually placed.
        if (view != null && adCard != null) {
            adCard.removeAllViews();
            adCard.addView(view);
            adCard.setVisibility(View.VISIBLE);
            AdManager.getInstance().trackAdShow(ad, "ad_result_barcode_adshow");
            AdAnalytics.instance.logAdShow("result_barcode_native");
            // After a show, the loader matching the ad's source is preloaded, so the lovin pool
            // refills after a lovin ad and the resultpage pool after any other.
            if (ad.getAdSource().equals(IAdAdapter.AdSource.lovin)) {
                AdLoader2.getLoader(this, "lovin_native").preload(this);
            } else {
                AdLoader2.getLoader(this, "resultpage_native").preload(this);
            }
        }
    }

    /**
     * The height passed is a third of the width, so 936 gives 312. The bitmap is also kept in
     * CodeUtils.lastBitmap, which save and share read. If encoding throws, the image and
     * lastBitmap are cleared.
     */
    public final void refreshQrCode() {
        try {
            Bitmap codeBitmap = CodeUtils.createBarcodeBitmap(
                    result.getText(), result.getBarcodeFormat(), qrSize, qrSize / 3);
            contentImage.setImageBitmap(codeBitmap);
            CodeUtils.lastBitmap = codeBitmap;
        } catch (Exception e) {
            contentImage.setImageBitmap(null);
            CodeUtils.lastBitmap = null;
        }
    }

    /**
     * False unless initView saw the "barcodeInput" source; it only controls which analytics events
     * fire.
     */
    public boolean fromBarcodeInput = false;

    @Override
    public void onBackClicked(View v) {
        if (fromBarcodeInput) {
            AdAnalytics.instance.logEvent("barcode_result_back");
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (fromBarcodeInput) {
            AdAnalytics.instance.logEvent("barcode_result_back");
        }
        super.onBackPressed();
    }

    @Override
    public void onRightClicked(View v) {

    }

    @Override
    public void onRight1Clicked(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
        // activities above it are removed; this one is finished explicitly anyway.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        if (fromBarcodeInput) {
            AdAnalytics.instance.logEvent("barcode_result_home");
        }
        IntPrefs.post(1016);
    }

    @Override
    public void onRight2Clicked(View v) {

    }

    @Override
    public void onClick(View v) {
        // Save and share share one path: each logs the storage prompt and goes through the
        // permission check before acting.
        if (v.getId() == ViewIds.viewcode_btn_save || v.getId() == ViewIds.viewcode_btn_share) {
            AdAnalytics.instance.logEvent("permission_storage_show");
            // The dispatcher is built with this activity and the clicked view, so whatever runs
            // after the check can still tell save from share.
            checkCameraPermission(new DialogActionDispatcher(22, this, v));
        }

    }

    // Saves or shares the last generated code image, depending on the clicked button.
    public static void onStoragePermissionGranted(ScanCodeActivity activity, View v) {
        // The bitmap comes from the shared static, not from the ImageView; it is null when
        // encoding failed, and then neither button does anything.
        Bitmap bitmap = CodeUtils.lastBitmap;
        if (bitmap != null) {
            if (v.getId() == ViewIds.viewcode_btn_save) {
                boolean success = ShareUtils.saveImageToGallery(activity, bitmap);
                if (success) {
                    if (activity.fromBarcodeInput) {
                        AdAnalytics.instance.logEvent("barcode_result_save");
                    }
                } else {
                    // Only a failed gallery save gives feedback; the share branch has no failure
                    // result to check.
                    CodeUtils.showToast(StringIds.toast_save_img_failed);
                }
            } else if (v.getId() == ViewIds.viewcode_btn_share) {
                ShareUtils.shareBitmap(bitmap, null, null);
                if (activity.fromBarcodeInput) {
                    AdAnalytics.instance.logEvent("barcode_result_share");
                }
            }
        }
    }

}
