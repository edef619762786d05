package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.lanmenix.store.testing.RouteTables;
import com.platform.usercenter.ac.components.HtClient;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.rm.base.app.helper.RegionHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The account screens' tests start the account engine as the shop does (see AccountEngineStartTest)
 * and open each page from the intent its caller started.
 */
public final class AccountScreens {

    private AccountScreens() {
    }

    public static class Caller extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    /** Starts the engine and the route tables; returns a page to start the screens from. */
    public static Caller start() throws Exception {
        DeviceKeyStore.install();
        HtClient.tearDown();
        RouteTables.install(RuntimeEnvironment.getApplication());
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        // The account server: nothing answers on this loopback port.
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, "http://127.0.0.1:9/");
        RmSdkInitializer.getInstance().initAccount();
        return Robolectric.buildActivity(Caller.class).setup().get();
    }

    public static void stop() {
        System.clearProperty(AccountUrlProvider.PROPERTY_SERVER);
        AccountAgentClient.get().init(null);
    }

    /** Opens the page that {@code from} started last, as the system would. */
    public static <A extends Activity> A open(Activity from, Class<A> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        A page = Robolectric.buildActivity(type, started).setup().get();
        idle();
        return page;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static NavController nav(FragmentActivity page, int hostId) {
        return ((NavHostFragment) page.getSupportFragmentManager().findFragmentById(hostId)).getNavController();
    }

    public static int destination(FragmentActivity page, int hostId) {
        return nav(page, hostId).getCurrentDestination().getId();
    }
}
