/*
 * Lists scan history records in a vertical list, where each record can open its result screen,
 * show a popup menu, or be selected for deletion. initView sets up the toolbar, adapter, list and
 * pull-to-refresh, then registers refreshRunnable with the App as an observer; it registers again
 * when an AppEvent with code 1004 arrives. Check mode lives in the adapter: the adapter's Listener
 * reports checked counts that rewrite the toolbar title, and the right toolbar buttons toggle
 * select-all or delete the checked records through HistoryHelper with type 0. Back leaves check
 * mode before closing the screen.
 */
package com.cyveria.qrcode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.qr.shared.ResIds;
import app.qr.shared.actions.ScanDeleteCallback;
import app.qr.shared.actions.ScanMenuListener;
import app.qr.shared.actions.ScanRefreshListener;
import app.qr.shared.actions.ScanRefreshRunnable;
import app.qr.shared.actions.ScanToolbarClickListener;
import app.qr.shared.actions.ScanToolbarRightClickListener;
import app.qr.shared.adapter.ScanHistoryAdapter;
import app.qr.shared.analytics.Analytics;
import app.qr.shared.history.HistoryHelper;
import app.qr.shared.util.PopupMenuHelper;
import app.qr.shared.util.ResultCache;
import app.qr.shared.util.event.AppEvent;

import com.safedk.android.utils.Logger;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.model.History;
import com.cyveria.qrcode.view.EmptyLayout;
import com.cyveria.qrcode.view.ToolbarMenuOptions;
import com.cyveria.qrcode.view.ToolbarView;

