/*
 * Robolectric tests that drive CartActivity against the ShopServer set up in setUp, whose answers
 * each test registers by path before building the activity. A test signs in through
 * refreshUserInfo, or deliberately does not, then pumps the main looper through shows() until the
 * expected text is visible. It then inspects the view tree, started intents and the list of asked
 * paths. setUp prepares the server, app context, region and network client before any activity
 * exists. tearDown clears the session and the start listener so one test's sign-in or proxy cannot
 * reach the next.
 */
package com.rm.store.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.store.start.OnActivityStartListener;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.StoreScreens;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.env.ShopServer;

import network.NetworkClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart page lists the signed-in user's cart from the shop, with its Place-order bar below the
 * list; an empty cart offers to go shopping and no order; a signed-out user gets no request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartActivityTest {

    /**
     * Rebuilt in setUp for every test; tests chain answer(path, body) on it and read asked()
     * afterwards.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        // Reset before each test so every test starts from only the answers it registers itself.
        server.reset();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Region "in" matches the "in/" prefix on every path these tests answer and check.
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        NetworkClientManager.getInstance().initClient("store");
    }

    @After
    public void tearDown() {
        // Clearing the session matters for aSignedOutUserIsNotAskedForACart, which relies on
        // nobody being signed in.
        StoreUserSession.getInstance().clear();
        // Drops the proxy listener installed by the empty-cart test so later starts are not
        // recorded into its list.
        RmStoreActivityStartHelper.get().setOnActivityStartListener(null);
    }

    /**
     * Collects texts depth first, skipping a view that is not VISIBLE together with its whole
     * subtree, and returns the same list so calls can be chained. Callers use List.contains, so
     * matching is on the whole text, unlike StoreScreens.showsText, which matches parts.
     */
    static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Runs the main looper until the screen shows the text (the answers come from the network). */
    static boolean shows(View root, String text) throws InterruptedException {
        // Up to 300 rounds with a 10 ms sleep each, so roughly 3 s plus idle time. It returns
        // false instead of failing, so a negative check such as assertFalse waits the full time.
        for (int i = 0; i < 300; i++) {
            // Runs whatever has been posted to the main looper since the last round, so a handled
            // answer reaches the views before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (texts(root, new ArrayList<>()).contains(text)) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void aSignedInUserSeesTheProductsInTheCart() throws Exception {
        // A non-empty cookie is what signs the user in here; every other argument is empty or
        // zero.
        RmStoreCommonHelper.get().refreshUserInfo("cookie-1", "", 0, "", "", "", "", 0L);
        // The hot-products path gets an empty list so that request also receives a valid reply.
        server.answer("in/v2/cart/info", "{\"code\":200,\"data\":{\"cartItemDetails\":[{\"cartId\":\"c1\","
                        + "\"skuId\":\"s1\",\"productId\":\"p1\",\"productName\":\"Phone X\",\"skuName\":\"Phone X 8+128\","
                        + "\"nowPrice\":199,\"skuCount\":2,\"maxQuantity\":5,\"isCheck\":true}]}}")
                .answer("in/v2/product/search/hot/products", "{\"code\":200,\"data\":[]}");

        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();

        assertTrue(shows(activity.getWindow().getDecorView(), "Phone X"));
        // Asked paths carry a leading slash, while answers are registered without one.
        assertTrue(server.asked().contains("/in/v2/cart/info"));
        // A tap on the product opens its page.
        StoreScreens.tapText(activity.getWindow().getDecorView(), "Phone X");
        // getNextStartedActivity consumes the intent, so each started activity can be checked only
        // once.
        assertEquals(ProductDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The bottom bar stands below the list, with its Place-order button shown.
        View product = StoreScreens.findText(activity.getWindow().getDecorView(), "Phone X");
        View placeOrder = StoreScreens.findText(activity.getWindow().getDecorView(), "Place order");
        assertNotNull(placeOrder);
        // A non-zero size shows the button was actually laid out, not merely present in the tree.
        assertTrue(placeOrder.getWidth() > 0 && placeOrder.getHeight() > 0);
        // The button's top must sit at or below the product's bottom edge; for example, a product
        // at y=200 with height 150 requires the button at y>=350.
        assertTrue(top(placeOrder) >= top(product) + product.getHeight());
        StoreScreens.tapText(activity.getWindow().getDecorView(), "Edit");
        // After Edit is tapped, a visible Delete text is what shows edit mode took effect.
        assertTrue(texts(activity.getWindow().getDecorView(), new ArrayList<>()).contains("Delete"));
    }

    /**
     * Screen y of the view's top edge, taken from getLocationOnScreen.
     */
    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    @Test
    public void anEmptyCartOffersToGoShoppingAndNoOrder() throws Exception {
        // Collects the activity passed to each onMainActivityStart call, so the test can count how
        // often the main screen was requested.
        List<Activity> mains = new ArrayList<>();
        // A dynamic proxy implements OnActivityStartListener without listing its methods.
        RmStoreActivityStartHelper.get().setOnActivityStartListener((OnActivityStartListener) Proxy.newProxyInstance(
                OnActivityStartListener.class.getClassLoader(), new Class<?>[]{OnActivityStartListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onMainActivityStart")) {
                        mains.add((Activity) args[0]);
                    }
                    // A proxy must not return null for a primitive boolean, so boolean methods get
                    // FALSE; every other method gets null, which suits void and object returns.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        RmStoreCommonHelper.get().refreshUserInfo("cookie-1", "", 0, "", "", "", "", 0L);
        server.answer("in/v2/cart/info", "{\"code\":200,\"data\":{\"cartItemDetails\":[]}}")
                .answer("in/v2/product/search/hot/products", "{\"code\":200,\"data\":[]}");

        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();

        // The hint is read from resources so the check follows the configured language instead of
        // a hard-coded string.
        String hint = activity.getString(R.string.store_cart_empty_hint);
        assertTrue(shows(activity.getWindow().getDecorView(), hint));
        // findText skips views that are not VISIBLE, so this passes whether the bar is missing or
        // just hidden.
        assertNull(StoreScreens.findText(activity.getWindow().getDecorView(), "Place order"));
        StoreScreens.tapText(activity.getWindow().getDecorView(), activity.getString(R.string.store_go_now));
        // Exactly one start: the Go-now tap must ask for the main screen once.
        assertEquals(1, mains.size());
    }

    @Test
    public void aSignedOutUserIsNotAskedForACart() throws Exception {
        // No refreshUserInfo call, and tearDown cleared any earlier session, so the screen opens
        // signed out.
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();

        // This negative check waits the full ~3 s before returning false.
        assertFalse(shows(activity.getWindow().getDecorView(), "Phone X"));
        assertFalse(server.asked().contains("/in/v2/cart/info"));
    }
}
