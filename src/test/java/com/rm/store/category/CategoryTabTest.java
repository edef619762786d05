/*
 * Robolectric tests for the category tab and the ranking screen, each starting from a server reset
 * for region "in" by StoreScreens.prepare. The category tests host the fragment from
 * getCategoryFragment in a plain AppCompatActivity, add it hidden and then show it, and wait for
 * the answered products to appear. The ranking test opens RankingActivity through the start helper
 * via StoreScreens.open. It then checks the tab title taken from the nested config string and that
 * tapping a product row starts ProductDetailActivity.
 */
package com.rm.store.category;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.ranking.view.RankingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The product lists outside the home page: the category tab (its menus and the products the shop
 * marks as shown) and the ranking the store's redirect opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryTabTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // prepare returns the same server that StoreScreens keeps for its failure messages.
        server = prepare("in");
    }

    @Test
    public void theTabListsTheMenusAndOnlyTheShownProducts() throws Exception {
        // Both items share one sub-title; showStatus is given as the strings "true" and "false",
        // and only the "true" item may appear.
        server.answer("in/v2/product/category/list", "{\"code\":200,\"data\":[{\"common\":{\"menuTitle\":\"Phones\"},"
                + "\"content\":[{\"subTitle\":\"Number series\",\"items\":[{\"productName\":\"Phone N\","
                + "\"showStatus\":\"true\"},{\"productName\":\"Phone Old\",\"showStatus\":\"false\"}]}]}]}");
        // A bare host activity, so the fragment's behaviour does not depend on any store screen
        // around it.
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = RmStoreCommonHelper.get().getCategoryFragment(main.getSupportFragmentManager());
        // Added hidden and then shown in a separate transaction, so the fragment goes from hidden
        // to shown after it exists rather than being visible from the start. commitNow applies
        // each step at once.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).hide(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().show(tab).commitNow();

        // Waits on the host activity's window, because the fragment sits in android.R.id.content.
        assertTrue(waitForText(main, "Phone N"));
        assertTrue(showsText(tab.getView(), "Phones"));
        // showsText matches parts of texts, so this holds only if no visible text contains "Phone
        // Old"; "Phone N" is not part of it.
        assertFalse(showsText(tab.getView(), "Phone Old"));
    }

    @Test
    public void aCategoryWithoutItsCommonDataStillListsItsProducts() throws Exception {
        // The category has no "common" object at all, so there is no menu title, yet its item must
        // still be listed.
        server.answer("in/v2/product/category/list", "{\"code\":200,\"data\":[{\"content\":[{\"subTitle\":"
                + "\"Number series\",\"items\":[{\"productName\":\"Phone N\",\"showStatus\":\"true\"}]}]}]}");
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = RmStoreCommonHelper.get().getCategoryFragment(main.getSupportFragmentManager());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).hide(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().show(tab).commitNow();

        assertTrue(waitForText(main, "Phone N"));
    }

    @Test
    public void theRankingShowsItsTabsAndTheirProducts() throws Exception {
        // rankingConfigJson is itself a JSON string, escaped once for Java and once for JSON; the
        // listTitle inside it is what the screen shows as "Best sellers".
        server.answer("in/v2/ranking/tab", "{\"code\":200,\"data\":[{\"rankingType\":\"1\","
                + "\"rankingConfigJson\":\"{\\\"listTitle\\\":\\\"Best sellers\\\"}\"}]}")
                .answer("in/v2/ranking/list", "{\"code\":200,\"data\":[{\"productId\":\"P9\",\"productName\":\"Phone R\"}]}");

        // open fails unless the helper's arguments start exactly RankingActivity, then builds that
        // activity from the started intent.
        RankingActivity ranking = open(RankingActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "36", "{\"type\":\"1\"}", "product"));

        assertTrue(waitForText(ranking, "Phone R"));
        assertTrue(showsText(ranking.getWindow().getDecorView(), "Best sellers"));
        // A tap on the product's row opens its page.
        tapText(ranking.getWindow().getDecorView(), "Phone R");
        // Taken from the ranking activity's shadow, because the row's click starts the product
        // page from that activity.
        Intent product = shadowOf(ranking).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
    }
}
