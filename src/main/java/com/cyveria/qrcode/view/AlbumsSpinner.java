/*
 * Shows a modal dropdown list anchored to a caller-given view and keeps an arrow icon in step with
 * it. The caller sets an adapter, an anchor view, and the clickable selected view with its arrow.
 * A click on that view sizes the popup from the adapter's item count and the screen orientation,
 * shows it, turns the arrow up and logs an analytics event. Picking a row closes the popup before
 * the pick goes to the optional item-selected listener, and each dismissal turns the arrow back
 * down once an arrow view is set.
 */
package com.cyveria.qrcode.view;

import app.analytics.AdAnalytics;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ListPopupWindow;

import com.cyveria.qrcode.App;

import androidx.core.content.ContextCompat;
import app.ids.DimenResources;
import app.ids.DrawableIds;

public class AlbumsSpinner {
    public final ListPopupWindow popupWindow;
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public ImageView arrowView;
    public View selectedView;
    public ListAdapter adapter;
    /**
     * Fixed at construction and reapplied on every open, so the popup width stays the same after
     * rotation.
     */
    public final int popupWidth;
    public final int horizontalOffset;
    public final int verticalOffset;

    public AlbumsSpinner(Context context) {
        this.popupWindow = new ListPopupWindow(context, null, androidx.appcompat.R.attr.listPopupWindowStyle);
        this.popupWindow.setModal(true);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int widthPx = dm.widthPixels;
        int heightPx = dm.heightPixels;
        float density = dm.density;
        // The shorter side is used so one width fits in both portrait and landscape without being
        // recomputed.
        int windowWidth = Math.min(widthPx, heightPx);

        // Both offsets come from dimension resources and are passed to the popup again on every
        // open in setSelectedTextView.
        verticalOffset = App.instance.getResources().getDimensionPixelOffset(DimenResources.size_10dp_invert);
        horizontalOffset = App.instance.getResources().getDimensionPixelOffset(DimenResources.size_16dp);

        // One offset is taken off each edge: a 1080 px short side with a 48 px offset gives 1080 -
        // 2 * 48 = 984 px.
        popupWidth = windowWidth - horizontalOffset * 2;

        this.popupWindow.setContentWidth(popupWidth);
        this.popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Context context = parent.getContext();
                // Dismissing first fires the dismiss listener, so the arrow is reset before the
                // selection listener runs; with no listener set the row pick only closes the
                // popup.
                AlbumsSpinner.this.popupWindow.dismiss();
                if (AlbumsSpinner.this.itemSelectedListener != null) {
                    AlbumsSpinner.this.itemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including a row pick, setSelection and
                // oritantionChanged; the arrow view stays null until setSelectedTextView supplies
                // it.
                if (AlbumsSpinner.this.arrowView != null) {
                    AlbumsSpinner.this.arrowView.setImageResource(DrawableIds.ic_arrow_down);
                }
            }
        });
    }

    /**
     * Only closes an open popup; newConfig is not read, and the next click sizes the popup for the
     * new orientation.
     */
    public void oritantionChanged(Configuration newConfig) {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public void setAdapter(ListAdapter adapter) {
        // The adapter is also kept in a field because the open handler reads its item count to
        // size the popup.
        this.popupWindow.setAdapter(adapter);
        this.popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(App.instance, DrawableIds.shape_radiu_4dp_white_bg));
        this.adapter = adapter;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setPopupAnchorView(View view) {
        this.popupWindow.setAnchorView(view);
    }

    /**
     * Wires the open behaviour; setAdapter must have run first, since a click reads
     * adapter.getCount().
     */
    public void setSelectedTextView(View selectedView, ImageView arrowView) {
        this.selectedView = selectedView;
        this.arrowView = arrowView;
        this.selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int height = App.instance.getResources().getDimensionPixelSize(DimenResources.size_46dp);
                int orientation = v.getResources().getConfiguration().orientation;
                // 1 is Configuration.ORIENTATION_PORTRAIT; every other orientation takes the
                // shorter list.
                if (orientation == 1) {
                    // Portrait shows at most six rows: 10 items give 6 * height, 2 items give 2 *
                    // height, and an empty adapter gives a height of 0.
                    int realHeight = adapter.getCount() > 6 ? height * 6 : height * adapter.getCount();
                    AlbumsSpinner.this.popupWindow.setHeight(realHeight);
                    AlbumsSpinner.this.popupWindow.setWidth(popupWidth);
                    AlbumsSpinner.this.popupWindow.setContentWidth(popupWidth);
                    AlbumsSpinner.this.popupWindow.setHorizontalOffset(horizontalOffset);
                    AlbumsSpinner.this.popupWindow.setVerticalOffset(verticalOffset);
                } else {
                    // Landscape caps the list at three rows, so 5 items give 3 * height.
                    int realHeight = adapter.getCount() > 3 ? height * 3 : height * adapter.getCount();
                    AlbumsSpinner.this.popupWindow.setHeight(realHeight);
                    AlbumsSpinner.this.popupWindow.setWidth(popupWidth);
                    AlbumsSpinner.this.popupWindow.setContentWidth(popupWidth);
                    AlbumsSpinner.this.popupWindow.setHorizontalOffset(horizontalOffset);
                    AlbumsSpinner.this.popupWindow.setVerticalOffset(verticalOffset);
                }
                AlbumsSpinner.this.popupWindow.show();
                if (AlbumsSpinner.this.arrowView != null) {
                    AlbumsSpinner.this.arrowView.setImageResource(DrawableIds.ic_arrow_up);
                }

                AdAnalytics tracker = AdAnalytics.instance;
                AdAnalytics.instance.logEvent("input_type_choose_click");
            }
        });
        // Lets a press-and-drag on the selected view open the popup and pick a row in one gesture.
        this.selectedView.setOnTouchListener(this.popupWindow.createDragToOpenListener(this.selectedView));
    }

    /**
     * Marks the row in the popup's list and then closes it, which also resets the arrow through
     * the dismiss listener; context is not read.
     */
    public void setSelection(Context context, int position) {
        this.popupWindow.setSelection(position);
        this.popupWindow.dismiss();
    }
}
