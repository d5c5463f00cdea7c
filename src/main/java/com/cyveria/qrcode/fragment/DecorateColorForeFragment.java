/*
 * Shows four horizontal lists of foreground styles. Solid colors come straight from the
 * repository, while two gradient sets and a picture set are parsed from JSON assets in initView.
 * Each list is wired by setupRecycler, whose click handler clears the selection in the other three
 * lists, then either opens the gallery for the "add" item or passes a new CodeForeBean filled from
 * the tapped item to the listener. A gallery pick goes through DecorateCropActivity using request
 * codes 1101 and 1102, and the cropped URI reaches the listener as a CodeForeBean. An AppEvent of
 * type 1015 clears all four selections and scrolls every view back to its start.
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
import b.l.a.d.ColorAdapter;
import b.l.a.i.Analytics;
import b.l.a.l.AppData;
import b.l.a.l.ForePicTypeToken;
import b.l.a.l.GradientOneTypeToken;
import b.l.a.l.GradientTwoTypeToken;
import b.l.a.o.AssetReader;
import b.l.a.o.q.AppEvent;

import com.google.gson.Gson;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.activity.DecorateCropActivity;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.model.CodeForeBean;
import com.cyveria.qrcode.view.HalfEndItemDecoration;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.List;
import java.util.Objects;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public class DecorateColorForeFragment extends BaseFragment {

    public ScrollView scrollView;
    public RecyclerView solidRecycler;
    public RecyclerView gradient1Recycler;
    public RecyclerView gradient2Recycler;
    public RecyclerView picRecycler;

    /**
     * The four adapters exist from construction, so onEvent can clear them before initView has
     * run.
     */
    public ColorAdapter solidAdapter = new ColorAdapter();
    public ColorAdapter gradient1Adapter = new ColorAdapter();
    public ColorAdapter gradient2Adapter = new ColorAdapter();
    public ColorAdapter picAdapter = new ColorAdapter();

    /**
     * Gets foreground picks through onForeColorClicked; while it is null, taps on ordinary items
     * and crop results are dropped.
     */
    public OnCodeDataClickedListener listener = null;

    public static DecorateColorForeFragment getInstance() {
        return new DecorateColorForeFragment();
    }

    @Override
    public boolean isBannerEnabled() {
        return false;
    }

    /**
     * Wires one list: horizontal spacing comes from dimen and vertical spacing from a dimension
     * resource. Nested scrolling is disabled so the list does not take part in nested scrolling
     * with the outer ScrollView, and with no item animator, selection changes redraw without
     * animation.
     */
    public final void setupRecycler(RecyclerView recyclerView, ColorAdapter adapter, List<CodeForeBean> userList, int dimen) {
        int verticalSpacingInPixels = App.app.getResources().getDimensionPixelOffset(R.dimen.lh);
        HalfEndItemDecoration itemDecoration = new HalfEndItemDecoration(dimen, verticalSpacingInPixels);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(App.app, RecyclerView.HORIZONTAL, false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        // The handler captures this call's adapter, and each of the four blocks below compares
        // against it. For example, a tap in gradient2Adapter clears solidAdapter, gradient1Adapter
        // and picAdapter, and leaves its own selection as the adapter set it.
        adapter.clickListener = new ColorAdapter.OnColorClickListener() {
            @Override
            public void onColorClicked(View view, CodeForeBean data) {
                // A null item returns before any other list loses its selection.
                if (data == null) {
                    return;
                }

                if (solidAdapter != null) {
                    if (solidAdapter != adapter) {
                        solidAdapter.clearSelection();
                    }
                }
                if (gradient1Adapter != null) {
                    if (gradient1Adapter != adapter) {
                        gradient1Adapter.clearSelection();
                    }
                }
                if (gradient2Adapter != null) {
                    if (gradient2Adapter != adapter) {
                        gradient2Adapter.clearSelection();
                    }
                }
                if (picAdapter != null) {
                    if (picAdapter != adapter) {
                        picAdapter.clearSelection();
                    }
                }

                // TextUtils.equals handles a null pic name, returning false, so such items go to
                // the listener.
                if (TextUtils.equals(data.getPicName(), "add")) {
                    // If the activity is missing or finishing, nothing is launched, though the
                    // other lists were already cleared.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // The request code 1101 must match the first branch of onActivityResult.
                        ActivityUtils.openGallery(getActivity(), 1101);
                        Analytics.getInstance().logEvent("edit_color_gallery_click");
                    }
                } else {
                    if (listener != null) {
                        // The listener receives a new CodeForeBean filled by copy(data) rather
                        // than the adapter's own item.
                        CodeForeBean fore = new CodeForeBean();
                        fore.copy(data);
                        listener.onForeColorClicked(fore);
                    }
                }
            }
        };

        // A null list, from a failed asset read or parse, clears the adapter and refreshes it;
        // otherwise the items are replaced.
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
        return R.layout.bt;
    }

    @Override
    public void initView(View v) {
        int dimen = App.app.getResources().getDimensionPixelOffset(R.dimen.bx);
        scrollView = v.findViewById(R.id.vl);
        solidRecycler = v.findViewById(R.id.si);
        gradient1Recycler = v.findViewById(R.id.sf);
        gradient2Recycler = v.findViewById(R.id.sg);
        picRecycler = v.findViewById(R.id.sh);

        // Solid colors come from a repository method, not an asset, and there is no try/catch
        // here, so an exception from getSolidColors propagates out of initView.
        setupRecycler(solidRecycler, solidAdapter, AppData.QrDataRepository.getSolidColors(), dimen);

        AppData gradientOneRepository = AppData.QrDataRepository;
        // Each asset load first requires the shared repository to be non-null and throws
        // NullPointerException otherwise.
        Objects.requireNonNull(gradientOneRepository);
        List gradientOneList = null;
        try {
            String json = AssetReader.readAsset("template/fore_gradient1.json");
            // Gson parses with the element type supplied by the token; on any exception
            // gradientOneList stays null and the list ends up empty.
            gradientOneList = (List) new Gson().fromJson(json, new GradientOneTypeToken(gradientOneRepository).getType());
        } catch (Exception e) {
            // a missing or malformed asset leaves the list empty
        }
        setupRecycler(gradient1Recycler, gradient1Adapter, gradientOneList, dimen);

        AppData gradientTwoRepository = AppData.QrDataRepository;
        Objects.requireNonNull(gradientTwoRepository);
        List gradientTwoList = null;
        try {
            String json = AssetReader.readAsset("template/fore_gradient2.json");
            // Same pattern as the first gradient set, reading fore_gradient2.json into the second
            // gradient list.
            gradientTwoList = (List) new Gson().fromJson(json, new GradientTwoTypeToken(gradientTwoRepository).getType());
        } catch (Exception e) {
            // a missing or malformed asset leaves the list empty
        }
        setupRecycler(gradient2Recycler, gradient2Adapter, gradientTwoList, dimen);

        AppData picRepository = AppData.QrDataRepository;
        Objects.requireNonNull(picRepository);
        List picList = null;
        try {
            String json = AssetReader.readAsset("template/fore_pic.json");
            // The picture list is loaded last; like the others, a failure leaves it null so
            // setupRecycler empties the adapter.
            picList = (List) new Gson().fromJson(json, new ForePicTypeToken(picRepository).getType());
        } catch (Exception e) {
            // a missing or malformed asset leaves the list empty
        }
        setupRecycler(picRecycler, picAdapter, picList, dimen);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Step one of the picture flow: a successful gallery pick starts the crop, and any other
        // outcome is only logged.
        if (requestCode == 1101) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null && getActivity() != null
                        && !getActivity().isFinishing()) {
                    Analytics.getInstance().logEvent("edit_color_gallery_load_ok");

                    Intent cropIntent = new Intent(getActivity(), DecorateCropActivity.class);
                    // The picked URI travels as a string under the "img_uri" extra.
                    cropIntent.putExtra("img_uri", "" + data.getData());
                    // The crop activity is launched from the fragment so that its 1102 result
                    // returns to this method.
                    startActivityForResult(cropIntent, 1102);
                } else {
                    Analytics.getInstance().logEvent("edit_color_gallery_load_failed");
                }
            } else {
                Analytics.getInstance().logEvent("edit_color_gallery_load_cancel");
            }
        } else if (requestCode == 1102) {
            // A cancelled crop, or one without a URI, produces no callback and no log entry.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getData() != null && getActivity() != null
                        && !getActivity().isFinishing()) {
                    // Only the pic name is set, to the cropped URI string; all other fields keep
                    // the defaults of a new CodeForeBean.
                    CodeForeBean back = new CodeForeBean();
                    back.setPicName(data.getData().toString());
                    if (listener != null) {
                        listener.onForeColorClicked(back);
                    }
                }
            }
        }
    }

    @Override
    public void onEvent(AppEvent event) {
        // resets the selection and the scroll positions
        if (event.type == 1015) {
            if (solidAdapter != null) {
                solidAdapter.clearSelection();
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
            if (solidRecycler != null) {
                solidRecycler.scrollToPosition(0);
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

    /**
     * Replaces the previous listener; passing null disables delivery of both taps and crop
     * results.
     */
    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }
}
