/*
 * Makes a Robolectric phone on which the account app's package is installed but offers no
 * provider, initialises the account facade the way the shop does, then signs in and expects the
 * not-authorized code. Setup saves the facade's static manager, its config for the app id and the
 * sign-in SDK config before changing anything. Teardown writes them back so that other tests in
 * the same process see what they had. The login helper turns the asynchronous callback into a
 * return value by pumping the main looper.
 */
package com.calnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentClient;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.lanmenix.account.AuthResult;
import com.lanmenix.account.RealmeAccountManager;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.account.ams.AcAccountConfig;
import com.platform.usercenter.account.ams.AcAccountManager;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The installed account app's client as the shop reaches it when the account app is listed: the
 * app's provider is not there, so the client falls back to the old sign-in SDK, which has no
 * account here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AcClientWrapperTest.ProviderLookup.class)
public class AcClientWrapperTest {
    /** Robolectric's package manager lacks the API 33 form of the provider look-up; the old form answers it. */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class ProviderLookup extends ShadowApplicationPackageManager {
        /**
         * Maps the ComponentInfoFlags overload, added in API 33, onto the int overload that the
         * parent shadow answers. The cast narrows the flags' long value to an int.
         */
        @Implementation(minSdk = 33)
        protected ProviderInfo resolveContentProvider(String name, PackageManager.ComponentInfoFlags flags) {
            return resolveContentProvider(name, (int) flags.getValue());
        }
    }

    /**
     * One id serves init, the saved config and its restore, so teardown puts back the config kept
     * under the same key that init may replace.
     */
    private static final String APP_ID = "30049880";
    private Application app;
    /**
     * This is a reflection handle on the facade's static manager field, kept so teardown can write
     * the saved value back.
     */
    private Field managerField;
    private Object savedManager;
    private AcAccountConfig savedConfig;
    private AccountSDKConfig savedSdkConfig;

    @Before
    public void listTheAccountAppAndInitAsTheShopDoes() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // getDeclaredField throws if the field is absent, which fails setup before anything is
        // changed.
        managerField = AcAccountManager.class.getDeclaredField("manager");
        managerField.setAccessible(true);
        savedManager = managerField.get(null);
        // This is null when no config was registered for this id yet; teardown then leaves the map
        // as it is.
        savedConfig = AcAccountManager.getConfig(APP_ID);
        savedSdkConfig = AccountAgentClient.get().getConfig();
        // Only a package with a version code is added, with no provider info, so the provider
        // look-up finds nothing for it.
        PackageInfo accountApp = new PackageInfo();
        accountApp.packageName = UCCommonXor8Provider.getPkgnameUcHtXor8();
        accountApp.versionCode = 90000;
        shadowOf(app.getPackageManager()).installPackage(accountApp);
        AccountAgent.register(app, null);
        RealmeAccountManager.getInstance().init(app, APP_ID, "test-key", "in");
    }

    @After
    @SuppressWarnings("unchecked")
    public void restoreTheAccountFacade() throws Exception {
        // the facade is a process singleton: later tests get the path they had
        managerField.set(null, savedManager);
        Field configs = AcAccountManager.class.getDeclaredField("CONFIGS");
        configs.setAccessible(true);
        // A config is put back only when one existed at setup; when savedConfig is null, whatever
        // this test stored under the id stays in the map.
        if (savedConfig != null) ((Map<String, AcAccountConfig>) configs.get(null)).put(APP_ID, savedConfig);
        // and the sign-in SDK's config that this path set up (with no area) is not kept for them
        AccountAgentClient.get().init(savedSdkConfig);
    }

    /**
     * Starts sign-in and waits up to 500 rounds of idling the main looper plus a 10 ms sleep,
     * about 5 seconds, for the callback. It returns null if none arrives, so the caller's read of
     * code then throws.
     */
    private AuthResult login() throws InterruptedException {
        AtomicReference<AuthResult> result = new AtomicReference<>();
        // as the shop's sign-in (LoginPresent) asks
        RealmeAccountManager.getInstance().authLogin(app, true, result::set);
        for (int i = 0; i < 500 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void signInGoesToTheOldSdkAndEndsNotAuthorized() throws Exception {
        // The facade must report not open before sign-in; this is the precondition for the old-SDK
        // path.
        assertFalse(AcAccountManager.isOpen());
        assertEquals(ResponseEnum.ERROR_NOT_AUTH.getCode(), login().code);
    }
}
