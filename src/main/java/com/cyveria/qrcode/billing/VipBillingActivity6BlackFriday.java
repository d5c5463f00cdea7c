/*
 * Shows a subscription and one-time purchase offer screen with two pairs of price cards, a restore
 * button in the toolbar and a countdown label. initView binds the views, records where the screen
 * was opened from, fills prices from cached user preferences and queries any missing price through
 * BillingPresenter. Selecting a card stores a plan index that startPurchase passes to the
 * presenter along with the source values. Event codes 1011 and 1012 re-run updateViews, and a
 * once-per-second ticker running between onResume and onStop refreshes the countdown text on the
 * app handler.
 */
package com.cyveria.qrcode.billing;

import android.graphics.Paint;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.view.ToolbarView;

import core.qr.app.billing.BillingPresenter;
import core.qr.app.billing.VipSourceHelper;
import core.qr.app.stats.StatsManager;
import core.qr.app.util.CountdownTicker;
import core.qr.app.util.DisplayUtil;
import core.qr.app.util.NetworkUtil;
import core.qr.app.util.TimeUtil;
import core.qr.app.util.event.EventMessage;

import java.util.Calendar;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public class VipBillingActivity6BlackFriday extends BaseActivity implements ToolbarView.OnToolbarClick,
        View.OnClickListener {

    public TextView tvContinue;
    public View vipContinue;
    public TextView tvTitle;
    public TextView buyOneTitle;
    public TextView buyOrigin1;
    public TextView buyCurrent1;
    public TextView subOrigin1;
    public TextView subCurrent1;
    public TextView buyOrigin2;
    public TextView buyCurrent2;
    public TextView subOrigin2;
    public TextView subCurrent2;
    public View view2;
    public View view1;
    public View view3;
    public View view4;
    public TextView tvLeftDesc;
    public BillingPresenter presenter;
    /**
     * Holds -1 while no plan is chosen; selectPlan sets 3 or 4, and startPurchase does nothing
     * while it is still -1.
     */
    public int selectedPlanIndex = -1;
    public String mVipSource = "";
    public String mVipFrom = "";
    /**
     * Time of the last restore click that actually started queries; it starts at 0, so the first
     * click always passes the 4000 ms check.
     */
    public long mOnClickAdfreeTime;

    /**
     * Sets the header background view's height to the status bar height, so it fills just the
     * strip under the status bar on this transparent screen.
     */
    public final void initHeadBg(View view) {
        View ivVipBillingHeadBg = view.findViewById(R.id.tc);
        ViewGroup.LayoutParams layoutParams = ivVipBillingHeadBg.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusBarHeight(App.instance);
        ivVipBillingHeadBg.setLayoutParams(layoutParams);
    }

    public final void initToolbar(View view) {
        ToolbarView toolbar = view.findViewById(R.id.toolbar);
        toolbar.setToolbarLayoutBackGround(R.color.h8);
        toolbar.setToolbarLeftResources(R.drawable.fx);
        toolbar.setToolbarLeftBackground(R.drawable.ch);
        toolbar.setToolbarRightBtnShow(true);
        toolbar.setToolbarRightBtnBackground(null);
        toolbar.setToolbarRightBtnForeground(ContextCompat.getDrawable(App.instance, R.drawable.cg));
        toolbar.setToolbarRightBtnTextSize(App.instance.getResources().getDimensionPixelOffset(R.dimen.l9));
        toolbar.setToolbarRightBtnText(App.instance.getResources().getString(R.string.m8));
        toolbar.setOnToolbarClickListener(this);
    }

    @Override
    public int getStatusBarColor() {
        return R.color.a5;
    }

    @Override
    public void onBackClicked(View view) {
        finish();
    }

    /**
     * Every click shows the toast and sends the stat, but queries run only when more than 4000 ms
     * have passed since the last one that did. For example, clicks at 0 and 3000 ms trigger one
     * round of queries, and a click at 4500 ms triggers another. The sub price is queried at once
     * and the buy price 2000 ms later, which staggers the two requests.
     */
    @Override
    public void onRightClicked(View view) {
        if (!isFinishing()) {
            Toast.makeText(this, R.string.lm, Toast.LENGTH_SHORT).show();
            StatsManager.getInstance().sendEvent("adfree_restore");
            long now = System.currentTimeMillis();
            if (now - mOnClickAdfreeTime <= 4000) {
                return;
            }
            mOnClickAdfreeTime = now;
            App.instance.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            presenter.querySubPrice();
                        } else {
                            StatsManager.getInstance().sendEventWithValue("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            });
            App.instance.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            presenter.queryBuyPrice();
                        } else {
                            StatsManager.getInstance().sendEventWithValue("adfree_request_fail", "reason", "none_network");
                        }
                    }
                }
            }, 2000);
        }
    }

    @Override
    public boolean transparent() {
        return true;
    }

    @Override
    public int getResID() {
        return R.layout.af;
    }

    /**
     * Returns early if the price views are not bound yet. Ids yq and yr show view2, view3 and
     * tvTitle and choose index 3. Ids x_ and xa show view1, view4 and buyOneTitle and choose index
     * 4. Any other id changes nothing.
     */
    public final void selectPlan(int planId) {
        if (buyCurrent1 == null || subOrigin1 == null) {
            return;
        }
        if (planId == R.id.yq || planId == R.id.yr) {
            view2.setVisibility(View.VISIBLE);
            view1.setVisibility(View.INVISIBLE);
            view4.setVisibility(View.INVISIBLE);
            buyOneTitle.setVisibility(View.INVISIBLE);
            view3.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            selectedPlanIndex = 3;
        } else if (planId == R.id.x_ || planId == R.id.xa) {
            view2.setVisibility(View.INVISIBLE);
            view1.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
            buyOneTitle.setVisibility(View.VISIBLE);
            view3.setVisibility(View.INVISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);
            selectedPlanIndex = 4;
        }
    }

    /**
     * The end time is a fixed calendar day normalised by TimeUtil.getStartOfDay. Calendar.set
     * leaves the current time-of-day fields in place, so that normalisation is what makes the
     * value independent of when the screen opens.
     */
    public final void initCountDown(View view) {
        tvLeftDesc = (TextView) view.findViewById(R.id.ym);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(2021, Calendar.DECEMBER, 1);
        mVipEndTime = TimeUtil.getStartOfDay(endCalendar.getTimeInMillis());
    }

    /**
     * Only prices missing from preferences are requested, buy first and sub 2000 ms later. Both
     * requests are skipped silently when offline, unlike the restore path, which logs a failure.
     */
    public final void queryPrices() {
        if (TextUtils.isEmpty(App.instance.userPreferences.getBuyPrice())) {
            App.instance.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            presenter.queryBuyPrice();
                        }
                    }
                }
            });
        }
        if (TextUtils.isEmpty(App.instance.userPreferences.getSubPrice())) {
            App.instance.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            presenter.querySubPrice();
                        }
                    }
                }
            }, 2000);
        }
    }

    /**
     * Fills both copies of each price from cached preferences and strikes through the origin
     * price. Setting the flags replaces all other paint flags with strike-through plus anti-alias.
     * A group whose current price is empty is left untouched.
     */
    public final void updateViews() {
        if (!TextUtils.isEmpty(App.instance.userPreferences.getBuyPrice())) {
            String newSubPrice = App.instance.userPreferences.getBuyPrice();
            String oriSubPrice = App.instance.userPreferences.getBuyOriginPrice();
            buyOrigin1.setText(oriSubPrice);
            buyOrigin2.setText(oriSubPrice);
            buyCurrent1.setText(newSubPrice);
            buyCurrent2.setText(newSubPrice);
            buyOrigin1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
            buyOrigin2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        }
        if (!TextUtils.isEmpty(App.instance.userPreferences.getSubPrice())) {
            String newPriceText = App.instance.userPreferences.getSubPrice();
            String oriPriceText = App.instance.userPreferences.getSubOriginPrice();
            subOrigin1.setText(oriPriceText);
            subOrigin2.setText(oriPriceText);
            subCurrent1.setText(newPriceText);
            subCurrent2.setText(newPriceText);
            subOrigin1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
            subOrigin2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
        }
        // For a non-VIP user with no choice yet, plan x_ (index 4) is preselected, so the continue
        // button can purchase without a tap on a card. VIP users get no default, and their button
        // is disabled below.
        if (!App.instance.isVip()) {
            if (selectedPlanIndex == -1) {
                selectPlan(R.id.x_);
            }
        }

        buyOneTitle.setText(App.instance.getResources().getString(R.string.mv, "20%"));
        tvTitle.setText(App.instance.getResources().getString(R.string.mv, "20%"));

        // continue button state
        if (App.instance.isVip()) {
            tvContinue.setText(R.string.m6);
            vipContinue.setEnabled(false);
        } else {
            tvContinue.setText(R.string.m7);
            vipContinue.setEnabled(true);
        }

    }

    /**
     * Passes the selected index, the from value and the source value to the presenter. There is no
     * effect before a plan is chosen or after the presenter is gone.
     */
    public final void startPurchase() {
        if (presenter != null && selectedPlanIndex != -1) {
            presenter.launchPurchase(selectedPlanIndex, mVipFrom, mVipSource, null);
        }
    }

    /**
     * Views must be bound before updateViews runs, because updateViews and selectPlan dereference
     * them. The presenter is created first so that queryPrices at the end can use it.
     */
    @Override
    public void initView(View view) {
        presenter = new BillingPresenter(this);
        vipContinue = view.findViewById(R.id.xo);
        tvContinue = view.findViewById(R.id.xq);
        buyOrigin1 = view.findViewById(R.id.yx);
        buyOrigin2 = view.findViewById(R.id.yy);
        buyCurrent1 = view.findViewById(R.id.z0);
        buyCurrent2 = view.findViewById(R.id.z1);
        subOrigin1 = view.findViewById(R.id.xd);
        subOrigin2 = view.findViewById(R.id.xe);
        subCurrent1 = view.findViewById(R.id.xf);
        subCurrent2 = view.findViewById(R.id.xg);
        view1 = view.findViewById(R.id.yr);
        view2 = view.findViewById(R.id.yq);
        view3 = view.findViewById(R.id.xa);
        view4 = view.findViewById(R.id.x_);
        view4 = view.findViewById(R.id.x_);
        tvTitle =  view.findViewById(R.id.xk);
        buyOneTitle =  view.findViewById(R.id.xj);
        int vipFrom = getIntent().getIntExtra("from", -1);
        mVipSource = getIntent().getStringExtra("source");
        // A missing or empty source becomes "EMPTY" before VipSourceHelper maps it together with
        // the from extra. The from value falls back to -1 when the intent has no extra.
        if (TextUtils.isEmpty(mVipSource)) {
            mVipSource = "EMPTY";
        }
        mVipFrom = VipSourceHelper.getVipFrom(vipFrom, "6");
        mVipSource = VipSourceHelper.getVipSource(vipFrom, mVipSource);
        StatsManager.getInstance().sendEventWithValue("vip_show", "key_vip_show", mVipSource);
        StatsManager.getInstance().sendEventWithValue("vip_show6", "key_vip_show", mVipSource);
        vipContinue.setOnClickListener(this);
        view2.setOnClickListener(this);
        view1.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        TextView tv_adfree_desc = view.findViewById(R.id.xz);
        tv_adfree_desc.setMovementMethod(ScrollingMovementMethod.getInstance());
        initToolbar(view);
        initHeadBg(view);
        initCountDown(view);
        updateViews();
        queryPrices();
    }

    @Override
    public void onClick(View v) {
        // The continue button starts the purchase and logs both the generic and the
        // screen-specific click events. Each of the four card ids changes the selected plan.
        switch (v.getId()) {
            case R.id.xo:
                startPurchase();
                StatsManager.getInstance().sendEvent("vip_continue_click");
                StatsManager.getInstance().sendEvent("vip_continue_click6");
                break;
            case R.id.yr:
            case R.id.yq:
            case R.id.xa:
            case R.id.x_:
                selectPlan(v.getId());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Destroys the presenter so its billing work ends with the activity. The field is not cleared,
     * so posted runnables that run later still see a non-null presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onEvent(EventMessage msg) {
        // Both codes lead to the same full refresh from preferences, so new prices and a changed
        // VIP state both show up.
        if(msg.getCode() == 1011){
            updateViews();
        }else if(msg.getCode() == 1012){
            updateViews();
        }
    }


    // 倒计时
    public long mVipEndTime;

    /**
     * Draws the countdown at once so the label is correct before the first tick, then starts
     * ticking every 1000 ms; onStop stops it.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateCountTime();
        mCountDownTicker.start(new CountdownTicker.TimerCallback(mTimerRunnable));
    }

    public final CountdownTicker mCountDownTicker = new CountdownTicker(1 * 1000);

    /**
     * Each tick drops any pending update before posting a new one 100 ms later, so slow ticks
     * never queue several redraws on the shared app handler.
     */
    public final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                App.instance.getHandler().removeCallbacks(mUpdateRunnable);
                App.instance.getHandler().postDelayed(mUpdateRunnable, 100);
            } catch (Exception ignored) {

            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        mCountDownTicker.stop();
    }

    /**
     * Returns true only when an hh : mm : ss value was shown. An end time already passed shows
     * zeros and stops the ticker; a day or more left shows a fixed range label and also stops it.
     * Any exception returns false. Example: 3,725,000 ms left gives 3725 s, so s = 5, m = 62 % 60
     * = 2 and h = 1, shown as "01 : 02 : 05". Because the countdown only shows under one day, h
     * stays below 24.
     */
    public final boolean updateCountTime() {
        try {
            long countTime = this.mVipEndTime - System.currentTimeMillis();
            Log.e("VipSpecial", "updateCountTime leftTime = " + countTime);
            if (countTime <= 0) {
                tvLeftDesc.setText("00 : 00 : 00");
                mCountDownTicker.stop();
                return false;
            }
            if(countTime >= DateUtils.DAY_IN_MILLIS) {
                tvLeftDesc.setText("11.24 - 11.30");
                mCountDownTicker.stop();
                return false;
            }
            long second = countTime / 1000;
            long s = second % 60;
            long m = second / 60 % 60;
            long h = second / (60 * 60) % 60;
            String countTimeVaule = getTimeString(h) + " : " + getTimeString(m) + " : " + getTimeString(s);
            tvLeftDesc.setText(countTimeVaule);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public final Runnable mUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            updateCountTime();
        }
    };

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12". Values of 100 or more are not cut down.
     */
    public static String getTimeString(long time) {
        String tempTime = "";
        if (time < 10) {
            tempTime = "0" + time;
        } else {
            tempTime = "" + time;
        }
        return tempTime;
    }
}
