/*
 * Shows the user's favorite templates in a two-column grid, where each item can be opened, given a
 * popup menu, or selected for bulk deletion. initView builds the toolbar, adapter, grid and
 * pull-to-refresh, then registers refreshRunnable with the App as an observer. Check mode lives in
 * the adapter: the adapter's Listener reports checked counts back, which rewrite the toolbar
 * title, while the right toolbar buttons toggle select-all or delete the checked items through
 * HistoryHelper with type 1. Back leaves check mode before closing the screen, and
 * updateEmptyState keeps the empty view and the refresh spinner in step.
 */
package com.cyveria.qrcode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.qr.shared.ResIds;
import app.qr.shared.actions.FavDeleteCallback;
import app.qr.shared.actions.FavMenuListener;
import app.qr.shared.actions.FavRefreshListener;
import app.qr.shared.actions.FavRefreshRunnable;
import app.qr.shared.actions.FavToolbarClickListener;
import app.qr.shared.actions.FavToolbarRightClickListener;
import app.qr.shared.adapter.FavoriteAdapter;
import app.qr.shared.analytics.Analytics;
import app.qr.shared.history.HistoryHelper;
import app.qr.shared.util.PopupMenuHelper;
import app.qr.shared.util.ResultCache;
import app.qr.shared.util.ScreenUtils;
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

public final class MineFavTemplateActivity extends BaseActivity implements ToolbarMenuOptions {

    /**
     * Created in initView and null before that, which is why each method that uses it checks for
     * null first.
     */
    public FavoriteAdapter adapter;

    /**
     * Last checked count reported by the adapter; only updateToolbar(true) reads it, to fill the
     * selection title.
     */
    public int selectedCount;

    /**
     * Turned on only when the launching intent's "from" extra is exactly "home_fav_edit"; it
     * chooses which plain title the toolbar shows.
     */
    public boolean fromHomeEdit = false;
    /**
     * Passed on unchanged as the "from" extra to InputActivity; it stays empty when there is no
     * intent and becomes null when the intent lacks the extra.
     */
    public String fromSource = "";

    public static final int INITIAL_STATE = 0;

    /**
     * The same instance is handed to App.addObserver on every call to registerRefreshListener.
     */
    public final Runnable refreshRunnable = new FavRefreshRunnable(this);

    /**
     * Deletes the given favorites through HistoryHelper with type 1 and a FavDeleteCallback bound
     * to this activity, the same call onRight2Clicked makes for checked items.
     */
    public static final void _access$delete(MineFavTemplateActivity activity, List list) {
        HistoryHelper.INSTANCE.delete(activity, 1, list, new FavDeleteCallback(activity));
    }

