package com.lanmenix.store.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.lanmenix.store.user.view.LoginActivity;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.web.AcOpenWebActivity;
import com.rm.store.common.StoreScreens;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The shop's sign-in page for a user with no account session: it asks the account SDK, whose open
 * path sends the user to the account's login page; leaving that page ends the shop's sign-in as
 * not signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;

    @Before
    public void signedOut() throws Exception {
        DeviceKeyStore.install();
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance().clear();
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        StoreScreens.prepare("in");
        System.setProperty(AccountUrlProvider.PROPERTY_H5, System.getProperty(ShopServer.PROPERTY));
        RmSdkInitializer.getInstance().initAccount();
        AcOpenStorageHelper.getInstance(app).cleanAllDB();
        UserSessionManager.getInstance().logout2();
    }

    @After
    public void tearDown() {
        System.clearProperty(AccountUrlProvider.PROPERTY_H5);
    }

    @Test
    public void leavingTheAccountsLoginPageEndsTheSignInAsNotSignedIn() throws Exception {
        LoginActivity page = StoreScreens.open(LoginActivity.class, LoginActivity::startForResult);
        ShadowActivity shadow = shadowOf(page);
        AtomicReference<Intent> loginPage = new AtomicReference<>();
        assertTrue(StoreScreens.waitFor(() -> {
            Intent next = shadow.getNextStartedActivity();
            if (next != null) {
                loginPage.set(next);
            }
            return loginPage.get() != null;
        }));
        assertEquals(AcOpenWebActivity.class.getName(), loginPage.get().getComponent().getClassName());

        // The user leaves the account's login page with back.
        AcOpenWebActivity web = Robolectric.buildActivity(AcOpenWebActivity.class, loginPage.get()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        web.getOnBackPressedDispatcher().onBackPressed();

        assertTrue(StoreScreens.waitFor(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertFalse(shadow.getResultIntent().getBooleanExtra("is_login", true));
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
    }
}
