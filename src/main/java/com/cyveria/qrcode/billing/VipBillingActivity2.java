/*
 * Shows a VIP purchase screen with a looping carousel of animated feature cards, three plans
 * (month, year, all) priced from App.instance.userPrefs, and a buy button with a sliding arrow.
 * initView builds the carousel, computes arrowOffset from the screen and label widths, calls
 * refreshPrices and posts VipBilling2Task runs for any missing price. onEvent reruns refreshPrices
 * for codes 1011 and 1012. selectedPlan (-1 none, 0 month, 1 year, 2 all) is shared by selectPlan,
 * refreshPrices and onClick, which hands it with source to BillingHelper.startPurchase. onResume
 * starts the arrow animation for non-premium users; onDestroy removes arrowAnimationRunnable and
 * sets buyArrowIcon to null, and startArrowAnimation checks that field before animating.
 */
package com.cyveria.qrcode.billing;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.view.AutoRollZoomViewPager;
import com.cyveria.qrcode.view.ToolbarView;

import java.util.ArrayList;
import java.util.Locale;

import app.analytics.AdAnalytics;
import app.billing.ButtonAnimatorListener;
import app.billing.VipBilling2Task;
import androidx.core.content.ContextCompat;
import events.EventMessage;
import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import billing.BillingHelper;
import billing.VipLauncher;
import app.ui.list.BannerPagerAdapter;

public class VipBillingActivity2 extends BaseActivity implements ToolbarView.OnToolbarClick, View.OnClickListener {

    /**
     * Each entry becomes one carousel page. Entries are paired by index with featureTitleIds, so
     * the two arrays must keep the same length and order.
     */
    public final int[] featureGifIds = {
            DrawableIds.vip_gif_template,
            DrawableIds.vip_gif_logo,
            DrawableIds.vip_gif_custom,
            DrawableIds.vip_gif_picture,
            DrawableIds.vip_gif_background,
            DrawableIds.vip_gif_remove_ads,
    };
    /**
     * Any id listed here uses vip_feature_layout2 instead of vip_feature_layout. Ids are matched
     * by value, so an id that is not also in featureGifIds has no effect.
     */
    public final int[] darkFeatureGifIds = {
            DrawableIds.vip_gif_remove_ads,
            DrawableIds.vip_gif_picture,
    };
    /**
     * featureTitleIds[i] is the title for featureGifIds[i]. If this array were shorter, initView
     * would throw ArrayIndexOutOfBoundsException.
     */
    public final int[] featureTitleIds = {
            StringIds.vip_des1,
            StringIds.vip_des3,
            StringIds.vip_des4,
            StringIds.vip_des9,
            StringIds.vip_des10,
            StringIds.vip_des6,
    };
    public BillingHelper billingPresenter;
    /**
     * -1 until a plan is chosen; onClick starts no purchase while it is -1.
     */
    public int selectedPlan = -1;
    public String source = "";
    public TextView buyButtonText;
    public ImageView buyArrowIcon;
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
    public TextView allTitleText;
    public TextView monthTitleText;
    public TextView yearTitleText;
    public View buyButtonView;
    /**
     * Epoch millis of the last accepted restore click. Starting at 0, it lets the first click
     * through.
     */
    public long lastRestoreClickTime;
    /**
     * Pixel distance the arrow slides. It is set in initView and read by startArrowAnimation; if
     * the animation ran before initView, it would animate with no movement because the value is
     * still 0.
     */
    public float arrowOffset = 0;
    /**
     * A single shared instance, so removeCallbacks in startArrowAnimation and onDestroy can find
     * any post of it.
     */
    public final VipBilling2Task arrowAnimationRunnable = new VipBilling2Task(this, 0);

    @Override
    public final int getStatusBarColorId() {
        return ColorResources.white;
    }

    @Override
    public int getResID() {
        return LayoutIds.activity_vip_billing2;
    }

