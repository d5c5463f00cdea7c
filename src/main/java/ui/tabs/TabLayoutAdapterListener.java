/*
 * When a ViewPager's adapter is replaced, this passes the new adapter and the autoRefresh flag,
 * false unless set, to tabLayout.i, but only for the pager held in tabLayout.O; changes from any
 * other pager are ignored.
 */
package ui.tabs;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutAdapterListener implements ViewPager.OnAdapterChangeListener {
    public boolean autoRefresh;
    public final TabLayout tabLayout;

    public TabLayoutAdapterListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onAdapterChanged(
            ViewPager viewPager,
            PagerAdapter oldAdapter,
            PagerAdapter newAdapter) {
        if (tabLayout.O == viewPager) {
            tabLayout.i(newAdapter, autoRefresh);
        }
    }
}
