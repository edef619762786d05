/*
 * Opens the place-order page under Robolectric against a local ShopServer. setUp answers the
 * Indian address list, and open stores a user cookie and starts the page from a plain activity.
 * Tests then poll the main looper until the asynchronous answers reach the views. tearDown clears
 * the user session and the activity start listener, since both live in singletons that the tests
 * share. The signed-out test stores no user and checks that the start goes to the sign-in listener
 * instead of a page.
 */
package com.rm.store.buy;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.store.start.OnActivityStartListener;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.view.CouponsListDialogActivity;
import com.rm.store.buy.view.PlaceOrderActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.other.StoreSdkFacade;
import com.rm.store.env.ShopServer;
import com.rm.store.user.view.AddressActivity;

import network.NetworkClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Placing an order: the page shows the shop's order with the user's default address; a refused
 * order shows the shop's message; a signed-out user is sent to sign in instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaceOrderActivityTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Region and language are set before the network client is created; every answered path
        // here starts with "in/".
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        NetworkClientManager.getInstance().initClient("store");
        // A single address, which the order page is expected to show as the default.
        server.answer("in/v2/user/address/list", "{\"code\":200,\"data\":[{\"id\":\"a1\",\"fullName\":\"Asha\","
                + "\"phoneNumber\":\"9000000001\",\"address1\":\"MG Road\",\"email\":\"asha@mail.in\"}]}");
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
        RmStoreActivityStartHelper.get().setOnActivityStartListener(null);
    }

    /**
     * Depth-first walk that adds the text of every TextView under view to out and returns out, so
     * a caller can ask whether a text appears anywhere on the page.
     */
    private static List<String> texts(View view, List<String> out) {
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

    private static PlaceOrderActivity open() {
        // Storing a cookie makes the user count as signed in for the start below; the other fields
        // are left empty or zero.
        RmStoreCommonHelper.get().refreshUserInfo("cookie-1", "", 0, "", "", "", "", 0L);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PlaceOrderActivity.start(caller, "sku1", 1, "product_detail");
        // The start is only recorded on the caller, so the intent is read back, checked for its
        // target and SKU extra, and used to build the page.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sku1", intent.getStringExtra("main_sku_id"));
        return Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup().get();
    }

    /**
     * Up to 300 rounds of idling followed by a 10 ms sleep, about three seconds; on timeout it
     * returns without failing.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theOrderShowsTheDefaultAddress() throws Exception {
        // One item at 199 under code 200, the code these answers use for success.
        server.answer("in/v2/order/confirm/detail", "{\"code\":200,\"data\":{\"orderTotalAmount\":199,"
                + "\"confirmItems\":[{\"skuId\":\"sku1\",\"productName\":\"Phone X\",\"skuCount\":1,\"nowPrice\":199}]}}");
        PlaceOrderActivity activity = open();

        View decor = activity.getWindow().getDecorView();
        waitFor(() -> findText(decor, "Asha") != null);
        assertTrue(texts(decor, new ArrayList<>()).contains("Asha"));
        // The address and coupon rows show their texts and open the address and coupon choices.
        tapText(decor, "Asha");
        // Tapping the address text starts the address page, which is read back from the order
        // page's shadow; the coupon row is checked the same way.
        assertEquals(AddressActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tapText(decor, activity.getString(R.string.store_coupon));
        assertEquals(CouponsListDialogActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedOrderShowsTheShopsMessage() throws Exception {
        // Code 500 with a msg; the page is expected to show msg as a toast.
        server.answer("in/v2/order/confirm/detail", "{\"code\":500,\"msg\":\"Out of stock\"}");
        open();

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Out of stock", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedOutUserIsSentToSignIn() {
        List<Activity> signIns = new ArrayList<>();
        // A dynamic proxy stands in for the listener without writing each method. It records the
        // activity passed to onLoginActivityStart, returns false for boolean methods and returns
        // null otherwise.
        RmStoreActivityStartHelper.get().setOnActivityStartListener((OnActivityStartListener) Proxy.newProxyInstance(
                OnActivityStartListener.class.getClassLoader(), new Class<?>[]{OnActivityStartListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onLoginActivityStart")) {
                        signIns.add((Activity) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        // Only the network is set up here; unlike open, no cookie is stored, so the user stays
        // signed out.
        StoreSdkFacade.getInstance().initNetwork();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        PlaceOrderActivity.start(caller, "sku1", 1, "product_detail");

        // Nothing was started on the caller, and the listener saw exactly one sign-in request.
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertEquals(1, signIns.size());
    }
}
