/*
 * Checks two ways a store web page reaches native screens. The first sends a raw message through
 * the JavaScript interface that the web view registers under "__lanmenixBridge". The second hands
 * a JSON action to RmStoreWebView.showAlert. Both tests first open H5Activity on a store-host link
 * and idle the main looper, so the web view is set up before the call. They then read the next
 * intent the page started.
 */
package com.rm.store.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.common.other.RmActivityStartHelper;
import com.lanmenix.store.home.view.MainActivity;
import com.rm.store.R;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.env.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

/** A store web page asks the app for a native page through the web view's bridge (startNative). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreWebBridgeTest {

    @Test
    public void thePageOpensAProductThroughTheBridge() throws Exception {
        ShopServer.start();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PreferenceHelper.getInstance().clear();
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        H5Activity.start(from, "https://www." + StoreUrlConfig.getInstance().getMainLevel1Host() + "/event/sale");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // What the page's script hands the native side: type 2 is a product's page.
        Object nativeSide = shadowOf(((RmStoreWebView) page.findViewById(R.id.wb_content)).getWebView())
                .getJavascriptInterface("__lanmenixBridge");
        // Reflection calls postMessage on the object's runtime class; setAccessible(true) lets the
        // call through whatever the method's access modifier. The message's data field is itself a
        // JSON string carrying the type and value.
        Method post = nativeSide.getClass().getDeclaredMethod("postMessage", String.class);
        post.setAccessible(true);
        post.invoke(nativeSide, "{\"handlerName\":\"startNative\",\"data\":\"{\\\"type\\\":2,\\\"value\\\":\\\"p1\\\"}\","
                + "\"callbackId\":\"cb_1\"}");
        // Idles so any work posted to the main looper by the bridge runs before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The value "p1" from the message arrives as the product_id extra.
        assertEquals("p1", next.getStringExtra("product_id"));
    }

    @Test
    public void thePageOpensAMainTabWithoutNamingAnInnerTab() throws Exception {
        ShopServer.start();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PreferenceHelper.getInstance().clear();
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        // RmActivityStartHelper is set up before opening the page here; the product route in the
        // first test runs without it.
        RmActivityStartHelper.get().init();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        H5Activity.start(from, "https://www." + StoreUrlConfig.getInstance().getMainLevel1Host() + "/event/sale");
        H5Activity page = Robolectric.buildActivity(H5Activity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Type 10 is the main screen on a tab; this page names the tab only.
        ((RmStoreWebView) page.findViewById(R.id.wb_content)).showAlert("{\"type\":10,\"value\":\"{\\\"tabPosition\\\":1}\"}", null);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing tabPosition extra fail the check.
        assertEquals(1, next.getIntExtra("tabPosition", -1));
    }
}
