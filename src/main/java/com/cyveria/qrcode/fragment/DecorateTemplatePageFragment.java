/*
 * Shows one page of QR code templates in a three-column staggered grid with pull-to-refresh.
 * initView reads the category id from the arguments, wires the adapter's click callback and starts
 * loadTask on a background thread. loadTask picks the templates, prepares each one, drops vCard
 * templates unless showVcard is set, then posts the list to the adapter on the UI thread. A click
 * either opens the VIP guide or hands a copy of the template to dataListener, then logs a per-tab
 * analytics event. tabBean, codeContent and showVcard are read when loadTask or a click runs, so
 * setData, setCodeContent and setShowVcard must come before then.
 */
package com.cyveria.qrcode.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import code.lib.app.adapter.TemplateAdapter;
import code.lib.app.analytics.Analytics;
import code.lib.app.data.AppData;
import code.lib.app.util.ScreenUtils;
import code.lib.app.util.VipGuide;
import code.lib.app.util.event.AppEvent;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.TabBean;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

public class DecorateTemplatePageFragment extends BaseFragment {


    /**
     * Receives chosen templates; while it is null a click returns at once, so neither the VIP
     * guide nor any analytics event happens.
     */
    public OnCodeDataClickedListener dataListener;
    public TemplateAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * Zero, the default when no argument is set, loads every template; any other value loads only
     * the templates listed by tabBean.
     */
    public long categoryId;
    public TabBean tabBean;
    public String codeContent;
    /**
     * False by default, so vCard templates are filtered out unless setShowVcard(true) is called
     * first.
     */
    public boolean showVcard;

    /**
     * The id travels under the "id" key of the arguments, and initView reads it back into
     * categoryId.
     */
    public static DecorateTemplatePageFragment getInstance(long id) {
        DecorateTemplatePageFragment fragment = new DecorateTemplatePageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        this.dataListener = listener;
    }

    /**
     * Creates an adapter so the field is non-null before the view exists; initView then replaces
     * it with a fresh one.
     */
    public DecorateTemplatePageFragment() {
        adapter = new TemplateAdapter();
        dataListener = null;
    }

    @Override
    public boolean isPreloadEnabled() {
        return false;
    }

    @Override
    public int getResID() {
        return R.layout.bx;
    }

    @Override
    public void initView(View view) {
        // Without arguments categoryId stays 0, and loadTask loads all templates.
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getLong("id");
        }
        recyclerView = view.findViewById(R.id.r6);
        refreshLayout = view.findViewById(R.id.rd);

        adapter = new TemplateAdapter();
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the manager from moving items between spans to fill gaps.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // Screen width minus horizontal padding, split across the spans; for example, a 1080 px
        // screen with 24 px padding on each side gives (1080 - 48) / 3 = 344.
        int itemWidth = (ScreenUtils.getScreenWidth(App.instance) - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()) / manager.getSpanCount();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        // With no item animator, setList updates appear without change animations.
        recyclerView.setItemAnimator(null);
        adapter.radius = true;
        adapter.temListener = new TemplateAdapter.OnTemplateClickListener() {
            @Override
            public void onTemplateClick(View view, CodeBean codeBean) {
                if (dataListener == null) {
                    return;
                }
                // A VIP template picked by a non-VIP user opens the guide with the current
                // codeContent and the template id as a string, instead of reaching the listener.
                if (codeBean.getVip() && !App.instance.isVip()) {
                    VipGuide.VipGuideHelper.showVipGuide(getActivity(), codeContent, codeBean, 1, codeBean.getId() + "");
                    Analytics.getInstance().logEvent("vip_guide_edit_tem_show");
                } else {
                    // The listener gets a new CodeBean filled by copy(), not the adapter's own
                    // instance.
                    CodeBean qrBean = new CodeBean();
                    qrBean.copy(codeBean);
                    dataListener.onCodeDataClicked(qrBean);
                }
                // Runs in both branches. Only tab ids 1001 and 1003 to 1006 log an event; any
                // other id, such as 1002, logs nothing.
                if (tabBean != null) {
                    switch ((int) tabBean.getId()) {
                        case 1001:
                            Analytics.getInstance().logEvent("edit_tem_hot_click");
                            break;
                        case 1003:
                            Analytics.getInstance().logEvent("edit_tem_social_click");
                            break;
                        case 1004:
                            Analytics.getInstance().logEvent("edit_tem_per_click");
                            break;
                        case 1005:
                            Analytics.getInstance().logEvent("edit_tem_fun_click");
                            break;
                        case 1006:
                            Analytics.getInstance().logEvent("edit_tem_post_click");
                            break;
                        default:
                            break;
                    }
                }
            }
        };

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.instance, R.color.ba));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned off in loadTask's UI-thread step once the load finishes.
                refreshLayout.setRefreshing(true);
                App.instance.runInBackground(loadTask);
            }
        });
        refreshLayout.setRefreshing(true);
        App.instance.runInBackground(loadTask);
    }

    /**
     * Runs off the UI thread and reads categoryId, tabBean and showVcard as they are when it runs.
     */
    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            List<CodeBean> codeBeans = new ArrayList<CodeBean>();
            if (categoryId == 0) {
                codeBeans = AppData.QrDataRepository.getAllTemplates();
            } else {
                // With a nonzero categoryId and no tabBean, the list stays empty and the adapter
                // gets an empty list.
                if (tabBean != null) {
                    codeBeans = AppData.QrDataRepository.getTemplates(tabBean.getList());
                }
            }
            // Every template is prepared, including ones the vCard filter then removes.
            for (int i = 0; i < codeBeans.size(); i++) {
                AppData.QrDataRepository.prepareTemplate(codeBeans.get(i));
            }

            if (!showVcard) {
                // Removing through the iterator deletes entries during the loop without a
                // ConcurrentModificationException; a null getVCard() counts as not a vCard, so the
                // template is kept.
                Iterator<CodeBean> it = codeBeans.iterator();
                while (it.hasNext()) {
                    CodeBean qrBean = it.next();
                    if (qrBean.getVCard() != null && qrBean.getVCard().isVcard()) {
                        it.remove();
                    }
                }
            }
            // If the activity is gone or finishing, the loaded list is dropped and the UI is not
            // touched.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // codeBeans is reassigned above, so the inner Runnable needs this separate local to
            // capture.
            List<CodeBean> resultList = codeBeans;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                    if (adapter == null) {
                        return;
                    }
                    // A null or empty result gives the adapter an empty list, clearing any
                    // templates shown before.
                    if (resultList != null && !resultList.isEmpty()) {
                        adapter.setList(resultList);
                    } else {
                        adapter.setList(new ArrayList<CodeBean>());
                    }
                }
            });
        }
    };

    public void setData(TabBean data) {
        this.tabBean = data;
    }

    public void setCodeContent(String codeContent) {
        this.codeContent = codeContent;
    }

    public void setShowVcard(Boolean showVcard) {
        this.showVcard = showVcard;
    }

    //取消之前选中状态
    @Override
    public void onEvent(AppEvent event) {
        if (event.type == 1015) {
            if (adapter != null) {
                int selectPosition = adapter.selectedPosition;
                // A position of -1, or one past the end of dataList, skips the redraw, but the
                // selection is still reset to -1.
                if (selectPosition >= 0 && selectPosition < adapter.dataList.size()) {
                    adapter.notifyItemChanged(adapter.selectedPosition);
                }
                adapter.selectedPosition = -1;
            }
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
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
}
