/*
 * Shows one tab's templates in a three-column vertical staggered grid. The parent sets the tab
 * data, code content, vCard flag and listener before the view exists, while the tab id comes from
 * the arguments Bundle written by getInstance. initView turns on the refresh spinner and hands
 * eventReceiver to App.instance.execute. Pull-to-refresh goes to a RefreshListener built with 24
 * and this fragment. Event 1015 clears the selected template and scrolls back to the top.
 */
package com.cyveria.qrcode.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.model.TabConfigBean;
import com.cyveria.qrcode.util.CodeUtils;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import androidx.core.content.ContextCompat;
import data.RefreshListener;
import events.EventMessage;
import app.ids.ColorResources;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.ui.list.TemplateListAdapter;
import app.task.TaskRunnable;
import app.wrapper.ObjectWrapper;

public class EditTemplatePageFragment extends BaseFragment {
    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Non-null before the view exists; initView swaps in a fresh adapter.
     */
    public TemplateListAdapter adapter = new TemplateListAdapter();

    /**
     * Stays 0 if the fragment has no arguments.
     */
    public long tabId;
    public TabConfigBean tabConfig;
    public String vipSource;
    public boolean showVcard;

    public OnCodeDataClickedListener codeDataListener = null;

    /**
     * Built once per fragment with 2 and this fragment, and run from initView.
     */
    public final TaskRunnable eventReceiver = new TaskRunnable(2, this);

    /**
     * The id goes into the arguments Bundle, which the system restores when it re-creates the
     * fragment; the values set through the setters are not kept that way.
     */
    public static EditTemplatePageFragment getInstance(long id) {
        EditTemplatePageFragment fragment = new EditTemplatePageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_page_template;
    }

    @Override
    public void initView(View view) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            tabId = arguments.getLong("id");
        }

        recyclerView = view.findViewById(ViewIds.recycler_view);
        refreshLayout = view.findViewById(ViewIds.refresh_layout);

        adapter = new TemplateListAdapter();
        // Three columns. Only gridLayoutManager.getSpanCount() is read back, as the column count.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE, the grid does not move items to fill gaps between columns.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        // width of one grid column; computed but not used further
        int itemWidth = (CodeUtils.getScreenWidth(App.instance) - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / gridLayoutManager.getSpanCount();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        // Highlights the selected item; onEvent resets selectedIndex to -1 to clear the highlight.
        adapter.showSelection = true;
        adapter.listener = new ObjectWrapper(this);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.instance, ColorResources.colorAccent));
        refreshLayout.setOnRefreshListener(new RefreshListener(24, this));
        // Shows the spinner at once, before eventReceiver is queued.
        refreshLayout.setRefreshing(true);

        App.instance.execute(eventReceiver);
    }

    @Override
    public void onEvent(EventMessage event) {
        if (event.code == 1015) {
            if (adapter != null) {
                // Only an in-range index is redrawn, so -1 (nothing selected) or an index past the
                // end of the list is skipped; the selection is reset either way.
                if (adapter.selectedIndex >= 0 && adapter.selectedIndex < adapter.items.size()) {
                    adapter.notifyItemChanged(adapter.selectedIndex);
                }
                adapter.selectedIndex = -1;
            }
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setData(TabConfigBean data) {
        this.tabConfig = data;
    }

    public void setCodeDataListener(OnCodeDataClickedListener codeDataListener) {
        this.codeDataListener = codeDataListener;
    }

    public void setCodeContent(String codeContent) {
        this.vipSource = codeContent;
    }

    public void setShowVcard(Boolean showVcard) {
        // Auto-unboxing means that passing null throws NullPointerException.
        this.showVcard = showVcard;
    }
}
