/*
 * Adds a fixed trailing gap after each item of a linear RecyclerView, to the right when horizontal
 * and below when vertical, and none after the last item. Grid layouts and a missing layout manager
 * get no gap. The size is computed once in the constructor from screen width, margin and span
 * count.
 */
package com.cyveria.qrcode.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.util.CodeUtils;

public class HalfEndItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing = 0;

    /**
     * spanCount must be nonzero or the integer division throws. For width 1080, margin 0 and 4
     * spans: min 1080, size 270, |270.0 - 270 - 0.5| = 0.5, times 4 is 2, divided by 270 truncates
     * to a spacing of 0.
     */
    public HalfEndItemDecoration(int spanCount, int margin) {
        int min = CodeUtils.getScreenWidth(App.instance) - margin;
        int size = min / spanCount;
        spacing = (int) (Math
                .abs((min * 1.0f) / spanCount - size - 0.5f) * spanCount
                / size);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent
                .getLayoutManager();
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null) {
            int count = adapter.getItemCount();
            if (layoutManager == null) {
                return;
            } else if (layoutManager instanceof GridLayoutManager) {
                // grid layouts get no offsets
            } else if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager)
                        .getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL) {
                    // The first-position check runs first, so a single-item list still gives its
                    // only item the gap.
                    if (pos == 0) {
                        outRect.set(0, 0, spacing, 0);
                    } else {
                        if (pos == count - 1) {
                            outRect.set(0, 0, 0, 0);
                        } else {
                            outRect.set(0, 0, spacing, 0);
                        }
                    }
                } else {
                    if (pos == 0) {
                        outRect.set(0, 0, 0, spacing);
                    } else {
                        if (pos == count - 1) {
                            outRect.set(0, 0, 0, 0);
                        } else {
                            outRect.set(0, 0, 0, spacing);
                        }
                    }

                }
            }
        } else {
            // Without an adapter the default implementation applies, which sets all offsets to
            // zero.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }
}
