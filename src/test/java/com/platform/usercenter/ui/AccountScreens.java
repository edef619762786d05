/*
 * Shared setup for the account screen tests. start resets the device key store, HtClient, ARouter
 * and the route tables, empties the account database, fixes the language and region, and points
 * the account server at a loopback address. It then initialises the account SDK and returns a
 * Caller activity to start screens from. open turns the intent the caller started last into a
 * running activity, and stop undoes the server property and the agent client. The other helpers
 * search views for a WebView, drain or step the main looper, and read or move a navigation graph
 * and check that its top page is on screen. Tests call start before anything else and stop after
 * each test.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavDirections;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.lanmenix.store.testing.RouteTables;
import com.platform.usercenter.ac.components.HtClient;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.ac.storage.db.UserCenterDataBase;
import com.platform.usercenter.ac.storage.db.UserCenterDataBaseKt;
import com.platform.usercenter.bus.LiveEventBus;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.env.IEnvConstant;
import com.rm.base.app.helper.RegionHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The account screens' tests start the account engine as the shop does (see AccountEngineStartTest)
 * and open each page from the intent its caller started.
 */
public final class AccountScreens {

    /**
     * Only static helpers; never instantiated.
     */
    private AccountScreens() {
    }

    /**
     * The activity that screens are launched from; tests read the intents it started through
     * Robolectric's shadow.
     */
    public static class Caller extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the window is created with an AppCompat
            // theme and no action bar.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /** Starts the engine and the route tables; returns a page to start the screens from. */
    public static Caller start() throws Exception {
        DeviceKeyStore.install();
        HtClient.tearDown();
        // freshRouter must clear ARouter's started flag and its providers before
        // RouteTables.install, so the tables bind to this test's Application.
        freshRouter();
        RouteTables.install(RuntimeEnvironment.getApplication());
        // Room's account database is kept for the process: the screens start with no account stored,
        // and the database's creation event, an earlier test's, is not handed to this test's storage.
        LiveEventBus.get().remove(UserCenterDataBaseKt.DATA_MIGRATE);
        // Room refuses database work on the main thread unless it is allowed, and the test runs on
        // that thread; join waits so no screen opens before the tables are empty.
        Thread clear = new Thread(() -> UserCenterDataBase.Companion.getDataBase(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        clear.join();
        // Fixes the language and region for every test, so screens that vary with them open the
        // same way each time.
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        // The account server: nothing answers on this loopback port.
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, "http://127.0.0.1:9/");
        // Runs after the property is set, so anything read during init sees the loopback address.
        RmSdkInitializer.getInstance().initAccount();
        // setup takes the Caller through create, start and resume, so it can start other
        // activities.
        return Robolectric.buildActivity(Caller.class).setup().get();
    }

    /**
     * ARouter keeps its Application and the providers it made for the whole process, and each
     * test has its own Application. Robolectric also drops the main looper's queued messages
     * when a test ends: a LiveData whose posted value was dropped so never posts again, and the
     * storage provider (IAccountCoreProvider) would keep the account an earlier test left. ARouter
     * is started again for this test's Application and makes its providers anew.
     */
    public static void freshRouter() throws ReflectiveOperationException {
        // hasInit is a private static flag; setting it to false lets ARouter initialise again with
        // the new Application.
        Field started = ARouter.class.getDeclaredField("hasInit");
        started.setAccessible(true);
        started.set(null, false);
        // Warehouse.providers is a static map of provider instances; emptying it makes ARouter
        // build new ones on the next lookup.
        Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers");
        providers.setAccessible(true);
        ((Map<?, ?>) providers.get(null)).clear();
    }

    public static void stop() {
        // Undoes what start set for the process, so the next test's start begins clean.
        System.clearProperty(AccountUrlProvider.PROPERTY_SERVER);
        AccountAgentClient.get().init(null);
    }

    /** Opens the page that {@code from} started last, as the system would. */
    public static <A extends Activity> A open(Activity from, Class<A> type) {
        // getNextStartedActivity also removes the intent from the shadow's queue, so each open
        // consumes one start.
        Intent started = shadowOf(from).getNextStartedActivity();
        // Compares class names, so a route that resolved to another screen fails here instead of
        // building the wrong page.
        assertEquals(type.getName(), started.getComponent().getClassName());
        A page = Robolectric.buildActivity(type, started).setup().get();
        // Drains the work the page queued while it was created, so the page is settled before it
        // is returned.
        idle();
        return page;
    }

    /** Environment 3, the one whose requests keep plain http, as the loopback server stand-in speaks. */
    public static void plainHttpEnvironment() {
        // Replaces the installed environment constants with a non-debug environment numbered 3.
        EnvConstantManager.getInstance().setInstall(new IEnvConstant() {
            @Override
            public boolean DEBUG() {
                return false;
            }

            @Override
            public int ENV() {
                return 3;
            }
        });
    }

    /** The first web view under {@code view}, or null. */
    public static WebView findWebView(View view) {
        // Depth-first search in child order; the view itself counts, and the first WebView found
        // is returned.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static NavController nav(FragmentActivity page, int hostId) {
        // The view under hostId is cast to NavHostFragment, so the id must name a navigation host.
        return ((NavHostFragment) page.getSupportFragmentManager().findFragmentById(hostId)).getNavController();
    }

    public static int destination(FragmentActivity page, int hostId) {
        return nav(page, hostId).getCurrentDestination().getId();
    }

    /** Idles until {@code check} holds; the account tables and requests answer off the main thread. */
    public static void waitUntil(java.util.function.BooleanSupplier check) throws InterruptedException {
        // 150 steps of 20 ms allow about three seconds of real time; a zero clock step runs only
        // the tasks already due.
        assertTrue(waitUntil(150, java.time.Duration.ZERO, check));
    }

    /** As above for at most {@code steps} steps of 20 ms, each moving the looper's clock {@code clock}; whether it holds. */
    public static boolean waitUntil(int steps, java.time.Duration clock, java.util.function.BooleanSupplier check)
            throws InterruptedException {
        // The check runs before each step, so a condition that already holds costs no sleep; the
        // sleep gives background threads time while the looper waits.
        for (int i = 0; i < steps && !check.getAsBoolean(); i++) {
            Thread.sleep(20);
            // idleFor moves the looper clock forward by clock and runs the tasks due by then.
            shadowOf(Looper.getMainLooper()).idleFor(clock);
        }
        // Checked once more after the loop, so a condition met during the last step still counts.
        return check.getAsBoolean();
    }

    /** Takes the step {@code directions} as the previous page does; returns the page the graph shows. */
    public static Fragment go(FragmentActivity page, int hostId, NavDirections directions, int expected) {
        // idle lets the navigation's fragment transaction finish before the destination and page
        // are checked.
        nav(page, hostId).navigate(directions);
        idle();
        return shown(page, hostId, expected);
    }

    /** Checks the graph is at {@code expected} and its page shows (a dialog on screen, or a view). */
    public static Fragment shown(FragmentActivity page, int hostId, int expected) {
        assertEquals(expected, destination(page, hostId));
        // The nav host's child manager holds the graph's pages; the last one is taken as the top,
        // which is where a dialog destination sits above its page.
        java.util.List<Fragment> all = page.getSupportFragmentManager().findFragmentById(hostId).getChildFragmentManager().getFragments();
        Fragment top = all.get(all.size() - 1);
        if (top instanceof DialogFragment) {
            // A dialog destination is checked by its dialog being on screen, and any other page by
            // its view existing.
            assertTrue(((DialogFragment) top).requireDialog().isShowing());
        } else {
            assertNotNull(top.getView());
        }
        return top;
    }
}
