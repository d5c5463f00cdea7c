/*
 * Feeds a ViewPager from pages registered with addFragment. It uses the AndroidX state pager
 * adapter, which removes fragments that leave the pager and keeps their saved state for when they
 * come back.
 */
package app.ui.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages and titles come from fragmentList and titleList, which addFragment fills in pairs. Only the
 * current page is resumed.
 */
public final class FragmentPagerAdapter extends FragmentStatePagerAdapter {
    public final ArrayList<Fragment> fragmentList;
    public final ArrayList<String> titleList;

    public FragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentList = new ArrayList<>();
        this.titleList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return this.fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        return this.titleList.get(i);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragmentList.get(position);
    }

    /**
     * Adding both in one call keeps the two lists the same length, which getPageTitle relies on
     * when it indexes titleList by page position.
     */
    public void addFragment(Fragment fragment, String title) {
        this.fragmentList.add(fragment);
        this.titleList.add(title);
    }
}
