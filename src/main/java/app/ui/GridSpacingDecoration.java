/*
 * Spreads equal horizontal gaps across grid columns and adds top spacing to every row after the
 * first; spanCount must be non-zero or the modulo throws.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPosition = parent.getChildAdapterPosition(view);
        int column = childPosition % spanCount;
        // With spacing 30 and spanCount 3, the columns get left/right offsets of 0/20, 10/10 and
        // 20/0, so each cell gives up 20 px.
        outRect.left = spacing * column / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (childPosition >= spanCount) outRect.top = spacing;
    }

}
