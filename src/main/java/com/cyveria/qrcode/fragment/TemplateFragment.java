/*
 * Builds the template screen: a tab strip over a view pager, with one TemplatePageFragment per tab
 * config from TemplateManager.loadTabs. Each page gets its config and a layout-direction flag. Tab
 * titles come from each config's name map for the current locale, with English as the fallback. If
 * no config yields a page, one page with id 0 and the screen title is shown instead. A red-dot
 * view is put on tab 1002 until the stored red-dot version reaches a fixed value, and a show event
 * is logged each time the screen becomes visible.
 */
package com.cyveria.qrcode.fragment;

import app.analytics.AdAnalytics;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.TabConfigBean;
import com.cyveria.qrcode.view.ToolbarView;

import app.ui.list.FragmentPagerAdapter;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.ids.ViewIds;
import app.ids.LayoutIds;
import app.ids.StringIds;

import app.keys.TemplatePageChangeListener;
import app.keys.TemplateTabListener;

import events.EventMessage;

public class TemplateFragment extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ViewGroup adContainer;
    public FragmentPagerAdapter pagerAdapter;
    public View tabRedDot;
    /**
     * Position of tab 1002, the one with the red dot (-1 when it has no page).
     */
    public int redTabIndex = -1;

    @Override
    public int getResID() {
        return LayoutIds.fragment_template;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(ViewIds.tab_layout);
        viewPager = view.findViewById(ViewIds.viewpager);

        adContainer = view.findViewById(ViewIds.ad_container);
        initStatusBar(view);

        ToolbarView toolbar = view.findViewById(ViewIds.toolbar);
        toolbar.setToolbarTitle(StringIds.bottom_template);
        toolbar.setCenterStyle();
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
        String templateTitle = App.instance.getString(StringIds.bottom_template);
        List<TabConfigBean> list = TemplateManager.getInstance().loadTabs();
        TemplatePageFragment pageFormDataFragment;
        // Computed once from the resources locale. In right-to-left locales tab 1007 gets no page
        // and every page gets setShowVcard(false).
        boolean isLtr = TextUtils.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_LTR;
        String tabTitle = "";
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                TabConfigBean tabConfigBean = list.get(i);
                // Configs with a null or empty item list get no page, so pager positions can
                // differ from list indexes.
                if (tabConfigBean.getList() == null || tabConfigBean.getList().size() == 0) {
                    continue;
                }
                if (!isLtr && tabConfigBean.getId() == 1007) {
                    continue;
                }
                // For a Chinese locale the full locale string is tried first, then the bare
                // language code, then English. Other locales try the language code, then English.
                // For example zh_TW tries "zh_TW", "zh", "en", and fr tries "fr", "en". With no
                // activity, or no match, the title ends up empty.
                String name = "";
                if (getActivity() != null) {
                    Configuration configuration = getActivity().getResources().getConfiguration();
                    String lang = configuration.locale.getLanguage();
                    Map<String, String> names = tabConfigBean.getNameMap();
                    if (TextUtils.equals(lang, Locale.CHINESE.getLanguage())) {
                        name = names.get(configuration.locale + "");
                        if (TextUtils.isEmpty(name)) {
                            name = names.get(Locale.TRADITIONAL_CHINESE.getLanguage());
                            if (TextUtils.isEmpty(name)) {
                                name = names.get(Locale.ENGLISH.getLanguage());
                            }
                        }
                    } else {
                        name = names.get(lang);
                        if (TextUtils.isEmpty(name)) {
                            name = names.get(Locale.ENGLISH.getLanguage());
                        }
                    }
                }
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                pageFormDataFragment = TemplatePageFragment.getInstance(tabConfigBean.getId());
                pageFormDataFragment.setData(tabConfigBean);
                pageFormDataFragment.setShowVcard(isLtr);
                pagerAdapter.addFragment(pageFormDataFragment, name);
                if (tabConfigBean.getId() == 1002) {
                    tabTitle = name;
                    // The page was just appended, so its position is count - 1. For example, if
                    // the first config is skipped and 1002 is the third config, redTabIndex is 1.
                    redTabIndex = pagerAdapter.getCount() - 1;
                }
            }
        }
        if (pagerAdapter.getCount() == 0) {
            // With no usable tab config there is one page with id 0 and null data, and the tab
            // strip is hidden.
            pageFormDataFragment = TemplatePageFragment.getInstance(0);
            pagerAdapter.addFragment(pageFormDataFragment, templateTitle);
            pageFormDataFragment.setData(null);
            pageFormDataFragment.setShowVcard(isLtr);
            tabLayout.setVisibility(View.GONE);
        }
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter is set
        // first. The red-dot custom view is applied afterwards so that rebuilding the tabs does
        // not drop it.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // new tab red dot

        if (!TextUtils.isEmpty(tabTitle)) {
            // Reached only when tab 1002 got a non-empty title, which also means redTabIndex
            // points at its tab. The dot is shown while the stored version is below curVersion.
            int tabRedVersion = App.instance.userPrefs.getTabNewRedVersion();
            int curVersion = 10090;
            if (curVersion > tabRedVersion) {
                // Without a context nothing is inflated and the tab keeps its plain title.
                if (getContext() != null) {
                    View customView = LayoutInflater.from(getContext()).inflate(LayoutIds.item_tab_red, null);
                    TextView textView = customView.findViewById(ViewIds.tab_text);
                    // The custom view carries its own copy of the tab title next to the dot.
                    textView.setText(tabTitle);
                    tabRedDot = customView.findViewById(ViewIds.tab_red);
                    TabLayout.Tab tab = tabLayout.getTabAt(redTabIndex);
                    tab.setCustomView(customView);
                    tabRedDot.setVisibility(View.VISIBLE);
                }
            }
        }
        viewPager.addOnPageChangeListener(new TemplatePageChangeListener(2));
        tabLayout.addOnTabSelectedListener(new TemplateTabListener(this));
    }

    @Override
    public final boolean isHomeFragment() {
        return true;
    }

    @Override
    public void onEvent(EventMessage event) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Logs when the fragment is shown again after being hidden. onResume covers a resume
            // while the fragment is already shown.
            AdAnalytics.instance.logEvent("template_show");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden, so a resume behind another screen logs
        // nothing. Showing the fragment later is logged by onHiddenChanged.
        if (isVisible()) {
            AdAnalytics.instance.logEvent("template_show");
        }
    }
}
