/*
 * Exercises the shipped template data and the two screens that list it. The first test calls
 * TemplateManager's loaders directly. The others build MainActivity as the splash screen would,
 * then wait on background loaders with waitFor and lay out a RecyclerView with tap so its rows
 * exist. They read the outcome with openedDesign or vipDialogOpensVipPage: a free design starts
 * InputActivity with the design as Gson JSON, while a VIP design raises a dialog whose button
 * starts VipBillingActivity.
 */
package com.cyveria.qrcode.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.FromStart;
import com.cyveria.qrcode.activity.InputActivity;
import com.cyveria.qrcode.activity.MainActivity;
import com.cyveria.qrcode.billing.VipBillingActivity;
import com.cyveria.qrcode.manager.TemplateManager;
import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.util.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ids.ViewIds;

/**
 * The shipped template data (src/main/assets/template), the Template tab's pages and Home's grid,
 * from MainActivity as the splash screen starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateScreensTest {

    private static MainActivity start() {
        // The open count and the new-user flag are stored before setup so they are already in
        // place when MainActivity is created; the trailing idle lets posted start-up work run.
        App.instance.userPrefs.setAppOpenCount2(5);
        App.instance.userPrefs.setNewUser2(false);
        Intent intent = new Intent(App.instance, MainActivity.class).putExtra("from", "splash");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The loaders run on App's background executor and hand back to the UI thread. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // Sleeps in real time because the loaders run on other threads, then idles the main looper
        // so that results posted back get delivered; 200 rounds of 20 ms allow about four seconds
        // before the final assert fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<Long> ids(List<CodeBean> beans) {
        // Keeps list order, so expectations compare order as well as membership.
        List<Long> ids = new ArrayList<>();
        for (CodeBean bean : beans) {
            ids.add(bean.getId());
        }
        return ids;
    }

    private static void tap(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null; the 1080 by 4000 box binds the rows these
        // tests tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CodeBean openedDesign(MainActivity activity, String from) {
        // The next started intent must target InputActivity with the given from tag, and the
        // design is rebuilt from its code_bean_json extra.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(from, next.getStringExtra("from"));
        return new Gson().fromJson(next.getStringExtra("code_bean_json"), CodeBean.class);
    }

    private static void vipDialogOpensVipPage(MainActivity activity) {
        // Reads only the most recent dialog, so it must be called right after the tap that shows
        // the VIP dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(ViewIds.vip_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipBillingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shippedDataLoadsAndEveryDesignRenders() {
        // There are five designs with ids 1 to 5 in file order; the one at index 3, id 4, is
        // marked VIP, and every design must render at scale 0.6 without returning null.
        List<CodeBean> all = TemplateManager.loadTemplateIds();
        assertEquals(List.of(1L, 2L, 3L, 4L, 5L), ids(all));
        assertTrue(all.get(3).getVip());
        assertEquals("#1E88E5", all.get(0).getForeground().getStartColor());
        for (CodeBean bean : all) {
            assertNotNull("template " + bean.getId(), CodeUtils.renderQrCode("text", bean, 0.6f));
        }
        assertEquals(3, TemplateManager.loadTabs().size());
        // Every editor panel has entries, and every picture they name decodes.
        List<List<?>> panels = List.of(TemplateManager.loadEyePics(), TemplateManager.loadCodePoints(),
                TemplateManager.loadLogos(), TemplateManager.loadBackColors(), TemplateManager.loadBackPics(),
                TemplateManager.loadForePure(), TemplateManager.loadForeGradients1(),
                TemplateManager.loadForeGradients2(), TemplateManager.loadForePics());
        for (List<?> panel : panels) {
            assertFalse(panel.isEmpty());
            for (Object entry : panel) {
                // Each entry is turned into a JSON tree, so any field named cover or starting with
                // picName can be read without knowing the entry's class; the values add and del
                // are filtered out instead of being loaded as pictures.
                for (String pic : new Gson().toJsonTree(entry).getAsJsonObject().entrySet().stream()
                        .filter(e -> e.getKey().startsWith("picName") || e.getKey().equals("cover"))
                        .map(e -> e.getValue().getAsString())
                        .filter(p -> !p.equals("add") && !p.equals("del")).toArray(String[]::new)) {
                    assertNotNull(pic, TemplateManager.loadTemplateBitmap(pic));
                }
            }
        }
    }

    @Test
    public void templateTabShowsEachTabsGridAndOpensItsDesigns() throws Exception {
        MainActivity activity = start();
        // group_2nd switches MainActivity to the template tab.
        activity.findViewById(ViewIds.group_2nd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TemplateFragment tabs = activity.getTemplateFragment();
        assertEquals(3, tabs.tabLayout.getTabCount());
        assertEquals("Hot", tabs.tabLayout.getTabAt(0).getText().toString());
        // The new tab (1002) wears the red dot until it is opened.
        assertEquals(1, tabs.redTabIndex);
        assertEquals(View.VISIBLE, tabs.tabRedDot.getVisibility());

        // These are the expected ids per tab in display order. Each tab loads asynchronously, so
        // each one is awaited after it is selected.
        long[][] expected = {{1, 2, 4}, {3, 5}, {2, 5}};
        for (int tab = 0; tab < expected.length; tab++) {
            tabs.tabLayout.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, tabs.viewPager.getCurrentItem());
            TemplatePageFragment page = (TemplatePageFragment) tabs.pagerAdapter.getItem(tab);
            List<Long> want = new ArrayList<>();
            for (long id : expected[tab]) {
                want.add(id);
            }
            waitFor(() -> ids(page.listAdapter.items).equals(want));
        }
        // Once every tab has been opened, the dot is hidden and the seen version is stored in user
        // preferences.
        assertEquals(View.GONE, tabs.tabRedDot.getVisibility());
        assertEquals(10090, App.instance.userPrefs.getTabNewRedVersion());

        tabs.tabLayout.getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        TemplatePageFragment hot = (TemplatePageFragment) tabs.pagerAdapter.getItem(0);
        // Pull to refresh reloads the page and then stops the spinner.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        hot.refreshLayout.setRefreshing(true);
        // Emptying the list first means a size of 3 can only come from the reload, not from the
        // earlier load.
        hot.listAdapter.updateItems(new ArrayList<>());
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(hot.refreshLayout)).onRefresh();
        waitFor(() -> hot.listAdapter.items.size() == 3 && !hot.refreshLayout.isRefreshing());
        // Position 0 of the Hot tab is id 1, a free design, so it opens the editor.
        tap(hot.recyclerView, 0);
        CodeBean design = openedDesign(activity, "template");
        assertEquals(1, design.getId());
        assertEquals("#1E88E5", design.getForeground().getStartColor());

        // Position 2 of the Hot tab is id 4, the VIP design, so a dialog appears instead of the
        // editor.
        tap(hot.recyclerView, 2);
        vipDialogOpensVipPage(activity);
    }

    @Test
    public void homeGridOpensFreeDesignsAndTheVipPage() throws Exception {
        MainActivity activity = start();
        HomeFragment home = activity.getHomeFragment();
        // Home's grid lists all five designs in id order, so position 1 is id 2 and position 3 is
        // id 4.
        waitFor(() -> home.template_adapter.items.size() == 5);
        RecyclerView grid = activity.findViewById(ViewIds.home_templates);
        tap(grid, 1);
        CodeBean design = openedDesign(activity, "home_tem");
        assertEquals(2, design.getId());
        assertEquals(3, design.getCodePoint().getType());

        // The VIP design wears its badge.
        FromStart.assertShows(grid.findViewHolderForAdapterPosition(3).itemView.findViewById(ViewIds.item_vip));
        tap(grid, 3);
        vipDialogOpensVipPage(activity);
    }
}
