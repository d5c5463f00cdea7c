/*
 * Tests the VIP purchase pages against BillingStandIn, whose static products, queued payment and
 * last launched product id are reset before and after each test. sellEverything registers monthly,
 * yearly and 12-month subscriptions plus a lifetime in-app product. openPage reaches
 * VipBillingActivity from MainActivity's Mine tab, while the sale, new-user, second and Christmas
 * pages are built directly. Each page queries prices when it is set up, so tests run three seconds
 * of looper time before reading prices, and idle after a buy click before checking the launched
 * product and App's premium state.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingStandIn;
import com.cyveria.qrcode.App;
import com.cyveria.qrcode.FromStart;
import com.cyveria.qrcode.activity.MainActivity;
import com.cyveria.qrcode.activity.MainActivityTest;
import com.cyveria.qrcode.billing.VipBillingActivity;
import com.cyveria.qrcode.billing.VipBillingActivity2;
import com.cyveria.qrcode.billing.VipBillingActivity6Christmas;
import com.cyveria.qrcode.billing.VipBillingActivity6Second;
import com.cyveria.qrcode.billing.VipBillingActivity8NewUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ids.StringIds;
import app.ids.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class VipBillingTest {

    @Before
    public void setUp() {
        // Clears the products, queued payment and launched id left by another test, and sets the
        // new-user flag to false before any page reads it.
        BillingStandIn.reset();
        App.instance.userPrefs.setNewUser2(false);
    }

    @After
    public void tearDown() {
        BillingStandIn.reset();
    }

    private static void sellEverything() {
        // Prices are also given in micros, the shown price times one million: $1.99 is 1,990,000.
        // The last argument is the ISO 8601 billing period, one month or one year.
        BillingStandIn.setSubscription("vip_monthly", "$1.99", 1_990_000L, "P1M");
        BillingStandIn.setSubscription("vip_yearly", "$9.99", 9_990_000L, "P1Y");
        BillingStandIn.setSubscription("vip_12month_yearly", "$23.88", 23_880_000L, "P1Y");
        BillingStandIn.setInApp("vip_lifetime", "$19.99", 19_990_000L);
    }

    /** From the app's start: the main screen, the Mine tab, its VIP card. */
    private static VipBillingActivity openPage() throws Exception {
        MainActivity main = FromStart.mainScreen();
        // group_4th is the Mine tab and tv_vip_join_btn its VIP card button; FromStart.next takes
        // the activity that button started as a VipBillingActivity.
        main.findViewById(ViewIds.group_4th).performClick();
        FromStart.idle();
        main.findViewById(ViewIds.tv_vip_join_btn).performClick();
        VipBillingActivity page = FromStart.next(main, VipBillingActivity.class);
        // The connection, the price queries (the lifetime one 2 s later) and their answers.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        return page;
    }

    @Test
    public void mineCardOpensThePageWithTheStoresPricesAndAnUnpaidPurchaseLeavesTheUserFree() throws Exception {
        sellEverything();
        VipBillingActivity page = openPage();
        // With prices loaded, the monthly text reads "price / month", the lifetime option is
        // enabled, and plan 1 is preselected, which a buy launches as vip_yearly.
        assertEquals("$1.99 / month", page.monthPriceText.getText().toString());
        assertTrue(page.yearPriceText.getText().toString().contains("$9.99"));
        assertTrue(page.allPriceText.getText().toString().contains("$19.99"));
        assertTrue(page.allOption.isEnabled());
        assertEquals(1, page.selectedPlan);

        // Without payNextPurchase the launched purchase stays unpaid, so App is not premium and
        // the button keeps its buy text.
        page.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vip_yearly", BillingStandIn.lastLaunchedProductId);
        assertFalse(App.instance.isPremium());
        assertEquals(page.getString(StringIds.vip_btn_buy), page.buyButton.getText().toString());
    }

    @Test
    public void withoutPricesThePlansStayLoading() throws Exception {
        // No products were registered, so the options stay disabled and no plan is selected (-1).
        VipBillingActivity page = openPage();
        assertFalse(page.monthOption.isEnabled());
        assertFalse(page.allOption.isEnabled());
        assertEquals(-1, page.selectedPlan);
    }

    @Test
    public void paidPurchaseMakesTheUserPremium() throws Exception {
        sellEverything();
        VipBillingActivity page = openPage();
        // With lifetime selected and a payment queued, the buy launches vip_lifetime. App becomes
        // premium, and the button shows the already-bought text and is disabled.
        page.allOption.performClick();
        BillingStandIn.payNextPurchase();
        page.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vip_lifetime", BillingStandIn.lastLaunchedProductId);
        assertTrue(App.instance.isPremium());
        assertEquals(page.getString(StringIds.vip_btn_alreadybuy), page.buyButton.getText().toString());
        assertFalse(page.buyButton.isEnabled());
        // Started again, Mine shows the premium card instead of "join".
        MainActivity main = MainActivityTest.mine();
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.vip_already_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(ViewIds.vip_billing_layout).getVisibility());
    }

    @Test
    public void restoreFindsAnOwnedPurchase() throws Exception {
        sellEverything();
        VipBillingActivity page = openPage();
        BillingStandIn.payNextPurchase();
        page.buyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new install: the flag is gone, the store still has the subscription.
        App.instance.userPrefs.setSubsAlreadyBuy2(false);
        // After the refresh App is no longer premium. onRightClicked is the restore action: within
        // three looper seconds it finds the owned subscription in the store, and the buy button is
        // disabled.
        page.refreshPrices();
        assertFalse(App.instance.isPremium());
        page.onRightClicked(null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(App.instance.isPremium());
        assertFalse(page.buyButton.isEnabled());
    }

    @Test
    public void salePageShowsAndBuysTheSaleProducts() {
        sellEverything();
        // Sale products are added on top of the regular ones. The sale page shows the sale prices
        // with the regular ones as originals, and its preselected index 3 buys vip_yearly_sale8.
        BillingStandIn.setSubscription("vip_yearly_sale8", "$4.99", 4_990_000L, "P1Y");
        BillingStandIn.setInApp("vip_lifetime_sale8", "$7.99", 7_990_000L);
        // Built directly rather than from the Mine tab; three seconds of looper time covers its
        // price queries.
        VipBillingActivity6Second page = Robolectric.buildActivity(VipBillingActivity6Second.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("$4.99", page.yearPrice.getText().toString());
        assertEquals("$9.99", page.yearOriginPrice.getText().toString());
        assertEquals("$7.99", page.allPrice.getText().toString());
        assertEquals("$19.99", page.allOriginPrice.getText().toString());
        assertEquals(3, page.selectedPlanIndex);
        page.vipButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vip_yearly_sale8", BillingStandIn.lastLaunchedProductId);
        assertFalse(App.instance.isPremium());
    }

    @Test
    public void newUserPageQueriesBothPriceGroupsAndBuysATappedRow() {
        sellEverything();
        VipBillingActivity8NewUser page = Robolectric.buildActivity(VipBillingActivity8NewUser.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(page.monthView.isEnabled());
        assertTrue(page.allView.isEnabled());
        // On this page a tapped row launches its purchase at once, without a separate buy button.
        page.allView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vip_lifetime", BillingStandIn.lastLaunchedProductId);
    }

    @Test
    public void pageTwoBuysTheChosenPlanAndStopsItsArrowWhenClosed() {
        sellEverything();
        // Kept as a controller so the page can be paused, stopped and destroyed at the end.
        ActivityController<VipBillingActivity2> controller =
                Robolectric.buildActivity(VipBillingActivity2.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        VipBillingActivity2 page = controller.get();
        assertTrue(page.monthPriceText.getText().toString().contains("$1.99"));
        page.monthOption.performClick();
        page.buyButtonView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("vip_monthly", BillingStandIn.lastLaunchedProductId);
        // Destroying the page must leave buyArrowIcon null.
        controller.pause().stop().destroy();
        // The arrow loop ends with the page.
        assertEquals(null, page.buyArrowIcon);
    }

    @Test
    public void christmasPageShowsTheSalePricesAndOpensTheSecondPage() {
        sellEverything();
        BillingStandIn.setSubscription("vip_yearly_sale8", "$4.99", 4_990_000L, "P1Y");
        BillingStandIn.setInApp("vip_lifetime_sale8", "$7.99", 7_990_000L);
        VipBillingActivity6Christmas page =
                Robolectric.buildActivity(VipBillingActivity6Christmas.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("$4.99", page.yearPrice.getText().toString());
        assertEquals("$7.99", page.allPrice.getText().toString());
        // vip_second_enter starts the sale page as a new activity.
        page.findViewById(app.ids.ViewIds.vip_second_enter).performClick();
        assertEquals(VipBillingActivity6Second.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newUserPageCountsDownTheOffersLastDay() {
        // Offer started 1 h 2 min ago: 22 h 58 min left (seconds may tick).
        App.instance.userPrefs.setFirstTime(System.currentTimeMillis() - (62 * 60 * 1000L) - 500);
        ActivityController<VipBillingActivity8NewUser> controller =
                Robolectric.buildActivity(VipBillingActivity8NewUser.class).setup();
        VipBillingActivity8NewUser page = controller.get();
        // 62 minutes and 0.5 s have passed of the day, which leaves 22:57:59.5, so the hour shows
        // 22 and the minute 57. The extra half second keeps the minute below 58 as the seconds
        // tick.
        assertEquals("22", page.hourText.getText().toString());
        assertEquals("57", page.minuteText.getText().toString());
        controller.pause().stop().destroy();
    }
}
