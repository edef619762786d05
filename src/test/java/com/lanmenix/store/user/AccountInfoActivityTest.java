/*
 * Checks where the profile entry leads a signed-in user: to the account SDK's web page when an
 * account token is stored, and nowhere otherwise. In both cases the page closes. Setup signs the
 * shop in with token "t1" while the account SDK's database stays empty. The two tests differ only
 * in whether one of them saves an account token first. Teardown signs the shop out so the
 * singleton session does not carry into the next test.
 */
package com.lanmenix.store.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.common.other.AppVersionHelper;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.lanmenix.store.user.view.AccountInfoActivity;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.web.AcOpenWebActivity;
import com.rm.store.common.StoreScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mine tab's profile entry for a signed-in user (AppVersionHelper.startUserProfile): the
 * account page is a relay that asks the account SDK (RealmeAccountManager.openAccountSettings) for
 * its account web page and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {
    private Application app;

    @Before
    public void signedIntoTheStore() throws Exception {
        DeviceKeyStore.install();
        // The account SDK's web base points at a loopback address. No test here loads that page;
        // the tests only check the intent that names it.
        System.setProperty(AccountUrlProvider.PROPERTY_H5, "http://127.0.0.1:9/");
        app = RuntimeEnvironment.getApplication();
        // Preferences are wiped before app_first_open is set, so no flag from an earlier test
        // survives.
        PreferenceHelper.getInstance().clear();
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        // The region and the network, as the start does before anyone can sign in.
        StoreScreens.prepare("in");
        // The account SDK is initialized before its database is wiped, so cleanAllDB works on the
        // initialized storage.
        RmSdkInitializer.getInstance().initAccount();
        // An empty account database is what the second test relies on for the no-session case.
        AcOpenStorageHelper.getInstance(app).cleanAllDB();
        // The sign-in hands the token on to the community too, whose network the start set up.
        RmSdkInitializer.getInstance().initNetworkSdks();
        // Only the shop's session is set here. Whether an account token exists is decided by each
        // test.
        UserSessionManager.getInstance().saveToken("t1");
    }

    @After
    public void signOut() {
        // The session manager is a singleton, so it is signed out again after every test.
        UserSessionManager.getInstance().logout2();
    }

    @Test
    public void opensTheAccountSdksPageAndCloses() {
        // The first constructor value "1001" is the account id. Any stored token is enough to make
        // the page relay to the SDK.
        AcOpenStorageHelper.getInstance(app).saveAccountToken(new AcOpenAccountToken("1001", "id",
                "access", "refresh", "secondary", "primary", "ticket", "device"));

        // The page is opened the way the mine tab opens it, through startUserProfile, not with a
        // hand-built intent.
        AccountInfoActivity page = StoreScreens.open(AccountInfoActivity.class, AppVersionHelper::startUserProfile);

        // getNextStartedActivity returns the intent the page started, so its component shows which
        // screen came next.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AcOpenWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void withoutAnAccountSessionItOnlyCloses() {
        AccountInfoActivity page = StoreScreens.open(AccountInfoActivity.class, AppVersionHelper::startUserProfile);

        // A null next intent means no screen was started at all.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
