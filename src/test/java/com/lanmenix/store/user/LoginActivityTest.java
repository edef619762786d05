/*
 * Drives the shop's sign-in page through the account SDK's login web page against a scripted test
 * server. Setup points both account URL properties at that server, initializes the account SDK and
 * leaves the shop signed out. loginPageOf waits for the sign-in page to start the account page,
 * then builds that page from the started intent. One test leaves with back and expects a
 * not-signed-in result. The other scripts the authorize, token-renewal and shop-login answers,
 * then finishes the page with a token and expects the shop to be signed in.
 */
package com.lanmenix.store.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.heytap.webpro.jsapi.JsApiParam;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.lanmenix.store.user.view.LoginActivity;
import com.platform.account.webview.R;
import com.platform.account.webview.fragment.AccountWebViewFragment;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.web.AcOpenWebActivity;
import com.rm.store.common.StoreScreens;
import com.rm.store.env.ShopServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The shop's sign-in page for a user with no account session: it asks the account SDK, whose open
 * path sends the user to the account's login page; leaving that page ends the shop's sign-in as
 * not signed in, and a token in the page's result signs the shop in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application app;
    private ShopServer server;

    @Before
    public void signedOut() throws Exception {
        DeviceKeyStore.install();
        app = RuntimeEnvironment.getApplication();
        PreferenceHelper.getInstance().clear();
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        // prepare returns the server the tests script with answer(). Its address is read from
        // ShopServer.PROPERTY just below.
        server = StoreScreens.prepare("in");
        // Both the account web base and the account server are pointed at the shop's test server,
        // so every account request reaches answers this test controls.
        System.setProperty(AccountUrlProvider.PROPERTY_H5, System.getProperty(ShopServer.PROPERTY));
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, System.getProperty(ShopServer.PROPERTY));
        // The account SDK must be initialized after the properties are set, so it sees the test
        // server's address.
        RmSdkInitializer.getInstance().initAccount();
        AcOpenStorageHelper.getInstance(app).cleanAllDB();
        UserSessionManager.getInstance().logout2();
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so they are cleared after each test.
        System.clearProperty(AccountUrlProvider.PROPERTY_H5);
        System.clearProperty(AccountUrlProvider.PROPERTY_SERVER);
    }

    /** The account's login page that the shop's sign-in opens. */
    private static AcOpenWebActivity loginPageOf(LoginActivity page) throws Exception {
        // getNextStartedActivity hands an intent out only once. The first one seen is therefore
        // kept in the AtomicReference, and later polls that return null do not lose it.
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
        // Robolectric does not launch a started intent by itself, so the account page is built
        // from it and taken through setup.
        AcOpenWebActivity web = Robolectric.buildActivity(AcOpenWebActivity.class, loginPage.get()).setup().get();
        // Idling the main looper lets work the page posted during setup run before the page is
        // used.
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    @Test
    public void leavingTheAccountsLoginPageEndsTheSignInAsNotSignedIn() throws Exception {
        // startForResult is used because the result code and the is_login extra are what the test
        // checks.
        LoginActivity page = StoreScreens.open(LoginActivity.class, LoginActivity::startForResult);
        ShadowActivity shadow = shadowOf(page);

        // The user leaves the account's login page with back.
        loginPageOf(page).getOnBackPressedDispatcher().onBackPressed();

        assertTrue(StoreScreens.waitFor(page::isFinishing));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The default of true means the test passes only if is_login is present and false.
        assertFalse(shadow.getResultIntent().getBooleanExtra("is_login", true));
        assertFalse(UserSessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void aTokenInTheLoginPagesResultSignsTheShopIn() throws Exception {
        // The account's tokens as its server issues them; the id token's payload names the account.
        String claims = Base64.getUrlEncoder().withoutPadding().encodeToString(
                "{\"id\":\"1001\",\"country\":\"IN\"}".getBytes(StandardCharsets.UTF_8));
        // The id token has three dot-separated parts, with the encoded claims in the middle. The
        // same JSON is served by authorize and passed to the page's finish call.
        String token = "{\"idToken\":\"h." + claims + ".s\",\"accessToken\":\"access\",\"refreshToken\":\"r\"}";
        server.answer("api/open/authorize", "{\"success\":true,\"data\":{\"bizToken\":" + token + "}}");
        // The shop signs in with the app's secondary token, which the account's renewal hands out.
        server.answer("api/open/refresh-account-token", "{\"success\":true,\"data\":{\"secondaryTokenMap\":{\""
                + app.getPackageName() + "\":\"secondary\"}}}");
        server.answer("/v2/auth/login", "{\"code\":200,\"data\":{\"userId\":\"u1\",\"userName\":\"Asha\"}}");
        LoginActivity page = StoreScreens.open(LoginActivity.class, LoginActivity::startForResult);
        ShadowActivity shadow = shadowOf(page);
        AcOpenWebActivity web = loginPageOf(page);

        // The page finishes with the account's token in its result.
        AccountWebViewFragment fragment = (AccountWebViewFragment) web.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_view);
        // onJsFinish is called as the page's own finish call would be, with the token under
        // "data". A null callback is passed.
        fragment.onJsFinish(new JsApiParam(new JSONObject("{\"data\":" + token + "}")), null);

        assertTrue(StoreScreens.waitFor(page::isFinishing));
        assertTrue(web.isFinishing());
        // The default of false means is_login must be present and true.
        assertTrue(shadow.getResultIntent().getBooleanExtra("is_login", false));
        assertTrue(UserSessionManager.getInstance().isLoggedIn());
        // The stored ssoid is "1001", the id from the id token's payload.
        assertEquals("1001", AcOpenStorageHelper.getInstance(app).getAcOpenAccountToken().getSsoid());
        // containsAll checks only that all three paths were requested; it does not check their
        // order or rule out other requests.
        assertTrue(server.asked().containsAll(List.of("/api/open/authorize", "/api/open/refresh-account-token", "/v2/auth/login")));
    }
}
