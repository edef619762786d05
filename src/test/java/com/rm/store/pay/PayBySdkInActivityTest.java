/*
 * Drives the Indian SDK pay page against a local shop server that answers the initiate,
 * make-payment and paid-items requests. The host's start listener is replaced by a reflective
 * proxy. In one test it gives no pay helper, so the page is expected to hand over to the web pay
 * page. In the other it gives a helper that records startPay, after which back must open the
 * orders list exactly once. open reaches the page through PayActivity.startPayByRegion as a caller
 * would, and the tests poll because the page moves on only after network answers arrive.
 */
package com.rm.store.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.store.pay.CommonPayHelper;
import com.lanmenix.rule.store.start.OnActivityStartListener;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.PayActivity;
import com.rm.store.common.StoreScreens;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.pay.view.PayBySdkInActivity;
import com.rm.store.user.view.MyOrderActivity;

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

/**
 * Paying an Indian order: the pay page fetches the pay parameters from the shop; without a pay
 * helper it falls back to the web pay page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PayBySdkInActivityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The in region and English language are set before the network client is built, matching
        // the in/ paths answered below.
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        NetworkClientManager.getInstance().initClient("store");
        server.answer("in/v2/get/initiate/payload", "{\"code\":200,\"data\":{\"merchantId\":\"m1\"}}")
                .answer("in/v2/payment/custom/make-payment", "{\"code\":200,\"data\":{\"jusPayProcessPayload\":"
                        + "{\"requestId\":\"r1\",\"service\":\"in.juspay.hyperapi\"}}}")
                .answer("in/v2/order/payed/items", "{\"code\":200,\"data\":{\"orderType\":1,\"orderPayType\":1}}");
    }

    @After
    public void tearDown() {
        // Drops the proxy listener so later tests start with no host listener.
        RmStoreActivityStartHelper.get().setOnActivityStartListener(null);
    }

    /** A host that hands the pay page no pay helper. */
    private static void hostWithoutPayHelper() {
        // Every boolean method answers false and every other one null, so getPayHelper among them
        // gives no helper.
        OnActivityStartListener listener = (OnActivityStartListener) Proxy.newProxyInstance(
                OnActivityStartListener.class.getClassLoader(), new Class<?>[]{OnActivityStartListener.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        RmStoreActivityStartHelper.get().setOnActivityStartListener(listener);
    }

    /** Runs the main looper until the page starts another screen (the answers come from the network). */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // Up to 500 rounds of idling plus a 10 ms sleep, about five seconds, before giving up with
        // null.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static PayBySdkInActivity open() {
        // A bare activity serves as the caller whose started intent is captured.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayActivity.startPayByRegion(caller, "order1", "https://pay/page", "https://pay/result", true, "cart");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // With the in region set, startPayByRegion is expected to route to the SDK page.
        assertEquals(PayBySdkInActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PayBySdkInActivity.class, intent).setup().get();
    }

    @Test
    public void withoutAPayHelperTheWebPayPageTakesOver() throws Exception {
        hostWithoutPayHelper();
        PayBySdkInActivity activity = open();

        Intent web = nextStarted(activity);
        assertNotNull(web);
        assertEquals(PayActivity.class.getName(), web.getComponent().getClassName());
        // The web page gets the same pay page URL that open passed in, under the pay_pay_url
        // extra.
        assertEquals("https://pay/page", web.getStringExtra("pay_pay_url"));
        // The make-payment request is expected to have been sent, as well as the fallback started.
        assertTrue(server.asked().contains("/in/v2/payment/custom/make-payment"));
    }

    @Test
    public void backThatThePayHelperLeavesOpensTheOrdersOnce() throws Exception {
        StoreScreens.signIn();
        // An array so the proxy lambda can set the flag from inside.
        boolean[] paying = {false};
        CommonPayHelper helper = (CommonPayHelper) Proxy.newProxyInstance(CommonPayHelper.class.getClassLoader(),
                new Class<?>[]{CommonPayHelper.class}, (proxy, method, args) -> {
                    paying[0] |= method.getName().equals("startPay");
                    // isInitialised answers true and every other boolean method false, so the page
                    // sees a ready helper; other methods return null.
                    return method.getReturnType() == boolean.class ? method.getName().equals("isInitialised") : null;
                });
        RmStoreActivityStartHelper.get().setOnActivityStartListener((OnActivityStartListener) Proxy.newProxyInstance(
                OnActivityStartListener.class.getClassLoader(), new Class<?>[]{OnActivityStartListener.class},
                (proxy, method, args) -> method.getName().equals("getPayHelper") ? helper
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        PayBySdkInActivity activity = open();
        // Same polling as nextStarted, but it stops once startPay has been called.
        for (int i = 0; i < 500 && !paying[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(paying[0]);

        activity.onBackPressed();

        assertEquals(MyOrderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second recorded start would mean back opened the orders list twice.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Signed out here rather than in tearDown, since only this test signs in.
        StoreUserSession.getInstance().clear();
    }
}
