/*
 * A tab listener whose three callbacks only call isSelected on the tab and discard the result, so
 * attaching it changes no state.
 */
package app.keys;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionLogger implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        tab.isSelected();
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        tab.isSelected();
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        tab.isSelected();
    }
}
