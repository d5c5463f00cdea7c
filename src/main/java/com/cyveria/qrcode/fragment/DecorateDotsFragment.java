package com.cyveria.qrcode.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.l.a.ResIds;
import b.l.a.d.DotsAdapter;
import b.l.a.k.DotsCheckListener;
import b.l.a.k.DotsCloseListener;
import b.l.a.l.AppData;
import b.l.a.l.CodePointTypeToken;
import b.l.a.o.AssetReader;
import b.l.a.o.q.AppEvent;

import com.google.gson.Gson;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.model.CodePointBean;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.List;
import java.util.Objects;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

/**
 * Shows the dot styles from code_point.json in a grid. A tap sends a new bean to the listener.
 */
public final class DecorateDotsFragment extends BaseFragment {
    public DotsAdapter adapter = new DotsAdapter();
    public OnCodeDataClickedListener listener;
    public static final int DEFAULT_VALUE = 0;

    public void _$_clearFindViewByIdCache() { }

    public final DotsAdapter getAdapter() {
        return this.adapter;
    }

    public final void setAdapter(final DotsAdapter adapter) {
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
        return R.layout.bu;
    }

    @Override
    public void initView(final View view) {
        ((ImageView)(this.getView() == null ? null : this.getView().findViewById(ResIds.edit_action_check))).setOnClickListener((View.OnClickListener)new DotsCheckListener(this));
        ((ImageView)(this.getView() == null ? null : this.getView().findViewById(ResIds.edit_action_close))).setOnClickListener((View.OnClickListener)new DotsCloseListener(this));
        // Four columns, vertical orientation (1), not reversed.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), 4, 1, false);
        ((RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ResIds.recycler_view))).setNestedScrollingEnabled(false);
        ((RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ResIds.recycler_view))).setAdapter(this.adapter);
        ((RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ResIds.recycler_view))).setLayoutManager(gridLayoutManager);
        ((RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ResIds.recycler_view))).setItemAnimator(null);
        ((RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ResIds.recycler_view))).addOnScrollListener((RecyclerView.OnScrollListener)new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                // The list is enabled only when it is empty or its first child's top is at or
                // below the list's top. A first child at top -12 disables it.
                super.onScrolled(recyclerView, dx, dy);
                ((RecyclerView)(getView() == null ? null : getView().findViewById(ResIds.recycler_view))).setEnabled(recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });
        this.adapter.clickListener = new DotsAdapter.OnDotClickListener() {
            @Override
            public void onDotClicked(final View view, final CodePointBean data) {
                // A new bean is filled with copy(data), so the listener never receives the
                // adapter's own item.
                final CodePointBean qrDotsBean = new CodePointBean();
                qrDotsBean.copy(data);
                final OnCodeDataClickedListener listener = getListener();
                if (listener != null) {
                    listener.onCodePointClicked(qrDotsBean);
                }
            }
        };
        // Stays null if the asset is missing or fails to parse, and the grid is then emptied.
        List userList = null;
        AppData repository = AppData.QrDataRepository;
        Objects.requireNonNull(repository);
        try
        {
            String json = AssetReader.readAsset("template/code_point.json");
            userList = (List)(new Gson()).fromJson(json, (new CodePointTypeToken(repository)).getType());

        } catch (Exception e) {
            // a missing or malformed asset leaves the list empty
        }
        DotsAdapter dotsAdapter = this.adapter;
        // Existing items are replaced, not appended, so calling initView again does not duplicate
        // entries.
        if (userList != null) {
            dotsAdapter.items.clear();
            dotsAdapter.items.addAll(userList);
        } else {
            dotsAdapter.items.clear();
            dotsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent(AppEvent event) {
        if (event.type == 1015) {
            if (this.adapter != null) {
                this.adapter.clearSelection();
            }

            RecyclerView recyclerView = (RecyclerView)(this.getView() == null ? null : this.getView().findViewById(ResIds.recycler_view));
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears the selection here. The colour pages keep theirs until event 1015.
        if (hidden && this.adapter != null) {
            this.adapter.clearSelection();
        }
    }

    public void setCodeDataListener(final OnCodeDataClickedListener listener) {
        this.listener = listener;
    }
}
