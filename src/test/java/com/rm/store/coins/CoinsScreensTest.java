/*
 * Robolectric tests for the coins screens the start helper opens: the coins page, the coin store
 * and the coins history. setUp resets the server for region "in" through StoreScreens.prepare and
 * signs in, and tearDown clears the session. Each test registers JSON answers by path, opens the
 * screen through StoreScreens.open, which also checks that the right activity was started, and
 * then waits on texts, view state or the list of asked paths. Several answers carry their records
 * as a JSON string inside the JSON body, which is why they are escaped twice.
 */
package com.rm.store.coins;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.coins.view.CoinStoreFragment;
import com.rm.store.coins.view.CoinsActivity;
import com.rm.store.coins.view.CoinsDetailListFragment;
import com.rm.store.coins.view.CoinsDetailListActivity;
import com.rm.store.coins.view.CoinsStoreActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The coins pages the store's redirects open: the coin store with its categories and products,
 * and the coins history grouped by month.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoinsScreensTest {

    /**
     * Assigned in setUp from prepare; each test chains its answers on it.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        // Every test here runs signed in.
        signIn();
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void theCoinsPageAsksTheShopForTheBalance() throws Exception {
        // Three paths are answered: the balance, the page layout with an empty topBanner common
        // object, and two exchangeable coupons.
        server.answer("in/v2/user/available/integral", "{\"code\":200,\"data\":{\"userAvailableIntegral\":\"1234\"}}")
                .answer("in/v2/integral/page/list", "{\"code\":200,\"data\":{\"topBanner\":{\"common\":{}}}}")
                .answer("in/v2/coupon/center/integral/coupon/list", "{\"code\":200,\"data\":[{\"prizeTplName\":"
                        + "\"Ten off audio\",\"couponAmount\":10,\"integral\":90,\"exchangeFlag\":true},{\"prizeTplName\":"
                        + "\"Five off cases\",\"couponAmount\":5,\"integral\":40,\"exchangeFlag\":true}]}");

        // open fails unless these helper arguments start CoinsActivity.
        CoinsActivity coins = open(CoinsActivity.class, a -> RmStoreActivityStartHelper.get().start(a, "2", "12", "", "mine"));

        // The banner shows the balance at its next bind, whichever answer comes first.
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/user/available/integral")));
        // The banner's details link opens the coins history.
        assertTrue(waitForText(coins, coins.getString(R.string.store_coins_detail)));
        // Two coupon cards share a row; each card's content takes its half of the row.
        assertTrue(waitForText(coins, "Five off cases"));
        // findText returns null for text that is missing or hidden, so a missing card fails here
        // with a NullPointerException; a zero width would mean the card's content got no share of
        // the row.
        assertTrue(findText(coins.getWindow().getDecorView(), "Ten off audio").getWidth() > 0);
        assertTrue(findText(coins.getWindow().getDecorView(), "Five off cases").getWidth() > 0);
        // Taps through StoreScreens.tapText, which climbs to the nearest view with a click
        // listener.
        tapText(coins.getWindow().getDecorView(), coins.getString(R.string.store_coins_detail));
        assertEquals(CoinsDetailListActivity.class.getName(),
                shadowOf(coins).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void usingAReceivedCouponThatNamesNoProductOpensNothing() throws Exception {
        // Both coupons carry receiveFlag true and neither has any product field; no balance answer
        // is registered for this test.
        server.answer("in/v2/integral/page/list", "{\"code\":200,\"data\":{\"topBanner\":{\"common\":{}}}}")
                .answer("in/v2/coupon/center/integral/coupon/list", "{\"code\":200,\"data\":[{\"prizeTplName\":"
                        + "\"Ten off audio\",\"couponAmount\":10,\"integral\":90,\"exchangeFlag\":true,\"receiveFlag\":true},"
                        + "{\"prizeTplName\":\"Five off cases\",\"couponAmount\":5,\"integral\":40,\"exchangeFlag\":true,"
                        + "\"receiveFlag\":true}]}");

        CoinsActivity coins = open(CoinsActivity.class, a -> RmStoreActivityStartHelper.get().start(a, "2", "12", "", "mine"));

        // Waits for the use label, the text a received coupon offers here.
        assertTrue(waitForText(coins, coins.getString(R.string.store_store_use)));
        // tapText takes the first matching text in tree order, so it taps the first coupon's
        // label.
        tapText(coins.getWindow().getDecorView(), coins.getString(R.string.store_store_use));
        // Null means the tap started no activity at all.
        assertNull(shadowOf(coins).getNextStartedActivity());
    }

    @Test
    public void theCoinStoreShowsItsCategoriesAndProducts() throws Exception {
        // Two menu titles become the category tabs; records holds one product as a nested JSON
        // string.
        server.answer("in/v2/homepage/category/menuTitle", "{\"code\":200,\"data\":[\"Audio\",\"Phones\"]}")
                .answer("in/v2/integral/page/category", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                        + "\"recordTotal\":1,\"records\":\"[{\\\"productName\\\":\\\"Buds Air\\\",\\\"shortDesc\\\":"
                        + "\\\"True wireless\\\",\\\"coins\\\":100,\\\"activityPrice\\\":10}]\"}}");

        CoinsStoreActivity store = open(CoinsStoreActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "13", "", "mine"));

        assertTrue(waitForText(store, "Buds Air"));
        // The store screen hosts a CoinStoreFragment as its first fragment.
        assertTrue(store.getSupportFragmentManager().getFragments().get(0) instanceof CoinStoreFragment);
        assertTrue(showsText(store.getWindow().getDecorView(), "Audio"));
        assertTrue(showsText(store.getWindow().getDecorView(), "Phones"));
        // The sold-out label lives in the badge the code shows only for a sold-out product.
        assertFalse(showsText(store.getWindow().getDecorView(), store.getString(R.string.store_coins_store_stock_empty_text)));
        // The sort bar: each order shows its label and resting arrow; a tap sorts the list again.
        TextView byPrice = findText(store.getWindow().getDecorView(), store.getString(R.string.store_search_sort_price));
        // Both sort labels are looked up by their resource strings; index 2 of
        // getCompoundDrawables is the drawable drawn to the right of the text, where the resting
        // arrow sits.
        TextView byCoins = findText(store.getWindow().getDecorView(), store.getString(R.string.store_coin_sort_coins));
        assertNotNull(byPrice.getCompoundDrawables()[2]);
        assertNotNull(byCoins.getCompoundDrawables()[2]);
        // The current number of category requests, counted before the tap. The wait below passes
        // once there is at least one more, for example 1 before the tap and 2 after it.
        int asked = Collections.frequency(server.asked(), "/in/v2/integral/page/category");
        tapText(store.getWindow().getDecorView(), store.getString(R.string.store_search_sort_price));
        assertTrue(waitFor(() -> Collections.frequency(server.asked(), "/in/v2/integral/page/category") > asked));
    }

    @Test
    public void theCoinsHistoryListsEachChange() throws Exception {
        // One record with a description, amount, change type and creation time, inside a nested
        // JSON string.
        server.answer("in/v2/user/integral/info", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":1,\"records\":\"[{\\\"integralDesc\\\":\\\"Daily check-in\\\",\\\"integral\\\":5,"
                + "\\\"changeType\\\":1,\\\"createTime\\\":1700000000000}]\"}}");

        CoinsDetailListActivity history = open(CoinsDetailListActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "14", "", "mine"));

        assertTrue(waitForText(history, "Daily check-in"));
        // The history screen hosts a CoinsDetailListFragment as its first fragment.
        assertTrue(history.getSupportFragmentManager().getFragments().get(0) instanceof CoinsDetailListFragment);
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyPage() throws Exception {
        // recordTotal 0 with an empty records array is the empty case.
        server.answer("in/v2/user/integral/info", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":0,\"records\":\"[]\"}}");

        CoinsDetailListActivity history = open(CoinsDetailListActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "14", "", "mine"));
        // The list view is looked up inside the first fragment's view; it must exist once open
        // returns.
        View list = history.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_content);
        // The result is ignored; the assertion after it reports the visibility actually reached if
        // the wait times out.
        waitFor(() -> list.getVisibility() == View.GONE);

        assertEquals(View.GONE, list.getVisibility());
        // Confirms the empty page came after the history was requested, not before any request.
        assertTrue(server.asked().contains("/in/v2/user/integral/info"));
    }
}