    @Override
    public void initView(View view) {
        initNavigationBar();
        billingPresenter = new BillingHelper(this);
        buyButtonView = view.findViewById(ViewIds.vip_btn);
        buyButtonText = view.findViewById(ViewIds.vip_btn_text);
        buyArrowIcon = view.findViewById(ViewIds.vip_btn_arrow);
        monthPriceText = view.findViewById(ViewIds.vip_month_price);
        monthSelectedMark = view.findViewById(ViewIds.vip_month_select);
        yearPriceText = view.findViewById(ViewIds.vip_year_price);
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

        // Falls back to -1 when the intent has no "from" extra.
        int from = getIntent().getIntExtra("from", -1);
        source = getIntent().getStringExtra("source");
        // A null or empty source extra becomes "EMPTY".
        if (TextUtils.isEmpty(source)) {
            source = "EMPTY";
        }
        VipLauncher.getVipFrom(from, "2");
        // Replaces source with VipLauncher's value for the "from" code before the "vip_show" event
        // logs it.
        source = VipLauncher.getVipSource(from, source);
        AdAnalytics analytics = AdAnalytics.instance;
        AdAnalytics.instance.logEventWithParam("vip_show", "key_vip_show", source);
        TextView vip_detail = view.findViewById(ViewIds.vip_detail);
        allTitleText = view.findViewById(ViewIds.vip_all_title);
        monthTitleText = view.findViewById(ViewIds.vip_month_title);
        yearTitleText = view.findViewById(ViewIds.vip_year_title);
        TextView vip_recommend = view.findViewById(ViewIds.vip_recommend_58);
        TextView vip_year_off_view = view.findViewById(ViewIds.vip_recommend_off);
        // Lets the long detail text scroll inside its own bounds.
        vip_detail.setMovementMethod(ScrollingMovementMethod.getInstance());
        monthOption.setOnClickListener(this);
        yearOption.setOnClickListener(this);
        allOption.setOnClickListener(this);
        buyButtonView.setOnClickListener(this);
        String buyText = App.instance.getResources().getString(StringIds.vip_btn_buy);
        int width = CodeUtils.getScreenWidth(this);
        float arrowIconWidth = App.instance.getResources().getDimension(DimenResources.size_25dp);
        float arrowIconMarginRight = App.instance.getResources().getDimension(DimenResources.size_24dp);
        float buyTextPaddingRight = App.instance.getResources().getDimension(DimenResources.size_12dp);
        float buyButtonPaddingRight = App.instance.getResources().getDimension(DimenResources.size_16dp);
        // Measures the upper-cased label with the button text's own paint.
        float buyTextWidth = buyButtonText.getPaint().measureText(buyText.toUpperCase());
        // Half the screen width minus half the label width and the fixed paddings, margin and icon
        // width. width / 2 is integer division, so 1081 becomes 540. Example at 3 px per dp: 540 -
        // 100 (label 200) - 48 - 75 - 72 - 36 = 209 px.
        arrowOffset = width / 2 - buyTextWidth / 2f - buyButtonPaddingRight - arrowIconWidth - arrowIconMarginRight - buyTextPaddingRight;

        AutoRollZoomViewPager viewPager = view.findViewById(ViewIds.vip_feature_banner);
        BannerPagerAdapter adapter = new BannerPagerAdapter(1);

        ArrayList<View> bannerItems = new ArrayList<>();
        // The inner loop picks the alternate layout when the gif id is also listed in
        // darkFeatureGifIds; otherwise featureView stays null and the default layout is inflated.
        for (int i = 0; i < featureGifIds.length; i++) {
            View featureView = null;
            for (int j = 0; j < darkFeatureGifIds.length; j++) {
                if (featureGifIds[i] == darkFeatureGifIds[j]) {
                    featureView = LayoutInflater.from(this).inflate(LayoutIds.vip_feature_layout2, null, false);
                    break;
                }
            }
            if (featureView == null) {
                featureView = LayoutInflater.from(this).inflate(LayoutIds.vip_feature_layout, null, false);
            }

            View picOrdinary = featureView.findViewById(ViewIds.feature_pic_ordinary);
            picOrdinary.setVisibility(View.VISIBLE);
            ImageView pic = featureView.findViewById(ViewIds.feature_pic);
            TextView name = featureView.findViewById(ViewIds.feature_name);

            // Glide loads the gif drawable resource into the card image.
            Glide.with(this).asGif().load(featureGifIds[i]).into(pic);
            name.setText(featureTitleIds[i]);
            bannerItems.add(featureView);
        }
        // Fills the adapter's own list in place instead of assigning a new one.
        ArrayList<View> items = adapter.items;
        items.clear();
        items.addAll(bannerItems);
        viewPager.setAdapter(adapter);
        // Starts at the largest multiple of the item count that is not above 1073741823. With six
        // items, 1073741823 % 6 is 3, so the start is 1073741820. An empty list would make % throw
        // ArithmeticException.
        viewPager.setCurrentItem(1073741823 - 1073741823 % bannerItems.size());
        viewPager.start();

        ToolbarView toolbarView = view.findViewById(ViewIds.toolbar);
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
        toolbarView.setToolbarTitle("VIP");
        toolbarView.setToolbarTitleColor(ContextCompat.getColor(App.instance, ColorResources.theme_text_primary_black));

        View vip_more_group = view.findViewById(ViewIds.vip_more_group);
        view.findViewById(ViewIds.vip_more);
        // The "more" group is always hidden on this screen.
        vip_more_group.setVisibility(View.GONE);

        View statusbar_holder = view.findViewById(ViewIds.statusbar_holder);
        ViewGroup.LayoutParams layoutParams = statusbar_holder.getLayoutParams();
        // Sizes the placeholder view to the status bar height reported by CodeUtils.
        layoutParams.height = CodeUtils.getStatusBarHeight(App.instance);
        statusbar_holder.setLayoutParams(layoutParams);

        // Shows the cached prices or the loading state before any fetch is posted.
        refreshPrices();
        if (TextUtils.isEmpty(App.instance.userPrefs.getMonthPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlyPrice())
                || TextUtils.isEmpty(App.instance.userPrefs.getYearlyOriginPrice())) {
            // If any one of the three subscription prices is missing, task 1 is posted at once.
            // This check is separate from the in-app check, so both tasks can be queued.
            App.instance.mainHandler.post(new VipBilling2Task(VipBillingActivity2.this, 1));
        }
        if (TextUtils.isEmpty(App.instance.userPrefs.getInAppPrice())) {
            // Task 2, for the missing in-app price, is posted after 2000 ms.
            App.instance.mainHandler.postDelayed(new VipBilling2Task(VipBillingActivity2.this, 2), 2000);
        }
    }

