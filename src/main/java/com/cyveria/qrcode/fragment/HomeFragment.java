package com.cyveria.qrcode.fragment;

import app.analytics.AdAnalytics;
import nativead.AdViewConfig;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.v_2;

import app.ads.AdListener2;
import analytics.AdAnalytics;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.keys.HomeToolbarListener;
import app.task.TaskRunnable;
import app.ui.list.TemplateAdapter;
import app.ui.list.TemplatePageActivity;
import tracker.AdTrackerProvider;
import app.wrapper2.MultiTypeHolder;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.AdLoadTask;
import com.cyveria.qrcode.activity.HomeActionListener;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.view.ToolbarView;

import event.EventMessage;

import java.util.ArrayList;

import src.ad.adapters.AdAdapter;
import src.ad.adapters.AdLoader2;
import src.ad.adapters.BaseAdAdapter;
import src.ad.adapters.IAdAdapter;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    public boolean firstShow = true;
    public ViewGroup adContainer;
    public ContentLoadingProgressBar loadingBar;
    public final TaskRunnable loadTask = new TaskRunnable(3, this);
    public TemplateAdapter template_adapter;

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_home;
    }

    public void receiveShareText(final String text) {
    }

    @Override
    public void onEvent(EventMessage event) {
    }

    @Override
    public void initView(View mView) {
        initStatusBar(mView);
        ToolbarView mToolbar = mView.findViewById(ViewIds.toolbar);
        mToolbar.setToolbarTitle(StringIds.app_name);
        mToolbar.setCenterStyle();
        mToolbar.setToolbarRightBtn1VIP();
        mToolbar.setOnToolbarRightClickListener(new HomeToolbarListener(HomeFragment.this));
        this.adContainer = mView.findViewById(ViewIds.ad_container);

        View createQr = mView.findViewById(ViewIds.home_create_qr);
        View createDecorationQr = mView.findViewById(ViewIds.home_decorate_qr);
        View createBar = mView.findViewById(ViewIds.home_create_bar);
        createQr.setOnClickListener(new HomeActionListener(3));
        createDecorationQr.setOnClickListener(new HomeActionListener(4));
        createBar.setOnClickListener(new HomeActionListener(5));

        RecyclerView recyclerView = mView.findViewById(ViewIds.home_templates);
        loadingBar = mView.findViewById(ViewIds.loading_bar);
        template_adapter = new TemplateAdapter();
        template_adapter.items = new ArrayList<>();
        template_adapter.itemSize = 0;

        if (getActivity() != null) {
            getActivity();
        }
        template_adapter.itemCallback = new MultiTypeHolder(26, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),3,RecyclerView.VERTICAL,false);
        // Uses the screen width rather than the list's measured width, since the list has not been
        // laid out yet here; this assumes the list spans the full screen width minus its own
        // padding.
        int width = (CodeUtils.getScreenWidth(App.instance)
                - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight());
        int col_count = gridLayoutManager.getSpanCount();
        // 根据columnCount算出每个item的宽高
        template_adapter.itemSize = width / col_count;
        TemplatePageActivity spanSizeLookup = new TemplatePageActivity();
        spanSizeLookup.adapter = template_adapter;
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(template_adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new v_2(9,this));

        // Started only after the adapter and layout manager are attached, so loaded templates land
        // in a list that is already wired up.
        App.instance.execute(loadTask);
    }

    @Override
    public void onClick(View v) {
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Does nothing once the fragment is detached, or when the adapter yields no view.
     */
    public final void showBannerAd(BaseAdAdapter adapter) {
        if (getActivity() != null) {
            AdViewConfig adViewConfig = AdLoader2.getViewConfig("homepage_banner");
            AdListener2 adListener = new AdListener2(4);
            ((AdAdapter) adapter).adListener = adListener;
            final View adView = adapter.createView(getActivity(), adViewConfig);
            if (adView != null && adContainer != null) {
                // Clears the container first so only one banner is shown at a time.
                adContainer.removeAllViews();
                adContainer.addView(adView);
                adContainer.setVisibility(View.VISIBLE);
                // After a banner is shown, the loader matching its source is preloaded so the next
                // refresh can find a cached ad.
                if (IAdAdapter.AdSource.lovin.equals(adapter.getAdSource())) {
                    AdLoader2.getLoader(getActivity(), "lovin_banner").preload(getActivity());
                } else {
                    AdLoader2.getLoader(getActivity(), "homepage_banner").preload(getActivity());
                }
                AdAnalytics.logAdShow(AdAnalytics.instance, "home_banner");
                AdTrackerProvider.getTracker().trackShow(adapter, "ad_home_banner_adshow");
                AdLoader2.getLoader(getActivity(), "homepage_banner").preload(getActivity());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AdAnalytics.instance.logShow("home_show");
        // Fragments switched by hide and show get no onResume, so onHiddenChanged repeats this
        // same logging and refresh.
        refreshBannerAd();
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            AdAnalytics.instance.logShow("home_show");
            refreshBannerAd();
        }
    }

    /**
     * Checks run in a fixed order: no activity does nothing, premium clears the banner, no network
     * only logs, then a cached ad is used before a new load is requested.
     */
    public final void refreshBannerAd() {
        boolean premium = App.instance.isPremium();
        boolean networkConnected = CodeUtils.isNetworkConnected();
        if (getActivity() != null) {
            AdAnalytics.logAdCome(AdAnalytics.instance, "home_banner");
            if (!App.instance.isPremium()) {
                AdAnalytics.logAdOpen(AdAnalytics.instance, "home_banner");
                if (CodeUtils.isNetworkConnected()) {
                    AdAnalytics.logAdWithNetwork(AdAnalytics.instance, "home_banner");
                    ArrayList<String> cachedIds = new ArrayList<String>();
                    // 优先从缓存中获取广告，如果没有再请求新广告
                    cachedIds.add("ab_banner_h");
                    cachedIds.add("lovin_banner");
                    cachedIds.add("ab_banner");
                    BaseAdAdapter adapter = AdLoader2.findAdapter(getActivity(), cachedIds, true,
                            "homepage_banner", "scanpage_banner", "lovin_banner");
                    if (adapter != null) {
                        showBannerAd(adapter);
                    } else {
                        // Nothing cached, so a new homepage banner is requested and the result
                        // comes back through the AdLoadTask callback.
                        AdLoader2.getLoader(getActivity(), "homepage_banner").load(getActivity(), new AdLoadTask(4, this));
                    }
                } else {
                    AdAnalytics.logAdWithNoNetwork(AdAnalytics.instance, "home_banner");
                }
            } else {
                AdAnalytics.logAdClose(AdAnalytics.instance, "home_banner");
                // Premium removes any banner already shown and frees its space with GONE.
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
            }
        }
    }
}
