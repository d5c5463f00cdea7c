/*
 * Shows a four-column grid of code-point styles loaded from TemplateManager, with check and close
 * buttons handled by EditDotsClickListener kinds 0 and 1. A tapped cell reaches the listener field
 * through the adapter's MultiTypeHolder. The adapter's selection is cleared in two cases: when
 * event 1015 arrives, which also scrolls the grid back to its first row, and whenever the fragment
 * is hidden.
 */
package com.cyveria.qrcode.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.keys.EditDotsClickListener;
import app.ui.list.CodePointAdapter;
import app.wrapper2.MultiTypeHolder;

import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.ArrayList;
import java.util.List;

import events.EventMessage;

public final class EditDotsFragment extends BaseFragment {
    /**
     * Created with the fragment, so it already exists before initView attaches it to the grid and
     * fills its items.
     */
    public CodePointAdapter adapter = new CodePointAdapter();
    /**
     * Gets a copy of the tapped bean, not the adapter's own item, so changes made by the receiver
     * leave the grid's data as it is.
     */
    public OnCodeDataClickedListener listener;
    public static final int DEFAULT_VALUE = 0;

    public void _$_clearFindViewByIdCache() { }

    public final CodePointAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(final CodePointAdapter adapter) {
        this.adapter = adapter;
    }

    public final OnCodeDataClickedListener getListener() {
        return this.listener;
    }

    public final void setListener(final OnCodeDataClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_dots;
    }

    @Override
    public void initView(final View view) {
        ((ImageView)(this.getView() == null ? null : this.getView().findViewById(ViewIds.edit_action_check))).setOnClickListener((View.OnClickListener)new EditDotsClickListener(this, 0));
        ((ImageView)(this.getView() == null ? null : this.getView().findViewById(ViewIds.edit_action_close))).setOnClickListener((View.OnClickListener)new EditDotsClickListener(this, 1));
        // Four spans; orientation 1 is RecyclerView.VERTICAL, and false keeps the layout in normal
        // top-to-bottom order.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 4, 1, false);
        ((RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ViewIds.recycler_view))).setNestedScrollingEnabled(false);
        ((RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ViewIds.recycler_view))).setAdapter(this.adapter);
        ((RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ViewIds.recycler_view))).setLayoutManager(gridLayoutManager);
        ((RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ViewIds.recycler_view))).setItemAnimator(null);
        ((RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ViewIds.recycler_view))).addOnScrollListener((RecyclerView.OnScrollListener)new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((RecyclerView)(getView() == null ? null : getView().findViewById(ViewIds.recycler_view))).setEnabled(recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });
        // A tap goes through SelectionClickListener (kind 3), which sends a copy of the bean to
        // this fragment's listener.
        this.adapter.listener = new MultiTypeHolder(3, this);
        // Null if the asset is missing or fails to parse, and the grid is then emptied.
        List userList = TemplateManager.loadCodePoints();
        CodePointAdapter dotsAdapter = this.adapter;
        // Copying into a new ArrayList gives the adapter a list of its own, apart from the one
        // TemplateManager returned.
        if (userList != null) {
            dotsAdapter.items = new ArrayList<>(userList);
        } else {
            dotsAdapter.items = new ArrayList<>();
        }
        // Needed because the items list was replaced outright, so no narrower change notice
        // applies.
        dotsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(EventMessage event) {
        // Resets the picker to its starting state: nothing selected and the first row in view.
        if (event.code == 1015) {
            if (this.adapter != null) {
                this.adapter.clearSelection();
            }

            // Null once the fragment's view is gone, so the scroll is then skipped.
            RecyclerView recyclerView = (RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ViewIds.recycler_view));
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on hiding; showing again starts with no cell selected, since any earlier selection
        // was cleared when the fragment was hidden.
        if (hidden && this.adapter != null) {
            this.adapter.clearSelection();
        }
    }

    /**
     * Writes the same field as setListener, so the later of the two calls wins.
     */
    public void setCodeDataListener(final OnCodeDataClickedListener listener) {
        this.listener = listener;
    }
}
