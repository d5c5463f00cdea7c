/*
 * Looks up five required views under a root, casts each to its widget type and keeps them in final
 * fields. bind drives it through require, which turns a missing id into an immediate
 * NullPointerException naming the resource, so the screen fails at bind time instead of at first
 * use.
 */
package databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyveria.qrcode.view.EmptyLayout;
import com.cyveria.qrcode.view.ToolbarView;

import app.ids.ViewIds;

/**
 * View binding of layout fragment_scan_list for the created-history and favourites screens. The ad
 * overlay (load_ad) is both the view shown while an interstitial loads (adView) and the one
 * HistoryCreateTask hides afterwards (loadingView).
 */
public final class ScanListBinding {
    public final View rootView;
    public final ToolbarView toolbar;
    public final EmptyLayout emptyView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final View adView;
    public final View loadingView;

    private ScanListBinding(View rootView, ToolbarView toolbar, EmptyLayout emptyView,
            RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, View adView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.adView = adView;
        this.loadingView = adView;
    }

    public static ScanListBinding bind(View rootView) {
        // The casts run after require succeeds, so a view that exists but has the wrong class
        // throws ClassCastException rather than the missing-view error.
        return new ScanListBinding(rootView,
                (ToolbarView) require(rootView, ViewIds.toolbar),
                (EmptyLayout) require(rootView, ViewIds.empty_layout),
                (RecyclerView) require(rootView, ViewIds.history_recyclerview),
                (SwipeRefreshLayout) require(rootView, ViewIds.refresh_layout),
                require(rootView, ViewIds.load_ad));
    }

    /**
     * Package-private, so other bindings in this package can share it. getResourceName is only
     * reached on failure, so a failed lookup reports a readable resource name rather than a bare
     * number.
     */
    static View require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
