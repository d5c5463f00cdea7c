/*
 * Drives one Robolectric run across the subscription screens in order. The VIP page sells a
 * monthly subscription, Settings opens the subscription list, the list opens the reason screen,
 * and the reason screen opens the confirm screen, whose cancel button starts a view intent. Each
 * screen is taken from the intent its predecessor started through FromStart.next, so the steps
 * must run in this order. BillingStandIn keeps store state in static form, which is why it is
 * reset both before the purchase and after the test.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingStandIn;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.FromStart;
import com.cyveria.qrcode.billing.VipBillingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ids.ViewIds;

/**
 * A monthly subscription bought on the VIP page (the billing stand-in told to pay), then Mine ->
 * Settings -> Subscriptions -> cancel -> a reason -> confirm: the store's page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SubsCancelFlowTest {

    /**
     * Runs after each test, pass or fail, so the subscription set up here never reaches other test
     * classes that share BillingStandIn's state.
     */
    @After
    public void tearDown() {
        BillingStandIn.reset();
    }

    @Test
    public void aSubscriberCancelsThroughTheStore() throws Exception {
        // Reset here too, so state left by any earlier test class that does not reset still starts
        // this one from an empty store.
        BillingStandIn.reset();
        BillingStandIn.setSubscription("vip_monthly", "$1.99", 1_990_000L, "P1M");
        App.instance.userPrefs.setNewUser2(false);
        MainActivity main = MainActivityTest.mine();
        main.findViewById(ViewIds.tv_vip_join_btn).performClick();
        VipBillingActivity page = FromStart.next(main, VipBillingActivity.class);
        // Advances simulated main-looper time by three seconds before the options are used; a
        // plain idle() would run only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        page.monthOption.performClick();
        // Must come before the buy click: it arms the next purchase to succeed, and premium status
        // is then checked once pending work has been idled.
        BillingStandIn.payNextPurchase();
        page.buyButton.performClick();
        FromStart.idle();
        assertTrue(App.instance.isPremium());

        main.findViewById(ViewIds.layout_setting).performClick();
        SettingActivity settings = FromStart.next(main, SettingActivity.class);
        settings.findViewById(ViewIds.setting_subs_layout).performClick();
        SubsListActivity list = FromStart.next(settings, SubsListActivity.class);
        // The list fills asynchronously, so the test polls until at least one purchase arrives
        // before checking that there is exactly one.
        FromStart.waitFor(() -> !list.adapter.purchases.isEmpty());
        assertEquals(1, list.adapter.purchases.size());
        assertEquals(View.VISIBLE, list.cancelView.getVisibility());

        list.cancelView.performClick();
        SubsCancelReasonActivity reason = FromStart.next(list, SubsCancelReasonActivity.class);
        // Submit stays disabled until a reason is picked, and choosing reason 3 enables it.
        assertFalse(reason.submitBtn.isEnabled());
        reason.findViewById(ViewIds.subs_cancel_reason_3).performClick();
        assertTrue(reason.submitBtn.isEnabled());
        reason.submitBtn.performClick();
        SubsCancelConfirmActivity confirm = FromStart.next(reason, SubsCancelConfirmActivity.class);

        // remote config's subscription_method is 0: the store's help page on cancelling.
        confirm.findViewById(ViewIds.subs_cancel_confirm_cancel).performClick();
        // Robolectric records started activities instead of launching them, so the help page is
        // read back as the next started intent.
        Intent store = shadowOf(confirm).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://support.google.com/googleplay/answer/7018481", store.getDataString());
    }
}
