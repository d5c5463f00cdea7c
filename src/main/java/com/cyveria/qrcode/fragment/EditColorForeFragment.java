/*
 * Shows four horizontal pickers of foreground styles inside a vertical ScrollView: plain colours,
 * two gradient sets and pictures, each filled from its own TemplateManager loader. A custom
 * picture takes two activity results. A 1101 gallery result is forwarded to EditSelectPicActivity,
 * and that activity's 1102 result becomes a CodeForeBean with the returned URI as its picture
 * name, passed to codeDataListener.onForeColorClicked. Gallery outcomes are logged as loaded,
 * failed or cancelled. Event 1015 clears every picker's selection and scrolls all lists back to
 * the start.
 */
package com.cyveria.qrcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.EditSelectPicActivity;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.CodeForeBean;
import com.cyveria.qrcode.view.HalfEndItemDecoration;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.List;

import app.analytics.AdAnalytics;
import callbacks.ColorItemListener;
import events.EventMessage;
import app.ids.DimenResources;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.ui.list.CodeForeAdapter;

public class EditColorForeFragment extends BaseFragment {
    public ScrollView scrollView;
    /**
     * Bound in initView and null until then; onEvent checks each one before use.
     */
    public RecyclerView pureRecycler, gradient1Recycler, gradient2Recycler, picRecycler;

    /**
     * One adapter per list, created with the fragment so that setupRecycler can fill them once the
     * views exist.
     */
    public final CodeForeAdapter pureAdapter = new CodeForeAdapter();
    public final CodeForeAdapter gradient1Adapter = new CodeForeAdapter();
    public final CodeForeAdapter gradient2Adapter = new CodeForeAdapter();
    public final CodeForeAdapter picAdapter = new CodeForeAdapter();

    /**
     * Target of a picked foreground picture; while it is null, an 1102 result is discarded.
     */
    public OnCodeDataClickedListener codeDataListener = null;

    public static EditColorForeFragment getInstance() {
        return new EditColorForeFragment();
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_colorfore;
    }

    @Override
    public void initView(View view) {
        // Total icon size in pixels, passed to every list's decoration so that all four space
        // their items alike.
        int totalPix = App.instance.getResources().getDimensionPixelOffset(DimenResources.color_icon_size_total);

        scrollView = view.findViewById(ViewIds.sv_fore_color);
        pureRecycler = view.findViewById(ViewIds.rv_fore_pure);
        gradient1Recycler = view.findViewById(ViewIds.rv_fore_gradient1);
        gradient2Recycler = view.findViewById(ViewIds.rv_fore_gradient2);
        picRecycler = view.findViewById(ViewIds.rv_fore_pic);

        // Each list is paired with its own adapter and loader; crossing a pair here would show one
        // list's items in another.
        setupRecycler(pureRecycler, pureAdapter, TemplateManager.loadForePure(), totalPix);
        setupRecycler(gradient1Recycler, gradient1Adapter, TemplateManager.loadForeGradients1(), totalPix);
        setupRecycler(gradient2Recycler, gradient2Adapter, TemplateManager.loadForeGradients2(), totalPix);
        setupRecycler(picRecycler, picAdapter, TemplateManager.loadForePics(), totalPix);
    }

    /**
     * Applies the same steps to each list: horizontal layout, a decoration from totalPix and a
     * 16dp interval, no nested scrolling, no item animator, a click listener, then the items.
     */
    public final void setupRecycler(RecyclerView recyclerView, CodeForeAdapter adapter, List data, int totalPix) {
        int interval = App.instance.getResources().getDimensionPixelOffset(DimenResources.size_16dp);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new HalfEndItemDecoration(totalPix, interval));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(null);
        // The listener is given this fragment, the code 27 and the adapter whose clicks it
        // handles.
        adapter.listener = new ColorItemListener(this, 27, adapter);

        // clear followed by addAll replaces any earlier items; a null list empties the adapter and
        // tells it to redraw.
        if (data != null) {
            adapter.items.clear();
            adapter.items.addAll(data);
        } else {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1101: picture picked from the gallery, 1102: picture returned by EditSelectPicActivity
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                // Needs a returned URI and an activity that is still running before another
                // activity can be started from here.
                if (data != null && data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                    // reads the analytics singleton before logging
                    AdAnalytics analytics = AdAnalytics.instance;
                    AdAnalytics.instance.logEvent("edit_color_gallery_load_ok");
                    Intent intent = new Intent(getActivity(), EditSelectPicActivity.class);
                    // The URI travels as a string extra named img_uri.
                    intent.putExtra("img_uri", "" + data.getData());
                    // The edit screen's result comes back with code 1102 and is handled below.
                    startActivityForResult(intent, 1102);
                } else {
                    AdAnalytics analytics = AdAnalytics.instance;
                    AdAnalytics.instance.logEvent("edit_color_gallery_load_failed");
                }
            } else {
                AdAnalytics analytics = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("edit_color_gallery_load_cancel");
            }
        } else if (requestCode == 1102) {
            // All of these conditions must hold; otherwise the choice is dropped silently.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                CodeForeBean codeForeBean = new CodeForeBean();
                // Stores the URI's string form as the picture name.
                codeForeBean.setPicName(data.getData().toString());
                if (codeDataListener != null) {
                    codeDataListener.onForeColorClicked(codeForeBean);
                }
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // Event 1015 clears all four selections, then scrolls the page and each list back to the
        // start.
        if (event.code == 1015) {
            if (pureAdapter != null) {
                pureAdapter.clearSelection();
            }
            if (gradient1Adapter != null) {
                gradient1Adapter.clearSelection();
            }
            if (gradient2Adapter != null) {
                gradient2Adapter.clearSelection();
            }
            if (picAdapter != null) {
                picAdapter.clearSelection();
            }
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
            if (pureRecycler != null) {
                pureRecycler.scrollToPosition(0);
            }
            if (gradient1Recycler != null) {
                gradient1Recycler.scrollToPosition(0);
            }
            if (gradient2Recycler != null) {
                gradient2Recycler.scrollToPosition(0);
            }
            if (picRecycler != null) {
                picRecycler.scrollToPosition(0);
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

    public void setCodeDataListener(OnCodeDataClickedListener codeDataListener) {
        this.codeDataListener = codeDataListener;
    }
}
