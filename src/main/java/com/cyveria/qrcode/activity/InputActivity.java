/*
 * Runs the screen where the user picks a code type and fills in its content. initView reads the
 * intent extras (code bean JSON, origin page, scanned text), picks the starting type, lays the
 * type names out as pager pages of eight grid items, and may start an interstitial when opened
 * from "home". Each type gets one ContentForm, created on first use and cached in mInputHolder, so
 * switching back to a type shows its earlier content. switchType is the single path that marks the
 * selected item and swaps that form's views into keyboardLayout; onResume calls it again, and
 * event 1016 empties the cache.
 */
package com.cyveria.qrcode.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;

import androidx.viewpager.widget.ViewPager;

import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.analytics.AdAnalytics;
import app.create.ContentForm;
import events.EventMessage;
import app.tasks.TaskRunnable;
import app.ui.list.BannerPagerAdapter;
import app.wrapper2.MultiTypeHolder;
import com.google.gson.Gson;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.util.DialogBuilder;
import com.cyveria.qrcode.view.GridItemLayout;
import com.cyveria.qrcode.view.KeyboardLayout;
import com.cyveria.qrcode.view.ToolbarView;
import com.cyveria.qrcode.view.ViewPageIndicator;
import src.ad.adapters.AdAdapter;
import src.ad.adapters.AdLoader2;
import src.ad.adapters.BaseAdAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class InputActivity extends BaseActivity   {
    public ToolbarView toolbar;
    public KeyboardLayout keyboardLayout;

    public ViewPager viewPager;
    public ViewPageIndicator viewPageIndicator;
    /**
     * Name of the selected type. It is the key into mInputHolder and is compared with each
     * GridItemLayout type, so it must match a typeNames entry exactly for an item to be marked.
     */
    public String inputType = "";
    public String codeBeanJson;
    /**
     * Every grid item from every page, added in typeNames order, so an item's index divided by 8
     * gives its pager page.
     */
    public final ArrayList gridItems = new ArrayList<>();
    public String fromPage;

    /**
     * Forms keyed by type name, filled lazily by initView and switchType; reusing a cached form
     * keeps what the user typed when they switch types.
     */
    public HashMap<String, ContentForm> mInputHolder = new HashMap<>();

    public static final int DEFAULT_INDEX = 0;
    public String[] typeNames = null;


    @Override
    public final int getStatusBarColorId() {
        return ColorResources.global_shadow_start;
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_choose_type_qr;
    }

    @Override
    public void initView(View view) {
        initStatusBar();
        toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setToolbarTitle(StringIds.create_qr_code);
        toolbar.setWhiteStyle();
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setOnToolbarClickListener(new InputToolbarListener(this));
        initNavigationBar();
        View mAdView = view.findViewById(ViewIds.load_ad);
        keyboardLayout = view.findViewById(ViewIds.input_container);

        keyboardLayout.setKeyboardListener(new EmptyKeyboardLayoutListener());

        // getStringExtra returns null when the extra is absent, so the isEmpty check below also
        // swaps a null for CodeUtils.defaultText.
        codeBeanJson = "";
        String inputText = "";
        if (getIntent() != null) {
            codeBeanJson = getIntent().getStringExtra("code_bean_json");
            fromPage = getIntent().getStringExtra("from");
            inputText = getIntent().getStringExtra("text");
        }
        if (TextUtils.isEmpty(codeBeanJson)) {
            codeBeanJson = CodeUtils.defaultText;
        }

        CodeBean codeBean = null;
        // Gson parses only a non-empty string; if the JSON holds no input type, inputType keeps
        // its earlier value and falls back to "Text" just below.
        if (!TextUtils.isEmpty(codeBeanJson)) {
            codeBean = new Gson().fromJson(codeBeanJson, CodeBean.class);
        }
        if (codeBean != null && !TextUtils.isEmpty(codeBean.getInputType())) {
            inputType = codeBean.getInputType();
        }
        if (TextUtils.isEmpty(inputType)) {
            inputType = "Text";
        }

        // 如果有scan text， 默认选中text类型
        if (!TextUtils.isEmpty(inputText)) {
            inputType = "Text";
        }

        viewPager = view.findViewById(ViewIds.input_viewpager);
        viewPageIndicator = view.findViewById(ViewIds.input_indicator);
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(0);
        ArrayList dataList = new ArrayList<>();

        typeNames = CodeUtils.typeNames;
        ArrayList<String> typeNameList = new ArrayList<>();
        // 8 types per page: 2 rows of 4 columns
        int pageCount = (typeNames.length - 1) / 8 + 1;
        for (int i = 0; i < pageCount; i++) {
            // The one list is reused for every page, so it is cleared before the next slice of
            // eight names is collected.
            typeNameList.clear();
            for (int k = i * 8; k < (i + 1) * 8; k++) {
                // Only the upper bound can fail, and it trims the last page when the name count is
                // not a multiple of 8.
                if (k >= 0 && k < typeNames.length) {
                    typeNameList.add(typeNames[k]);
                }
            }
            String[] pageTypeNames = typeNameList.toArray(new String[0]);

            final Context context = view.getContext();
            int margin = context.getResources().getDimensionPixelOffset(DimenResources.size_4dp);
            int screenWidth = CodeUtils.getScreenWidth(context);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
            // The pager's start and end margins are removed from the screen width, plus two
            // margins for each of the 4 columns, and the rest is split four ways, for example
            // (1080 - 32 - 32 - 8 * 11) / 4 = 232 px.
            int itemWidth = (screenWidth - layoutParams.getMarginStart() - layoutParams.getMarginEnd() - margin * 8) / 4;
            // Needs the pager's layout height as a fixed pixel value; a height of 400 with a
            // margin of 11 gives (400 - 44) / 2 = 178 px per row.
            int itemHeight = (layoutParams.height - margin * 4) / 2;

            GridLayout gridLayout = new GridLayout(context);
            gridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridLayout.setRowCount(2);
            gridLayout.setColumnCount(4);
            // Horizontal order fills the top row first, so page slots 0 to 3 form row one and
            // slots 4 to 7 form row two.
            gridLayout.setOrientation(GridLayout.HORIZONTAL);
            for (int j = 0; j < pageTypeNames.length; j++) {
                int icon;
                // Any name without a case falls back to the text icon, and the label switch below
                // falls back to the text label the same way.
                switch (pageTypeNames[j]) {
                    case "Wifi":
                        icon = DrawableIds.ic_type_wifi;
                        break;
                    case "Url":
                        icon = DrawableIds.ic_type_url;
                        break;
                    case "Line":
                        icon = DrawableIds.ic_type_line;
                        break;
                    case "Facebook":
                        icon = DrawableIds.ic_type_facebook;
                        break;
                    case "Instagram":
                        icon = DrawableIds.ic_type_instagram;
                        break;
                    case "Tiktok":
                        icon = DrawableIds.ic_type_tiktok;
                        break;
                    case "Youtube":
                        icon = DrawableIds.ic_type_youtube;
                        break;
                    case "Twitter":
                        icon = DrawableIds.ic_type_twitter;
                        break;
                    case "Linkedin":
                        icon = DrawableIds.ic_type_linkedin;
                        break;
                    case "Whatsapp":
                        icon = DrawableIds.ic_type_whatsapp;
                        break;
                    case "Spotify":
                        icon = DrawableIds.ic_type_spotify;
                        break;
                    case "Viber":
                        icon = DrawableIds.ic_type_viber;
                        break;
                    case "Messengar":
                        icon = DrawableIds.ic_type_messenger;
                        break;
                    case "Telegram":
                        icon = DrawableIds.ic_type_telegram;
                        break;
                    case "Crypto":
                        icon = DrawableIds.ic_type_crypto;
                        break;
                    case "Text":
                        icon = DrawableIds.ic_type_text;
                        break;
                    case "Phone":
                        icon = DrawableIds.ic_type_tel;
                        break;
                    case "Sms":
                        icon = DrawableIds.ic_type_sms;
                        break;
                    case "Email":
                        icon = DrawableIds.ic_type_email;
                        break;
                    case "Contact":
                        icon = DrawableIds.ic_type_contact;
                        break;
                    case "Calendar":
                        icon = DrawableIds.ic_type_calendar;
                        break;
                    case "Paypal":
                        icon = DrawableIds.ic_type_paypal;
                        break;
                    default:
                        icon = DrawableIds.ic_type_text;
                        break;
                }

                int string;
                switch (pageTypeNames[j]) {
                    case "Wifi":
                        string = StringIds.scan_result_wifi;
                        break;
                    case "Url":
                        string = StringIds.scan_result_url;
                        break;
                    case "Line":
                        string = StringIds.scan_result_line;
                        break;
                    case "Facebook":
                        string = StringIds.scan_result_facebook;
                        break;
                    case "Instagram":
                        string = StringIds.scan_result_instagram;
                        break;
                    case "Tiktok":
                        string = StringIds.scan_result_tiktok;
                        break;
                    case "Youtube":
                        string = StringIds.scan_result_youtube;
                        break;
                    case "Twitter":
                        string = StringIds.scan_result_twitter;
                        break;
                    case "Linkedin":
                        string = StringIds.scan_result_linkedin;
                        break;
                    case "Whatsapp":
                        string = StringIds.scan_result_whatsapp;
                        break;
                    case "Spotify":
                        string = StringIds.scan_result_spotify;
                        break;
                    case "Viber":
                        string = StringIds.scan_result_viber;
                        break;
                    case "Messengar":
                        string = StringIds.text_type_messenger;
                        break;
                    case "Telegram":
                        string = StringIds.text_type_telegram;
                        break;
                    case "Crypto":
                        string = StringIds.text_type_crypto;
                        break;
                    case "Text":
                        string = StringIds.scan_result_text;
                        break;
                    case "Phone":
                        string = StringIds.scan_result_tel;
                        break;
                    case "Sms":
                        string = StringIds.scan_result_sms;
                        break;
                    case "Email":
                        string = StringIds.scan_result_email;
                        break;
                    case "Contact":
                        string = StringIds.scan_result_contact;
                        break;
                    case "Calendar":
                        string = StringIds.scan_result_calendar;
                        break;
                    case "Paypal":
                        string = StringIds.scan_result_paypal;
                        break;
                    default:
                        string = StringIds.scan_result_text;
                        break;
                }

                GridItemLayout item = new GridItemLayout(context, string, icon);
                item.setType(pageTypeNames[j]);
                item.setOnItemClickListener(new InputItemClickListener(this));
                itemWidth = item.getLayoutParams().width = itemWidth;
                itemHeight = item.getLayoutParams().height = itemHeight;
                item.setLayoutParams(item.getLayoutParams());
                gridLayout.addView(item);

                // This keeps gridItems in the same order as typeNames, which the page lookup
                // further down relies on.
                gridItems.add(item);
            }
            dataList.add(gridLayout);
        }
        pagerAdapter.items = dataList;
        viewPager.setAdapter(pagerAdapter);
        viewPageIndicator.setViewPager(viewPager);

        // This runs after the scanned-text override above, so a bean with a non-empty input type
        // applies only when there is no scanned text.
        if (codeBean != null && TextUtils.isEmpty(inputText) && !TextUtils.isEmpty(codeBean.getInputType())) {
            inputType = codeBean.getInputType();
            boolean isVCard = codeBean.getVCard() != null && codeBean.getVCard().isVcard();
            if (isVCard) {
                if (viewPager != null && viewPageIndicator != null) {
                    viewPager.setVisibility(View.GONE);
                    viewPageIndicator.setVisibility(View.GONE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        }

        // Covers the case where the bean block above set inputType to an empty value.
        if (TextUtils.isEmpty(inputType)) {
            inputType = "Text";
        }

        // Moves the pager to the first item whose type matches, for example index 13 gives 13 / 8
        // = page 1; if nothing matches, the pager stays on page 0.
        for (int i = 0; i < gridItems.size(); i++) {
            GridItemLayout item1 = (GridItemLayout) gridItems.get(i);
            if (TextUtils.equals(item1.getType(), inputType)) {
                int page = i / 8;
                if (viewPager != null) {
                    viewPager.setCurrentItem(page, false);
                }
                break;
            }
        }

        // switchType marks the selected item and shows its form. The block that follows then puts
        // the Text form's views into keyboardLayout in their place, whatever the type, and gives
        // them the scanned text.
        switchType(inputType);
        ContentForm contentForm;
        if (mInputHolder.get("Text") == null) {
            contentForm = ContentForm.createForm(this, "Text");
            mInputHolder.put("Text", contentForm);
            contentForm.presenter = new ToolbarRightEnableListener(this, 1);
        } else {
            contentForm = mInputHolder.get("Text");
        }
        if (keyboardLayout != null) {
            keyboardLayout.removeAllViews();
            ArrayList resultList = contentForm.getResults();
            for (int i = 0; i < resultList.size(); i++) {
                View result = (View) resultList.get(i);
                this.keyboardLayout.addView(result);
            }
        }

        // 设置初始文本
        contentForm.onInput(inputText);
        contentForm.refresh();

        if (TextUtils.equals(fromPage, "home")) {
            AdAnalytics.instance.logAdCome("homepage_inter");
            // 1800000 ms = 30 minutes
            if (System.currentTimeMillis() - App.instance.userPrefs.getLastAdShowTime() < 1800000L) {
                AdAnalytics.instance.logAdClose("homepage_inter");
            } else if (!App.instance.isPremium()) {
                AdAnalytics.instance.logAdOpen("homepage_inter");
                if (CodeUtils.isNetworkConnected()) {
                    AdAnalytics.instance.logAdComeNetWork("homepage_inter");
                    ArrayList<String> tagList = new ArrayList<>();
                    tagList.add("ab_interstitial_h");
                    tagList.add("lovin_media_interstitial");
                    tagList.add("ab_interstitial");
                    // Looks for an adapter among the three listed tags; if it returns null,
                    // nothing is shown now and the two named loaders are preloaded.
                    AdAdapter adapter = AdLoader2.findAdapter(this, tagList, true, "splash_inter", "resultback_inter", "lovin_inter");
                    if (adapter != null) {
                        app.ads.AdListener2 showListener = new app.ads.AdListener2(17);
                        ((BaseAdAdapter) adapter).stateListener = showListener;
                        // The status bar turns black and the ad container becomes visible before
                        // the show task is posted on mAdView 500 ms later.
                        CodeUtils.setStatusBarColor2(this, Color.BLACK);
                        mAdView.setVisibility(View.VISIBLE);
                        mAdView.postDelayed(new TaskRunnable(this, mAdView, adapter, 11), 500L);
                    } else {
                        AdLoader2.getLoader(this, "splash_inter").preload(this);
                        AdLoader2.getLoader(this, "lovin_inter").preload(this);
                    }
                } else {
                    AdAnalytics.instance.logAdWithNoNetWork("homepage_inter");
                }

            } else {
                AdAnalytics.instance.logAdClose("homepage_inter");
            }
        }

        // fromPage is null when the extra was missing, and string concatenation then logs
        // "create_input_from_null".
        AdAnalytics.instance.logEvent("create_input_from_" + fromPage);
        AdAnalytics.instance.logEvent("home_inside_show");
    }

    public final void showExitDialog() {
        // A one-element array, so the cancel, action and dismiss listeners all share one flag that
        // they can change; it starts as true.
        boolean[] hasContent = new boolean[] {true};
        MultiTypeHolder dialogBuilder = new MultiTypeHolder(this);

        dialogBuilder.setDescription(null, StringIds.input_dialog_exit_save);
        // The cancel button and the dismiss callback get the same flag but different mode numbers,
        // 3 here and 2 below.
        dialogBuilder.setButton(StringIds.button_cancel, null, true, new ExitDialogListener(hasContent, 3));
        dialogBuilder.setAction(StringIds.input_dialog_exit, null, new DialogActionDispatcher(21, this, hasContent));
        app.ads.AdListener2 closeCallback = new app.ads.AdListener2(18);
        DialogBuilder builder = (DialogBuilder) dialogBuilder.builder;
        builder.setShowClose(true);
        builder.setCloseCallback(closeCallback);
        ExitDialogListener dismissListener = new ExitDialogListener(hasContent, 2);
        builder.setShowDismiss(true);
        builder.setDismissCallback(dismissListener);
        // Settings made on the builder after setButton and setAction (close button, close and
        // dismiss callbacks) only take effect through this call.
        builder.build();
    }
    /**
     * Makes type the selected one and shows its form. It returns early while the activity is
     * finishing or before keyboardLayout exists, and in that case inputType is left unchanged.
     */
    public final void switchType(String type) {
        if (isFinishing()) {
            return;
        }
        if (keyboardLayout == null) {
            return;
        }
        // The analytics need the old inputType to find the previous form, so this must run before
        // inputType is overwritten; it is skipped when the type does not change, such as the call
        // from onResume.
        if (!TextUtils.equals(inputType, type)) {
            AdAnalytics.instance.logEventWithParam("home_inside_type_change", "type", type);
            ContentForm preForm = mInputHolder.get(inputType);
            if (preForm != null && preForm.hasContent()) {
                AdAnalytics.instance.logEvent("input_type_change");
            }
        }
        inputType = type;

        // Exactly the items whose type equals the new one show the selection marker; all others
        // hide it, even on other pages.
        for (int i = 0; i < gridItems.size(); i++) {
            GridItemLayout item = (GridItemLayout) gridItems.get(i);
            if (TextUtils.equals(item.getType(), type)) {
                item.setSelectedVisibility(View.VISIBLE);
            } else {
                item.setSelectedVisibility(View.GONE);
            }
        }

        ContentForm contentForm;
        // A form is built only the first time a type is chosen, or after event 1016 has cleared
        // the cache; later calls reuse it and only refresh it.
        if (mInputHolder.get(type) == null) {
            contentForm = ContentForm.createForm(this, type);
            mInputHolder.put(type, contentForm);
            contentForm.presenter = new ToolbarRightEnableListener(this, 0);
        } else {
            contentForm = mInputHolder.get(type);
        }
        contentForm.refresh();
        // The container holds one form's views at a time, so old children are removed before the
        // current form's result views are added in order.
        if (keyboardLayout != null) {
            keyboardLayout.removeAllViews();
            ArrayList resultList = contentForm.getResults();
            for (int i = 0; i < resultList.size(); i++) {
                View result = (View) resultList.get(i);
                this.keyboardLayout.addView(result);
            }
        }
    }

    @Override
    public final boolean transparent() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // The back press is logged first; the exit dialog opens only when the current type's form
        // exists and reports content, and otherwise the activity closes as usual.
        AdAnalytics.instance.logEventWithParam("input_back", "type", inputType);
        ContentForm preForm = mInputHolder.get(inputType);
        if (preForm != null && preForm.hasContent()) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Clearing the cache drops every form and its content; the next switchType, for example
        // from onResume, builds new empty forms.
        if (event.code == 1016) {
            if (mInputHolder != null) {
                mInputHolder.clear();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back, so the current form's views are refreshed and put
        // back into keyboardLayout.
        switchType(inputType);
    }


}
