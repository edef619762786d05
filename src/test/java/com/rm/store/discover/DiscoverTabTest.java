/*
 * Checks the discover fragment from RmStoreCommonHelper inside a plain AppCompatActivity, added
 * hidden and then shown. prepare("in") supplies the server and region, and the community manager
 * gets its listener, because the recommend tab asks it for topics. The first test shows that no
 * config request is made while the fragment is hidden, that the tabs appear once it is shown, and
 * that the cart icon opens CartActivity. The second scripts the decoration page, the topics and
 * the posts and checks the resulting rows.
 */
package com.rm.store.discover;

import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;

import com.rm.community.common.other.RmCommunityFunctionListener;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.store.R;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.env.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The discover tab as the main screen holds it: hidden until the user picks it, it then asks the
 * shop for its tabs once and shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiscoverTabTest {

    /**
     * Returned by prepare; each test scripts its own answers into it.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        // The community's start, as the application's start does it (the recommend tab asks it for topics).
        RmCommunityManager.get().init(new RmCommunityFunctionListener());
    }

    @Test
    public void theTabsLoadWhenTheTabIsFirstShown() throws Exception {
        // Two tabs: "Picks" of type 1, marked default with pageId "p1", and "Offers" of type 5
        // with pageId "deco-1".
        server.answer("in/v2/discovery/page/config", "{\"code\":200,\"data\":[{\"moduleName\":\"Picks\",\"type\":1,"
                + "\"pageId\":\"p1\",\"isDefault\":true},{\"moduleName\":\"Offers\",\"type\":5,\"pageId\":\"deco-1\"}]}");
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = RmStoreCommonHelper.get().getDiscoverFragment(main.getSupportFragmentManager());
        // commitNow applies the add and hide synchronously, so the check below sees a created but
        // hidden fragment.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).hide(tab).commitNow();
        // asked() records paths with a leading slash. The config must not have been requested
        // while the fragment is hidden.
        assertFalse(server.asked().contains("/in/v2/discovery/page/config"));

        // Showing the fragment is what triggers the tab request.
        main.getSupportFragmentManager().beginTransaction().show(tab).commitNow();

        // Both tab names must appear, not just the default one.
        assertTrue(waitFor(() -> showsText(tab.getView(), "Picks") && showsText(tab.getView(), "Offers")));
        // The white cart icon must open the cart; the intent is recorded on the activity's shadow
        // rather than launched.
        tap(tab.getView().findViewById(R.id.iv_cart_hint_white));
        assertEquals(CartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePicksTabListsTheDecorationAndTheCommunitysPosts() throws Exception {
        server.answer("in/v2/discovery/page/config", "{\"code\":200,\"data\":[{\"moduleName\":\"Picks\",\"type\":1,"
                + "\"pageId\":\"p1\",\"isDefault\":true}]}");
        // content is itself a JSON string inside the JSON, hence the doubled escapes; the
        // decoration module of type 4 carries the title "Summer sale".
        server.answer("in/v2/custom/page/get", "{\"code\":200,\"data\":{\"moduleList\":[{\"moduleType\":4,"
                + "\"content\":\"{\\\"title\\\":\\\"Summer sale\\\"}\"}]}}");
        // The community endpoints answer in a "status":"success" form rather than the shop's
        // "code":200 form.
        server.answer("api/store-app/reviews-topics", "{\"status\":\"success\",\"data\":{\"topics\":[{\"name\":\"Photography\",\"threadCount\":12}]}}");
        server.answer("api/store-pond/posts", "{\"status\":\"success\",\"data\":[{\"threadId\":\"t1\","
                + "\"title\":\"Night shots\"}],\"page\":{\"currentPage\":1}}");
        AppCompatActivity main = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = RmStoreCommonHelper.get().getDiscoverFragment(main.getSupportFragmentManager());
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).hide(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().show(tab).commitNow();

        assertTrue(waitForText(main, "Summer sale"));
        assertTrue(waitForText(main, "Photography"));
        // The topic's threadCount of 12 is rendered as "12 contents".
        assertTrue(waitForText(main, "12 contents"));
        // The decoration, the topics, a divider, then the posts, two to a row.
        RecyclerView list = ((XRecyclerView) tab.getView().findViewById(R.id.xrv_content)).getRecyclerView();
        // The wait's result is not asserted here; the next line reports the real count if it timed
        // out.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        // A RecyclerView binds only rows near the screen, so it scrolls to the fourth row (the
        // posts) before looking for the post's title.
        list.scrollToPosition(3);
        assertTrue(waitForText(main, "Night shots"));
    }
}
