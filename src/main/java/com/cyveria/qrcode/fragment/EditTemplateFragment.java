/*
 * Builds the template picker: one EditTemplatePageFragment per tab config from
 * TemplateManager.loadTabs. Each page is titled in the device language and given the tab data,
 * code content, vCard flag and listener. Tabs with no templates are skipped, and so is tab 1007
 * unless vCard templates are allowed. If no tab is left, one page with null data appears under the
 * hot title and the tab strip is hidden. Tab 1002 can get a custom view with a red dot while a
 * stored preference is below 10090. showVcard and the listener are read only in initView, so they
 * must be set before the view is created.
 */
package com.cyveria.qrcode.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.TabConfigBean;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import events.EventMessage;
import app.ids.DimenResources;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.ui.list.FragmentPagerAdapter;
import app.keys.EditTemplateClickListener;
import app.keys.EditTemplateTabListener;
import app.keys.TemplatePageChangeListener;

public class EditTemplateFragment extends BaseFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentPagerAdapter pagerAdapter;

    public OnCodeDataClickedListener codeDataListener;
    /**
     * Read only in initView. It defaults to false, which hides tab 1007.
     */
    public boolean showVcard;
    /**
     * Handed unchanged to every page through setCodeContent; it is null when the no-argument
     * constructor is used.
     */
    public final String codeContent;
    /**
     * Stays null unless the red-dot custom view was inflated.
     */
    public View redDot;
    /**
     * Position of tab 1002, the one with the red dot (-1 when it has no page).
     */
    public int redTabIndex = -1;

    public EditTemplateFragment(OnCodeDataClickedListener codeDataListener, String codeContent) {
        this.codeDataListener = codeDataListener;
        this.codeContent = codeContent;
    }

    public EditTemplateFragment() {
        this(null, null);
    }

    @Override
    public int getResID() {
        return LayoutIds.fragment_edit_template;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(ViewIds.tab_layout);
        viewPager = view.findViewById(ViewIds.viewpager);
        view.findViewById(ViewIds.edit_action_check).setOnClickListener(new EditTemplateClickListener(this, 0));
        view.findViewById(ViewIds.edit_action_close).setOnClickListener(new EditTemplateClickListener(this, 1));

        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager());
        // Stays empty unless tab 1002 is added with a non-empty title, and only a non-empty value
        // enables the red dot below.
        String redTabTitle = "";

        String hot = App.instance.getString(StringIds.edit_tab_hot);

        List<TabConfigBean> data = TemplateManager.loadTabs();
        if (data != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                TabConfigBean tabConfigBean = data.get(i);
                // A null or empty template list means no page for that tab.
                if (tabConfigBean.getList() != null && tabConfigBean.getList().size() != 0) {
                    // tab 1007 is only shown when vCard templates are allowed
                    if (!showVcard && tabConfigBean.getId() == 1007L) {
                        continue;
                    }

                    // Stays empty when the fragment has no activity, so the tab gets a blank
                    // title.
                    String title = "";
                    if (getActivity() != null) {
                        Configuration config = getActivity().getResources().getConfiguration();
                        String language = config.locale.getLanguage();
                        Map<String, String> nameMap = tabConfigBean.getNameMap();

                        // Chinese locales first try the full locale text, such as zh_CN, then the
                        // bare key zh, then en. For example, zh_TW with only zh and en in the map
                        // resolves to the zh name.
                        if (TextUtils.equals(language, Locale.CHINESE.getLanguage())) {
                            title = nameMap.get(config.locale + "");
                            if (TextUtils.isEmpty(title)) {
                                title = nameMap.get(Locale.TRADITIONAL_CHINESE.getLanguage());
                                if (TextUtils.isEmpty(title)) {
                                    title = nameMap.get(Locale.ENGLISH.getLanguage());
                                }
                            }
                        } else {
                            // Other languages try the language code alone, for example fr, and
                            // then fall back to en.
                            title = nameMap.get(language);
                            if (TextUtils.isEmpty(title)) {
                                title = nameMap.get(Locale.ENGLISH.getLanguage());
                            }
                        }
                    }

                    // A missing name comes back from the map as null and becomes an empty title.
                    if (TextUtils.isEmpty(title)) {
                        title = "";
                    }

                    EditTemplatePageFragment pageFragment = EditTemplatePageFragment.getInstance(tabConfigBean.getId());
                    pageFragment.setData(tabConfigBean);
                    pageFragment.setCodeContent(codeContent);
                    pageFragment.setShowVcard(showVcard);
                    if (codeDataListener != null) {
                        pageFragment.setCodeDataListener(codeDataListener);
                    }

                    pagerAdapter.addFragment(pageFragment, title);

                    // getCount() - 1 is the index of the page just added; if several tabs have id
                    // 1002, the last one wins.
                    if (tabConfigBean.getId() == 1002) {
                        redTabTitle = title;
                        redTabIndex = pagerAdapter.getCount() - 1;
                    }
                }
            }
        }
        // With no usable tab config, one hot page is shown with null data. The tab strip is
        // hidden because there is nothing to switch between.
        if (pagerAdapter.getCount() == 0) {
            // The fallback page uses id 0 and null data, with the same code content, vCard flag
            // and listener as regular pages.
            EditTemplatePageFragment pageHotFragment = EditTemplatePageFragment.getInstance(0);
            pagerAdapter.addFragment(pageHotFragment, hot);
            pageHotFragment.setData(null);
            pageHotFragment.setCodeContent(codeContent);
            pageHotFragment.setShowVcard(showVcard);
            if (codeDataListener != null) {
                pageHotFragment.setCodeDataListener(codeDataListener);
            }
            tabLayout.setVisibility(View.GONE);
        }

        viewPager.setAdapter(pagerAdapter);
        // Creates the tabs from the adapter's titles; getTabAt below finds tabs only after this
        // call.
        tabLayout.setupWithViewPager(viewPager);

        if (!TextUtils.isEmpty(redTabTitle)) {
            // The red dot appears only while the stored value is below 10090. A non-empty title
            // guarantees that redTabIndex was set.
            if (App.instance.userPrefs.getEditTabNewRedVersion() < 10090) {
                if (getContext() != null) {
                    LayoutInflater mInflater = LayoutInflater.from(getContext());
                    // Inflated without a parent; the tab supplies its own layout.
                    View customView = mInflater.inflate(LayoutIds.item_tab_red, null);
                    TextView tab_text = customView.findViewById(ViewIds.tab_text);
                    // The text size is given in pixels, read from a 14dp dimension resource.
                    tab_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.instance.getResources().getDimensionPixelSize(DimenResources.size_14dp));
                    tab_text.setText(redTabTitle);
                    redDot = customView.findViewById(ViewIds.tab_red);
                    redDot.setVisibility(View.VISIBLE);
                    // The custom view goes on tab 1002's own tab.
                    tabLayout.getTabAt(redTabIndex).setCustomView(customView);
                }
            }
        }

        // The page and tab listeners are attached last, after the tabs exist.
        viewPager.addOnPageChangeListener(new TemplatePageChangeListener(1));
        tabLayout.addOnTabSelectedListener(new EditTemplateTabListener(this));
    }

    /**
     * Ignores every event, including 1015.
     */
    @Override
    public void onEvent(EventMessage event) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setShowVcard(boolean showVcard) {
        this.showVcard = showVcard;
    }

    public void setCodeDataListener(OnCodeDataClickedListener codeDataListener) {
        this.codeDataListener = codeDataListener;
    }
}
