package com.rm.store.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.env.ShopServer;

import network.NetworkClientManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Opening a product asks the shop for its detail; a detail the shop refuses shows the shop's
 * message on the empty page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductDetailActivityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        NetworkClientManager.getInstance().initClient("store");
    }

    @Test
    public void aProductTheShopRefusesShowsTheShopsMessage() throws Exception {
        server.answer("in/v2/product/detail", "{\"code\":500,\"msg\":\"Product is off the shelf\"}")
                .answer("in/v2/product/spu/status", "{\"code\":200,\"data\":{}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProductDetailActivity.start(caller, "101", "home");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());

        Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertTrue(server.asked().contains("/in/v2/product/detail"));
        assertEquals("Product is off the shelf", ShadowToast.getTextOfLatestToast());
    }
}
