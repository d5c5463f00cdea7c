/*
 * Hosts the colour editor as two tabs, foreground and background, in a ViewPager linked to a
 * TabLayout. The listener given to the constructor or to setCodeDataListener is copied into the
 * child fragments when initView builds them. It therefore has to be set before the view is
 * created; setting it later leaves the children without it. The check and close buttons share one
 * click listener class, told apart by 0 and 1. Event 1015 returns the pager to the first tab.
 */
package com.cyveria.qrcode.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import events.EventMessage;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.ui.list.FragmentPagerAdapter;
import app.keys.EditColorClickListener;
import app.keys.TabSelectionLogger;
import app.keys.TemplatePageChangeListener;

public class EditColorFragment extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentPagerAdapter pagerAdapter;

    public OnCodeDataClickedListener codeDataListener;

    public EditColorFragment(OnCodeDataClickedListener codeDataListener) {
        this.codeDataListener = codeDataListener;
    }

    /**
     * The no-argument constructor leaves the listener null until setCodeDataListener is called.
     */
    public EditColorFragment() {
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_color;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(ViewIds.tab_layout);
        viewPager =  view.findViewById(ViewIds.viewpager);
        view.findViewById(ViewIds.edit_action_check).setOnClickListener(new EditColorClickListener(this, 0));
        view.findViewById(ViewIds.edit_action_close).setOnClickListener(new EditColorClickListener(this, 1));

        // Uses the child fragment manager, so the tab pages belong to this fragment.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
        // Tabs are added before the adapter is attached, so the pager and the tab strip see both
        // pages from the start.
        addTabs();
        viewPager.setAdapter(pagerAdapter);
        // The false argument means the tabs are not rebuilt if the adapter's data changes later.
        tabLayout.setupWithViewPager(viewPager, false);

        viewPager.addOnPageChangeListener(new TemplatePageChangeListener(0));
        tabLayout.addOnTabSelectedListener(new TabSelectionLogger());
    }

    private void addTabs() {
        String foreTitle = App.instance.getString(StringIds.edit_tab_foreground);
        String backPic = App.instance.getString(StringIds.edit_tab_background);

        EditColorForeFragment editColorForeFragment = EditColorForeFragment.getInstance();
        EditColorBackFragment editColorBackFragment = EditColorBackFragment.getInstance();

        // The listener is copied into the children only here; a null listener leaves both children
        // without one.
        if (codeDataListener != null && editColorForeFragment != null) {
            editColorForeFragment.setCodeDataListener(codeDataListener);
        }
        if (codeDataListener != null && editColorForeFragment != null) {
            editColorBackFragment.setCodeDataListener(codeDataListener);
        }

        // The order sets the positions: foreground is page 0, the page onEvent returns to.
        pagerAdapter.addFragment(editColorForeFragment, foreTitle);
        pagerAdapter.addFragment(editColorBackFragment, backPic);
    }

    @Override
    public void onEvent(EventMessage event) {
        if (event.code == 1015) {
            if (viewPager != null) {
                viewPager.setCurrentItem(0);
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

    public void setCodeDataListener(OnCodeDataClickedListener codeDataListener) {
        this.codeDataListener = codeDataListener;
    }
}
