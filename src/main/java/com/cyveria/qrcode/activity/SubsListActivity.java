/*
 * Lists the user's stored subscriptions and offers a cancel entry. initView sets up the list and
 * hides the title and cancel views. It starts SubsListRunnable type 0 to read and parse the stored
 * purchase JSON, creates the BillingHelper, and posts type 1 a second later to refresh it when
 * online; onResume posts that refresh again. Event 1014 reads the stored list again, and onDestroy
 * releases the helper.
 */
package com.cyveria.qrcode.activity;

import app.analytics.AdAnalytics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseActivity;
import com.cyveria.qrcode.view.ToolbarView;
import app.ui.list.SubscriptionAdapter;
import billing.BillingHelper;
import events.EventMessage;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;

import java.util.List;

public class SubsListActivity extends BaseActivity {

    public SubscriptionAdapter adapter;
    public View titleView;
    public View cancelView;

    public BillingHelper subscriptionManager;

    @Override
    public int getResID() {
        return LayoutIds.activity_subs_list;
    }

    @Override
    public void initView(View contentView) {

        ToolbarView toolbar = (ToolbarView) findViewById(ViewIds.toolbar);
        toolbar.setWhiteStyle();
        toolbar.setToolbarTitle(StringIds.setting_subscription);
        toolbar.setOnToolbarClickListener(new SubsListToolbarClickListener(this));

        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.subs_recyclerview);
        adapter = new SubscriptionAdapter();

        // Orientation 1 is vertical, and reverseLayout is false.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                1, false);

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.subsClickListener = new app.ads.AdListener2(27);

        titleView = findViewById(ViewIds.subs_title);
        // Both views stay hidden until showPurchases receives a non-empty list.
        titleView.setVisibility(View.GONE);
        cancelView = findViewById(ViewIds.subs_cancel);
        cancelView.setVisibility(View.GONE);
        cancelView.setOnClickListener(new SubsCancelClickListener(3, this));

        App.instance.execute(new SubsListRunnable(this, 0));

        // Created only if absent; onDestroy releases it and sets it back to null.
        if (subscriptionManager == null) {
            subscriptionManager = new BillingHelper(this);
        }
        // The refresh runs one second later on the main handler. If the activity is destroyed
        // first, the null helper makes the refresh skip.
        App.instance.mainHandler.postDelayed(new SubsListRunnable(
                this, 1), 1000);
        initNavigationBar();

        AdAnalytics.instance.logEvent("subscription_main_show");
    }

    /**
     * Shows the stored subscriptions; the title and the cancel entry appear only when there are
     * any.
     */
    public void showPurchases(List purchases) {
        // The adapter's list is replaced, not merged, so a reload after event 1014 drops entries
        // that are no longer stored.
        adapter.purchases.clear();
        adapter.purchases.addAll(purchases);
        adapter.notifyDataSetChanged();
        int visibility = purchases.isEmpty() ? View.GONE : View.VISIBLE;
        titleView.setVisibility(visibility);
        cancelView.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        App.instance.mainHandler.postDelayed(new SubsListRunnable(
                this, 1), 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the helper and setting it to null makes any pending type-1 runnable skip its
        // refresh.
        if (subscriptionManager != null) {
            subscriptionManager.release();
            subscriptionManager = null;
        }
    }

    @Override
    public void onEvent(EventMessage msg) {
        // Code 1014 reads the stored JSON again and redraws the list.
        if (msg.code == 1014) {
            App.instance.execute(new SubsListRunnable(this, 0));
        }
    }
}
