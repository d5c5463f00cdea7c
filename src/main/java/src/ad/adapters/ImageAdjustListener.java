/*
 * Hierarchy listener that turns on adjustViewBounds for each ImageView added directly to the
 * watched group, so the view keeps its image's aspect ratio; removals are ignored.
 */
package src.ad.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageAdjustListener implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public final void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {

    }
}
