/*
 * Shows a premium purchase screen with a rolling banner of feature images, three plan cards
 * (monthly, yearly and a one-time "all" price) and a countdown for an offer window. initView binds
 * the views, logs show events, builds the banner and toolbar, then calls refreshPriceViews; when
 * cached prices are missing it posts VipNewUserTask jobs to the main handler. Price-related events
 * re-run refreshPriceViews. Tapping a card selects it and starts a purchase through BillingHelper.
 * onResume schedules a one-second ticker, onStop stops it, and onDestroy releases the billing
 * helper.
 */
package com.cyveria.qrcode.billing;

import app.analytics.AdAnalytics;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.util.ScanHolder;
import com.cyveria.qrcode.util.TimerController;
import com.cyveria.qrcode.util.TimerTick;
import com.cyveria.qrcode.view.AutoRollZoomViewPager;
import com.cyveria.qrcode.view.ToolbarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

import androidx.core.content.ContextCompat;

import app.ui.list.BannerPagerAdapter;

import billing.BillingHelper;
import billing.VipLauncher;

import app.billing.VipNewUserTask;

import events.EventMessage;

public class VipBillingActivity8NewUser extends BaseActivity implements ToolbarView.OnToolbarClick,
        View.OnClickListener {

    /**
     * Each loading view takes the place of its card's price while that price string in userPrefs
     * is empty.
     */
    public View allLoading;
    public View monthLoading;
    public View yearLoading;
    public View monthView;
    public View yearView;
    public View allView;
    public TextView monthPriceText;
    public TextView yearPriceText;
    public TextView yearOriginPriceText;
    public TextView allPriceText;
    public TextView monthText;
    public TextView yearText;
    public TextView allText;
    public BillingHelper billingHelper;
    /**
     * Stays -1 until selectPlan matches a card, then holds 0 for month, 1 for year or 2 for all;
     * onClick passes this index to startPurchase.
     */
    public int selectedPlan = -1;
    /**
     * Replaced in initView: an absent or empty intent extra becomes "EMPTY", and VipLauncher then
     * maps it together with "from".
     */
    public String source = "";
    /**
     * Added to the banner's centred start position, so featureIds[0] is the first page shown.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Parallel to featureDescIds: for banners not using the normal layout, featureDescIds[i]
     * labels the gif featureIds[i]. Both arrays have 7 entries.
     */
    public final int featureIds[] = {
            DrawableIds.vip_new_user_top,
            DrawableIds.vip_gif_template,
            DrawableIds.vip_gif_logo,
            DrawableIds.vip_gif_custom,
            DrawableIds.vip_gif_picture,
            DrawableIds.vip_gif_background,
            DrawableIds.vip_gif_remove_ads,
    };

    /**
     * Ids in this list are inflated with vip_feature_layout2 instead of the default feature
     * layout.
     */
    public final int layout2FeatureIds[] = {
            DrawableIds.vip_gif_remove_ads,
            DrawableIds.vip_gif_picture
    };

    /**
     * Ids in this list use the normal layout, which holds the hour, minute and second texts, and
     * load a static image rather than a gif.
     */
    public final int normalLayoutFeatureIds[] = {
            DrawableIds.vip_new_user_top
    };

    /**
     * Entry 0 is never read, because featureIds[0] is in normalLayoutFeatureIds and that branch
     * sets no label.
     */
    public final int featureDescIds[] = {
            StringIds.vip_new_user_des,
            StringIds.vip_des1,
            StringIds.vip_des3,
            StringIds.vip_des4,
            StringIds.vip_des9,
            StringIds.vip_des10,
            StringIds.vip_des6,
    };

    @Override
    public final int getStatusBarColorId() {
        return ColorResources.white;
    }

    /**
     * The 1000 ms set in the initializer below is used by onResume as both the initial delay and
     * the fixed delay between ticks.
     */
    public final TimerController countdownTicker = new TimerController();

    {
        countdownTicker.delayMillis = 1000L;
    }

    /**
     * onResume installs restoreAction (task code 0) as the callback of the ticker's ScanHolder.
     */
    public final VipNewUserTask restoreAction = new VipNewUserTask(this, 0);
    public final VipNewUserTask retryAction = new VipNewUserTask(this, 1);

    @Override
    public int getResID() {
        return LayoutIds.activity_vip_billing8;
    }

    @Override
    public final boolean transparent() {
        return true;
    }

    @Override
    public void initView(View view) {
        initNavigationBar();

        billingHelper = new BillingHelper(this);
        monthPriceText = (TextView) view.findViewById(ViewIds.vip_month_price);
        yearPriceText = (TextView) view.findViewById(ViewIds.vip_year_price);
        yearOriginPriceText = (TextView) view.findViewById(ViewIds.vip_year_originprice);
        allPriceText = (TextView) view.findViewById(ViewIds.vip_all_price);
        monthText = (TextView) view.findViewById(ViewIds.vip_month_text);
        yearText = (TextView) view.findViewById(ViewIds.vip_year_text);
        allText = (TextView) view.findViewById(ViewIds.vip_all_text);
        monthView = view.findViewById(ViewIds.vip_month);
        yearView = view.findViewById(ViewIds.vip_year);
        allView = view.findViewById(ViewIds.vip_all);
        monthLoading = view.findViewById(ViewIds.vip_month_loading);
        yearLoading = view.findViewById(ViewIds.vip_year_loading);
        allLoading = view.findViewById(ViewIds.vip_all_loading);

        // "from" defaults to -1 when the extra is absent.
        int from = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source)) {
            source = "EMPTY";
        }

        VipLauncher.getVipFrom(from, "8");
        source = VipLauncher.getVipSource(from, source);

        // Two show events are logged with the same parameter: a general one and one for layout 8.
        AdAnalytics.instance.logEventWithParam("vip_show", "key_vip_show", source);
        AdAnalytics.instance.logEventWithParam("vip_show8", "key_vip_show", source);

        TextView vipDetail = (TextView) view.findViewById(ViewIds.vip_detail);
        // Lets vip_detail scroll its text within its own bounds.
        vipDetail.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView save = view.findViewById(ViewIds.vip_save_price);
        // The save label is always formatted with the fixed argument "60%".
        save.setText(App.instance.getResources().getString(StringIds.vip_save, "60%"));
        // OR-ing in the strike-through flag keeps the existing paint flags while crossing out the
        // original yearly price.
        yearOriginPriceText.setPaintFlags(yearOriginPriceText.getPaintFlags()
                | Paint.STRIKE_THRU_TEXT_FLAG);

        monthView.setOnClickListener(this);
        yearView.setOnClickListener(this);
        allView.setOnClickListener(this);

        // Both typefaces must exist before refreshPriceViews runs at the end of initView, because
        // it calls selectPlan, which applies them.
        normalTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

        AutoRollZoomViewPager vipFeatureBanner = view.findViewById(ViewIds.vip_feature_banner);
        BannerPagerAdapter adapter = new BannerPagerAdapter(1);
        List<View> bannerViews = new ArrayList<>();
        // For each feature, two linear scans pick the layout. layout2 is checked first, so it wins
        // the inflation choice if an id were in both lists.
        for (int i = 0; i < featureIds.length; i++) {
            int resId = featureIds[i];
            boolean isLayout2 = false;
            boolean isNormalLayout = false;
            for (int j = 0; j < layout2FeatureIds.length; j++) {
                if (resId == layout2FeatureIds[j]) {
                    isLayout2 = true;
                    break;
                }
            }

            for (int j = 0; j < normalLayoutFeatureIds.length; j++) {
                if (resId == normalLayoutFeatureIds[j]) {
                    isNormalLayout = true;
                    break;
                }
            }
            View bannerView;
            if (isLayout2) {
                bannerView = LayoutInflater.from(this).inflate(LayoutIds.vip_feature_layout2, null, false);
            } else if (isNormalLayout) {
                bannerView = LayoutInflater.from(this).inflate(LayoutIds.vip_feature_layout_normal, null, false);
            } else {
                bannerView = LayoutInflater.from(this).inflate(LayoutIds.vip_feature_layout, null, false);
            }
            // The countdown text fields are taken from the normal-layout banner. If several such
            // banners existed, the last one would own the fields.
            if (isNormalLayout) {
                hourText = bannerView.findViewById(ViewIds.vip_hour);
                minuteText = bannerView.findViewById(ViewIds.vip_minute);
                secondText = bannerView.findViewById(ViewIds.vip_second);
                ImageView imageView = bannerView.findViewById(ViewIds.feature_pic);
                Glide.with(this).load(Integer.valueOf(resId)).into(imageView);
            } else {
                View featurePicOrdinary = bannerView.findViewById(ViewIds.feature_pic_ordinary);
                View featurePicVip = bannerView.findViewById(ViewIds.feature_pic_vip);
                ImageView imageView = bannerView.findViewById(ViewIds.feature_pic);
                TextView featureName = bannerView.findViewById(ViewIds.feature_name);
                featurePicOrdinary.setVisibility(View.VISIBLE);
                featurePicVip.setVisibility(View.VISIBLE);
                Glide.with(this).asGif().load(Integer.valueOf(resId)).into(imageView);
                featureName.setText(featureDescIds[i]);
            }
            bannerViews.add(bannerView);
        }
        // The adapter's item list is cleared and refilled with exactly the views built above.
        ArrayList<View> adapterViews = adapter.items;
        adapterViews.clear();
        adapterViews.addAll(bannerViews);
        vipFeatureBanner.setAdapter(adapter);
        // Starting in the middle of a very large position range allows swiping both ways. point is
        // rounded down to a multiple of the banner count, so point + DEFAULT_INDEX lands on
        // feature 0. For example, half = 1,073,741,823 and 7 × 153,391,689 equals that exactly, so
        // point = half.
        int half = Integer.MAX_VALUE / 2;
        int point = half - half % bannerViews.size();
        vipFeatureBanner.setCurrentItem(point + DEFAULT_INDEX);
        vipFeatureBanner.start();

        // The close icon on the left finishes the activity through onBackClicked. The right text
        // button is wired to onRightClicked.
        ToolbarView toolbarView = (ToolbarView) view.findViewById(ViewIds.toolbar);
        toolbarView.setToolbarLayoutBackGround(ColorResources.transparent);
        toolbarView.setToolbarLeftResources(DrawableIds.ic_close_black_24dp);
        toolbarView.setToolbarLeftBackground(DrawableIds.ripple_cycle_black_20dp);
        toolbarView.setToolbarRightBtnBackground(null);
        toolbarView.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, DrawableIds.shape_button_transparent_1_8dp));
        toolbarView.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(DimenResources.size_12dp));
        toolbarView.setToolbarRightBtnTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_black));
        toolbarView.setToolbarRightBtnShow(true);
        toolbarView.setToolbarRightBtnText(App.instance.getResources().getString(StringIds.vip_btn_restore));
        toolbarView.setOnToolbarClickListener(this);

        // Sizes the placeholder to the status bar height so that content starts below it on this
        // transparent screen.
        View view_ = view.findViewById(ViewIds.statusbar_holder);
        ViewGroup.LayoutParams params = view_.getLayoutParams();
        params.height = CodeUtils.getStatusBarHeight(App.instance);
        view_.setLayoutParams(params);

        // First renders the cached prices or the loading state. Then, if any subscription price is
        // missing, task code 2 is posted at once; if the in-app price is missing, task code 3 is
        // posted after 2000 ms.
        refreshPriceViews();
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlyPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlyOriginPrice())) {
            App.instance.mainHandler.post(new VipNewUserTask(this, 2));
        }
        if (TextUtils.isEmpty(App.instance.userPrefs.getInAppPrice())) {
            App.instance.mainHandler.postDelayed(new VipNewUserTask(this, 3), 2000);
        }
    }

    public Typeface normalTypeface;
    public Typeface boldTypeface;

    /**
     * Resets all three cards to the unselected look, then highlights the card whose view id
     * matches. An unmatched id leaves every card unselected and selectedPlan unchanged. The method
     * returns early while the price texts are still null, i.e. before initView.
     */
    public final void selectPlan(int select) {
        if (monthPriceText == null || yearPriceText == null || yearOriginPriceText == null || allPriceText == null) {
            return;
        }
        monthPriceText.setTypeface(normalTypeface);
        yearPriceText.setTypeface(normalTypeface);
        allPriceText.setTypeface(normalTypeface);
        monthText.setTypeface(normalTypeface);
        yearText.setTypeface(normalTypeface);
        allText.setTypeface(normalTypeface);

        monthPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_btn_highlight_color));
        yearPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_btn_highlight_color));
        yearOriginPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_btn_highlight_color));
        allPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_btn_highlight_color));
        monthText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_btn_highlight_color));
        yearText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_btn_highlight_color));
        allText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_btn_highlight_color));

        // The unselected cards are dimmed to 0.9 alpha, and the chosen card is restored to full
        // opacity below.
        monthView.setAlpha(0.9f);
        yearView.setAlpha(0.9f);
        allView.setAlpha(0.9f);
        monthView.setBackgroundResource(DrawableIds.shape_vip_item_unselected);
        yearView.setBackgroundResource(DrawableIds.shape_vip_item_unselected);
        allView.setBackgroundResource(DrawableIds.shape_vip_item_unselected);
        if (select == ViewIds.vip_month) {
            monthView.setAlpha(1f);
            monthView.setBackgroundResource(DrawableIds.shape_vip_item_selected);
            monthPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_white));
            monthText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_white));
            monthPriceText.setTypeface(boldTypeface);
            monthText.setTypeface(boldTypeface);
            selectedPlan = 0;
        } else if (select == ViewIds.vip_year) {
            yearView.setAlpha(1f);
            yearView.setBackgroundResource(DrawableIds.shape_vip_item_selected);
            yearPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_white));
            // Only the yearly card also recolours its struck-through original price.
            yearOriginPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_white));
            yearText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_white));
            yearPriceText.setTypeface(boldTypeface);
            yearText.setTypeface(boldTypeface);
            selectedPlan = 1;
        } else if (select == ViewIds.vip_all) {
            allView.setAlpha(1f);
            allView.setBackgroundResource(DrawableIds.shape_vip_item_selected);
            allPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_white));
            allText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_white));
            allPriceText.setTypeface(boldTypeface);
            allText.setTypeface(boldTypeface);
            selectedPlan = 2;
        }
    }

    /**
     * The monthly and yearly cards share one condition: if any of the three subscription strings
     * is empty, both cards show loading and are disabled. The in-app card depends only on its own
     * price.
     */
    public final void refreshPriceViews() {
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlyPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlyOriginPrice())) {
            monthLoading.setVisibility(View.VISIBLE);
            yearLoading.setVisibility(View.VISIBLE);
            monthPriceText.setVisibility(View.GONE);
            yearOriginPriceText.setVisibility(View.GONE);
            yearPriceText.setVisibility(View.GONE);
            monthView.setEnabled(false);
            yearView.setEnabled(false);
        } else {
            monthLoading.setVisibility(View.GONE);
            yearLoading.setVisibility(View.GONE);
            monthPriceText.setVisibility(View.VISIBLE);
            yearOriginPriceText.setVisibility(View.VISIBLE);
            yearPriceText.setVisibility(View.VISIBLE);
            monthView.setEnabled(true);
            yearView.setEnabled(true);
            monthPriceText.setText(App.instance.userPrefs.getMonthPrice());
            yearPriceText.setText(App.instance.userPrefs.getYearlyPrice());
            String strOriginPrice = App.instance.userPrefs.getYearlyOriginPrice();
            yearOriginPriceText.setText(strOriginPrice);
        }

        if (TextUtils.isEmpty(App.instance.userPrefs.getInAppPrice())) {
            allLoading.setVisibility(View.VISIBLE);
            allPriceText.setVisibility(View.GONE);
            allView.setEnabled(false);
        } else {
            allLoading.setVisibility(View.GONE);
            allPriceText.setVisibility(View.VISIBLE);
            allView.setEnabled(true);
            allPriceText.setText(App.instance.userPrefs.getInAppPrice());
        }

        // A premium user gets all three cards disabled, even when prices are shown, and no default
        // selection. Otherwise each refresh resets the selection to the yearly card.
        if (App.instance.isPremium()) {
            monthView.setEnabled(false);
            yearView.setEnabled(false);
            allView.setEnabled(false);
        } else {
            selectPlan(ViewIds.vip_year);
        }
    }

    public TextView hourText, minuteText, secondText;

    // Shows the time left of the 24-hour offer; returns false once it is over or cannot be read.
    public final boolean updateCountdown() {
        // leftTime = firstTime + 86,400,000 − now. For example, firstTime one hour ago gives
        // 82,800,000 ms, which is 82,800 s and shows 23:00:00.
        long leftTime = 0;
        try {
            leftTime = App.instance.userPrefs.getFirstTime() + 24 * 60 * 60 * 1000 - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + leftTime);

            if (leftTime <= 0) {
                setTwoDigitText(hourText, 0L);
                setTwoDigitText(minuteText, 0L);
                setTwoDigitText(secondText, 0L);
                countdownTicker.stop();
                return false;
            }

            // A value of a full day or more, meaning firstTime is now or in the future, is handled
            // like an expired offer: zeros are shown and the ticker stops.
            if (leftTime >= 24 * 60 * 60 * 1000) {
                setTwoDigitText(hourText, 0L);
                setTwoDigitText(minuteText, 0L);
                setTwoDigitText(secondText, 0L);
                countdownTicker.stop();
                return false;
            }

            long second = (leftTime / 1000) % 60;
            long minute = ((leftTime / 1000) / 60) % 60;
            // The % 60 never changes the hour here, since leftTime is below 86,400,000, so hour is
            // at most 23.
            long hour = ((leftTime / 1000) / 3600) % 60;
            setTwoDigitText(hourText, hour);
            setTwoDigitText(minuteText, minute);
            setTwoDigitText(secondText, second);
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Pads values 0 to 9 with a leading zero: 5 becomes "05" and 12 stays "12". A null view is
     * skipped because the countdown texts are only set if a normal-layout banner was built.
     */
    public static void setTwoDigitText(TextView textView, long value) {
        if (textView == null) {
            return;
        }
        textView.setText(value < 10L ? "0" + value : "" + value);
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    /**
     * The toast and the analytics event fire on every tap. Tasks 4 (now) and 5 (after 2000 ms) are
     * posted only if more than 4000 ms have passed since the last accepted tap.
     * lastRestoreClickTime starts at 0, so the first tap always passes.
     */
    @Override
    public void onRightClicked(View view) {
        if (!isFinishing()) {
            Toast.makeText(this, StringIds.toast_restore, Toast.LENGTH_SHORT).show();
            AdAnalytics.instance.logEvent("adfree_restore");
            long current = System.currentTimeMillis();
            if (current - lastRestoreClickTime > 4000) {
                lastRestoreClickTime = current;
                App.instance.mainHandler.post(new VipNewUserTask(this, 4));
                App.instance.mainHandler.postDelayed(new VipNewUserTask(this, 5), 2000);
            }
        }
    }

    public long lastRestoreClickTime;

    /**
     * Tapping a card both selects it and immediately starts the purchase for that plan. The
     * continue event is logged even when no purchase starts. Disabled cards, whether loading or
     * premium, receive no clicks.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.vip_month
                || v.getId() == ViewIds.vip_year
                || v.getId() == ViewIds.vip_all) {
            selectPlan(v.getId());
            if (billingHelper != null && selectedPlan != -1) {
                billingHelper.startPurchase(selectedPlan, source);
            }
            AdAnalytics.instance.logEvent("vip_continue_click");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // billingHelper is created in initView, so the null check covers a destroy before initView
        // has run.
        if (billingHelper != null) {
            billingHelper.release();
        }
    }

    /**
     * Codes 1011 and 1012 both re-render the price cards; any other code is ignored.
     */
    @Override
    public void onEvent(EventMessage message) {
        if (message.code == 1011) {
            refreshPriceViews();
        } else if (message.code == 1012) {
            refreshPriceViews();
        }
    }

    /**
     * Paints the countdown once, stops any earlier ticker, then installs a fresh ScanHolder with
     * restoreAction as its callback. A new single-thread scheduler then ticks every delayMillis
     * after an initial delay of delayMillis. countdownTicker.state keeps the only strong reference
     * to the holder shown here.
     */
    @Override
    public final void onResume() {
        super.onResume();

        updateCountdown();
        ScanHolder scanState = new ScanHolder();
        scanState.active = true;
        scanState.callback = restoreAction;
        countdownTicker.stop();
        countdownTicker.state = scanState;
        countdownTicker.executor = Executors.newSingleThreadScheduledExecutor();
        if (countdownTicker.executor != null) {
            // periodic task that reaches the timer state only through a weak reference
            TimerTick tickTask = new TimerTick();
            tickTask.holder = new WeakReference<>(scanState);
            countdownTicker.executor.scheduleWithFixedDelay(tickTask, countdownTicker.delayMillis, countdownTicker.delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Each onResume builds a new executor, so stopping here pairs with that and keeps ticks
        // from running while the screen is not visible.
        countdownTicker.stop();
    }
}
