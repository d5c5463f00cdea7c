/*
 * Lists stored History records in a RecyclerView through HistoryAdapter, filled by a
 * LoadHistoryRunnable run through App. The list reloads on event 1005 and on pull-to-refresh. The
 * adapter's checkMode flag drives the toolbar. A long press or the second right button turns it
 * on, back turns it off, the first right button toggles select-all, and the second right button in
 * check mode opens a delete dialog for the checked records. Tapping a record opens
 * ScanCodeActivity or DecorateResultActivity, passing data both as extras and through
 * ResultHolder. When opened with "from" equal to "home_crehis", an interstitial may be shown after
 * a time, VIP and AdConfig gate, and each outcome is logged.
 */
package com.cyveria.qrcode.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ad.sdk.manager.AdManager;
import ad.sdk.manager.NativeAd;

import app.qr.core.adapter.HistoryAdapter;
import app.qr.core.analytics.Analytics;
import app.qr.core.dialog.DialogHelper;
import app.qr.core.listener.HistoryDeleteListener;
import app.qr.core.listener.HistoryMenuClickListener;
import app.qr.core.listener.HistoryRefreshListener;
import app.qr.core.listener.HomeInterstitialListener;
import app.qr.core.listener.LoadHistoryRunnable;
import app.qr.core.listener.MineDecorateRightClickListener;
import app.qr.core.listener.MineDecorateToolbarListener;
import app.qr.core.listener.ShowAdRunnable;
import app.qr.core.util.AdConfig;
import app.qr.core.util.ImageUtils;
import app.qr.core.util.PopupMenuHelper;
import app.qr.core.util.ResultHolder;
import app.qr.core.util.event.AppEvent;
import app.ui.util.ActivityUtils;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.model.History;
import com.cyveria.qrcode.view.EmptyLayout;
import com.cyveria.qrcode.view.ToolbarMenuOptions;
import com.cyveria.qrcode.view.ToolbarView;

