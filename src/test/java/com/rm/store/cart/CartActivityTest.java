package com.rm.store.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.cart.view.CartActivity;
import com.rm.store.common.StoreScreens;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The cart page lists the signed-in user's cart from the shop; a signed-out user gets no request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartActivityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        NetworkClientManager.getInstance().initClient("store");
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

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
        for (int i = 0; i < 300; i++) {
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
        RmStoreCommonHelper.get().refreshUserInfo("cookie-1", "", 0, "", "", "", "", 0L);
        server.answer("in/v2/cart/info", "{\"code\":200,\"data\":{\"cartItemDetails\":[{\"cartId\":\"c1\","
                        + "\"skuId\":\"s1\",\"productId\":\"p1\",\"productName\":\"Phone X\",\"skuName\":\"Phone X 8+128\","
                        + "\"nowPrice\":199,\"skuCount\":2,\"maxQuantity\":5,\"isCheck\":true}]}}")
                .answer("in/v2/product/search/hot/products", "{\"code\":200,\"data\":[]}");

        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();

        assertTrue(shows(activity.getWindow().getDecorView(), "Phone X"));
        assertTrue(server.asked().contains("/in/v2/cart/info"));
        // A tap on the product opens its page.
        StoreScreens.tapText(activity.getWindow().getDecorView(), "Phone X");
        assertEquals(ProductDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        StoreScreens.tapText(activity.getWindow().getDecorView(), "Edit");
        assertTrue(texts(activity.getWindow().getDecorView(), new ArrayList<>()).contains("Delete"));
    }

    @Test
    public void aSignedOutUserIsNotAskedForACart() throws Exception {
        CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();

        assertFalse(shows(activity.getWindow().getDecorView(), "Phone X"));
        assertFalse(server.asked().contains("/in/v2/cart/info"));
    }
}
