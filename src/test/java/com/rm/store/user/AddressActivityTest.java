/*
 * Drives the address picker against a fake shop server. setUp answers the address-list request
 * with two addresses, asks startSelect to launch the picker from a plain caller, and then builds
 * the picker from the captured intent so its select-mode extras reach it. tapRow polls the main
 * looper until the list is drawn, then clicks the RecyclerView row. Each test checks either the
 * result the picker returns or the activity it starts next. The user session is cleared after
 * every test because it is held in a singleton that outlives one activity.
 */
package com.rm.store.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.user.model.entity.AddressEntity;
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

/**
 * Choosing the delivery address while placing an order: the list comes from the shop, a tapped
 * address goes back to the order; outside China an address without an email opens the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressActivityTest {

    private AddressActivity activity;

    @Before
    public void setUp() throws Exception {
        ShopServer server = ShopServer.start();
        // The reset comes before answer is called below, so the address list registered there is
        // not wiped.
        server.reset();
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The request path answered below starts with "in/", matching the region chosen here.
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        NetworkClientManager.getInstance().initClient("store");
        // Signs in with only a cookie; the other arguments are left empty or zero.
        RmStoreCommonHelper.get().refreshUserInfo("cookie-1", "", 0, "", "", "", "", 0L);
        // Ravi's email is a single space, not an empty string, so the second test depends on a
        // blank email counting as missing.
        server.answer("in/v2/user/address/list", "{\"code\":200,\"data\":["
                + "{\"id\":\"a1\",\"fullName\":\"Asha\",\"phoneNumber\":\"9000000001\",\"address1\":\"MG Road\",\"email\":\"asha@mail.in\"},"
                + "{\"id\":\"a2\",\"fullName\":\"Ravi\",\"phoneNumber\":\"9000000002\",\"address1\":\"Park Street\",\"email\":\" \"}]}");

        // startSelect needs a real calling activity. The intent it fires is taken from the
        // caller's shadow rather than launched, and it was started for a result.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AddressActivity.startSelect(caller);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        // setup runs create, start and resume, so the list is requested here. The reply is handled
        // later, which is why tapRow polls.
        activity = Robolectric.buildActivity(AddressActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string
     * exactly. The first match in child order wins, and null comes back when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows the text, once the list has come from the shop. */
    private void tapRow(String text) throws InterruptedException {
        View view = null;
        // Up to 300 passes, each idling the main looper and sleeping 10 ms, so the reply has
        // roughly three seconds to bind its rows.
        for (int i = 0; i < 300 && view == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            view = find(activity.getWindow().getDecorView(), text);
            Thread.sleep(10);
        }
        assertNotNull(view);
        // The name label sits inside the row, so this climbs to the RecyclerView's direct child,
        // the view that takes the row click.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idles again so the work posted by the click, such as finishing or starting the editor,
        // runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTappedAddressGoesBackToTheOrder() throws Exception {
        tapRow("Asha");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The address comes back as a Parcelable under the "address" extra; a1 is Asha's id in the
        // fake list.
        AddressEntity chosen = shadowOf(activity).getResultIntent().getParcelableExtra("address");
        assertEquals("a1", chosen.id);
    }

    @Test
    public void anAddressWithoutEmailOpensTheEditorInstead() throws Exception {
        tapRow("Ravi");

        // The picker stays open and starts another activity instead of returning a result.
        assertFalse(activity.isFinishing());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }
}