import java.util.ArrayList;
import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public final class MineDecorateActivity extends BaseActivity implements ToolbarMenuOptions {
    /**
     * Set only when the "from" extra equals "home_crehis". It picks the toolbar title in both
     * initView and updateToolbarState(false).
     */
    public boolean fromHomepage;

    public static final int STATE_NORMAL = 0;
    public HistoryAdapter historyAdapter;

    /**
     * Holds the raw "from" extra, which is null when the intent lacks it, and is forwarded to
     * DecorateResultActivity. It stays "" only when there is no intent.
     */
    public String fromPage = "";

    /**
     * Opens the same delete confirmation that onRight2Clicked uses, for a caller-supplied list of
     * records.
     */
    public static final void _access$delete(MineDecorateActivity activity, List list) {
        DialogHelper.Companion.showDeleteDialog(activity, 0, list, new HistoryDeleteListener(activity));
    }

    @Override
    public int getResID() {
        return R.layout.c5;
    }

    @Override
    public void initView(View view) {
        ((EmptyLayout) findViewById(R.id.empty_layout)).setEmptyResId(R.string.dr, R.drawable.mb);

        // The assignment sits inside the condition, so fromPage takes the extra even when it does
        // not match.
        if (getIntent() != null && TextUtils.equals(fromPage = getIntent().getStringExtra("from"), "home_crehis")) {
            fromHomepage = true;
        }

        if (fromHomepage) {
            ((ToolbarView) findViewById(R.id.toolbar)).setToolbarTitle(R.string.gc);
        } else {
            ((ToolbarView) findViewById(R.id.toolbar)).setToolbarTitle(R.string.c1);
        }
        ((ToolbarView) findViewById(R.id.toolbar)).setWhiteStyle();

        // Starts outside check mode, with the plain title and only right button 2 shown.
        updateToolbarState(false);
        ((ToolbarView) findViewById(R.id.toolbar)).setOnToolbarClickListener(new MineDecorateToolbarListener(this));
        ((ToolbarView) findViewById(R.id.toolbar)).setOnToolbarRightClickListener(new MineDecorateRightClickListener(this));

        historyAdapter = new HistoryAdapter();
        if (historyAdapter != null) {
            historyAdapter.listener = new HistoryAdapter.HistoryListener() {

                @Override
                public void onCheckedCountChanged(int checkedCount) {
                    // The count is stored first because updateToolbarState(true) formats the title
                    // from this field.
                    MineDecorateActivity.this.checkedCount = checkedCount;
                    updateToolbarState(true);
                }

                @Override
                public void onMoreClicked(View view, History history) {
                    final HistoryMenuClickListener listener = new HistoryMenuClickListener(MineDecorateActivity.this, history);

                    // Records with a negative result type get menu b here and open
                    // ScanCodeActivity on tap. All others get menu a and DecorateResultActivity.
                    if (history.getResultType() < 0) {
                        PopupMenuHelper.show(view.getContext(), view, R.menu.b, listener);
                    } else {

                        PopupMenuHelper.show(view.getContext(), view, R.menu.a, listener);
                    }
                    Analytics.Companion.getInstance().logEvent("create_history_dot");
                }

                @Override
                public void onItemClicked(View view, History history) {
                    Activity mAct = MineDecorateActivity.this;
                    if (mAct != null && (!mAct.isFinishing())) {
                        Intent i = null;
                        if (history.getResultType() < 0) {
                            // The record is also placed in ResultHolder, because the fallback
                            // below starts ScanCodeActivity from the application context with no
                            // extras, so the holder is its only source.
                            ResultHolder.history = history;
                            i = new Intent(MineDecorateActivity.this, ScanCodeActivity.class);

                            try {
                                i.putExtra("history", history);
                                startActivity(i);
                            } catch (Exception e) {
                                i = new Intent(App.AppCompanion.getInstance(), ScanCodeActivity.class);
                                startActivity(i);
                            }
                        } else {
                            // The JSON also goes into ResultHolder, because the retry below drops
                            // the "code_bean_json" extra.
                            ResultHolder.codeBeanJson = history.getDetails();
                            i = new Intent(MineDecorateActivity.this, DecorateResultActivity.class);
                            try {
                                i.putExtra("type", ImageUtils.getCodeType(history));
                                i.putExtra("text", history.getRawText());
                                i.putExtra("history_id", history.getId());
                                i.putExtra("history_time", history.getTime());
                                i.putExtra("from", fromPage);
                                i.putExtra("code_bean_json", history.getDetails());
                                startActivity(i);
                            } catch (Exception e) {
                                // Retry with a fresh intent that leaves out the code JSON extra
                                i = new Intent(MineDecorateActivity.this, DecorateResultActivity.class);
                                i.putExtra("type", ImageUtils.getCodeType(history));
                                i.putExtra("text", history.getRawText());
                                i.putExtra("history_id", history.getId());
                                i.putExtra("history_time", history.getTime());
                                i.putExtra("from", fromPage);
                                startActivity(i);
                            }
                        }
                        Analytics.Companion.getInstance().logEvent("create_history_click");
                    }
                }

                @Override
                public void onItemLongClicked() {
                    if (historyAdapter != null) {
                        // Switches the adapter directly, skipping onStateChanged's same-mode check
                        // and toolbar update.
                        historyAdapter.setCheckMode(true);
                    }
                }
            };
        }
        ((RecyclerView) findViewById(R.id.history_recyclerview)).setLayoutManager(new LinearLayoutManager(App.AppCompanion.getInstance()));
        ((RecyclerView) findViewById(R.id.history_recyclerview)).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(R.id.history_recyclerview)).setAdapter(historyAdapter);
        ((RecyclerView) findViewById(R.id.history_recyclerview)).addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh is enabled only when no children are laid out or the first
                // laid-out child's top is not above the list's top edge. While scrolled, a
                // downward swipe therefore scrolls the list instead of refreshing it.
                super.onScrolled(recyclerView, dx, dy);
                (findViewById(R.id.refresh_layout)).setEnabled(
                        recyclerView.getChildCount() == 0 ? true
                                : recyclerView.getChildAt(0).getTop() >= 0);
            }
        });

        ((SwipeRefreshLayout) findViewById(R.id.refresh_layout)).setColorSchemeColors(ContextCompat.getColor(App.AppCompanion.getInstance(), R.color.ba));
        ((SwipeRefreshLayout) findViewById(R.id.refresh_layout)).setOnRefreshListener(new HistoryRefreshListener(this));
        // Sets the initial empty-layout status. Because it is not 1004, the refresh spinner is
        // off.
        updateEmptyStatus(1002);
        // Triggers the first load of the list.
        registerDataListener();

        if (TextUtils.equals(fromPage, "home_crehis")) {
            Analytics.logAdOpportunity(Analytics.Companion.getInstance(), "homepage_inter", null, 2);
            // 1800000 ms is 30 minutes. An ad shown, for example, 10 minutes ago gives a
            // difference of 600000, which is under the limit, so the slot is logged as skipped.
            if (System.currentTimeMillis() - App.AppCompanion.getInstance().getPrefs().getLastAdShowTime() < 1800000L) {
                Analytics.logAdSkipped(Analytics.Companion.getInstance(), "homepage_inter", null, 2);
            } else {
                if (!App.AppCompanion.getInstance().isVip()) {
                    Analytics.logAdEligible(Analytics.Companion.getInstance(), "homepage_inter", null, 2);
                    // Each branch logs one outcome for the "homepage_inter" slot: skipped, shown
                    // or not shown, after the opportunity and eligibility events.
                    if (AdConfig.canShowAd()) {
                        Analytics.logAdShow(Analytics.Companion.getInstance(), "homepage_inter", null, 2);
                        ArrayList<String> posIdList = new ArrayList<String>();
                        posIdList.add("ab_interstitial_h");
                        posIdList.add("lovin_media_interstitial");
                        posIdList.add("ab_interstitial");
                        // AdManager.getAd receives the three position ids and the placement names.
                        // A null return shows nothing and leaves the screen unchanged.
                        final NativeAd ad = AdManager.getAd(MineDecorateActivity.this, posIdList, true, true, "homepage_inter", "scanresult_back_inter", "resultback_inter", "splash_inter");
                        if (ad != null) {
                            ad.setListener(new HomeInterstitialListener());
                            // The status bar turns black and the load_ad layout becomes visible
                            // first. ShowAdRunnable then runs 500 ms later, posted on that layout.
                            ActivityUtils.setStatusBarColor(MineDecorateActivity.this, Color.BLACK);
                            (((LinearLayout) findViewById(R.id.load_ad))).setVisibility(View.VISIBLE);
                            (((LinearLayout) findViewById(R.id.load_ad))).postDelayed(new ShowAdRunnable(this, ad), 500);
                        }
                    } else {
                        Analytics.logAdNoShow(Analytics.Companion.getInstance(), "homepage_inter", null, 2);
                    }

                } else {
                    Analytics.logAdSkipped(Analytics.Companion.getInstance(), "homepage_inter", null, 2);
                }
            }
        }
    }

    /**
     * The null check skips the update when the empty layout is not present. The spinner shows only
     * for status 1004, so any other status stops it.
     */
    public final void updateEmptyStatus(int status) {
        if ((EmptyLayout) findViewById(R.id.empty_layout) != null) {
            ((EmptyLayout) findViewById(R.id.empty_layout)).setEmptyStatus(status);
            ((SwipeRefreshLayout) findViewById(R.id.refresh_layout)).setRefreshing(status == 1004);
        }
    }

    /**
     * This is the number of checked records last reported by the adapter. It is read only to
     * format the check-mode title.
     */
    public int checkedCount;

    /**
     * With true, the title shows checkedCount and right buttons 1 and 2 are shown. With false, the
     * plain title returns and only button 2 is shown. The billing button is hidden and back is
     * shown in both cases.
     */
    public final void updateToolbarState(boolean getCheckMode) {
        if (getCheckMode) {
            ((ToolbarView) findViewById(R.id.toolbar)).setToolbarTitle(App.AppCompanion.getInstance().getString(R.string.le, checkedCount));
            ((ToolbarView) findViewById(R.id.toolbar)).setToolbarBackShow(true);
            ((ToolbarView) findViewById(R.id.toolbar)).setToolbarRightBtn1Show(true);
            ((ToolbarView) findViewById(R.id.toolbar)).setToolbarRightBtn2Show(true);
            ((ToolbarView) findViewById(R.id.toolbar)).setToolbarRightBtnBillingShow(false);
        } else {
            if (fromHomepage) {
                ((ToolbarView) findViewById(R.id.toolbar)).setToolbarTitle(R.string.gc);
            } else {
                ((ToolbarView) findViewById(R.id.toolbar)).setToolbarTitle(R.string.c1);
            }
            ((ToolbarView) findViewById(R.id.toolbar)).setToolbarBackShow(true);
            ((ToolbarView) findViewById(R.id.toolbar)).setToolbarRightBtn1Show(false);
            ((ToolbarView) findViewById(R.id.toolbar)).setToolbarRightBtn2Show(true);
            ((ToolbarView) findViewById(R.id.toolbar)).setToolbarRightBtnBillingShow(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // In check mode, the first back press only leaves check mode, and a second one closes the
        // screen.
        if (getCheckMode()) {
            onStateChanged(false);
        } else {
            super.onBackPressed();
        }
    }

    public final void registerDataListener() {
        // Runs the same LoadHistoryRunnable instance through App for every reload, from setup and
        // from event 1005.
        App.AppCompanion.getInstance().execute(dataChangedCallback);
    }

    /**
     * This is created when the field is initialised, before initView runs, so registerDataListener
     * always has a runnable to pass.
     */
    public final Runnable dataChangedCallback = new LoadHistoryRunnable(this);

    @Override
    public void onStateChanged(boolean s) {
        if (historyAdapter != null) {
            // Returns early when the mode already matches, so the toolbar is not rebuilt for no
            // change.
            if (historyAdapter.checkMode == s) {
                return;
            }
            historyAdapter.setCheckMode(s);
            updateToolbarState(s);
        }
    }

    @Override
    public boolean getCheckMode() {
        return historyAdapter != null ? historyAdapter.checkMode : false;
    }

    @Override
    public void onEvent(AppEvent info) {
        int id = info.id;
        // Event 1005 reloads the list, and all other events are ignored.
        if (id == 1005) {
            registerDataListener();
        }
    }

    @Override
    public void onRight1Clicked() {
        if (historyAdapter == null) {
            return;
        }
        HistoryAdapter checkedAdapter = historyAdapter;
        if (checkedAdapter.checkMode) {
            // Toggles select-all. With 5 items and {1, 3} checked, the sizes differ, so 0, 2 and 4
            // are added. With all 5 checked, the set is cleared. The event is logged whether or
            // not check mode is on.
            if (checkedAdapter.checkedPositions.size() != checkedAdapter.getItemCount()) {
                for (int i = 0; i < checkedAdapter.getItemCount(); i++) {
                    if (!checkedAdapter.checkedPositions.contains(i)) {
                        checkedAdapter.checkedPositions.add(i);
                    }
                }
            } else {
                checkedAdapter.checkedPositions.clear();
            }
            checkedAdapter.notifyDataSetChanged();
        }
        Analytics.Companion.getInstance().logEvent("create_history_deleted_all");
    }

    @Override
    public void onRight2Clicked() {
        HistoryAdapter adapter = historyAdapter;
        if (adapter == null) {
            return;
        }
        if (adapter.checkMode) {
            ArrayList<History> checkedList = new ArrayList<History>();
            HistoryAdapter checkedAdapter = historyAdapter;
            // Maps each checked position to its record in dataList, in the iteration order of
            // checkedPositions.
            for (Integer pos : checkedAdapter.checkedPositions) {
                checkedList.add(checkedAdapter.dataList.get(pos));
            }

            DialogHelper.Companion.showDeleteDialog(this, 0, checkedList, new HistoryDeleteListener(this));
        } else {
            HistoryAdapter checkedAdapter = historyAdapter;
            // Outside check mode, the first press only enters check mode, and a second press opens
            // the delete dialog.
            checkedAdapter.setCheckMode(true);
            Analytics.Companion.getInstance().logEvent("create_history_deleted");
        }
    }

}
