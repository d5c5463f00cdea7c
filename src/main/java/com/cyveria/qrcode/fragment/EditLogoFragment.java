/*
 * Loads the logos from TemplateManager.loadLogos into a LogoListAdapter and wires the check and
 * close buttons to EditLogoClickListener kinds 0 and 1. It clears the selection when the panel is
 * hidden or when event 1015 arrives. A custom logo takes two activity round trips. A result for
 * request 1103 carries an image Uri, which starts EditSelectPicActivity with that Uri as the
 * "img_uri" string extra under request 1104. The Uri from that second result becomes a
 * CodeLogoBean's pic name and goes to listener.onLogoClicked, so the two request codes must stay
 * distinct.
 */
package com.cyveria.qrcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.keys.EditLogoClickListener;
import app.ui.list.LogoListAdapter;
import app.wrapper2.MultiTypeHolder;

import com.cyveria.qrcode.activity.EditSelectPicActivity;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.CodeLogoBean;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.ArrayList;
import java.util.List;

import events.EventMessage;

/**
 * Bottom panel of logos in a five-column grid. The "add" entry opens an image picker. A picked
 * image goes through EditSelectPicActivity before it reaches the listener as a logo.
 */
public final class EditLogoFragment extends BaseFragment {

    /**
     * Created with the fragment, so the null checks in onEvent and onHiddenChanged only matter
     * after setAdapter(null).
     */
    public LogoListAdapter adapter = new LogoListAdapter();

    /**
     * Receives the chosen logo, both from grid taps and from the picker round trip in
     * onActivityResult; setListener and setCodeDataListener write this same field.
     */
    public OnCodeDataClickedListener listener;
    public static final int defaultIndex = 0;

    public final LogoListAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(LogoListAdapter adapter) {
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
        return LayoutIds.fragment_edit_logo;
    }

    /**
     * Looks every view up through getView(), so it must run once the fragment's view exists.
     */
    @Override
    public void initView(View parent) {
        ((ImageView) getView().findViewById(ViewIds.edit_action_check)).setOnClickListener(new EditLogoClickListener(this, 0));
        ((ImageView) getView().findViewById(ViewIds.edit_action_close)).setOnClickListener(new EditLogoClickListener(this, 1));
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false);
        ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).setNestedScrollingEnabled(false);

        ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).setAdapter(adapter);
        ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).setLayoutManager(layoutManager);
        ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).setItemAnimator(null);
        ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Disabled once the first attached child's top goes below 0 (for example -5 px),
                // and enabled again when it is back at 0 or the list is empty.
                boolean enabled = true;
                if (recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0).getTop() < 0) {
                    enabled = false;
                }
                ((RecyclerView) getView().findViewById(ViewIds.recycler_view)).setEnabled(enabled);
            }
        });

        // A tap goes through SelectionClickListener (kind 2), which sends a copy of the bean to
        // this fragment's listener (the "add" entry asks for the gallery with request 1103).
        adapter.logoManager = new MultiTypeHolder(2, this);
        // Null if the asset is missing or malformed. The list is then cleared.
        List list = TemplateManager.loadLogos();
        // Copied into a new ArrayList, or replaced by an empty one on null, so the adapter never
        // shares TemplateManager's list.
        if (list != null) {
            adapter.items = new ArrayList<>(list);
        } else {
            adapter.items = new ArrayList<>();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(EventMessage event) {
        // Clears the selection and scrolls to the top; with no view, only the selection is
        // cleared.
        if (event.code == 1015) {
            if (adapter != null) {
                adapter.clearSelection();
            }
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
        if (hidden && adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Step one: the picker returned an image Uri. A cancelled pick, a missing Uri or a
        // finishing activity ends the flow here with nothing sent.
        if (requestCode == 1103) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                    Intent intent = new Intent(getActivity(), EditSelectPicActivity.class);
                    // "" + Uri stores the Uri's toString() form under img_uri.
                    intent.putExtra("img_uri", "" + data.getData());
                    // Started from the fragment so the 1104 result comes back to this
                    // onActivityResult.
                    startActivityForResult(intent, 1104);
                }
            }
        } else if (requestCode == 1104) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                    CodeLogoBean logoBean = new CodeLogoBean();
                    // The pic name holds the Uri's string form.
                    logoBean.setPicName("" + data.getData());
                    // With no listener set, the picked logo is dropped.
                    if (listener != null) {
                        listener.onLogoClicked(logoBean);
                    }

                }
            }
        }
    }

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }
}
