/*
 * One page of the template screen: a two-column staggered grid inside a pull-to-refresh layout,
 * with an empty-state view. The owning screen creates the page through getInstance, which stores
 * the tab id in the arguments. It then sets the tab config and vCard flag with setData and
 * setShowVcard, which live only in fields, not in the arguments. initView reads the id back, wires
 * the adapter, scroll and refresh listeners, sets the first empty status and submits eventListener
 * to App.instance.execute.
 */
package com.cyveria.qrcode.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.model.TabConfigBean;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.view.EmptyLayout;

import app.task.TaskRunnable;
import app.wrappers.TaggedHolder;
import app.wrapper2.MultiTypeHolder;
import app.ui.list.TemplateListAdapter;

import events.EventMessage;

import app.ids.ColorResources;
import app.ids.DimenResources;
import app.ids.DrawableIds;
import app.ids.ViewIds;
import app.ids.LayoutIds;
import app.ids.StringIds;

public class TemplatePageFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public EmptyLayout emptyLayout;
    public TextView emptyLayoutButton;
    public long templateId;
    public TabConfigBean tabConfig;
    public TemplateListAdapter listAdapter;
    public boolean showVcard;
    public final TaskRunnable eventListener = new TaskRunnable(6, this);

    /**
     * The id goes into the arguments under the key "id", which initView reads back.
     */
    public static TemplatePageFragment getInstance(long templateId) {
        TemplatePageFragment fragment = new TemplatePageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", templateId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_template_list;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        // Without arguments templateId stays 0, the same id the screen uses for its fallback page.
        if (bundle != null) {
            templateId = bundle.getLong("id");
        }
        recyclerView = view.findViewById(ViewIds.recyclerview);
        refreshLayout = view.findViewById(ViewIds.refresh_layout);

        emptyLayout = view.findViewById(ViewIds.empty_layout);
        emptyLayoutButton = view.findViewById(ViewIds.empty_layout_btn);
        emptyLayout.setEmptyResId(StringIds.empty_history_scan, DrawableIds.ic_no_item);

        listAdapter = new TemplateListAdapter();
        listAdapter.listener = new MultiTypeHolder(27, this);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two spans to
        // close gaps.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        int size = (CodeUtils.getScreenWidth(App.instance) - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / layoutManager.getSpanCount();

        App.instance.getResources().getDimensionPixelOffset(DimenResources.size_28dp);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Pull to refresh is enabled only while the grid is scrolled fully up.
                refreshLayout.setEnabled(!view.canScrollVertically(-1));
            }
        });
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.instance, ColorResources.colorAccent));
        refreshLayout.setOnRefreshListener(new TaggedHolder(26, this));
        // The empty view's button is hidden on every page.
        emptyLayoutButton.setVisibility(View.GONE);

        // The empty status is set before eventListener is submitted, so the layout has a status
        // from the start.
        updateEmptyStatus(1002);
        App.instance.execute(eventListener);
    }

    @Override
    public final boolean isHomeFragment() {
        return true;
    }

    public void setData(TabConfigBean tabConfig) {
        this.tabConfig = tabConfig;
    }

    /**
     * The boxed Boolean is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setShowVcard(Boolean showVcard) {
        this.showVcard = showVcard;
    }

    @Override
    public void onEvent(EventMessage event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
        }
    }

    public final void updateEmptyStatus(int status) {
        // Returns quietly when called before initView has found the views.
        if (emptyLayout == null) {
            return;
        }
        emptyLayout.setEmptyStatus(status);
        // 1004 is the loading status
        refreshLayout.setRefreshing(status == 1004);
    }
}
