/*
 * Wraps fragment_scan_list for the scan-history screen. The field names differ from the layout
 * ids: toolBar is toolbar, statusLayout is empty_layout, recyclerView is history_recyclerview and
 * swipeRefreshLayout is refresh_layout.
 */
package databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyveria.qrcode.view.EmptyLayout;
import com.cyveria.qrcode.view.ToolbarView;

import app.ids.ViewIds;

/**
 * View binding of layout fragment_scan_list under the names the scan-history screen uses.
 */
public final class ActivityHistoryScanBinding {
    public final View rootView;
    public final ToolbarView toolBar;
    public final EmptyLayout statusLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    private ActivityHistoryScanBinding(View rootView, ToolbarView toolBar, EmptyLayout statusLayout,
            RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.statusLayout = statusLayout;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Unlike the other bindings here, the lookups go through ScanListBinding.require rather than
     * Bindings.require. Each result is cast, so a view of another type throws ClassCastException.
     */
    public static ActivityHistoryScanBinding bind(View rootView) {
        return new ActivityHistoryScanBinding(rootView,
                (ToolbarView) ScanListBinding.require(rootView, ViewIds.toolbar),
                (EmptyLayout) ScanListBinding.require(rootView, ViewIds.empty_layout),
                (RecyclerView) ScanListBinding.require(rootView, ViewIds.history_recyclerview),
                (SwipeRefreshLayout) ScanListBinding.require(rootView, ViewIds.refresh_layout));
    }
}
