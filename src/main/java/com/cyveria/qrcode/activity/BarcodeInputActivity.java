/*
 * Builds a barcode entry screen where the user picks one of nine barcode types from a spinner and
 * fills in a matching input form. initView reads intent extras to choose the starting type and,
 * when opened from home, may show an interstitial ad. onResume and each spinner selection call
 * switchInputType. That method creates or reuses a cached form for the type and replaces the
 * container's views with it. Pressing back asks for confirmation while the current form has
 * content, and event code 1016 empties the form cache.
 */
package com.cyveria.qrcode.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.TypeSpinnerAdapter;
import app.ads.AdListener2;
import app.analytics.AdAnalytics;
import app.create.ContentForm;
import events.EventMessage;
import app.ids.ColorResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.tasks.TaskRunnable;
import app.wrapper2.MultiTypeHolder;

import com.google.gson.Gson;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.util.DialogBuilder;
import com.cyveria.qrcode.view.AlbumsSpinner;
import com.cyveria.qrcode.view.KeyboardLayout;
import com.cyveria.qrcode.view.ToolbarView;

import src.ad.adapters.AdAdapter;
import src.ad.adapters.AdLoader2;
import src.ad.adapters.BaseAdAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class BarcodeInputActivity extends BaseActivity
        implements AdapterView.OnItemSelectedListener {

    /**
     * Key of the form being shown; it is compared against mTypeArray entries and falls back to
     * "EAN-8" in initView.
     */
    public String inputType = "";
    /**
     * Set when the starting type came from the saved code bean; switchInputType uses it once to
     * clear the form's input and then resets it.
     */
    public boolean hasSavedType = false;
    /**
     * Cache of forms keyed by type string, so switching back to a type reuses its form and entered
     * values instead of building a new one.
     */
    public HashMap<String, ContentForm> mInputHolder = new HashMap<>();
    public String source;
    public String codeBeanJson;

    public ToolbarView toolbar;
    public KeyboardLayout inputContainer;
    public ImageView chooseImage;
    public TextView chooseText;
    public AlbumsSpinner typeSpinner;
    public TypeSpinnerAdapter typeAdapter;

    /**
     * mTextArray, mImgArray and mTypeArray are parallel by spinner position: index i gives the
     * label, icon and type key. All three must keep the same length and order, or onItemSelected
     * shows the wrong label or indexes past an array's end.
     */
    public int[] mTextArray = new int[]{
            StringIds.type_ean_8,
            StringIds.type_ean_13,
            StringIds.type_upc_a,
            StringIds.type_upc_e,
            StringIds.type_itf,
            StringIds.type_codabar,
            StringIds.type_code_39,
            StringIds.type_code_93,
            StringIds.type_code_128
    };

    public int[] mImgArray = new int[]{
            DrawableIds.ic_type_barcode,
            DrawableIds.ic_type_barcode,
            DrawableIds.ic_type_barcode,
            DrawableIds.ic_type_barcode,
            DrawableIds.ic_type_barcode,
            DrawableIds.ic_type_barcode,
            DrawableIds.ic_type_barcode,
            DrawableIds.ic_type_barcode,
            DrawableIds.ic_type_barcode
    };

    /**
     * These strings double as cache keys and are matched case-sensitively against the code bean's
     * input type, so they must equal the stored type names exactly.
     */
    public String[] mTypeArray = new String[]{
            "EAN-8",
            "EAN-13",
            "UPC-A",
            "UPC-E",
            "ITF",
            "Codabar",
            "Code 39",
            "Code 93",
            "Code 128",
    };

    @Override
    public final int getStatusBarColorId() {
        return ColorResources.global_shadow_start;
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_choose_type;
    }

    @Override
    public void initView(View contentView) {
        initStatusBar();
        toolbar = contentView.findViewById(ViewIds.toolbar);
        toolbar.setToolbarTitle(StringIds.home_create_barcode);
        toolbar.setWhiteStyle();
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setOnToolbarClickListener(new BarcodeInputToolbarListener(this));
        initNavigationBar();
        inputContainer = contentView.findViewById(ViewIds.input_container);

        View loadAd = contentView.findViewById(ViewIds.load_ad);
        chooseImage = contentView.findViewById(ViewIds.input_choose_img);
        chooseText = contentView.findViewById(ViewIds.input_choose_text);
        View chooseBtn = contentView.findViewById(ViewIds.input_choose_btn);
        ImageView chooseArrow = contentView.findViewById(ViewIds.input_choose_arrow);
        View chooseContainer = contentView.findViewById(ViewIds.input_choose_container);

        typeAdapter = new TypeSpinnerAdapter();
        // Starts at index 0; the loop below moves it once the starting type is known.
        typeAdapter.selectedIndex = 0;
        typeAdapter.textResIds = mTextArray;
        typeAdapter.imageResIds = mImgArray;
        typeSpinner = new AlbumsSpinner(this);
        typeSpinner.setOnItemSelectedListener(this);
        typeSpinner.setSelectedTextView(chooseBtn, chooseArrow);
        typeSpinner.setPopupAnchorView(chooseContainer);
        typeSpinner.setAdapter(typeAdapter);

        inputContainer.setKeyboardListener(new EmptyKeyboardStateListener());

        // getStringExtra returns null for an absent extra, so the emptiness check below covers
        // both null and "".
        codeBeanJson = "";
        String text = "";
        if (getIntent() != null) {
            codeBeanJson = getIntent().getStringExtra("code_bean_json");
            source = getIntent().getStringExtra("from");
            text = getIntent().getStringExtra("text");
        }
        // Without passed JSON, CodeUtils.defaultText is parsed instead; if that is empty too,
        // codeBean stays null and the type falls back to EAN-8.
        if (TextUtils.isEmpty(codeBeanJson)) {
            codeBeanJson = CodeUtils.defaultText;
        }
        CodeBean codeBean = null;
        if (!TextUtils.isEmpty(codeBeanJson)) {
            codeBean = new Gson().fromJson(codeBeanJson, CodeBean.class);
        }

        if (codeBean != null && !TextUtils.isEmpty(codeBean.getInputType())) {
            inputType = codeBean.getInputType();
        }

        // Example: a bean with input type "Code 128" gives inputType "Code 128" and hasSavedType
        // true. A non-empty "text" extra then overrides this to "EAN-8" with hasSavedType false.
        hasSavedType = false;
        if (TextUtils.isEmpty(inputType)) {
            inputType = "EAN-8";
        } else {
            hasSavedType = true;
        }
        if (!TextUtils.isEmpty(text)) {
            inputType = "EAN-8";
            hasSavedType = false;
        }
        // Syncs the header label, icon and adapter index to inputType. An unmatched type leaves
        // the header as laid out and the adapter at index 0, while inputType keeps the unmatched
        // string.
        for (int i = 0; i < mTypeArray.length; i++) {
            if (TextUtils.equals(mTypeArray[i], inputType)) {
                chooseText.setText(mTextArray[i]);
                chooseImage.setImageResource(mImgArray[i]);
                typeAdapter.selectedIndex = i;
                break;
            }
        }
        // Interstitial handling only runs when launched with source "home", and each branch logs
        // its outcome under "homepage_inter".
        if (TextUtils.equals(source, "home")) {
            AdAnalytics.instance.logAdCome("homepage_inter");
            // No interstitial within 30 minutes of the stored time
            if (System.currentTimeMillis() - App.instance.getUserPrefs().getLastAdShowTime() < 1800000L) {
                AdAnalytics.instance.logAdClose("homepage_inter");
            } else if (!App.instance.isPremium()) {
                AdAnalytics.instance.logAdOpen("homepage_inter");
                if (CodeUtils.isNetworkConnected()) {
                    AdAnalytics.instance.logAdComeNetWork("homepage_inter");
                    ArrayList<String> homepage_inter = new ArrayList<>();
                    homepage_inter.add("ab_interstitial_h");
                    homepage_inter.add("lovin_media_interstitial");
                    homepage_inter.add("ab_interstitial");
                    // When no adapter is returned, the two loaders are started so an ad can be
                    // available on a later visit.
                    AdAdapter ad = AdLoader2.findAdapter(this, homepage_inter, true, "resultback_inter", "splash_inter", "lovin_inter");
                    if (ad == null) {
                        AdLoader2.getLoader(this, "resultback_inter").load(this);
                        AdLoader2.getLoader(this, "lovin_inter").load(this);
                    } else {
                        ((BaseAdAdapter) ad).stateListener = new AdListener2(8);
                        // Shows the loading overlay on a black status bar, then hands the ad and
                        // overlay to a task posted 500 ms later.
                        CodeUtils.setStatusBarColor2(this, Color.BLACK);
                        loadAd.setVisibility(View.VISIBLE);
                        loadAd.postDelayed(new TaskRunnable(this, loadAd, ad, 10), 500);
                    }
                } else {
                    AdAnalytics.instance.logAdWithNoNetWork("homepage_inter");
                }
            } else {
                AdAnalytics.instance.logAdClose("homepage_inter");
            }
        }
        AdAnalytics.instance.logEvent("input_bar_show");
    }

    public final void showExitDialog() {
        // One-element array so the cancel button, action and dismiss listeners, which are all
        // built with it, share one mutable flag.
        boolean[] isCancel = new boolean[]{true};
        MultiTypeHolder holder = new MultiTypeHolder(this);
        holder.setDescription(null, StringIds.input_dialog_exit_save);
        holder.setButton(StringIds.button_cancel, null, true, new ExitDialogListener(isCancel, 1));
        holder.setAction(StringIds.input_dialog_exit, null, new DialogActionDispatcher(14, this, isCancel));
        AdListener2 closeListener = new AdListener2(7);
        // holder.target must be a DialogBuilder here, or the cast throws ClassCastException.
        DialogBuilder builder = (DialogBuilder) holder.target;
        builder.setShowClose(true);
        builder.setCloseCallback(closeListener);
        ExitDialogListener dismissListener = new ExitDialogListener(isCancel, 0);
        builder.setShowDismiss(true);
        builder.setDismissCallback(dismissListener);
        builder.build();
    }

    public final void switchInputType(String type) {
        // Skips work while the activity is finishing or before initView has assigned the
        // container.
        if (isFinishing() || inputContainer == null) {
            return;
        }
        if (!TextUtils.equals(inputType, type)) {
            ContentForm currentForm = mInputHolder.get(inputType);
            if (currentForm != null) {
                currentForm.hasContent();
            }
        }
        inputType = type;
        // Builds the form lazily on first use of a type, caches it and attaches a presenter bound
        // to this activity.
        ContentForm currentForm = mInputHolder.get(type);
        if (currentForm == null) {
            currentForm = ContentForm.createForm(this, type);
            mInputHolder.put(type, currentForm);
            currentForm.presenter = new ActivityActionListener(0, this);
        } else {
            currentForm = mInputHolder.get(type);
        }
        currentForm.refresh();
        // Consumes the saved-type flag once: only the first display after such a launch clears the
        // input; later switches and resumes keep it.
        if (hasSavedType) {
            currentForm.clearInput();
            hasSavedType = false;
        }
        ViewGroup container = inputContainer;
        if (container != null) {
            // The container is emptied and refilled from the form's views on every call, including
            // each onResume.
            container.removeAllViews();
            ArrayList<View> views = currentForm.getResults();
            for (int i = 0; i < views.size(); i++) {
                inputContainer.addView(views.get(i));
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Only a cached form that reports content triggers the exit dialog; with no form or empty
        // input, back proceeds normally.
        ContentForm currentForm = mInputHolder.get(inputType);
        if (currentForm != null && currentForm.hasContent()) {
            showExitDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onEvent(EventMessage message) {
        // Clearing the cache forces every form to be rebuilt by the next switchInputType call, for
        // example in onResume.
        if (message.code == 1016) {
            if (mInputHolder != null) {
                mInputHolder.clear();
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // These views are only assigned in initView, so earlier selection callbacks are ignored.
        if (chooseText != null && chooseImage != null && typeAdapter != null) {
            chooseText.setText(mTextArray[position]);
            chooseImage.setImageResource(mImgArray[position]);
            typeAdapter.selectedIndex = position;
            // Passing the type string rather than the position ties the form cache to mTypeArray's
            // entries.
            switchInputType(mTypeArray[position]);
            AdAnalytics.instance.logEventWithParam("input_choose_bar", "bar_type", mTypeArray[position]);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the current type so the container is filled on first display and rebuilt after
        // returning to the screen.
        switchInputType(inputType);
    }
}
