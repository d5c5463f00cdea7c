/*
 * Shows a purchase screen with three plans (monthly, yearly and a one-off "all" item), using
 * prices cached in App.instance.userPrefs, and starts the purchase through BillingHelper. initView
 * binds every view, logs the show events, draws prices once and posts VipChristmasTask jobs for
 * whichever price group is still empty. Later, onResume and the 1011/1012 events redraw through
 * refreshPrices. selectPlan writes selectedPlan, which onClick reads when the buy button is
 * pressed. refreshPrices uses the view fields without null checks, so it must not run before
 * initView has bound them.
 */
package com.cyveria.qrcode.billing;

import android.content.Intent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.view.ToolbarView;

import app.analytics.AdAnalytics;
import app.billing.LottieStopTask;
import app.billing.VipChristmasTask;
import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

import events.EventMessage;

import billing.BillingHelper;
import billing.VipLauncher;

public class VipBillingActivity6Christmas extends BaseActivity
        implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Created in initView and released in onDestroy; onClick checks it for null before starting a
     * purchase.
     */
    public BillingHelper billingHelper;
    /**
     * Wall-clock time in milliseconds of the last restore click that was let through. It starts at
     * 0, so the first click always passes the 4000 ms gate in onRightClicked.
     */
    public long lastRestoreClickTime;

    public TextView monthPrice;
    public TextView yearPrice;
    public TextView yearOriginPrice;
    public TextView allPrice;
    public TextView allOriginPrice;
    public TextView buyButtonText;
    public LottieAnimationView arrowAnimation;

    public TextView allTitle;
    public TextView monthTitle;
    public TextView yearTitle;

    public View buyButton;
    public View yearOriginPriceLine;
    public View allOriginPriceLine;
    public View monthSelect;
    public View yearSelect;
    public View allSelect;
    public View monthOption;
    public View yearOption;
    public View allOption;
    public View monthLoading;
    public View yearLoading;
    public View allLoading;
    public View yearRecommend;
    public View allRecommend;

    /**
     * Analytics and purchase source label, sent with the show events and to startPurchase;
     * initView overwrites this default.
     */
    public String source = "";
    /**
     * Plan code passed to startPurchase: -1 means none chosen, 0 is month, 3 is year and 4 is all.
     * Only selectPlan changes it.
     */
    public int selectedPlan = -1;

    @Override
    public final boolean transparent() {
        return true;
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_vip_billing6;
    }

    @Override
    public void initView(View root) {
        initNavigationBar();

        billingHelper = new BillingHelper(this);

        buyButton = root.findViewById(ViewIds.vip_btn);
        buyButtonText = root.findViewById(ViewIds.vip_btn_text);
        arrowAnimation = root.findViewById(ViewIds.arrow_animation);
        monthPrice = root.findViewById(ViewIds.vip_month_price);
        monthSelect = root.findViewById(ViewIds.vip_month_select);
        yearPrice = root.findViewById(ViewIds.vip_year_price);
        yearOriginPrice = root.findViewById(ViewIds.vip_year_originprice);
        yearOriginPriceLine = root.findViewById(ViewIds.vip_year_originprice_line);
        yearSelect = root.findViewById(ViewIds.vip_year_select);
        allPrice = root.findViewById(ViewIds.vip_all_price);
        allOriginPrice = root.findViewById(ViewIds.vip_all_originprice);
        allOriginPriceLine = root.findViewById(ViewIds.vip_all_originprice_line);
        allSelect = root.findViewById(ViewIds.vip_all_select);
        monthOption = root.findViewById(ViewIds.vip_month);
        yearOption = root.findViewById(ViewIds.vip_year);
        allOption = root.findViewById(ViewIds.vip_all);
        monthLoading = root.findViewById(ViewIds.vip_month_loading);
        yearLoading = root.findViewById(ViewIds.vip_year_loading);
        allLoading = root.findViewById(ViewIds.vip_all_loading);
        allTitle = root.findViewById(ViewIds.vip_all_title);
        monthTitle = root.findViewById(ViewIds.vip_month_title);
        yearTitle = root.findViewById(ViewIds.vip_year_title);
        yearRecommend = root.findViewById(ViewIds.vip_year_recommend);
        allRecommend = root.findViewById(ViewIds.vip_all_recommend);

        // Runs at once if the animation is already loaded, then stays registered
        LottieStopTask compositionListener = new LottieStopTask(this, 0);
        if (arrowAnimation.getComposition() != null) {
            compositionListener.playAnimation();
        }
        arrowAnimation.addLottieOnCompositionLoadedListener(compositionListener);

        // The entry number defaults to -1 when the intent has no "from" extra; it is also
        // forwarded unchanged to the second sale page.
        int from = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");

        // A missing or empty extra becomes "EMPTY" before VipLauncher maps it, so getVipSource
        // never receives an empty source.
        if (TextUtils.isEmpty(source)) {
            source = "EMPTY";
        }

        VipLauncher.getVipFrom(from, "6");

        source = VipLauncher.getVipSource(from, source);

        AdAnalytics analytics = AdAnalytics.instance;
        AdAnalytics.instance.logEventWithParam("vip_show",
                "key_vip_show",
                source);

        AdAnalytics.instance.logEventWithParam("vip_show6",
                "key_vip_show",
                source);

        // The detail text can be longer than its box, so it scrolls inside the TextView.
        TextView vipDetail = root.findViewById(ViewIds.vip_detail);
        vipDetail.setMovementMethod(ScrollingMovementMethod.getInstance());

        root.findViewById(ViewIds.vip_second_enter).setOnClickListener(v -> {
            // The second sale page, with the same entry number.
            Intent intent = new Intent(this, VipBillingActivity6Second.class);
            intent.putExtra("from", from);
            startActivity(intent);
        });

        // This activity handles all four clicks in onClick, which tells them apart by view id.
        monthOption.setOnClickListener(this);
        yearOption.setOnClickListener(this);
        allOption.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        ToolbarView toolbarView = root.findViewById(ViewIds.toolbar);
        toolbarView.setToolbarLayoutBackGround(ColorResources.transparent);
        toolbarView.setToolbarLeftResources(DrawableIds.ic_close_white_24dp);
        toolbarView.setToolbarLeftBackground(DrawableIds.ripple_cycle_20dp);
        toolbarView.setToolbarRightBtnBackground(
                ContextCompat.getDrawable(App.instance, DrawableIds.shape_button_transparent_1_8dp));
        toolbarView.setToolbarRightBtnTextSize(
                App.instance.getResources().getDimensionPixelOffset(DimenResources.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(
                ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_white));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView
                .setToolbarRightBtnText(App.instance.getResources().getString(StringIds.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);

        // The placeholder view's height is set to the system status bar height.
        View statusBarHolder = root.findViewById(ViewIds.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusBarHolder.getLayoutParams();
        layoutParams.height = CodeUtils.getStatusBarHeight(App.instance);
        statusBarHolder.setLayoutParams(layoutParams);

        ImageView vipTopFore = findViewById(ViewIds.vip_top_fore);
        // The name ends with the locale's language, e.g. "vip_christmas_top_sale_de". If no
        // drawable has exactly that name, the English image is used.
        Drawable d = getDrawableResource(this,
                "vip_christmas_top_sale_" + getResources().getConfiguration().locale.getLanguage());
        if (d != null) {
            vipTopFore.setImageDrawable(d);
        } else {
            vipTopFore.setImageResource(DrawableIds.vip_christmas_top_sale_en);
        }

        // The first draw shows loading placeholders for any price group that is not cached yet.
        refreshPrices();

        // Each price group triggers its own task: the month/year group is posted at once (code 0)
        // and the all group after 2000 ms (code 1), and only when at least one of that group's
        // cached prices is empty.
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlySale8Price())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlyPrice())) {
            App.instance.mainHandler.post(new VipChristmasTask(this, 0));
        }
        if (TextUtils.isEmpty(App.instance.userPrefs.getInAppSale8Price())
                || TextUtils.isEmpty(App.instance.userPrefs.getInAppPrice())) {
            App.instance.mainHandler.postDelayed(new VipChristmasTask(this, 1), 2000);
        }
    }

    /**
     * Looks a drawable up by resource name in this app's package. It returns null for an empty or
     * null name, or when getIdentifier reports 0 because no drawable has that name.
     */
    public static Drawable getDrawableResource(Context context, String name) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(name)) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier(name, "drawable",
                    context.getPackageName());
            if (resourceId != 0) {
                drawable = resources.getDrawable(resourceId);
            }
        }
        return drawable;
    }

    /**
     * Clears the selection marks, recommend badges and selected colours on all three plans, then
     * highlights the plan whose option id matches. Any other id leaves every plan unhighlighted
     * and selectedPlan unchanged. The recommend badge is shown only for the year and all plans.
     */
    public final void selectPlan(int viewId) {
        // Returns early if the price views are not bound yet, so calling this before initView
        // changes nothing.
        if (monthPrice == null
                || yearPrice == null
                || yearOriginPrice == null
                || allPrice == null) {
            return;
        }
        monthSelect.setVisibility(View.GONE);
        yearSelect.setVisibility(View.GONE);
        allSelect.setVisibility(View.GONE);
        yearRecommend.setVisibility(View.GONE);
        allRecommend.setVisibility(View.GONE);

        monthPrice.setTextColor(
                ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        yearPrice.setTextColor(
                ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        allPrice.setTextColor(
                ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));

        monthTitle.setTextColor(
                ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        yearTitle.setTextColor(
                ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        allTitle.setTextColor(
                ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));

        if (viewId == ViewIds.vip_month) {
            monthSelect.setVisibility(View.VISIBLE);
            monthPrice.setTextColor(
                    ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            monthTitle.setTextColor(
                    ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            selectedPlan = 0;
        } else if (viewId == ViewIds.vip_year) {
            yearSelect.setVisibility(View.VISIBLE);
            yearRecommend.setVisibility(View.VISIBLE);
            yearPrice.setTextColor(
                    ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            yearTitle.setTextColor(
                    ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            selectedPlan = 3;
        } else if (viewId == ViewIds.vip_all) {
            allSelect.setVisibility(View.VISIBLE);
            allRecommend.setVisibility(View.VISIBLE);
            allPrice.setTextColor(
                    ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            allTitle.setTextColor(
                    ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            selectedPlan = 4;
        }
    }

    /**
     * Draws the two price groups separately. Month and year are shown only when all three of their
     * cached strings are non-empty. Otherwise both show loading views and their options are
     * disabled, so they cannot be selected. The all group works the same way with its two strings.
     * The buy button depends only on isPremium.
     */
    public final void refreshPrices() {
        String monthPriceText = App.instance.userPrefs.getMonthPrice();
        String yearOriginPriceText = App.instance.userPrefs.getYearlyPrice();
        String yearPriceText = App.instance.userPrefs.getYearlySale8Price();

        if (TextUtils.isEmpty(monthPriceText)
                || TextUtils.isEmpty(yearOriginPriceText)
                || TextUtils.isEmpty(yearPriceText)) {
            monthLoading.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);

            monthPrice.setVisibility(View.GONE);
            yearOriginPrice.setVisibility(View.GONE);
            yearOriginPriceLine.setVisibility(View.GONE);
            yearPrice.setVisibility(View.GONE);

            monthOption.setEnabled(false);
            yearOption.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            yearLoading.setVisibility(View.GONE);

            monthPrice.setVisibility(View.VISIBLE);
            yearOriginPrice.setVisibility(View.VISIBLE);
            yearOriginPriceLine.setVisibility(View.VISIBLE);
            yearPrice.setVisibility(View.VISIBLE);

            monthOption.setEnabled(true);
            yearOption.setEnabled(true);

            // The sale prices go through formatPrice. The original prices are set as stored; their
            // separate line views are shown with them.
            monthPrice.setText(formatPrice(App.instance.userPrefs.getMonthPrice()));
            yearPrice.setText(formatPrice(App.instance.userPrefs.getYearlySale8Price()));
            yearOriginPrice.setText(App.instance.userPrefs.getYearlyPrice());
            // The year plan is selected by default once month/year prices appear, for a user who
            // is not premium and has chosen nothing yet. A choice the user already made is kept on
            // later refreshes.
            if (!App.instance.isPremium() && selectedPlan == -1) {
                selectPlan(ViewIds.vip_year);
            }
        }

        String allPriceText = App.instance.userPrefs.getInAppSale8Price();
        String allOriginPriceText = App.instance.userPrefs.getInAppPrice();

        if (TextUtils.isEmpty(allPriceText) || TextUtils.isEmpty(allOriginPriceText)) {
            allLoading.setVisibility(View.VISIBLE);

            allPrice.setVisibility(View.GONE);
            allOriginPrice.setVisibility(View.GONE);
            allOriginPriceLine.setVisibility(View.GONE);

            allOption.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);

            allPrice.setVisibility(View.VISIBLE);
            allOriginPrice.setVisibility(View.VISIBLE);
            allOriginPriceLine.setVisibility(View.VISIBLE);

            allOption.setEnabled(true);

            allPrice.setText(formatPrice(App.instance.userPrefs.getInAppSale8Price()));
            allOriginPrice.setText(App.instance.userPrefs.getInAppPrice());
        }

        // For premium users the button shows the already-bought text and is disabled, so onClick
        // cannot start a purchase.
        if (App.instance.isPremium()) {
            buyButtonText.setText(StringIds.vip_btn_alreadybuy);
            buyButton.setEnabled(false);
        } else {
            buyButtonText.setText(StringIds.vip_btn_buy);
            buyButton.setEnabled(true);
        }
    }

    // Breaks the line after some three-letter currency codes
    public static StringBuilder formatPrice(String price) {
        // The price must not be null, since the StringBuilder constructor throws on a null string;
        // refreshPrices only calls this with non-empty values.
        StringBuilder newPrice = new StringBuilder(price);

        // Index 3 is just after the three-letter prefix, so "IDR15.000" becomes "IDR" and "15.000"
        // on two lines. Any other prefix is returned unchanged.
        if (price.startsWith("IDR") || price.startsWith("COP")
                || price.startsWith("BDT")) {
            newPrice.insert(3, "\n");
        }

        return newPrice;
    }

    @Override
    public void onEvent(EventMessage event) {
        // Both event codes simply redraw the prices from userPrefs; any other code is ignored.
        if (event.code == 1011) {
            refreshPrices();
        } else if (event.code == 1012) {
            refreshPrices();
        }
    }

    @Override
    public final int getStatusBarColorId() {
        return ColorResources.black;
    }

    /**
     * Releases the billing helper and removes the composition listener, which was given this
     * activity in initView, so it is not called after the screen is gone. A running arrow
     * animation is also cancelled.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.release();
        }
        if (arrowAnimation != null) {
            arrowAnimation.removeAllLottieOnCompositionLoadedListener();
            if (arrowAnimation.isAnimating()) {
                arrowAnimation.cancelAnimation();
            }
        }
    }

    @Override
    public void onBackClicked(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Every click that gets past isFinishing shows the restore toast and logs "adfree_restore".
     * The restore tasks are posted only when more than 4000 ms have passed since the last accepted
     * click.
     */
    @Override
    public void onRightClicked(View v) {

        if (isFinishing()) {
            return;
        }

        Toast.makeText(this, StringIds.toast_restore, Toast.LENGTH_SHORT)
                .show();
        AdAnalytics analytics = AdAnalytics.instance;
        AdAnalytics.instance.logEvent("adfree_restore");

        final long now = System.currentTimeMillis();
        // Example: clicks at 10000, 12000 and 14001 ms. The first passes and is stored, the second
        // fails because the gap is 2000, which is at most 4000, and the third passes with a gap of
        // 4001. Rejected clicks do not move the stored time.
        if (now - lastRestoreClickTime <= 4000) {
            return;
        }
        lastRestoreClickTime = now;

        // Two tasks are queued: code 2 runs right away on the main handler and code 3 about 2000
        // ms later.
        App.instance.mainHandler.post(new VipChristmasTask(this, 2));
        App.instance.mainHandler.postDelayed(new VipChristmasTask(this, 3), 2000);
    }

    /**
     * Redraws on every return to the screen, so prices stored while it was hidden, or a change in
     * premium state, show up.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshPrices();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Options whose prices are still loading are disabled in refreshPrices, so they should not
        // reach this branch.
        if (id == ViewIds.vip_month || id == ViewIds.vip_year || id == ViewIds.vip_all) {
            selectPlan(v.getId());
        } else if (id == ViewIds.vip_btn) {
            // Nothing happens until a plan is chosen, either by the user or by the default year
            // selection in refreshPrices. The two click events are logged only when a purchase is
            // actually started.
            if (billingHelper != null && selectedPlan != -1) {
                billingHelper.startPurchase(selectedPlan,
                        source);
                AdAnalytics analytics = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("vip_continue_click");
                AdAnalytics.instance.logEvent("vip_continue_click6");
            }
        }
    }

}
