/*
 * Checks how GlobalReqPackageManager picks the requesting app for account requests. setReqAppInfo
 * records a caller described in JSON, and the getters answer with that caller only while an
 * activity is shown and the entry is usable. Otherwise they answer with this app's package and
 * isOwnOpen turns true. The singleton is cleared before each test so no recorded caller carries
 * over.
 */
package com.platform.usercenter.common.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.platform.usercenter.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalReqPackageManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The manager reads the application through BaseApp, so it is set before any test uses it.
        BaseApp.init(app);
        GlobalReqPackageManager.getInstance().clearReqPackage();
    }

    /** The app that opened an account screen is the requesting app while that screen is shown. */
    @Test
    public void callerOfTheShownScreenIsTheRequestingApp() {
        // Creating and resuming an activity gives the recorded caller a shown screen to belong to.
        Robolectric.buildActivity(Activity.class).setup();
        GlobalReqPackageManager manager = GlobalReqPackageManager.getInstance();

        manager.setReqAppInfo("{\"appCode\":\"3012\",\"secreKey\":\"k1\",\"packageName\":\"com.example.caller\",\"appVersion\":7}");

        assertEquals("com.example.caller", manager.getPackageName());
        assertEquals("3012", manager.getAppCode());
        // The JSON number 7 comes back as an int version.
        assertEquals(7, manager.getAppVersion());
        // The caller's package differs from this app's, so this is not an own open.
        assertFalse(manager.isOwnOpen());
    }

    /** An entry with no key, no version and no real package name is not trusted. */
    @Test
    public void unusableCallerFallsBackToThisApp() {
        Robolectric.buildActivity(Activity.class).setup();
        GlobalReqPackageManager manager = GlobalReqPackageManager.getInstance();

        // Empty key, zero version and a package without dots are set together, so this test does
        // not show which of them alone forces the fallback.
        manager.setReqAppInfo("{\"appCode\":\"1\",\"secreKey\":\"\",\"packageName\":\"nodots\",\"appVersion\":0}");

        assertEquals(app.getPackageName(), manager.getPackageName());
        assertTrue(manager.isOwnOpen());
    }

    /** With no screen of the account shown, requests go out as this app's own. */
    @Test
    public void noScreenMeansThisApp() {
        GlobalReqPackageManager manager = GlobalReqPackageManager.getInstance();
        manager.setReqAppInfo("{\"appCode\":\"3012\",\"secreKey\":\"k1\",\"packageName\":\"com.example.caller\",\"appVersion\":7}");
        // recorded for no task: the next lookup, with no activity, answers with this app
        assertEquals(app.getPackageName(), manager.getPackageName());
    }
}
