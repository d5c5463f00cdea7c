/*
 * A purchase screen that offers month, year and all-in-one plans, with a rotating banner of
 * features and a restore button in the toolbar. initView binds the views, logs the show events and
 * fills the banner, then shows any cached prices from App.instance.userPrefs; for whichever price
 * group is missing it posts a VipSecondTask to App.instance.mainHandler. updatePriceViews shows
 * loading placeholders and disables plans until their prices exist, and events 1011 and 1012 run
 * it again. Tapping a plan stores its index through selectPlan, and the buy button passes that
 * index and the resolved source to billingHelper.startPurchase. billingHelper is created in
 * initView and released in onDestroy.
 */
package com.cyveria.qrcode.billing;

import app.analytics.AdAnalytics;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.view.AutoRollZoomViewPager;
import com.cyveria.qrcode.view.ToolbarView;

import java.util.ArrayList;

import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

import app.billing.LottieStopTask;
import app.billing.VipSecondTask;

import app.ui.list.BannerPagerAdapter;

import events.EventMessage;

import androidx.core.content.ContextCompat;


import billing.BillingHelper;
import billing.VipLauncher;

/**
 * The activity is itself the click listener for the three plan views and the buy button, and the
 * toolbar listener for close and restore.
 */
public class VipBillingActivity6Second extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {
    public View allPlan;
    public TextView allPrice;
    public View allSelect;
    public TextView allTitle;
    public View allRecommend;
    public BillingHelper billingHelper;
    /**
     * Wall-clock millis of the last restore click that got past the 4000 ms throttle; starting at
     * 0 means the first click always passes.
     */
    public long lastRestoreClickTime;
    public View monthPlan;
    public TextView monthPrice;
    public View monthSelect;
    public TextView monthTitle;
    public View yearPlan;
    public TextView yearPrice;
    public TextView yearOriginPrice;
    public View yearOriginPriceLine;
    public TextView allOriginPrice;
    public View allOriginPriceLine;
    public View yearSelect;
    public View vipButton;
    public TextView vipButtonText;
    public TextView yearTitle;
    public View yearRecommend;
    public LottieAnimationView arrowAnimation;
    /**
     * -1 means no plan is chosen: the buy button then does nothing, and updatePriceViews only
     * auto-selects the year plan while it is still -1.
     */
    public int selectedPlanIndex = -1;
    public String source = "";
    /**
     * featureImageIds and featureNameIds are parallel, so index i of each describes the same
     * banner page; initView reads featureNameIds[i] for every image index, so a shorter name array
     * would throw ArrayIndexOutOfBoundsException.
     */
    public final int[] featureImageIds;
    /**
     * Images listed here get vip_feature_layout2 instead of vip_feature_layout; they are matched
     * by drawable id value, not by position.
     */
    public final int[] twoLineFeatureImageIds;

    public final int[] featureNameIds;
    {
        featureImageIds = new int[] { DrawableIds.vip_gif_template, DrawableIds.vip_gif_logo,
            DrawableIds.vip_gif_custom, DrawableIds.vip_gif_picture, DrawableIds.vip_gif_background,
            DrawableIds.vip_gif_remove_ads };
        twoLineFeatureImageIds = new int[] { DrawableIds.vip_gif_remove_ads, DrawableIds.vip_gif_picture };
        featureNameIds = new int[] { StringIds.vip_des1, StringIds.vip_des3, StringIds.vip_des4, StringIds.vip_des9, StringIds.vip_des10,
            StringIds.vip_des6 };
    }

    // Puts a line break after the currency code of prices in IDR, COP and BDT.
    public static StringBuilder formatPriceText(String text) {
        // A null text would throw here, so callers pass only prices that passed a
        // TextUtils.isEmpty check.
        StringBuilder sb = new StringBuilder(text);
        if (text.startsWith("IDR") || text.startsWith("COP") || text.startsWith("BDT")) {
            // Offset 3 is right after the three-letter code, and startsWith guarantees the text is
            // at least that long; for example "IDR 15.000" becomes "IDR", a newline, then "
            // 15.000".
            sb.insert(3, "\n");
        }
        return sb;
    }

    @Override
    public final boolean transparent() {
        return true;
    }

    @Override
    public final int getStatusBarColorId() {
        return ColorResources.white;
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_vip_billing7;
    }