    /**
     * Resets all three marks, titles and prices to the unselected look, then highlights the plan
     * whose id matches. An unmatched id leaves nothing highlighted and keeps selectedPlan. The
     * method does nothing until initView has found the price texts.
     */
    public final void selectPlan(int selectItem) {
        if (monthPriceText == null || yearPriceText == null || yearOriginPriceText == null || allPriceText == null) {
            return;
        }
        monthSelectedMark.setVisibility(View.GONE);
        yearSelectedMark.setVisibility(View.GONE);
        allSelectedMark.setVisibility(View.GONE);
        monthPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        yearPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        allPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));

        monthTitleText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        yearTitleText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));
        allTitleText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_unselected_text_color));

        if (selectItem == ViewIds.vip_month) {
            monthSelectedMark.setVisibility(View.VISIBLE);

            monthTitleText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));

            monthPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            selectedPlan = 0;
        } else if (selectItem == ViewIds.vip_year) {
            yearSelectedMark.setVisibility(View.VISIBLE);

            yearTitleText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));

            yearPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            selectedPlan = 1;
        } else if (selectItem == ViewIds.vip_all) {
            allSelectedMark.setVisibility(View.VISIBLE);

            allTitleText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));

            allPriceText.setTextColor(ContextCompat.getColor(App.instance, ColorResources.vip_selected_text_color));
            selectedPlan = 2;
        }
    }

    /**
     * Month, year and in-app prices pass through formatPrice, but the yearly origin price is shown
     * raw. The subscription group is shown only when all three values are non-empty, and the
     * in-app plan is handled independently. Because formatPrice is reached only after the isEmpty
     * checks, it never receives null.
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
            monthOption.setEnabled(true);
            yearOption.setEnabled(true);
            monthPriceText.setText(formatPrice(App.instance.userPrefs.getMonthPrice()));
            yearPriceText.setText(formatPrice(App.instance.userPrefs.getYearlyPrice()));
            String yearOriginPrice = App.instance.userPrefs.getYearlyOriginPrice();
            yearOriginPriceText.setText(yearOriginPrice);
            // Selects the year plan by default only for non-premium users with nothing chosen yet,
            // so a choice the user made survives later refreshes.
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
            allPriceText.setText(formatPrice(App.instance.userPrefs.getInAppPrice()));
        }
        // Premium users get the already-bought label, a disabled button and no arrow.
        if (App.instance.isPremium()) {
            buyButtonText.setText(StringIds.vip_btn_alreadybuy);
            buyButtonView.setEnabled(false);
            buyArrowIcon.setVisibility(View.GONE);
        } else {
            buyButtonText.setText(StringIds.vip_btn_buy);
            buyButtonView.setEnabled(true);
            buyArrowIcon.setVisibility(View.VISIBLE);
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
            // nothing, but it is still logged below.
            if (billingPresenter != null) {
                if (selectedPlan != -1) {
                    billingPresenter.startPurchase(selectedPlan, source);
                }
            }
            AdAnalytics analytics = AdAnalytics.instance;
            AdAnalytics.instance.logEvent("vip_continue_click");
        }
    }

    @Override
    public final boolean transparent() {
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (billingPresenter != null) {
            billingPresenter.release();
        }
        // Ends the arrow loop: the pending run is dropped, and a run posted later by the ending
        // animation finds no arrow.
        App.instance.mainHandler.removeCallbacks(arrowAnimationRunnable);
        buyArrowIcon = null;
    }

    @Override
    public void onEvent(EventMessage event) {
        // Codes 1011 and 1012 both rebuild the screen from the stored prices and the premium flag.
        if (event.code == 1011 || event.code == 1012) {
            refreshPrices();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts the in-phase animation on every resume for non-premium users.
        // startArrowAnimation first removes any pending post of arrowAnimationRunnable.
        if (!App.instance.isPremium()) {
            startArrowAnimation();
        }
    }

    @Override
    public void onRightClicked(View view) {
        if (!isFinishing()) {
            // The toast and the event fire on every click, including clicks the throttle then
            // drops.
            Toast.makeText(this, StringIds.toast_restore, Toast.LENGTH_SHORT).show();
            AdAnalytics analytics = AdAnalytics.instance;
            AdAnalytics.instance.logEvent("adfree_restore");
            long currentTimeMillis = System.currentTimeMillis();
            // Accepts clicks only when they are more than 4000 ms apart. A click at 10000 is
            // accepted, one at 13000 is dropped, and one at 14001 is accepted.
            if (currentTimeMillis - lastRestoreClickTime > 4000) {
                lastRestoreClickTime = currentTimeMillis;
            } else {
                return;
            }
            // Task 3 is posted at once and task 4 after 2000 ms.
            App.instance.mainHandler.post(new VipBilling2Task(this, 3));
            App.instance.mainHandler.postDelayed(new VipBilling2Task(this, 4), 2000);
        }
    }

    /**
     * Adds a line break after the currency code when the text starts with "IDR", "COP" or "BDT";
     * any other text is returned unchanged. For example, "IDR 15.000" becomes "IDR\n 15.000". A
     * null argument would throw NullPointerException in the StringBuilder constructor.
     */
    public static StringBuilder formatPrice(String text) {
        StringBuilder builder = new StringBuilder(text);

        final StringBuilder space = new StringBuilder();

        String IDR = "IDR"; // Indonesian Rupiah
        String COP = "COP"; // Colombian Peso
        String BDT = "BDT"; // Bangladeshi Taka

        boolean newLine = false;
        if (text.startsWith(IDR)) {
            newLine = true;
            space.append("\n");
        } else if (text.startsWith(COP)) {
            newLine = true;
            space.append("\n");
        } else if (text.startsWith(BDT)) {
            newLine = true;
            space.append("\n");
        }

        if (newLine) {
            // Index 3 is the length of each of the three codes, so the break always lands just
            // after whichever code matched.
            builder.insert(IDR.length(), space);
        }

        return builder;
    }

    /**
     * Slides the arrow from the offset back to 0 while fading alpha from 0.1 to 1 over 300 ms,
     * with an accelerate-decelerate curve. It returns early once onDestroy has set buyArrowIcon to
     * null.
     */
    public final void startArrowAnimation() {
        if (buyArrowIcon == null) {
            return;
        }
        // Removes any pending post of the shared runnable so it cannot fire on top of this new
        // run.
        App.instance.mainHandler.removeCallbacks(arrowAnimationRunnable);
        ObjectAnimator objectAnimatorIn, objectAnimatorOut;
        String lang = Locale.getDefault().getLanguage();
        // For Urdu, Arabic and Persian, which are written right to left, the arrow starts at
        // +arrowOffset; for every other language it starts at -arrowOffset.
        if ("ur".equals(lang) || "ar".equals(lang) || "fa".equals(lang)) {
            objectAnimatorIn = ObjectAnimator.ofFloat(buyArrowIcon, "translationX", new float[]{arrowOffset, 0f});
            objectAnimatorOut = ObjectAnimator.ofFloat(buyArrowIcon, "translationX", new float[]{0f, arrowOffset});
        } else {
            objectAnimatorIn = ObjectAnimator.ofFloat(buyArrowIcon, "translationX", new float[]{-arrowOffset, 0f});
            objectAnimatorOut = ObjectAnimator.ofFloat(buyArrowIcon, "translationX", new float[]{0f, -arrowOffset});
        }
        ObjectAnimator objectAnimatorInAlpha = ObjectAnimator.ofFloat(buyArrowIcon, "alpha", new float[]{0.1f, 1f});
        ObjectAnimator objectAnimatorOutAlpha = ObjectAnimator.ofFloat(buyArrowIcon, "alpha", new float[]{1f, 0.1f});
        AnimatorSet animSetIn = new AnimatorSet();
        AnimatorSet animSetOut = new AnimatorSet();
        // The listener receives the out set and its two animators, which move the arrow from 0
        // back to the offset and fade it to 0.1; the in set itself does not play them.
        animSetIn.addListener(new ButtonAnimatorListener(this, animSetOut, objectAnimatorOut, objectAnimatorOutAlpha));
        animSetIn.play(objectAnimatorIn).with(objectAnimatorInAlpha);
        animSetIn.setInterpolator(new AccelerateDecelerateInterpolator());
        animSetIn.setDuration(300);
        animSetIn.start();
    }
}
