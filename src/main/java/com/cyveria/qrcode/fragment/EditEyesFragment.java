/*
 * Fills a five-column grid with the eye styles from TemplateManager.loadEyePics, wires the check
 * and close buttons to EditEyesClickListener kinds 0 and 1, and hands taps to the listener through
 * the adapter's MultiTypeHolder. The selection is cleared whenever the panel is hidden or event
 * 1015 arrives, and event 1015 also scrolls back to the first item.
 */
package com.cyveria.qrcode.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.keys.EditEyesClickListener;
import app.ui.list.EditListAdapter;
import app.wrapper2.MultiTypeHolder;

import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.ArrayList;
import java.util.List;

import events.EventMessage;

public final class EditEyesFragment extends BaseFragment {

    /**
     * Receives the picked eye; setListener and setCodeDataListener both write this same field, so
     * the last call wins.
     */
    public OnCodeDataClickedListener listener;
    public static final int defaultIndex = 0;
    /**
     * Created with the fragment, so the null checks in onEvent and onHiddenChanged only matter
     * after setAdapter(null).
     */
    public EditListAdapter adapter = new EditListAdapter();

    public final EditListAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(EditListAdapter adapter) {
        this.adapter = adapter;
    }

    public final OnCodeDataClickedListener getListener() {
        return listener;
    }

    public final void setListener(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_eyes;
    }

    /**
     * Looks every view up through getView(), so it must run once the fragment's view exists.
     */
    @Override
    public void initView(View parent) {
        ((ImageView) getView().findViewById(ViewIds.edit_action_check)).setOnClickListener(new EditEyesClickListener(this, 0));
        ((ImageView) getView().findViewById(ViewIds.edit_action_close)).setOnClickListener(new EditEyesClickListener(this, 1));
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false);
        ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).setNestedScrollingEnabled(true);

        ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).setAdapter(adapter);
        ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).setLayoutManager(layoutManager);
        ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).setItemAnimator(null);
        ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The list stays enabled only while its first attached child is not above the top
                // edge: a top of -12 px disables it, and an empty list (no children) keeps it
                // enabled.
                boolean enabled = true;
                if (recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0).getTop() < 0) {
                    enabled = false;
                }
                ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).setEnabled(enabled);
            }
        });
        // A tap goes through SelectionClickListener (kind 1), which sends a copy of the bean to
        // this fragment's listener.
        adapter.listener = new MultiTypeHolder(1, this);
        // Null if the asset is missing or malformed. The list is then cleared.
        List list = TemplateManager.loadEyePics();
        if (list != null) {
            // Copied into a new ArrayList so the adapter never shares TemplateManager's list.
            adapter.beans = new ArrayList<>(list);
        } else {
            adapter.beans = new ArrayList<>();
        }
        // Whole-list refresh, since the backing list was replaced rather than edited.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(EventMessage event) {
        // EditShowFragment sends event 1015 when it becomes visible again. This panel then
        // resets its selection and returns to the first item.
        if (event.code == 1015) {
            if (adapter != null) {
                adapter.clearSelection();
            }
            // getView() is null before the view is created or after it is destroyed; the selection
            // is still cleared then, and only the scroll is skipped.
            View root = getView();
            RecyclerView rv = root == null ? null : (RecyclerView) root.findViewById(ViewIds.recycler_view);
            if (rv != null) {
                rv.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding clears the selection; showing the panel again keeps whatever the adapter
        // holds.
        if (hidden && adapter != null) {
            adapter.clearSelection();
        }
    }

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }
}
