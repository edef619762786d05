/*
 * Runs the shop's account manager on the open path, with a new setup for each test. @Before
 * installs the device key store, sets the H5 address, drops any server override and clears the
 * open manager's receiver by reflection; it then sets the region, runs initAccount and empties the
 * open storage. The tests seed that storage with account and app tokens, call the manager's
 * asynchronous methods and wait on AtomicReferences that their callbacks fill. One test answers
 * the authorize and refresh calls from a local ShopServer. The last one sends the logout broadcast
 * and checks the callbacks and the cleared token.
 */
package com.platform.usercenter.account.ams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lanmenix.account.AuthResult;
import com.lanmenix.account.RealmeAccountManager;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.sdk.open.AcOpenAccountManager;
import com.platform.usercenter.account.sdk.open.constants.AcOpenConstant;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAuthToken;
import com.platform.usercenter.ui.AccountScreens;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.env.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The shop's account calls through RealmeAccountManager and AcAccountManager. No account app is
 * installed here, so init takes the open path: a signed-in login asks the account server, tokens
 * come from the open path's storage, and the logout broadcast reaches the shop's callbacks. (The
 * signed-out login's page: com.platform.account.webview.AccountWebViewActivityTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class AcAccountManagerTest {
    /**
     * Passed to getConfig and used as the key under which app tokens are saved and read.
     */
    private static final String APP_ID = "30049880";
    private static final String H5 = "http://127.0.0.1:9/";

    private Application app;

    @Before
    public void initAsTheShopDoes() throws Exception {
        DeviceKeyStore.install();
        System.setProperty(AccountUrlProvider.PROPERTY_H5, H5);
        // Cleared so that only the server test, which sets the property and clears it in finally,
        // reaches a live server.
        System.clearProperty(AccountUrlProvider.PROPERTY_SERVER);
        app = RuntimeEnvironment.getApplication();
        // The manager is a process singleton; each test has a new application to register on.
        Field receiver = AcOpenAccountManager.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        receiver.set(AcOpenAccountManager.getInstance(), null);
        // The start's account step (after the user agrees), for the region in use.
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        RmSdkInitializer.getInstance().initAccount();
        // Emptied after init, so each test starts signed out whatever init or earlier tests
        // stored.
        AcOpenStorageHelper.getInstance(app).cleanAllDB();
    }

    @Test
    public void initTakesTheOpenPathAndASignedInLoginGoesToTheServerNotThePage() throws Exception {
        assertTrue(AcAccountManager.isOpen());
        AcAccountConfig config = AcAccountManager.getConfig(APP_ID);
        assertTrue(config instanceof AcOpenAccountConfig);
        // The country follows the region "in" set in @Before, in upper case.
        assertEquals("IN", ((AcOpenAccountConfig) config).getCountry());

        // Signed in already: login renews the app's token with the account server (none is set
        // here) and hands on its failure; only a signed-out login opens the login page.
        AcOpenStorageHelper.getInstance(app).saveAccountToken(new AcOpenAccountToken("1001", "id",
                "access", "refresh", "secondary", "primary", "ticket", "device"));
        AtomicReference<AuthResult> result = new AtomicReference<>();
        RealmeAccountManager.getInstance().authLogin(app, false, result::set);
        // The callback can fire off the test thread, hence the AtomicReference and the polling
        // wait.
        AccountScreens.waitUntil(250, Duration.ZERO, () -> result.get() != null);

        // The failure comes back with exactly NETWORK_UNKNOWN_ERROR's code.
        assertEquals(ResponseEnum.NETWORK_UNKNOWN_ERROR.getCode(), result.get().code);
        // No activity was started on the application, so the login page was not opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tokenIsReadFromStorageAndMissingWhenSignedOut() throws Exception {
        AtomicReference<Boolean> state = new AtomicReference<>();
        // The storage was emptied in @Before, so the state answers false.
        RealmeAccountManager.getInstance().getAuthState(state::set);
        AccountScreens.waitUntil(250, Duration.ZERO, () -> state.get() != null);
        assertFalse(state.get());

        AtomicReference<AuthResult> none = new AtomicReference<>();
        RealmeAccountManager.getInstance().getNewToken(app, none::set);
        AccountScreens.waitUntil(250, Duration.ZERO, () -> none.get() != null);
        // Signed out, the new-token call answers with code -1.
        assertEquals(-1, none.get().code);

        // One hour ahead (3,600,000 ms), used for both the access and the refresh expiry, so
        // neither has run out.
        long later = System.currentTimeMillis() + 3_600_000L;
        AcOpenStorageHelper storage = AcOpenStorageHelper.getInstance(app);
        storage.saveAccountToken(new AcOpenAccountToken("1001", "id", "account-access", "refresh",
                "secondary", "primary", "ticket", "device"));
        storage.saveAuthToken(APP_ID, new AcOpenAuthToken(APP_ID, "id", "app-access", "app-refresh",
                "sign", "device", later, later, 60, 60, "1001", "brand", "IN", "idc"));

        AtomicReference<AuthResult> token = new AtomicReference<>();
        RealmeAccountManager.getInstance().getNewToken(app, token::set);
        AccountScreens.waitUntil(250, Duration.ZERO, () -> token.get() != null);
        assertEquals("app-access", token.get().token);
        // getOldToken returns the account token's secondary value, not the app token.
        assertTrue(token.get().isNewToken);
        assertEquals("secondary", AcAccountManager.getOldToken(app));
    }

    /**
     * Builds the JSON token body that the server stubs return: an idToken of three dot-separated
     * parts with the Base64url claims in the middle, the given access token, a fixed refresh
     * token, both expiries set to expiresAt, and 60 for both refresh advances.
     */
    private static String token(String access, long expiresAt) {
        // The id token's payload names the account (id, brand, country, idc), as the server's does.
        String claims = Base64.getUrlEncoder().withoutPadding().encodeToString(
                "{\"id\":\"1001\",\"brand\":\"brand\",\"country\":\"IN\",\"idc\":\"in\"}".getBytes(StandardCharsets.UTF_8));
        return "{\"idToken\":\"h." + claims + ".s\",\"accessToken\":\"" + access + "\",\"refreshToken\":\"r\","
                + "\"accessTokenExp\":" + expiresAt + ",\"refreshTokenExp\":" + expiresAt + ",\"accessTokenRfAdv\":60,\"refreshTokenRfAdv\":60}";
    }

    @Test
    public void theServersAnswersReachTheShopAndAnExpiredTokenIsRenewed() throws Exception {
        ShopServer server = ShopServer.start();
        // Reset before any answer is set, so asked() later lists only this test's requests.
        server.reset();
        // Points the account module at the local server, whose address is published as a system
        // property under ShopServer.PROPERTY.
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, System.getProperty(ShopServer.PROPERTY));
        long later = System.currentTimeMillis() + 3_600_000L;
        // The authorize answer carries the token under bizToken and the refresh answer under
        // v3TokenResp; both expire an hour ahead.
        server.answer("api/open/authorize", "{\"success\":true,\"data\":{\"bizToken\":" + token("app-access", later) + "}}");
        server.answer("api/open/refresh-token", "{\"success\":true,\"data\":{\"v3TokenResp\":" + token("renewed-access", later) + "}}");
        try {
            // Signed in to the account: login exchanges its id token for the shop's app token.
            AcOpenStorageHelper storage = AcOpenStorageHelper.getInstance(app);
            storage.saveAccountToken(new AcOpenAccountToken("1001", "id", "access", "refresh",
                    "secondary", "primary", "ticket", "device"));
            AtomicReference<AuthResult> login = new AtomicReference<>();
            RealmeAccountManager.getInstance().authLogin(app, false, login::set);
            AccountScreens.waitUntil(250, Duration.ZERO, () -> login.get() != null);
            assertEquals(AuthResult.CODE_TOKEN, login.get().code);
            assertEquals("app-access", login.get().token);
            // Login saved the app token under APP_ID with the id 1001.
            assertEquals("1001", storage.getAcOpenAuthToken(APP_ID).getId());

            // The access token ran out a second ago (its refresh token is still good): it is
            // renewed with the server, not handed out.
            long now = System.currentTimeMillis();
            // The access expiry (now minus 1000 ms) has passed while the refresh expiry is an hour
            // ahead, so a refresh request is expected, not a new authorize.
            storage.saveAuthToken(APP_ID, new AcOpenAuthToken(APP_ID, "id", "stale-access", "app-refresh",
                    "sign", "device", now - 1000, later, 60, 60, "1001", "brand", "IN", "idc"));
            AtomicReference<AuthResult> token = new AtomicReference<>();
            RealmeAccountManager.getInstance().getNewToken(app, token::set);
            AccountScreens.waitUntil(250, Duration.ZERO, () -> token.get() != null);
            assertEquals("renewed-access", token.get().token);
            assertEquals("renewed-access", storage.getAcOpenAuthToken(APP_ID).getAccessToken());
            // The list pins exactly one authorize followed by one refresh; a second authorize or a
            // repeated refresh would change it.
            assertEquals("[/api/open/authorize, /api/open/refresh-token]", server.asked().toString());
        } finally {
            // Cleared even when an assertion fails, so later tests do not reach the server.
            System.clearProperty(AccountUrlProvider.PROPERTY_SERVER);
        }
    }

    @Test
    public void logoutBroadcastClearsTheAccountAndTellsTheShop() throws Exception {
        AcOpenStorageHelper storage = AcOpenStorageHelper.getInstance(app);
        storage.saveAccountToken(new AcOpenAccountToken("1001", "id", "access", "refresh",
                "secondary", "primary", "ticket", "device"));
        AtomicInteger logouts = new AtomicInteger();
        // Kept in a variable so that the same instance can be unregistered in finally.
        ILogoutCallback callback = logouts::incrementAndGet;
        RealmeAccountManager.getInstance().registerLogoutCallback(callback);
        try {
            // setPackage makes this an explicit broadcast to this app, which the receiver
            // registered during @Before's init receives.
            app.sendBroadcast(new Intent(AcOpenConstant.getActionLogoutXor8()).setPackage(app.getPackageName()));
            // Waits for both effects, since the callback and the clearing of the storage can land
            // at different times.
            AccountScreens.waitUntil(250, Duration.ZERO, () -> logouts.get() > 0 && storage.getAcOpenAccountToken() == null);
            assertEquals(1, logouts.get());
            assertNull(storage.getAcOpenAccountToken());
        } finally {
            RealmeAccountManager.getInstance().unregisterLogoutCallback(callback);
        }
        // Sent again after unregistering; idling the looper delivers it, and the count must stay
        // at 1.
        app.sendBroadcast(new Intent(AcOpenConstant.getActionLogoutXor8()).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logouts.get());
    }
}