    @Override
    public void initView(View view) {
        initNavigationBar();
        billingHelper = new BillingHelper(this);
        vipButton = view.findViewById(ViewIds.vip_btn);
        vipButtonText = view.findViewById(ViewIds.vip_btn_text);
        arrowAnimation = view.findViewById(ViewIds.arrow_animation);
        monthPrice = view.findViewById(ViewIds.vip_month_price);
        monthSelect = view.findViewById(ViewIds.vip_month_select);
        yearPrice = view.findViewById(ViewIds.vip_year_price);
        yearOriginPrice = view.findViewById(ViewIds.vip_year_originprice);
        yearOriginPriceLine = view.findViewById(ViewIds.vip_year_originprice_line);
        yearSelect = view.findViewById(ViewIds.vip_year_select);
        allPrice = view.findViewById(ViewIds.vip_all_price);
        allOriginPrice = view.findViewById(ViewIds.vip_all_originprice);
        allOriginPriceLine = view.findViewById(ViewIds.vip_all_originprice_line);
        allSelect = view.findViewById(ViewIds.vip_all_select);
        monthPlan = view.findViewById(ViewIds.vip_month);
        yearPlan = view.findViewById(ViewIds.vip_year);
        allPlan = view.findViewById(ViewIds.vip_all);
        monthLoading = view.findViewById(ViewIds.vip_month_loading);
        yearLoading = view.findViewById(ViewIds.vip_year_loading);
        allLoading = view.findViewById(ViewIds.vip_all_loading);
        allTitle = view.findViewById(ViewIds.vip_all_title);
        monthTitle = view.findViewById(ViewIds.vip_month_title);
        yearTitle = view.findViewById(ViewIds.vip_year_title);
        yearRecommend = view.findViewById(ViewIds.vip_year_recommend);
        allRecommend = view.findViewById(ViewIds.vip_all_recommend);
        LottieAnimationView lottieAnimationView = arrowAnimation;
        // The task plays at once if a composition is already loaded, and is also registered for
        // when one loads; onDestroy removes this listener.
        final LottieStopTask lottieStopTask = new LottieStopTask(this, 1);
        if (lottieAnimationView.getComposition() != null) {
            lottieStopTask.playAnimation();
        }
        lottieAnimationView.addLottieOnCompositionLoadedListener(lottieStopTask);
        // -1 when the launching intent carries no "from" extra.
        int from = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");
        // getStringExtra returns null when the extra is absent, so "EMPTY" stands in before the
        // value goes to VipLauncher.getVipSource.
        if (TextUtils.isEmpty(source)) {
            source = "EMPTY";
        }
        // The source passed to the vip_show events and to startPurchase() is the value from
        // VipLauncher.getVipSource.
        VipLauncher.getVipFrom(from, "7");
        source = VipLauncher.getVipSource(from, source);
        AdAnalytics.instance.logEventWithParam("vip_show", "key_vip_show", source);
        AdAnalytics.instance.logEventWithParam("vip_show7", "key_vip_show", source);
        final TextView vip_detail = view.findViewById(ViewIds.vip_detail);
        vip_detail.setMovementMethod(ScrollingMovementMethod.getInstance());
        monthPlan.setOnClickListener(this);
        yearPlan.setOnClickListener(this);
        allPlan.setOnClickListener(this);
        vipButton.setOnClickListener(this);
        final AutoRollZoomViewPager featureBanner = view.findViewById(ViewIds.vip_feature_banner);
        final BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(1);
        final ArrayList<View> featureViews = new ArrayList<>();
        // For each feature the layout is chosen by membership in twoLineFeatureImageIds:
        // vip_gif_picture (index 3) and vip_gif_remove_ads (index 5) use vip_feature_layout2, and
        // the other four use vip_feature_layout.
        for (int i = 0; i < featureImageIds.length; ++i) {
            boolean isTwoLine = false;
            for (int j = 0; j < twoLineFeatureImageIds.length; ++j) {
                if (featureImageIds[i] == twoLineFeatureImageIds[j]) {
                    isTwoLine = true;
                    break;
                }
            }
            View featureView;
            if (isTwoLine) {
                featureView = LayoutInflater.from(this).inflate(LayoutIds.vip_feature_layout2, null, false);
            } else {
                featureView = LayoutInflater.from(this).inflate(LayoutIds.vip_feature_layout, null, false);
            }
            featureView.findViewById(ViewIds.feature_pic_ordinary).setVisibility(View.VISIBLE);
            final ImageView feature_pic = featureView.findViewById(ViewIds.feature_pic);
            final TextView feature_name = featureView.findViewById(ViewIds.feature_name);
            // Glide decodes the drawable resource as an animated GIF into the page's image view.
            Glide.with(this).asGif().load(featureImageIds[i]).into(feature_pic);
            feature_name.setText(featureNameIds[i]);
            featureViews.add(featureView);
        }
        // The adapter's list is cleared and refilled before setAdapter, so the pager never sees a
        // partial page list.
        final ArrayList items = bannerPagerAdapter.items;
        items.clear();
        items.addAll(featureViews);
        featureBanner.setAdapter(bannerPagerAdapter);
        // Start in the middle of the endless pager, aligned to the first feature page.
        featureBanner.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % featureViews.size());
        featureBanner.start();
        final ToolbarView toolbarView = view.findViewById(ViewIds.toolbar);
        toolbarView.setToolbarLayoutBackGround(ColorResources.transparent);
        toolbarView.setToolbarLeftResources(DrawableIds.ic_close_black_24dp);
        toolbarView.setToolbarLeftBackground(DrawableIds.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(ContextCompat.getDrawable(App.instance, DrawableIds.shape_button_transparent_1_8dp));
        // getDimensionPixelOffset gives a pixel count, so the toolbar receives the text size in
        // pixels, not dp.
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(DimenResources.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_black));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(StringIds.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);
        final View statusbarHolder = view.findViewById(ViewIds.statusbar_holder);
        final ViewGroup.LayoutParams layoutParams = statusbarHolder.getLayoutParams();
        // Sizes the placeholder to the system status bar height so the content below starts
        // beneath it.
        layoutParams.height = CodeUtils.getStatusBarHeight(App.instance);
        statusbarHolder.setLayoutParams(layoutParams);
        // Runs first so any cached prices show at once; the two checks below then fetch only the
        // groups still missing.
        updatePriceViews();
        // Same three subscription prices that updatePriceViews needs before it enables the month
        // and year plans.
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlySale8Price())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlyPrice())) {
            App.instance.mainHandler.post(new VipSecondTask(this, 0));
        }
        if (TextUtils.isEmpty(App.instance.userPrefs.getInAppSale8Price())
                || TextUtils.isEmpty(App.instance.userPrefs.getInAppPrice())) {
            // The in-app task is delayed 2000 ms rather than posted at once like the subscription
            // task.
            App.instance.mainHandler.postDelayed(new VipSecondTask(this, 1), 2000L);
        }
    }

    @Override
    public void onRightClicked(final View view) {
        if (isFinishing()) {
            return;
        }
        Toast.makeText(this, StringIds.toast_restore, Toast.LENGTH_SHORT).show();
        AdAnalytics.instance.logEvent("adfree_restore");
        final long currentTimeMillis = System.currentTimeMillis();
        // A click 3000 ms after the last accepted one returns here without moving
        // lastRestoreClickTime, so the 4000 ms window counts from the last accepted click, not the
        // last tap.
        if (currentTimeMillis - lastRestoreClickTime <= 4000L) {
            return;
        }
        lastRestoreClickTime = currentTimeMillis;
        // Task 2 runs on the next main-loop pass and task 3 follows 2000 ms later.
        App.instance.mainHandler.post(new VipSecondTask(this, 2));
        App.instance.mainHandler.postDelayed(new VipSecondTask(this, 3), 2000L);
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    /**
     * n is a view id (vip_month, vip_year or vip_all), not a plan index. Each call first resets
     * all three plans to unselected; an unknown id leaves them all unselected and
     * selectedPlanIndex unchanged.
     */
    public final void selectPlan(final int n) {
        // Guards a call made before initView has bound the views.
        if (monthPrice == null || yearPrice == null || yearOriginPrice == null
                || allPrice == null) {
            return;
        }
        monthSelect.setVisibility(View.GONE);
        yearSelect.setVisibility(View.GONE);
        allSelect.setVisibility(View.GONE);
        yearRecommend.setVisibility(View.GONE);
        allRecommend.setVisibility(View.GONE);
        monthPrice.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        yearPrice.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        allPrice.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        monthTitle.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        yearTitle.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        allTitle.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        if (n == ViewIds.vip_month) {
            monthSelect.setVisibility(View.VISIBLE);
            monthPrice.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            monthTitle.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            // These indexes (0, 3, 4) are the values handed to billingHelper.startPurchase(), so they
            // must match what it expects for each plan.
            selectedPlanIndex = 0;
        } else if (n == ViewIds.vip_year) {
            yearSelect.setVisibility(View.VISIBLE);
            yearRecommend.setVisibility(View.VISIBLE);
            yearPrice.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            yearTitle.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            selectedPlanIndex = 3;
        } else if (n == ViewIds.vip_all) {
            allSelect.setVisibility(View.VISIBLE);
            allRecommend.setVisibility(View.VISIBLE);
            allPrice.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            allTitle.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            selectedPlanIndex = 4;
        }
    }

    @Override
    public void onClick(final View view) {
        // Plan clicks only arrive while the plan is enabled, and updatePriceViews disables any
        // plan whose price is still missing.
        final int id = view.getId();
        if (id == ViewIds.vip_month
                || id == ViewIds.vip_year
                || id == ViewIds.vip_all) {
            selectPlan(view.getId());
        } else if (id == ViewIds.vip_btn) {
            // Requires a chosen plan; the continue-click events are logged only when startPurchase
            // is actually called.
            if (billingHelper != null && selectedPlanIndex != -1) {
                billingHelper.startPurchase(selectedPlanIndex, source);
                AdAnalytics.instance.logEvent("vip_continue_click");
                AdAnalytics.instance.logEvent("vip_continue_click7");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // billingHelper is null if initView never ran.
        if (billingHelper != null) {
            billingHelper.release();
        }
        if (arrowAnimation != null) {
            // Removing the listeners keeps LottieStopTask from running against a destroyed
            // activity if a composition finishes loading late.
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    /**
     * These loading placeholders are bound in initView and toggled only by updatePriceViews.
     */
    public View monthLoading;
    public View yearLoading;
    public View allLoading;

    /**
     * Refreshes two independent groups from userPrefs: month and year need all three subscription
     * prices, and the all plan needs both in-app prices. A group with a missing price shows its
     * loader and a disabled plan. Sale prices pass through formatPriceText, while original prices
     * are set unchanged.
     */
    public final void updatePriceViews() {
        if (!TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice())
            && !TextUtils.isEmpty(App.instance.userPrefs.getYearlyPrice())
            && !TextUtils.isEmpty(App.instance.userPrefs.getYearlySale8Price())) {
            monthLoading.setVisibility(View.GONE);
            yearLoading.setVisibility(View.GONE);
            monthPrice.setVisibility(View.VISIBLE);
            yearOriginPrice.setVisibility(View.VISIBLE);
            yearOriginPriceLine.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.VISIBLE);
            monthPlan.setEnabled(true);
            yearPlan.setEnabled(true);
            monthPrice.setText(formatPriceText(App.instance.userPrefs.getMonthPrice()));
            yearPrice.setText(formatPriceText(App.instance.userPrefs.getYearlySale8Price()));
            yearOriginPrice.setText(App.instance.userPrefs.getYearlyPrice());
            // The year plan is preselected only once, for a non-premium user, so later refreshes
            // keep the user's own choice.
            if (!App.instance.isPremium() && selectedPlanIndex == -1) {
                selectPlan(ViewIds.vip_year);
            }
        } else {
            monthLoading.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);
            monthPrice.setVisibility(View.GONE);
            yearOriginPrice.setVisibility(View.GONE);
            yearOriginPriceLine.setVisibility(View.GONE);
            yearPrice.setVisibility(View.GONE);
            monthPlan.setEnabled(false);
            yearPlan.setEnabled(false);
        }
        if (!TextUtils.isEmpty(App.instance.userPrefs.getInAppSale8Price())
                && !TextUtils.isEmpty(App.instance.userPrefs.getInAppPrice())) {
            allLoading.setVisibility(View.GONE);
            allPrice.setVisibility(View.VISIBLE);
            allOriginPrice.setVisibility(View.VISIBLE);
            allOriginPriceLine.setVisibility(View.VISIBLE);
            allPlan.setEnabled(true);
            allPrice.setText(formatPriceText(App.instance.userPrefs.getInAppSale8Price()));
            allOriginPrice.setText(App.instance.userPrefs.getInAppPrice());
        } else {
            allLoading.setVisibility(View.VISIBLE);
            allPrice.setVisibility(View.GONE);
            allOriginPrice.setVisibility(View.GONE);
            allOriginPriceLine.setVisibility(View.GONE);
            allPlan.setEnabled(false);
        }
        // A premium user sees the already-bought label and a disabled buy button, whatever plan is
        // selected.
        if (App.instance.isPremium()) {
            vipButtonText.setText(StringIds.vip_btn_alreadybuy);
            vipButton.setEnabled(false);
        } else {
            vipButtonText.setText(StringIds.vip_btn_buy);
            vipButton.setEnabled(true);
        }
    }

    @Override
    public void onEvent(final EventMessage eventMessage) {
        // Codes 1011 and 1012 both redraw prices and button state from userPrefs; all other codes
        // are ignored.
        switch (eventMessage.code) {
            case 1011:
                updatePriceViews();
                break;
            case 1012:
                updatePriceViews();
                break;
            default:
                break;
        }
    }

}
