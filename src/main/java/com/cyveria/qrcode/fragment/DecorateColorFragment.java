/*
 * Hosts the foreground and background pickers as two tabs of a ViewPager, together with check and
 * close buttons that forward to the listener. The listener given to the constructor is handed to
 * both child fragments when initView builds them. A later call to setCodeDataListener changes only
 * the buttons' target, because the children keep the listener they received during initView. An
 * AppEvent of type 1015 turns the pager back to its first page.
 */
package com.cyveria.qrcode.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import b.l.a.d.ColorPagerAdapter;
import b.l.a.k.ColorPageChangeListener;
import b.l.a.k.ColorTabSelectedListener;
import b.l.a.o.q.AppEvent;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public class DecorateColorFragment extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public ColorPagerAdapter pagerAdapter;
    public OnCodeDataClickedListener listener;

    /**
     * The listener must be supplied before initView runs for the child fragments to receive it.
     */
    public DecorateColorFragment(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isBannerEnabled() {
        return false;
    }

    @Override
    public int getResID() {
        return R.layout.br;
    }

    @Override
    public void initView(View v) {
        tabLayout = v.findViewById(R.id.vo);
        viewPager = v.findViewById(R.id.yx);

        View check = v.findViewById(R.id.gu);
        View close = v.findViewById(R.id.gv);

        // Both button handlers read the field at click time, so they follow later calls to
        // setCodeDataListener.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCheckClicked();
                }
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });

        // The child fragment manager ties the two pages to this fragment's lifecycle.
        pagerAdapter = new ColorPagerAdapter(getChildFragmentManager());
        String fore_title = App.app.getString(R.string.dn);
        String back_title = App.app.getString(R.string.di);
        DecorateColorForeFragment forFragment = DecorateColorForeFragment.getInstance();
        DecorateColorBackFragment backFragment = DecorateColorBackFragment.getInstance();
        // The children receive the listener only here; with a null listener they are created
        // without one.
        if (listener != null && forFragment != null) {
            forFragment.setCodeDataListener(listener);
        }
        if (listener != null && forFragment != null) {
            backFragment.setCodeDataListener(listener);
        }
        // The order of adding fixes the page indices, foreground at 0 and background at 1, which
        // onEvent relies on.
        pagerAdapter.addFragment(forFragment, fore_title);
        pagerAdapter.addFragment(backFragment, back_title);
        viewPager.setAdapter(pagerAdapter);
        // Passing false for autoRefresh means the tabs are not rebuilt automatically when the
        // adapter's data set changes.
        tabLayout.setupWithViewPager(viewPager, false);
        viewPager.addOnPageChangeListener(new ColorPageChangeListener(this));
        tabLayout.addOnTabSelectedListener(new ColorTabSelectedListener(this));
    }

    @Override
    public void onEvent(AppEvent event) {
        // Page 0 is the foreground picker, so this event always returns the user to it.
        if (event.type == 1015) {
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

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }
}
