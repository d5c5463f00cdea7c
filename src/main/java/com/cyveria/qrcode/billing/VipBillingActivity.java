/*
 * Shows a VIP purchase screen with three plans (month, year, all) whose prices are read from
 * App.instance.userPrefs. Until the prices are stored, each plan shows a loading view and cannot
 * be clicked. initView wires the views, logs a "vip_show" event with the resolved source, calls
 * refreshPrices, and posts VipBillingTask runs on the main handler for any missing price. onEvent
 * reruns refreshPrices for event codes 1011 and 1012, which rebuilds the whole price and button
 * state from the stored values. selectedPlan is shared by selectPlan, refreshPrices and onClick;
 * onClick passes it to BillingHelper.startPurchase together with source.
 */
package com.cyveria.qrcode.billing;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.view.ToolbarView;

import app.analytics.AdAnalytics;
import app.billing.VipBillingTask;
import androidx.core.content.ContextCompat;
import events.EventMessage;
import app.ids.ColorResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import billing.BillingHelper;
import billing.VipLauncher;

public class VipBillingActivity extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Created in initView and released in onDestroy; the null check in onClick covers clicks that
     * arrive before initView.
     */
    public BillingHelper billingPresenter;
    /**
     * -1 means no plan is chosen; 0 is month, 1 is year and 2 is all. onClick starts no purchase
     * while the value is -1.
     */
    public int selectedPlan = -1;
    /**
     * Sent with the "vip_show" event and with startPurchase. It becomes "EMPTY" when the intent
     * extra is null or empty, and is then passed through VipLauncher.getVipSource.
     */
    public String source = "";
    public TextView buyButton;
    public TextView monthPriceText;
    public TextView yearPriceText;
    public TextView yearOriginPriceText;
    public TextView allPriceText;
    public View yearOriginPriceLine;
    public View monthSelectedMark;
    public View yearSelectedMark;
    public View allSelectedMark;
    public View monthOption;
    public View yearOption;
    public View allOption;
    public View monthLoading;
    public View yearLoading;
    public View allLoading;
    public View yearOffView;
    /**
     * Epoch millis of the last restore click that was accepted. Because it starts at 0, the first
     * click always passes the 4000 ms check.
     */
    public long lastRestoreClickTime;

    @Override
    public int getResID() {
        return LayoutIds.activity_vip_billing;
    }

    @Override
    public void initView(View view) {
        billingPresenter = new BillingHelper(this);
        buyButton = view.findViewById(ViewIds.vip_btn);
        monthPriceText = view.findViewById(ViewIds.vip_month_price);
        monthSelectedMark = view.findViewById(ViewIds.vip_month_select);
        yearPriceText = view.findViewById(ViewIds.vip_year_realprice);
        yearOriginPriceText = view.findViewById(ViewIds.vip_year_originprice);
        yearOriginPriceLine = view.findViewById(ViewIds.vip_year_originprice_line);
        yearSelectedMark = view.findViewById(ViewIds.vip_year_select);
        allPriceText = view.findViewById(ViewIds.vip_all_price);
        allSelectedMark = view.findViewById(ViewIds.vip_all_select);
        monthOption = view.findViewById(ViewIds.vip_month);
        yearOption = view.findViewById(ViewIds.vip_year);
        allOption = view.findViewById(ViewIds.vip_all);
        monthLoading = view.findViewById(ViewIds.vip_month_loading);
        yearLoading = view.findViewById(ViewIds.vip_year_loading);
        allLoading = view.findViewById(ViewIds.vip_all_loading);
        yearOffView = view.findViewById(ViewIds.vip_year_off);

        // Falls back to -1 when the intent carries no "from" extra.
        int from = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");
        // isEmpty is true for both null and "", so a missing extra also takes the "EMPTY" default.
        if (TextUtils.isEmpty(source)) {
            source = "EMPTY";
        }
        initStatusBar();
        initNavigationBar();

        VipLauncher.getVipFrom(from, "1");
        // The final source comes from VipLauncher from both the "from" code and the defaulted
        // text, and it is set before the "vip_show" event logs it.
        source = VipLauncher.getVipSource(from, source);
        AdAnalytics analytics = AdAnalytics.instance;
        AdAnalytics.instance.logEventWithParam("vip_show", "key_vip_show", source);
        TextView des1 = view.findViewById(ViewIds.vip_des1);
        TextView des2 = view.findViewById(ViewIds.vip_des2);
        TextView des3 = view.findViewById(ViewIds.vip_des3);
        TextView des4 = view.findViewById(ViewIds.vip_des4);
        TextView vip_detail = view.findViewById(ViewIds.vip_detail);
        // Lets the long detail text scroll inside its own bounds.
        vip_detail.setMovementMethod(ScrollingMovementMethod.getInstance());
        monthOption.setOnClickListener(this);
        yearOption.setOnClickListener(this);
        allOption.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        ToolbarView toolbarView = view.findViewById(ViewIds.toolbar);
        toolbarView.setToolbarLayoutBackGround(ColorResources.transparent);
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(StringIds.vip_btn_restore));
        toolbarView.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_black));
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, DrawableIds.ripple_cycle_black));
        toolbarView.setOnToolbarClickListener(this);
        // Runs before any fetch is posted, so the screen shows either the cached prices or the
        // loading state right away.
        refreshPrices();
        // If any one of the three subscription prices is missing, task 0 is posted at once. This
        // check is separate from the in-app check below, so both tasks can be queued.
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlyPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlyOriginPrice())) {
            App.instance.mainHandler.post(new VipBillingTask(VipBillingActivity.this, 0));
        }
        if (TextUtils.isEmpty(App.instance.userPrefs.getInAppPrice())) {
            // The in-app price task is posted only after a 2000 ms delay.
            App.instance.mainHandler.postDelayed(new VipBillingTask(VipBillingActivity.this, 1), 2000);
        }
    }

    /**
     * Hides all three marks, then shows the one that matches the clicked id. An id that matches no
     * plan leaves every mark hidden and keeps selectedPlan as it was. The method does nothing
     * before initView has found the marks.
     */
    public final void selectPlan(int selectItem) {
        if (monthSelectedMark == null || yearSelectedMark == null || allSelectedMark == null) {
            return;
        }
        monthSelectedMark.setVisibility(View.GONE);
        yearSelectedMark.setVisibility(View.GONE);
        allSelectedMark.setVisibility(View.GONE);
        if (selectItem == ViewIds.vip_month) {
            monthSelectedMark.setVisibility(View.VISIBLE);
            selectedPlan = 0;
        } else if (selectItem == ViewIds.vip_year) {
            yearSelectedMark.setVisibility(View.VISIBLE);
            selectedPlan = 1;
        } else if (selectItem == ViewIds.vip_all) {
            allSelectedMark.setVisibility(View.VISIBLE);
            selectedPlan = 2;
        }
    }

    /**
     * The subscription group is shown only when all three stored prices are non-empty. For
     * example, with the month and yearly prices set but the yearly origin price empty, both the
     * month and year plans stay in loading and are disabled. The in-app plan and the buy button
     * are handled independently of that group.
     */
    public final void refreshPrices() {
        if (!TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice())
                && !TextUtils.isEmpty(App.instance.userPrefs.getYearlyPrice())
                && !TextUtils.isEmpty(App.instance.userPrefs.getYearlyOriginPrice())) {
            monthLoading.setVisibility(View.GONE);
            yearLoading.setVisibility(View.GONE);
            monthPriceText.setVisibility(View.VISIBLE);
            yearOriginPriceText.setVisibility(View.VISIBLE);
            yearOriginPriceLine.setVisibility(View.VISIBLE);
            yearPriceText.setVisibility(View.VISIBLE);
            yearOffView.setVisibility(View.VISIBLE);
            monthOption.setEnabled(true);
            yearOption.setEnabled(true);
            String monthPrice = App.instance.getResources().getString(StringIds.vip_price_month, App.instance.userPrefs.getMonthPrice());
            String yearPrice = App.instance.getResources().getString(StringIds.vip_price_year, App.instance.userPrefs.getYearlyPrice());
            String yearOriginPrice = App.instance.getResources().getString(StringIds.vip_price_year_origin, App.instance.userPrefs.getYearlyOriginPrice());
            monthPriceText.setText(monthPrice);
            yearPriceText.setText(yearPrice);
            yearOriginPriceText.setText(yearOriginPrice);
            // Picks the year plan by default only when the user is not premium and nothing is
            // chosen yet, so a choice the user made survives later refreshes.
            if (!App.instance.isPremium() && selectedPlan == -1) {
                selectPlan(ViewIds.vip_year);
            }
        } else {
            monthLoading.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);
            monthPriceText.setVisibility(View.GONE);
            yearOriginPriceText.setVisibility(View.GONE);
            yearOriginPriceLine.setVisibility(View.GONE);
            yearPriceText.setVisibility(View.GONE);
            yearOffView.setVisibility(View.GONE);
            monthOption.setEnabled(false);
            yearOption.setEnabled(false);
        }
        if (TextUtils.isEmpty(App.instance.userPrefs.getInAppPrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allPriceText.setVisibility(View.GONE);
            allOption.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allPriceText.setVisibility(View.VISIBLE);
            allOption.setEnabled(true);
            String allPrice = App.instance.getResources().getString(StringIds.vip_price_all, App.instance.userPrefs.getInAppPrice());
            allPriceText.setText(allPrice);
        }
        // Premium users see the already-bought label, and the button is disabled so no purchase
        // can start.
        if (App.instance.isPremium()) {
            buyButton.setText(StringIds.vip_btn_alreadybuy);
            buyButton.setEnabled(false);
        } else {
            buyButton.setText(StringIds.vip_btn_buy);
            buyButton.setEnabled(true);
        }
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.vip_month || id == ViewIds.vip_year || id == ViewIds.vip_all) {
            selectPlan(view.getId());
        } else if (id == ViewIds.vip_btn) {
            // With no plan selected, for example while prices are still loading, a click starts
            // nothing.
            if (billingPresenter != null) {
                if (selectedPlan != -1) {
                    billingPresenter.startPurchase(selectedPlan, source);
                }
            }
            // The click is logged whether or not a purchase was started.
            AdAnalytics analytics = AdAnalytics.instance;
            AdAnalytics.instance.logEvent("vip_continue_click");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingPresenter != null) {
            billingPresenter.release();
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Codes 1011 and 1012 both rebuild the screen from the stored prices and the premium flag.
        if (event.code == 1011 || event.code == 1012) {
            refreshPrices();
        }
    }

    @Override
    public void onRightClicked(View view) {
        // The toast and the "adfree_restore" event happen on every click, including clicks that
        // the throttle below then drops.
        if (!isFinishing()) {
            Toast.makeText(this, StringIds.toast_restore, Toast.LENGTH_SHORT).show();
            AdAnalytics analytics = AdAnalytics.instance;
            AdAnalytics.instance.logEvent("adfree_restore");
            long currentTimeMillis = System.currentTimeMillis();
            // Only accepts clicks more than 4000 ms apart. A click at 10000 is accepted, one at
            // 13000 (3000 later) returns, and one at 14001 is accepted.
            if (currentTimeMillis - lastRestoreClickTime > 4000) {
                lastRestoreClickTime = currentTimeMillis;
            } else {
                return;
            }
            // Task 2 is posted at once and task 3 after 2000 ms.
            App.instance.mainHandler.post(new VipBillingTask(this, 2));
            App.instance.mainHandler.postDelayed(new VipBillingTask(this, 3), 2000);
        }
    }
}