import java.util.ArrayList;
import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public final class MineScanActivity extends BaseActivity implements ToolbarMenuOptions {

    /**
     * Null until initView creates it, so methods check it before use.
     */
    public ScanHistoryAdapter adapter;
    /**
     * Last checked count reported by the adapter; updateToolbar(true) formats it into the title.
     */
    public int selectedCount;

    public static final int INITIAL_STATE = 0;
    /**
     * The same instance is passed to App.addObserver on every call to registerRefreshListener.
     */
    public final Runnable refreshRunnable = new ScanRefreshRunnable(this);

    /**
     * Deletes the given records through HistoryHelper with type 0 and a ScanDeleteCallback,
     * matching the delete in onRight2Clicked.
     */
    public static final void _access$delete(MineScanActivity activity, List list) {
        HistoryHelper.INSTANCE.delete(activity, 0, list, new ScanDeleteCallback(activity));
    }

    public void _$_clearFindViewByIdCache() {
    }

    // Logs the call in SafeDK's format, then starts the activity when there is an intent.
    private static void safedkStartActivity(BaseActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/cyveria/qrcode/base/BaseActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * The refresh spinner runs only for status 1004. The whole update is skipped if the empty
     * layout is not found.
     */
    public final void updateEmptyState(int i) {
        EmptyLayout emptyLayout = (EmptyLayout) findViewById(ResIds.empty_layout);
        if (emptyLayout != null) {
            emptyLayout.setEmptyStatus(i);
            ((SwipeRefreshLayout) findViewById(ResIds.refresh_layout)).setRefreshing(i == 1004);
        }
    }

    /**
     * Called at the end of initView and again on an AppEvent with code 1004.
     */
    public final void registerRefreshListener() {
        App.Companion companion = App.Companion;
        App.Companion.getApp().addObserver(this.refreshRunnable);
    }

    /**
     * Returns false until the adapter exists.
     */
    @Override
    public boolean getCheckMode() {
        ScanHistoryAdapter scanHistoryAdapter = this.adapter;
        return scanHistoryAdapter != null && scanHistoryAdapter.checkMode;
    }

    @Override
    public int getResID() {
        return R.layout.c5;
    }

    /**
     * When selecting, the title shows the count and both right buttons are visible. Otherwise the
     * title is R.string.j8, right button 1 is hidden and button 2 is shown. The billing button is
     * hidden either way.
     */
    public final void updateToolbar(boolean z) {
        if (z) {
            int i = ResIds.toolbar;
            ((ToolbarView) findViewById(i)).setToolbarTitle(App.Companion.getApp().getString(R.string.le, new Object[]{Integer.valueOf(this.selectedCount)}));
            ((ToolbarView) findViewById(i)).setToolbarBackShow(true);
            ((ToolbarView) findViewById(i)).setToolbarRightBtn1Show(true);
            ((ToolbarView) findViewById(i)).setToolbarRightBtn2Show(true);
            ((ToolbarView) findViewById(i)).setToolbarRightBtnBillingShow(false);
            return;
        }
        int i2 = ResIds.toolbar;
        ((ToolbarView) findViewById(i2)).setToolbarTitle(R.string.j8);
        ((ToolbarView) findViewById(i2)).setToolbarBackShow(true);
        ((ToolbarView) findViewById(i2)).setToolbarRightBtn1Show(false);
        ((ToolbarView) findViewById(i2)).setToolbarRightBtn2Show(true);
        ((ToolbarView) findViewById(i2)).setToolbarRightBtnBillingShow(false);
    }

    /**
     * The title is set before updateToolbar(false). The adapter's listener is attached before the
     * adapter goes into the list. The empty state 1002 is set before the refresh observer is
     * registered.
     */
    @Override
    public void initView(View view) {
        ((EmptyLayout) findViewById(ResIds.empty_layout)).setEmptyResId(R.string.ds, R.drawable.mb);
        ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarTitle(R.string.j8);
        ((ToolbarView) findViewById(ResIds.toolbar)).setWhiteStyle();
        updateToolbar(false);
        ((ToolbarView) findViewById(ResIds.toolbar)).setOnToolbarClickListener(new ScanToolbarClickListener(this));
        ((ToolbarView) findViewById(ResIds.toolbar)).setOnToolbarRightClickListener(new ScanToolbarRightClickListener(this));
        this.adapter = new ScanHistoryAdapter();
        ScanHistoryAdapter scanHistoryAdapter = this.adapter;
        if (scanHistoryAdapter != null) {
            scanHistoryAdapter.listener = new ScanHistoryAdapter.Listener() {
                @Override
                public void onCheckedCountChanged(int i) {
                    // The count must be stored before updateToolbar(true) runs, because that call
                    // reads it for the title.
                    MineScanActivity.this.selectedCount = i;
                    MineScanActivity.this.updateToolbar(true);
                }

                @Override
                public void onMenuClick(View view, History history) {
                    // Shows popup menu R.menu.d on the tapped row, with a ScanMenuListener bound
                    // to that row's History, then logs the event.
                    MineScanActivity activity = MineScanActivity.this;
                    ScanMenuListener menuListener = new ScanMenuListener(activity, history);
                    Context context = view.getContext();
                    PopupMenuHelper.show(context, view, R.menu.d, menuListener);
                    Analytics.Companion.getInstance().logEvent("scan_record_dot");
                }

                @Override
                public void onItemClick(View view, History history) {
                    Activity activity = MineScanActivity.this;
                    if (activity != null && !activity.isFinishing()) {
                        // The record is cached first, so it stays in ResultCache.history even when
                        // the fallback launch below leaves out the "history" extra.
                        ResultCache.history = history;
                        try {
                            App app = App.Companion.getApp();
                            Intent intent = new Intent(app, ScanResultActivity.class);
                            intent.putExtra("history", history);
                            intent.putExtra("from", "history");
                            safedkStartActivity(MineScanActivity.this, intent);
                        } catch (Exception e) {
                            App app = App.Companion.getApp();
                            Intent intent = new Intent(app, ScanResultActivity.class);
                            intent.putExtra("from", "history");
                            safedkStartActivity(MineScanActivity.this, intent);
                        }
                        Analytics.Companion.getInstance().logEvent("scan_record_click");
                    }
                }

                // Lets the adapter ask to enter check mode; this sets only the adapter's mode.
                @Override
                public void onEnterCheckMode() {
                    if (MineScanActivity.this.adapter != null) {
                        ScanHistoryAdapter historyAdapter = MineScanActivity.this.adapter;
                        if (historyAdapter != null) {
                            historyAdapter.setCheckMode(true);
                        }
                    }
                }
            };
        }
        ((RecyclerView) findViewById(ResIds.history_recyclerview)).setLayoutManager(new LinearLayoutManager(App.Companion.getApp()));
        ((RecyclerView) findViewById(ResIds.history_recyclerview)).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(ResIds.history_recyclerview)).setAdapter(this.adapter);
        ((RecyclerView) findViewById(ResIds.history_recyclerview)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // An empty list also enables refresh, because there is no first child to measure.
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh only works while the list is at its top
                ((SwipeRefreshLayout) MineScanActivity.this.findViewById(ResIds.refresh_layout))
                        .setEnabled(recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });
        ((SwipeRefreshLayout) findViewById(ResIds.refresh_layout)).setColorSchemeColors(ContextCompat.getColor(App.Companion.getApp(), R.color.ba));
        ((SwipeRefreshLayout) findViewById(ResIds.refresh_layout)).setOnRefreshListener(new ScanRefreshListener(this));
        // Status 1002 also stops the refresh spinner.
        updateEmptyState(1002);
        registerRefreshListener();
    }

    @Override
    public void onBackPressed() {
        // The first Back leaves check mode; the next Back closes the screen.
        if (getCheckMode()) {
            onStateChanged(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEvent(AppEvent appEvent) {
        // Events with any other code are ignored.
        if (appEvent.code == 1004) {
            registerRefreshListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * In check mode this toggles select-all. Any unchecked index is added, so 2 of 4 checked
     * becomes 4; when all are already checked, the set is cleared. Outside check mode it does
     * nothing.
     */
    @Override
    public void onRight1Clicked() {
        if (this.adapter != null) {
            ScanHistoryAdapter scanHistoryAdapter = this.adapter;
            if (scanHistoryAdapter != null && scanHistoryAdapter.checkMode) {
                if (scanHistoryAdapter.checkedPositions.size() != scanHistoryAdapter.getItemCount()) {
                    for (int i = 0; i < scanHistoryAdapter.getItemCount(); i++) {
                        if (!scanHistoryAdapter.checkedPositions.contains(i)) {
                            scanHistoryAdapter.checkedPositions.add(Integer.valueOf(i));
                        }
                    }
                } else {
                    scanHistoryAdapter.checkedPositions.clear();
                }
                // A full redraw, because any number of rows may have changed their check state.
                scanHistoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * In check mode, the checked positions are mapped to their History records and deleted with
     * type 0. Otherwise the adapter is switched into check mode.
     */
    @Override
    public void onRight2Clicked() {
        ScanHistoryAdapter scanHistoryAdapter = this.adapter;
        if (scanHistoryAdapter != null) {
            if (scanHistoryAdapter.checkMode) {
                ArrayList<History> arrayList = new ArrayList<>();
                // Each position is looked up by index in histories, in the iteration order of
                // checkedPositions.
                for (Integer intValue : scanHistoryAdapter.checkedPositions) {
                    arrayList.add(scanHistoryAdapter.histories.get(intValue.intValue()));
                }
                HistoryHelper.INSTANCE.delete(this, 0, arrayList, new ScanDeleteCallback(this));
                return;
            }
            scanHistoryAdapter.setCheckMode(true);
        }
    }

    /**
     * Does nothing when the adapter is already in the requested mode, so the toolbar only changes
     * on a real switch.
     */
    @Override
    public void onStateChanged(boolean z) {
        ScanHistoryAdapter scanHistoryAdapter = this.adapter;
        if (scanHistoryAdapter != null) {
            if (scanHistoryAdapter.checkMode != z) {
                scanHistoryAdapter.setCheckMode(z);
                updateToolbar(z);
            }
        }
    }
}
