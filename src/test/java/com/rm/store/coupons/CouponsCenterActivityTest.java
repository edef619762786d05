/*
 * Checks the coupon center screen against answers scripted on the shop server. Before each test
 * the server is started and reset, the app context is set, the region is set to "in"/"en" and the
 * "store" network client is created. Each test then scripts answers by request path and opens the
 * screen through startWithIndex's own intent. It runs the main looper until the tabs or the
 * expected text appear, then checks the tabs, the selected page, the coupon rows or the empty
 * page. Tab 0 loads its coupons from activity/list and tab 3 from integral/coupon/list.
 */
package com.rm.store.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.base.widget.LoadBaseView;
import com.rm.store.R;
import com.rm.store.common.StoreScreens;
import com.rm.store.coupons.view.CouponsCenterActivity;
import com.rm.store.env.ShopServer;

import network.NetworkClientManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The coupon center: its tabs come from the shop and the one asked for is selected; a tab lists its coupons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CouponsCenterActivityTest {

    /**
     * One server per test run; every test scripts its answers into it after setUp has reset it.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        // Resetting before each test means an answer scripted by another test is not served to
        // this one.
        server.reset();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        // Region and client are set before any test opens the activity, because its requests go
        // out through this client as soon as it is created.
        NetworkClientManager.getInstance().initClient("store");
    }

    /**
     * Builds a plain caller activity, lets startWithIndex fire its intent, and captures that
     * intent from the caller's shadow. The coupon center is then built from it, so the extras it
     * reads are exactly the ones startWithIndex puts in. tabType is the shop's tabType value, for
     * example 3 for the second tab in the first test.
     */
    private static CouponsCenterActivity open(int tabType) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CouponsCenterActivity.startWithIndex(caller, tabType);
        // Under Robolectric the intent is recorded rather than launched, so it must be taken from
        // the shadow and built by hand.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CouponsCenterActivity.class, intent).setup().get();
    }

    @Test
    public void theShopsTabsAreShownWithTheAskedOneSelected() throws Exception {
        // Two tabs of types 0 and 3. Asking for 3 must select index 1, its position in this
        // answer, so the selection follows tabType rather than a fixed position.
        server.answer("v2/coupon/center/coupon/tab/page", "{\"code\":200,\"data\":["
                + "{\"tabType\":0,\"tabDesc\":\"All coupons\"},{\"tabType\":3,\"tabDesc\":\"Coins exchange\"}]}");
        CouponsCenterActivity activity = open(3);
        TabLayout tabs = activity.findViewById(R.id.tl_tab);
        // The tab answer arrives from a network thread and is posted to the main looper. This loop
        // idles the looper up to 300 times, sleeping 10 ms between rounds (about 3 s), and stops
        // as soon as any tab exists.
        for (int i = 0; i < 300 && tabs.getTabCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(2, tabs.getTabCount());
        assertEquals("Coins exchange", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // Index 1 is where tabType 3 sits in the scripted order.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void aTabListsItsCoupons() throws Exception {
        // answer returns the server, so answers chain. A tab of type 0 takes its coupons from
        // activity/list.
        server.answer("v2/coupon/center/coupon/tab/page", "{\"code\":200,\"data\":[{\"tabType\":0,\"tabDesc\":\"All coupons\"}]}")
                .answer("v2/coupon/center/coupon/activity/list", "{\"code\":200,\"data\":[{\"configCode\":\"C1\","
                        + "\"prizeTplName\":\"Festive coupon\",\"prizeType\":4,\"couponAmount\":200,\"currencySymbol\":\"Rs\"}]}");

        CouponsCenterActivity activity = open(0);

        // waitForText returns false on timeout, so a missing row fails the assertion instead of
        // hanging.
        assertTrue(StoreScreens.waitForText(activity, "Festive coupon"));
    }

    @Test
    public void aCoinCouponOutOfStockSaysSoAndAnotherShowsNoStatus() throws Exception {
        // Type 3 loads from integral/coupon/list instead. The first entry carries leftExchangedNum
        // and the second does not; the assertions below expect the stock-empty text from one and
        // no received status from the other.
        server.answer("v2/coupon/center/coupon/tab/page", "{\"code\":200,\"data\":[{\"tabType\":3,\"tabDesc\":\"Coins exchange\"}]}")
                .answer("v2/coupon/center/integral/coupon/list", "{\"code\":200,\"data\":["
                        + "{\"configCode\":\"C1\",\"prizeTplName\":\"Sold out coupon\",\"prizeType\":4,\"couponAmount\":200,\"leftExchangedNum\":2},"
                        + "{\"configCode\":\"C2\",\"prizeTplName\":\"Coins coupon\",\"prizeType\":4,\"couponAmount\":100}]}");

        CouponsCenterActivity activity = open(3);

        // Waiting for the second coupon's name makes sure both rows are bound before their texts
        // are checked.
        assertTrue(StoreScreens.waitForText(activity, "Coins coupon"));
        View page = activity.getWindow().getDecorView();
        assertTrue(StoreScreens.showsText(page, activity.getString(R.string.store_coins_store_stock_empty_text)));
        // The other coupon's status block is hidden, its text with it.
        assertFalse(StoreScreens.showsText(page, activity.getString(R.string.store_received)));
    }

    @Test
    public void noTabsFromTheShopShowsTheEmptyPage() throws Exception {
        // An empty data array: the shop answers successfully but with no tabs.
        server.answer("v2/coupon/center/coupon/tab/page", "{\"code\":200,\"data\":[]}");
        CouponsCenterActivity activity = open(0);
        // No tab will ever appear to end the wait early, so the loop always runs its full 100
        // rounds (about 1 s) to let the request finish.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // asked() lists paths with a leading slash, while answer was keyed without one.
        assertTrue(server.asked().contains("/v2/coupon/center/coupon/tab/page"));
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tl_tab)).getTabCount());
        LoadBaseView base = activity.findViewById(R.id.view_base);
        assertEquals(View.VISIBLE, base.getVisibility());
        // The empty state is shown by the base view's no-data view, not by an empty tab strip.
        assertEquals(View.VISIBLE, base.getNoDataView().getVisibility());
    }
}
