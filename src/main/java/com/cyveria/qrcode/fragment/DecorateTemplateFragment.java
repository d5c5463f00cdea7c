/*
 * Builds a paged template picker with one tab per template group. initView reads the groups from
 * AppData, skips empty ones, and picks a title for each from its name map using the device locale.
 * It gives each page the code content, the showVcard flag and the listener, and adds it to
 * pagerAdapter with its title. If no group qualifies, it falls back to a single untitled-group
 * page. A custom badge view may be set on the tab whose id is 1002, and page and tab listeners are
 * attached last. The check and close buttons forward to the listener.
 */
package com.cyveria.qrcode.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.qrcode.main.adapter.ColorPagerAdapter;
import app.qrcode.main.config.AppPreferences;
import app.qrcode.main.data.AppData;
import app.qrcode.main.listener.TemplatePageChangeListener;
import app.qrcode.main.listener.TemplateTabSelectedListener;
import app.qrcode.main.util.event.AppEvent;

import com.google.android.material.tabs.TabLayout;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.model.TabBean;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public class DecorateTemplateFragment extends BaseFragment {

    /**
     * Given to every page built in initView and called by the check and close buttons; may be
     * null.
     */
    public OnCodeDataClickedListener listener;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public String codeContent;
    /**
     * Boxed, so setShowVcard must run before initView, because the tab loop reads it as a plain
     * boolean and unboxing a null throws.
     */
    public Boolean showVcard;
    /**
     * Badge view inside the custom tab of tab 1002; set only when that badge is shown.
     */
    public View customTabView;
    /**
     * Keeps pages in fragments and their titles in titles, which stay in step by position.
     */
    public ColorPagerAdapter pagerAdapter;

    public DecorateTemplateFragment(OnCodeDataClickedListener listener, String content) {
        this.listener = listener;
        this.codeContent = content;
    }

    @Override
    public int getResID() {
        return R.layout.bz;
    }

    @Override
    public boolean shouldRegisterEvents() {
        return false;
    }

    @Override
    public void initView(View view) {
        tabLayout = view.findViewById(R.id.vo);
        viewPager = view.findViewById(R.id.yx);
        View btnCheck = view.findViewById(R.id.gu);
        View close = view.findViewById(R.id.gv);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckClicked();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });
        // The child fragment manager makes the pages belong to this fragment.
        pagerAdapter = new ColorPagerAdapter(getChildFragmentManager());
        // Title used only for the fallback page when no group qualifies.
        String defaultTab = App.instance.getString(2131886243);

        String collectTabString = "";
        // A value of -1 means no tab with id 1002 was added.
        int collectTabIndex = -1;
        List<TabBean> list = AppData.INSTANCE.getTemplateTabs();
        if (list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                TabBean tabBean = list.get(i);
                // Groups with a null or empty list get no page at all.
                if (tabBean.getList() != null && tabBean.getList().size() != 0) {
                    // The group with id 1007 is left out when showVcard is false.
                    if (!showVcard && tabBean.getId() == 1007L) {
                        continue;
                    }
                    String nameStr = "";
                    // Example of the lookup: with a zh_TW locale, the keys tried are "zh_TW", then
                    // "zh", then "en"; with French, they are "fr", then "en". With no activity, no
                    // lookup is done.
                    if (getActivity() != null) {
                        Configuration configuration = getActivity().getResources().getConfiguration();
                        String lang = configuration.locale.getLanguage();
                        Map<String, String> map = tabBean.getNameMap();
                        if (TextUtils.equals(lang, Locale.CHINESE.getLanguage())) {
                            nameStr = map.get("" + configuration.locale);
                            if (TextUtils.isEmpty(nameStr)) {
                                nameStr = map.get(Locale.TRADITIONAL_CHINESE.getLanguage());
                                if (TextUtils.isEmpty(nameStr)) {
                                    nameStr = map.get(Locale.ENGLISH.getLanguage());
                                }
                            }
                        } else {
                            nameStr = map.get(lang);
                            if (TextUtils.isEmpty(nameStr)) {
                                nameStr = map.get(Locale.ENGLISH.getLanguage());
                            }
                        }
                    }
                    // A null from a missing key becomes an empty title, so titles never holds
                    // null.
                    if (TextUtils.isEmpty(nameStr)) {
                        nameStr = "";
                    }
                    DecorateTemplatePageFragment dtp = DecorateTemplatePageFragment.getInstance(tabBean.getId());
                    dtp.setData(tabBean);
                    dtp.setCodeContent(codeContent);
                    dtp.setShowVcard(showVcard);
                    if (listener != null) {
                        dtp.setCodeDataListener(listener);
                    }
                    // The page and its title are added together, so position i in the pager has
                    // title i.
                    pagerAdapter.fragments.add(dtp);
                    pagerAdapter.titles.add(nameStr);
                    if (tabBean.getId() == 1002) {
                        collectTabString = nameStr;
                        // The index is taken after the add, so it counts only pages actually
                        // added; if an earlier group was skipped, it is lower than the group's
                        // position in the list.
                        collectTabIndex = pagerAdapter.titles.size() - 1;
                    }
                }
            }
        }
        if (pagerAdapter.titles.size() == 0) {
            // With no usable tabs there is a single page, id 0, with null data, and the tab strip
            // is hidden.
            DecorateTemplatePageFragment dtp = DecorateTemplatePageFragment.getInstance(0);
            pagerAdapter.addFragment(dtp, defaultTab);
            dtp.setData(null);
            dtp.setCodeContent(codeContent);
            if (listener != null) {
                dtp.setCodeDataListener(listener);
            }
            tabLayout.setVisibility(View.GONE);
        }
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter titles, so getTabAt below can only
        // be used after this call.
        tabLayout.setupWithViewPager(viewPager);
        AppPreferences preferences = App.instance.preferences;
        // the page of tab 1002 gets a badge until the stored version reaches 10064
        if (!TextUtils.isEmpty(collectTabString)
                && 10064 > ((Number) preferences.collectTabRedDotVersion.getValue(preferences, AppPreferences.delegatedProperties[51])).intValue()
                && getContext() != null) {
            // This runs only when tab 1002 was added with a non-empty title, so collectTabIndex
            // points at a real tab; the inflated view replaces that tab's default look.
            View view1 = LayoutInflater.from(getContext()).inflate(R.layout.ce, null);
            TextView textView = view1.findViewById(R.id.vq);
            // The dimension is applied in pixels because getDimensionPixelSize already returns
            // pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.instance.getResources().getDimensionPixelSize(R.dimen.l_));
            textView.setText(collectTabString);
            // The vp child is made visible and kept in customTabView; nothing in this class hides
            // it again.
            customTabView = view1.findViewById(R.id.vp);
            customTabView.setVisibility(View.VISIBLE);
            tabLayout.getTabAt(collectTabIndex).setCustomView(view1);
        }

        // The listeners are attached after the tabs exist and are given this fragment.
        viewPager.addOnPageChangeListener(new TemplatePageChangeListener(DecorateTemplateFragment.this));
        tabLayout.addOnTabSelectedListener(new TemplateTabSelectedListener(DecorateTemplateFragment.this));
    }

    /**
     * Left empty; shouldRegisterEvents returns false for this fragment.
     */
    @Override
    public void onEvent(AppEvent event) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * This changes only the field: pages already built keep the listener they were given, while
     * the check and close buttons read the field at click time.
     */
    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before initView, which reads the flag while building pages.
     */
    public void setShowVcard(boolean show) {
        showVcard = show;
    }
}