    /**
     * Static accessor for the adapter field; it returns null before initView has run.
     */
    public static final FavoriteAdapter access$getMAdapter$p(MineFavTemplateActivity activity) {
        return activity.adapter;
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
     * Sets the empty layout's status and shows the swipe spinner only for status 1004; any other
     * status stops it. Nothing happens when the empty layout is not found in the view tree.
     */
    public final void updateEmptyState(int i) {
        EmptyLayout emptyLayout = (EmptyLayout) findViewById(ResIds.empty_layout);
        if (emptyLayout != null) {
            emptyLayout.setEmptyStatus(i);
            ((SwipeRefreshLayout) findViewById(ResIds.refresh_layout)).setRefreshing(i == 1004);
        }
    }

    /**
     * Called at the end of initView and again whenever an AppEvent with code 1007 arrives.
     */
    public final void registerRefreshListener() {
        App.Companion companion = App.Companion;
        App.Companion.getApp().addObserver(this.refreshRunnable);
    }

    /**
     * Returns false while there is no adapter, so Back and the toolbar treat the screen as not
     * selecting.
     */
    @Override
    public boolean getCheckMode() {
        FavoriteAdapter favoriteAdapter = this.adapter;
        if (favoriteAdapter != null) {
            return favoriteAdapter.checkMode;
        }
        return false;
    }

    @Override
    public int getResID() {
        return R.layout.c5;
    }

    /**
     * With z true, the title is formatted from selectedCount and both right buttons are shown.
     * With z false, the plain title depends on fromHomeEdit and right button 1 is hidden while
     * button 2 stays visible. The billing button is hidden in both cases.
     */
    public final void updateToolbar(boolean z) {
        if (z) {
            ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarTitle(App.Companion.getApp().getString(R.string.le, new Object[]{Integer.valueOf(this.selectedCount)}));
            ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarBackShow(true);
            ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarRightBtn1Show(true);
            ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarRightBtn2Show(true);
            ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarRightBtnBillingShow(false);
            return;
        }
        if (this.fromHomeEdit) {
            ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarTitle(R.string.gd);
        } else {
            ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarTitle(R.string.fs);
        }
        ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarBackShow(true);
        ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarRightBtn1Show(false);
        ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarRightBtn2Show(true);
        ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarRightBtnBillingShow(false);
    }

    /**
     * The steps run in a fixed order. fromHomeEdit is decided before any title is set. The adapter
     * and its listener exist before the adapter is attached to the list and sized. The refresh
     * observer is registered last, after the empty state is set to 1002.
     */
    @Override
    public void initView(View view) {
        ((EmptyLayout) findViewById(ResIds.empty_layout)).setEmptyResId(R.string.dq, R.drawable.mb);
        // fromSource is assigned from the extra as a side effect of this test, even when the value
        // does not match.
        if (getIntent() != null && TextUtils.equals(this.fromSource = getIntent().getStringExtra("from"), "home_fav_edit")) {
            this.fromHomeEdit = true;
        }
        getIntent();
        if (this.fromHomeEdit) {
            ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarTitle(R.string.gd);
        } else {
            ((ToolbarView) findViewById(ResIds.toolbar)).setToolbarTitle(R.string.fs);
        }
        ((ToolbarView) findViewById(ResIds.toolbar)).setWhiteStyle();
        // Puts the buttons into the non-selection layout; its title call repeats the one made just
        // above.
        updateToolbar(false);
        ((ToolbarView) findViewById(ResIds.toolbar)).setOnToolbarClickListener(new FavToolbarClickListener(this));
        ((ToolbarView) findViewById(ResIds.toolbar)).setOnToolbarRightClickListener(new FavToolbarRightClickListener(this));
        this.adapter = new FavoriteAdapter();
        FavoriteAdapter favoriteAdapter = this.adapter;
        if (favoriteAdapter != null) {
            favoriteAdapter.listener = new FavoriteAdapter.Listener() {
                @Override
                public void onCheckedCountChanged(int i) {
                    // selectedCount must be stored before updateToolbar(true) runs, because that
                    // call formats it into the title.
                    MineFavTemplateActivity.this.selectedCount = i;
                    MineFavTemplateActivity.this.updateToolbar(true);
                }

                @Override
                public void onMenuClick(View view, History history) {
                    // Shows popup menu R.menu.e anchored on the tapped item's view, with a
                    // FavMenuListener bound to that item's History, then logs the event.
                    MineFavTemplateActivity activity = MineFavTemplateActivity.this;
                    FavMenuListener menuListener = new FavMenuListener(activity, history);
                    Context context = view.getContext();
                    PopupMenuHelper.show(context, view, R.menu.e, menuListener);
                    Analytics.Companion.getInstance().logEvent("favorite_press_show");
                }

                @Override
                public void onItemClick(View view, History history) {
                    Activity activity = MineFavTemplateActivity.this;
                    if (activity != null && !activity.isFinishing()) {
                        // The details are cached before the intent is built, so they remain in
                        // ResultCache.templateDetails even when the fallback below leaves out the
                        // "code_bean_json" extra.
                        ResultCache.templateDetails = history.getDetails();
                        try {
                            App app = App.Companion.getApp();
                            Intent intent = new Intent(app, InputActivity.class);
                            intent.putExtra("code_bean_json", history.getDetails());
                            intent.putExtra("from", MineFavTemplateActivity.this.fromSource);
                            safedkStartActivity(MineFavTemplateActivity.this, intent);
                        } catch (Exception e) {
                            App app = App.Companion.getApp();
                            Intent intent = new Intent(app, InputActivity.class);
                            intent.putExtra("from", MineFavTemplateActivity.this.fromSource);
                            safedkStartActivity(MineFavTemplateActivity.this, intent);
                        }
                        // Logged after either launch path, as long as the activity was not
                        // finishing.
                        Analytics.Companion.getInstance().logEvent("favorites_click");
                    }
                }
            };
        }
        // Two spans per row, orientation 1 (vertical), and not reversed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, 1, false);
        ((RecyclerView) findViewById(ResIds.history_recyclerview)).setLayoutManager(gridLayoutManager);
        ((RecyclerView) findViewById(ResIds.history_recyclerview)).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewById(ResIds.history_recyclerview)).setAdapter(this.adapter);
        // The list's inner width is split evenly per span. For example, a 1080 px screen with 24
        // px padding on each side gives (1080 - 24 - 24) / 2 = 516 px per item; integer division
        // drops any leftover pixel.
        FavoriteAdapter favoriteAdapter2 = this.adapter;
        if (favoriteAdapter2 != null) {
            App.Companion companion = App.Companion;
            // Screen width minus the list padding, shared evenly by the grid columns
            favoriteAdapter2.itemWidth = ((ScreenUtils.getScreenWidth(App.Companion.getApp()) - ((RecyclerView) findViewById(ResIds.history_recyclerview)).getPaddingLeft()) - ((RecyclerView) findViewById(ResIds.history_recyclerview)).getPaddingRight()) / gridLayoutManager.getSpanCount();
        }
        ((RecyclerView) findViewById(ResIds.history_recyclerview)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // An empty list also enables refresh, because there is no first child whose top
                // can be checked.
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh only works while the list is at its top
                ((SwipeRefreshLayout) MineFavTemplateActivity.this.findViewById(ResIds.refresh_layout))
                        .setEnabled(recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(ResIds.refresh_layout);
        // setColorSchemeColors takes an array, and a single entry gives the spinner one color.
        int[] iArr = new int[1];
        App.Companion companion2 = App.Companion;
        Context app = App.Companion.getApp();
        iArr[0] = ContextCompat.getColor(app, R.color.ba);
        swipeRefreshLayout.setColorSchemeColors(iArr);
        ((SwipeRefreshLayout) findViewById(ResIds.refresh_layout)).setOnRefreshListener(new FavRefreshListener(this));
        // Starting with status 1002 also turns the refresh spinner off, since only 1004 shows it.
        updateEmptyState(1002);
        registerRefreshListener();
    }

    @Override
    public void onBackPressed() {
        // The first Back only leaves check mode; a second Back closes the screen.
        if (getCheckMode()) {
            onStateChanged(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onEvent(AppEvent appEvent) {
        // Events with any other code are ignored.
        if (appEvent.code == 1007) {
            registerRefreshListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Works as a select-all toggle in check mode. If some positions are unchecked, each missing
     * index is added, so 3 of 5 checked becomes all 5; if all are already checked, they are all
     * cleared. The contains check keeps an index from being added twice. The analytics event is
     * logged even outside check mode.
     */
    @Override
    public void onRight1Clicked() {
        FavoriteAdapter favoriteAdapter = this.adapter;
        if (favoriteAdapter != null) {
            if (favoriteAdapter.checkMode) {
                if (favoriteAdapter.checkedPositions.size() != favoriteAdapter.getItemCount()) {
                    for (int i = 0; i < favoriteAdapter.getItemCount(); i++) {
                        if (!favoriteAdapter.checkedPositions.contains(i)) {
                            favoriteAdapter.checkedPositions.add(Integer.valueOf(i));
                        }
                    }
                } else {
                    favoriteAdapter.checkedPositions.clear();
                }
                // Redraws every item, because any number of check states may have changed.
                favoriteAdapter.notifyDataSetChanged();
            }
            Analytics.Companion companion = Analytics.Companion;
            Analytics.Companion.getInstance().logEvent("favorites_deleted_all");
        }
    }

    /**
     * Outside check mode this only switches the adapter into check mode. Inside check mode, it
     * maps each checked position to its History and deletes those favorites with type 1.
     */
    @Override
    public void onRight2Clicked() {
        FavoriteAdapter favoriteAdapter = this.adapter;
        if (favoriteAdapter == null) {
            return;
        }
        if (favoriteAdapter.checkMode) {
            FavoriteAdapter favoriteAdapter2 = this.adapter;
            ArrayList<History> arrayList = new ArrayList<>();
            // Items are collected in the iteration order of checkedPositions, each looked up by
            // its index in histories.
            for (Integer intValue : favoriteAdapter2.checkedPositions) {
                arrayList.add(favoriteAdapter2.histories.get(intValue.intValue()));
            }
            HistoryHelper.INSTANCE.delete(this, 1, arrayList, new FavDeleteCallback(this));
        } else {
            FavoriteAdapter favoriteAdapter3 = this.adapter;
            favoriteAdapter3.setCheckMode(true);
            Analytics.Companion companion = Analytics.Companion;
            Analytics.Companion.getInstance().logEvent("favorites_deleted");
        }
    }

    /**
     * Returns early when the adapter is already in the requested mode, so the toolbar is redrawn
     * only on a real change.
     */
    @Override
    public void onStateChanged(boolean z) {
        FavoriteAdapter favoriteAdapter = this.adapter;
        if (favoriteAdapter != null) {
            if (favoriteAdapter.checkMode == z) {
                return;
            }
            FavoriteAdapter favoriteAdapter2 = this.adapter;
            favoriteAdapter2.setCheckMode(z);
            updateToolbar(z);
        }
    }
}
