package com.cyveria.qrcode.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.qrcode.main.ResIds;
import app.qrcode.main.adapter.EyeAdapter;
import app.qrcode.main.data.AppData;
import app.qrcode.main.data.EyeTypeToken;
import app.qrcode.main.listener.CloseClickListener;
import app.qrcode.main.listener.ConfirmClickListener;
import app.qrcode.main.util.AssetReader;
import app.qrcode.main.util.event.AppEvent;

import com.google.gson.Gson;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.model.CodeEyeBean;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

/**
 * Bottom panel of eye styles read from an asset JSON and shown in a five-column grid. A clicked
 * item is passed to the listener as a copy.
 */
public final class DecorateEyesFragment extends BaseFragment {

    public OnCodeDataClickedListener listener;
    public static final int defaultIndex = 0;
    public EyeAdapter adapter = new EyeAdapter();

    public final EyeAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(EyeAdapter adapter) {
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
        return R.layout.bv;
    }

    @Override
    public void initView(View parent) {
        ((ImageView) getView().findViewById(ResIds.edit_action_check)).setOnClickListener(new ConfirmClickListener(this));
        ((ImageView) getView().findViewById(ResIds.edit_action_close)).setOnClickListener(new CloseClickListener(this));
        // Five columns, vertical, not reversed.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false);
        ((RecyclerView) getView().findViewById(ResIds.recycler_view)).setNestedScrollingEnabled(true);

        ((RecyclerView) getView().findViewById(ResIds.recycler_view)).setAdapter(adapter);
        ((RecyclerView) getView().findViewById(ResIds.recycler_view)).setLayoutManager(layoutManager);
        ((RecyclerView) getView().findViewById(ResIds.recycler_view)).setItemAnimator(null);
        ((RecyclerView) getView().findViewById(ResIds.recycler_view)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean enabled = true;
                // The list is enabled only while the first child's top is at or below the top
                // edge, that is, while it is scrolled fully up. An empty list counts as at the
                // top.
                if (recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0).getTop() < 0) {
                    enabled = false;
                }
                ((RecyclerView) getView().findViewById(ResIds.recycler_view)).setEnabled(enabled);
            }
        });
        adapter.itemClickListener = new EyeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CodeEyeBean qrLogoBean) {
                // A fresh copy is passed on, so the listener can change it without altering the
                // adapter's item.
                CodeEyeBean codeBean = new CodeEyeBean();
                codeBean.copy(qrLogoBean);
                // Until setListener or setCodeDataListener runs, clicks are dropped.
                if (listener != null) {
                    listener.onCodeEyeClicked(codeBean);
                }
            }
        };
        // This stays null if reading or parsing throws, or if Gson returns null for empty input.
        List<CodeEyeBean> eyes = null;
        try {
            String json = AssetReader.readAssetText("template/eye_pic.json");
            eyes = new Gson().fromJson(json, new EyeTypeToken(AppData.INSTANCE).getType());
        } catch (Exception e) {
            // a missing or malformed asset leaves the list empty
        }
        // Earlier items are replaced, not appended to.
        if (eyes != null) {
            adapter.dataList.clear();
            adapter.dataList.addAll(eyes);
        } else {
            adapter.dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent(AppEvent event) {
        // DecorateOptionsFragment sends event 1015 when it becomes visible again. This panel then
        // resets its selection and returns to the first item.
        if (event.id == 1015) {
            if (adapter != null) {
                adapter.resetSelection();
            }
            // getView() is null before the view exists or after it is destroyed. The scroll is
            // skipped then.
            View root = getView();
            RecyclerView rv = root == null ? null : (RecyclerView) root.findViewById(ResIds.recycler_view);
            if (rv != null) {
                rv.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Selection is reset only when the panel is hidden, not when it is shown.
        if (hidden && adapter != null) {
            adapter.resetSelection();
        }
    }

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }
}
