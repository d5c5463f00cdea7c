/*
 * Adds window insets to a navigation rail's initial padding each time insets are dispatched. For
 * the top, bottom and start sides, a non-null value read from the rail decides whether padding is
 * added. When that value is null, the rail's getFitsSystemWindows() decides instead. The adjusted
 * padding is applied to the view, and the insets are returned as received.
 */
package app.navrail;

import android.view.View;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.navigationrail.NavigationRailView;

import java.util.WeakHashMap;

import o0.d_2;

import w0.y0_2;
import w0.z1;

public final class RailInsetsListener implements ViewUtils.OnApplyWindowInsetsListener {

    public final NavigationRailView railView;

    public RailInsetsListener(NavigationRailView railView) {
        this.railView = railView;
    }

    @Override
    public z1 onApplyWindowInsets(View view, z1 windowInsets, ViewUtils.RelativePadding initialPadding) {
        d_2 insets = windowInsets.a.f(519);
        
        boolean paddingTop;
        if (railView.i != null) {
            paddingTop = railView.i;
        } else {
            // Reading the field forces static initialization of y0_2
            WeakHashMap viewMap = y0_2.a;
            paddingTop = railView.getFitsSystemWindows();
        }
        if (paddingTop) {
            // Each side is decided on its own, so the top padding may grow while the bottom keeps
            // its initial value.
            initialPadding.top += insets.b;
        }

        boolean paddingBottom;
        if (railView.j != null) {
            paddingBottom = railView.j;
        } else {
            WeakHashMap viewMap = y0_2.a;
            paddingBottom = railView.getFitsSystemWindows();
        }
        if (paddingBottom) {
            initialPadding.bottom += insets.d;
        }

        boolean paddingStart;
        if (railView.k != null) {
            paddingStart = railView.k;
        } else {
            WeakHashMap viewMap = y0_2.a;
            paddingStart = railView.getFitsSystemWindows();
        }
        if (paddingStart) {
            // Layout direction decides which inset component is added to the start side.
            if (ViewUtils.isLayoutRtl(view)) {
                initialPadding.start += insets.c;
            } else {
                initialPadding.start += insets.a;
            }
        }

        // The padding is applied once, after all three sides have been adjusted.
        initialPadding.applyToView(view);
        return windowInsets;
    }
}
