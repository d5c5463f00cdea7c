/*
 * Shows two horizontal lists of background choices, solid colors and pictures, each read from a
 * JSON asset under template/ in initView and bound by setupRecycler. Both lists share one
 * click-handler shape: a tap clears the selection of the other list, then either opens the gallery
 * for the "add" item or hands the item to the listener. A gallery pick runs through
 * onActivityResult in two steps: the chosen image is sent to DecorateCropActivity, and the cropped
 * image's URI comes back as a new CodeBackBean for the same listener. An AppEvent of type 1015
 * clears both selections and scrolls everything back to the start.
 */
package com.cyveria.qrcode.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.a.a.ActivityUtils;
import b.l.a.d.BackColorAdapter;
import b.l.a.i.Analytics;
import b.l.a.l.AppData;
import b.l.a.l.BackColorTypeToken;
import b.l.a.l.BackPicTypeToken;
import b.l.a.o.AssetReader;
import b.l.a.o.q.AppEvent;

import com.google.gson.Gson;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.DecorateCropActivity;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.model.CodeBackBean;
import com.cyveria.qrcode.view.HalfEndItemDecoration;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.List;
import java.util.Objects;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public class DecorateColorBackFragment extends BaseFragment {

    public ScrollView scrollView;
    public RecyclerView colorRecycler;
    public RecyclerView picRecycler;

    /**
     * Both adapters are created with the fragment rather than in initView, so onEvent can clear
     * their selections even before the views have been inflated.
     */
    public BackColorAdapter colorAdapter = new BackColorAdapter();
    public BackColorAdapter picAdapter = new BackColorAdapter();

    /**
     * Receives picked backgrounds; while it is null, taps on ordinary items and finished crops are
     * silently dropped.
     */
    public OnCodeDataClickedListener listener = null;

    public static DecorateColorBackFragment getInstance() {
        return new DecorateColorBackFragment();
    }

    @Override
    public boolean isBannerEnabled() {
        return false;
    }

    /**
     * Wires one list: dimen is the horizontal spacing passed in by initView, and the vertical
     * spacing comes from a dimension resource. Nested scrolling is turned off so the list does not
     * take part in nested scrolling with the outer ScrollView, and a null item animator makes item
     * changes redraw without animation.
     */
    public final void setupRecycler(RecyclerView recyclerView, BackColorAdapter adapter, List<CodeBackBean> userList, int dimen) {
        int verticalSpacingInPixels = App.app.getResources().getDimensionPixelOffset(R.dimen.lh);
        HalfEndItemDecoration itemDecoration = new HalfEndItemDecoration(dimen, verticalSpacingInPixels);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(App.app, RecyclerView.HORIZONTAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        // The anonymous listener captures this call's adapter, so comparing it with each field
        // tells which list was tapped. For example, a tap in picAdapter clears only colorAdapter;
        // the tapped list's own selection is not touched here.
        adapter.clickListener = new BackColorAdapter.OnBackColorClickListener() {
            @Override
            public void onBackColorClicked(View view, CodeBackBean data) {
                // A null item is ignored before any selection is cleared.
                if (data == null) {
                    return;
                }

                if (colorAdapter != null) {
                    if (colorAdapter != adapter) {
                        colorAdapter.clearSelection();
                    }
                }
                if (picAdapter != null) {
                    if (picAdapter != adapter) {
                        picAdapter.clearSelection();
                    }
                }
                // TextUtils.equals returns false for a null pic name, so items without a picture
                // name go to the listener instead of the gallery.
                if (TextUtils.equals(data.getPicName(), "add")) {
                    // With no activity, or one that is finishing, the gallery is not opened, but
                    // the other list has already been cleared.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // The request code 1108 must match the first branch of onActivityResult,
                        // or the picked image is never handled.
                        ActivityUtils.openGallery(getActivity(), 1108);
                        Analytics.getInstance().logEvent("edit_color_gallery_click");
                    }
                } else {
                    // The adapter's own item is passed as is, unlike the foreground fragment,
                    // which passes a copy.
                    if (listener != null) {
                        listener.onBackColorClicked(data);
                    }
                }
            }
        };

        // A null list, which happens when the asset could not be read or parsed, empties the
        // adapter and refreshes it. A non-null list replaces the previous contents.
        if (userList != null) {
            adapter.items.clear();
            adapter.items.addAll(userList);
        } else {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getResID() {
        return R.layout.bs;
    }

    @Override
    public void initView(View v) {
        // The same horizontal spacing is shared by both lists.
        int dimen = App.app.getResources().getDimensionPixelOffset(R.dimen.bx);
        scrollView = v.findViewById(R.id.vk);
        colorRecycler = v.findViewById(R.id.se);
        picRecycler = v.findViewById(R.id.sd);

        AppData colorRepository = AppData.QrDataRepository;
        // If the shared repository is null, this throws NullPointerException before any asset is
        // read.
        Objects.requireNonNull(colorRepository);
        List colorList = null;
        try {
            String json = AssetReader.readAsset("template/back_color.json");
            // The type token built from the repository supplies the element type to Gson, and the
            // result is cast unchecked. If reading or parsing throws, colorList stays null and
            // setupRecycler takes its clearing branch.
            colorList = (List) new Gson().fromJson(json, new BackColorTypeToken(colorRepository).getType());
        } catch (Exception e) {
            // a missing or malformed asset leaves the list empty
        }
        setupRecycler(colorRecycler, colorAdapter, colorList, dimen);

        AppData picRepository = AppData.QrDataRepository;
        Objects.requireNonNull(picRepository);
        List picList = null;
        try {
            String json = AssetReader.readAsset("template/back_pic.json");
            picList = (List) new Gson().fromJson(json, new BackPicTypeToken(picRepository).getType());
        } catch (Exception e) {
            // a missing or malformed asset leaves the list empty
        }
        setupRecycler(picRecycler, picAdapter, picList, dimen);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The flow runs in two steps: 1108 returns from the gallery and starts the crop, and 1109
        // returns from the crop and delivers the result.
        if (requestCode == 1108) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null && getActivity() != null
                        && !getActivity().isFinishing()) {
                    Analytics.getInstance().logEvent("edit_color_gallery_load_ok");

                    Intent cropIntent = new Intent(getActivity(), DecorateCropActivity.class);
                    // The URI is turned into a string by concatenation and passed under the
                    // "img_uri" key.
                    cropIntent.putExtra("img_uri", "" + data.getData());
                    // The crop activity is started from the fragment, so its result comes back to
                    // this method with 1109.
                    startActivityForResult(cropIntent, 1109);
                } else {
                    // RESULT_OK without a URI, or with the activity gone, counts as a failed load.
                    Analytics.getInstance().logEvent("edit_color_gallery_load_failed");
                }
            } else {
                Analytics.getInstance().logEvent("edit_color_gallery_load_cancel");
            }
        } else if (requestCode == 1109) {
            // A cancelled crop, or one with no URI, logs nothing and leaves the listener uncalled.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null && getActivity() != null
                        && !getActivity().isFinishing()) {
                    // Only the pic name is set, and it holds the cropped image's URI string; every
                    // other field keeps the default of a new CodeBackBean.
                    CodeBackBean back = new CodeBackBean();
                    back.setPicName(data.getData().toString());
                    if (listener != null) {
                        listener.onBackColorClicked(back);
                    }
                }
            }
        }
    }

    @Override
    public void onEvent(AppEvent event) {
        // resets the selection and the scroll positions
        if (event.type == 1015) {
            if (colorAdapter != null) {
                colorAdapter.clearSelection();
            }
            if (picAdapter != null) {
                picAdapter.clearSelection();
            }
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
            if (colorRecycler != null) {
                colorRecycler.scrollToPosition(0);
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

    /**
     * Replaces any earlier listener; passing null stops both taps and crop results from being
     * delivered.
     */
    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }
}
