/*
 * Shows two horizontal pickers of background choices, plain colours and pictures, loaded from
 * TemplateManager inside a vertical ScrollView. It also runs the two-step custom picture flow. A
 * 1108 gallery result is sent on to EditSelectPicActivity as a string URI, and that activity's
 * 1109 result becomes a CodeBackBean whose picture name is the returned URI; the bean goes to
 * codeDataListener.onBackColorClicked. Each gallery outcome (loaded, failed or cancelled) is
 * logged to analytics. Event 1015 clears both pickers' selections and scrolls everything back to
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
import com.cyveria.qrcode.model.CodeBackBean;
import com.cyveria.qrcode.view.HalfEndItemDecoration;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.List;

import app.analytics.AdAnalytics;
import callbacks.ColorItemListener;
import events.EventMessage;
import app.ids.DimenResources;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.ui.list.CodeBackAdapter;

public class EditColorBackFragment extends BaseFragment {
    // -------------------------------------------------------------------------
    // Fields
    // -------------------------------------------------------------------------
    public ScrollView scrollView;
    /**
     * Bound in initView and null before it, which is why onEvent checks each view before use.
     */
    public RecyclerView purePicker, picPicker;

    /**
     * Final and built with the fragment, so both adapters exist before the view does.
     */
    public final CodeBackAdapter pureAdapter = new CodeBackAdapter();
    public final CodeBackAdapter picAdapter = new CodeBackAdapter();

    /**
     * Receives the custom background picture; while it is null, a 1109 result is ignored.
     */
    public OnCodeDataClickedListener codeDataListener = null;

    public static EditColorBackFragment getInstance() {
        EditColorBackFragment fragment = new EditColorBackFragment();
        return fragment;
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_colorback;
    }

    @Override
    public void initView(View view) {
        // Pixel size of the colour icon area, shared by both lists' item decorations.
        int process = App.instance.getResources().getDimensionPixelOffset(DimenResources.color_icon_size_total);
        scrollView = view.findViewById(ViewIds.sv_back_color);
        purePicker = view.findViewById(ViewIds.rv_back_pure);
        picPicker = view.findViewById(ViewIds.rv_back_pic);

        // Colours and pictures use the same setup; only the data source and the adapter differ.
        setupRecycler(purePicker, pureAdapter, TemplateManager.loadBackColors(), process);
        setupRecycler(picPicker, picAdapter, TemplateManager.loadBackPics(), process);
    }

    /**
     * Configures one horizontal picker: layout, spacing, click handling and initial items. data is
     * a raw list whose elements are copied into adapter.items.
     */
    public final void setupRecycler(RecyclerView recyclerView, CodeBackAdapter adapter, List data, int totalPix) {
        int interval = App.instance.getResources().getDimensionPixelOffset(DimenResources.size_16dp);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        // Keeps the horizontal list out of nested scrolling, leaving vertical scrolling to the
        // enclosing ScrollView.
        recyclerView.setNestedScrollingEnabled(false);
        // The spacing is built from the total icon size and a 16dp interval.
        recyclerView.addItemDecoration(new HalfEndItemDecoration(totalPix, interval));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        // With no item animator, item changes redraw at once without the default change animation.
        recyclerView.setItemAnimator(null);
        // Each picker gets its own listener, tied to this fragment and to the adapter it serves,
        // with 26 passed as given.
        adapter.listener = new ColorItemListener(this, 26, adapter);

        // Items are replaced rather than appended, so a second call with the same adapter does not
        // duplicate them. A null list leaves the picker empty and notifies the adapter.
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
        // 1108: picture picked from the gallery, 1109: picture returned by EditSelectPicActivity
        if (requestCode == 1108) {
            if (resultCode == Activity.RESULT_OK) {
                // Proceeds only with a returned URI and a running activity, because starting an
                // activity from a detached fragment would throw.
                if (data != null && data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                    // reads the analytics singleton before logging
                    AdAnalytics analytics = AdAnalytics.instance;
                    AdAnalytics.instance.logEvent("edit_color_gallery_load_ok");
                    Intent intent = new Intent(getActivity(), EditSelectPicActivity.class);
                    // Prepending an empty string turns the Uri into its string form for the extra.
                    intent.putExtra("img_uri", "" + data.getData());
                    startActivityForResult(intent, 1109);
                } else {
                    AdAnalytics analytics = AdAnalytics.instance;
                    AdAnalytics.instance.logEvent("edit_color_gallery_load_failed");
                }
            } else {
                AdAnalytics analytics = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("edit_color_gallery_load_cancel");
            }
        } else if (requestCode == 1109) {
            // A non-OK result, a missing URI or a finishing activity drops the picture without
            // logging anything.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null && getActivity() != null && !getActivity().isFinishing()) {
                CodeBackBean codeBackBean = new CodeBackBean();
                // The picture name holds the full URI string returned by the picker activity.
                codeBackBean.setPicName(data.getData().toString());
                if (codeDataListener != null) {
                    codeDataListener.onBackColorClicked(codeBackBean);
                }
            }
        }
    }

    @Override
    public void onEvent(EventMessage event) {
        // 1015 clears selections and scroll positions. The null checks matter because the views
        // stay null until initView.
        if (event.code == 1015) {
            if (pureAdapter != null) {
                pureAdapter.clearSelection();
            }
            if (picAdapter != null) {
                picAdapter.clearSelection();
            }
            if (scrollView != null) {
                // Scrolls the outer view to the top, then each horizontal list back to its first
                // item.
                scrollView.scrollTo(0, 0);
            }
            if (purePicker != null) {
                purePicker.scrollToPosition(0);
            }
            if (picPicker != null) {
                picPicker.scrollToPosition(0);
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
