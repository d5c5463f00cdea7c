package com.cyveria.qrcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.ActivityUtils;
import app.qrcode.main.ResIds;
import app.qrcode.main.adapter.LogoAdapter;
import app.qrcode.main.data.AppData;
import app.qrcode.main.data.LogoTypeToken;
import app.qrcode.main.listener.LogoCloseClickListener;
import app.qrcode.main.listener.LogoConfirmClickListener;
import app.qrcode.main.util.AssetReader;
import app.qrcode.main.util.event.AppEvent;

import com.google.gson.Gson;
import com.cyveria.qrcode.activity.DecorateCropActivity;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.model.CodeLogoBean;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

/**
 * Bottom panel of logos in a five-column grid. The "add" entry opens an image picker. A picked
 * image goes through DecorateCropActivity before it reaches the listener as a logo.
 */
public final class DecorateLogoFragment extends BaseFragment {

    public LogoAdapter adapter = new LogoAdapter();

    public OnCodeDataClickedListener listener;
    public static final int defaultIndex = 0;

    public final LogoAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(LogoAdapter adapter) {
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
        return R.layout.bw;
    }

    @Override
    public void initView(View parent) {
        ((ImageView) getView().findViewById(ResIds.edit_action_check)).setOnClickListener(new LogoConfirmClickListener(this));
        ((ImageView) getView().findViewById(ResIds.edit_action_close)).setOnClickListener(new LogoCloseClickListener(this));
        // Same grid as the eye panel, but nested scrolling is disabled here.
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false);
        ((RecyclerView) getView().findViewById(ResIds.recycler_view)).setNestedScrollingEnabled(false);

        ((RecyclerView) getView().findViewById(ResIds.recycler_view)).setAdapter(adapter);
        ((RecyclerView) getView().findViewById(ResIds.recycler_view)).setLayoutManager(layoutManager);
        ((RecyclerView) getView().findViewById(ResIds.recycler_view)).setItemAnimator(null);
        ((RecyclerView) getView().findViewById(ResIds.recycler_view)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean enabled = true;
                if (recyclerView.getChildCount() > 0 && recyclerView.getChildAt(0).getTop() < 0) {
                    enabled = false;
                }
                ((RecyclerView) getView().findViewById(ResIds.recycler_view)).setEnabled(enabled);
            }
        });

        adapter.itemClickListener = new LogoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CodeLogoBean qrLogoBean) {
                // The entry whose picName is "add" starts the picker instead of selecting a logo.
                // A null item is compared as an empty name, so it never matches.
                if (TextUtils.equals(qrLogoBean == null ? "" : qrLogoBean.getPicName(), "add")) {
                    // The picker starts only with an attached activity that is not finishing. Its
                    // result comes back to onActivityResult as request 1103.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        ActivityUtils.pickImage(getActivity(), 1103);
                    }
                } else {
                    // A copy is passed on, so the adapter's item is left untouched.
                    CodeLogoBean logoBean = new CodeLogoBean();
                    logoBean.copy(qrLogoBean);
                    if (listener != null) {
                        listener.onLogoClicked(logoBean);
                    }
                }
            }
        };

        // This stays null if reading or parsing throws. The list is then cleared.
        List<CodeLogoBean> logos = null;
        try {
            String json = AssetReader.readAssetText("template/logo.json");
            logos = new Gson().fromJson(json, new LogoTypeToken(AppData.INSTANCE).getType());
        } catch (Exception e) {
            // a missing or malformed asset leaves the list empty
        }
        if (logos != null) {
            adapter.dataList.clear();
            adapter.dataList.addAll(logos);
        } else {
            adapter.dataList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEvent(AppEvent event) {
        if (event.id == 1015) {
            if (adapter != null) {
                adapter.resetSelection();
            }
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
        if (hidden && adapter != null) {
            adapter.resetSelection();
        }
    }

    /**
     * Two-step flow. Result 1103 carries the picked image and starts the crop screen. Result 1104
     * carries the cropped image and turns it into a logo. Any other request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1103) {
            if (resultCode == Activity.RESULT_OK) {
                // Cancelled picks, missing data and a detached or finishing activity all end the
                // flow with no message.
                if (data != null && data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                    Intent intent = new Intent(getActivity(), DecorateCropActivity.class);
                    // The URI is sent as its string form under the extra "img_uri".
                    intent.putExtra("img_uri", "" + data.getData());
                    startActivityForResult(intent, 1104);
                }
            }
        } else if (requestCode == 1104) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                    CodeLogoBean logoBean = new CodeLogoBean();
                    // The cropped image's URI string is stored as picName, in the same field
                    // listed logos take from the JSON.
                    logoBean.setPicName("" + data.getData());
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
