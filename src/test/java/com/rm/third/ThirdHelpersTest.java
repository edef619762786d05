/*
 * Exercises the location and pay helpers reached through RmStoreActivityStartHelper once
 * RmActivityStartHelper has been initialised in setUp. Location tests pass a listener that records
 * each callback into a list, and vary granted permissions, installed Play packages and the last
 * known fix. Pay tests switch the region through RegionHelper and check which helper getPayHelper
 * returns for a channel name. tearDown puts the region back to "in"/"en" so a switched region does
 * not leak into later tests.
 */
package com.rm.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.store.location.CommonLocationListener;
import com.lanmenix.store.common.other.RmActivityStartHelper;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.third.pay.JuspayPayHelper;
import com.rm.third.pay.WechatPayHelper;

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
 * The third-party helpers as the store reaches them: the start (RmSdkInitializer) registers
 * RmActivityStartHelper, which loads the location and pay helpers of com.rm.third by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThirdHelpersTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Runs before every test, so each test starts with the helpers initialised.
        RmActivityStartHelper.get().init();
    }

    @After
    public void tearDown() {
        RegionHelper.get().switchLanguageAndRegion("in", "en");
    }

    /**
     * The list is returned right after startLocation without idling any looper, so it holds only
     * callbacks delivered synchronously; a later asynchronous answer would be missed.
     */
    private List<String> locate() {
        List<String> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RmStoreActivityStartHelper.get().startLocation(activity, new CommonLocationListener() {
            @Override
            public void onSuccess(String cityName, double latitude, double longitude) {
                results.add("at " + cityName);
            }

            @Override
            public void onFail(String fail) {
                results.add("failed: " + fail);
            }
        });
        return results;
    }

    @Test
    public void locationFailsWithoutPermissionOrPlayServices() {
        // No location permission: one failure, no request.
        assertEquals(List.of("failed: "), locate());

        // Permission, but no Play services on the device: one failure as well.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Granting permission alone is not enough: without the Play packages the request still
        // fails at once, with the same empty failure message.
        assertEquals(List.of("failed: "), locate());
    }

    @Test
    public void theAddressOfAFixIsLookedUpAwayFromTheMainThreadAndAnsweredOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Installing both package names is what separates this test from the previous one, where
        // permission was granted but these packages were absent.
        for (String playPackage : new String[]{"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = playPackage;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.6);
        fix.setLongitude(77.2);
        // The fix carries the current time; the coordinates 28.6 and 77.2 are what the address
        // lookup receives.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        List<String> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RmStoreActivityStartHelper.get().startLocation(activity, new CommonLocationListener() {
            @Override
            public void onSuccess(String cityName, double latitude, double longitude) {
                // The suffix records the answering thread: an empty suffix means the main thread.
                // So the final assertion of "failed: " also proves that the callback ran on the
                // main thread.
                results.add("at " + cityName + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
            }

            @Override
            public void onFail(String fail) {
                results.add("failed: " + fail + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
            }
        });
        // The fix is in, but its address is looked up away from the main thread: no answer yet.
        assertEquals(List.of(), results);

        // Same wait as in the store web page test: at most 100 rounds of 50 ms, idling the main
        // looper so the answer posted back from the lookup thread is delivered.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Robolectric's geocoder knows no address for the fix, so the answer is a failure.
        assertEquals(List.of("failed: "), results);
    }

    @Test
    public void payHelperIsChosenByRegionAndChannel() {
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        // For region "in" the "juspay" channel resolves to JuspayPayHelper.
        assertTrue(RmStoreActivityStartHelper.get().getPayHelper("juspay") instanceof JuspayPayHelper);

        RegionHelper.get().switchLanguageAndRegion("cn", "zh");
        assertTrue(RmStoreActivityStartHelper.get().getPayHelper("wechat") instanceof WechatPayHelper);
        // Region "cn" yields the WeChat helper, but an unknown channel such as "paypal" gives null
        // rather than a default.
        assertNull(RmStoreActivityStartHelper.get().getPayHelper("paypal"));

        RegionHelper.get().switchLanguageAndRegion("id", "en");
        // The same "wechat" channel returns null under region "id", so the region decides as well
        // as the channel.
        assertNull(RmStoreActivityStartHelper.get().getPayHelper("wechat"));
    }
}
