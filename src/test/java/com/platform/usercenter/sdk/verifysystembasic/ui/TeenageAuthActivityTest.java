/*
 * Drives TeenageAuthActivity the way VerifyAgent.startTeenageVerifyForResult launches it, with a
 * local ShopServer answering account requests and a Handler that records every answer sent to the
 * caller. Setup starts and resets the server and points the account server and H5 hosts at it.
 * Teardown registers a null agent so no signed-in account carries into the next test.
 * signInWithToken installs a proxy agent that hands out a token. startTeenageVerify launches from
 * a blank Caller, checks the intent it started and builds the screen from that intent. One test
 * follows the token path to the loaded child-account page; the other follows the no-token path to
 * an immediate answer.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.AccountAgentInterface;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.sdk.verifysystembasic.R;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent;
import com.platform.usercenter.ui.AccountScreens;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The verify SDK's teenager screen as the account settings start it: VerifyAgent's teenage call
 * opens TeenageAuthActivity, which asks the server for the child-account page and shows it in a
 * panel, or answers the caller at once when there is no account token.
 */
@RunWith(RobolectricTestRunner.class)
public class TeenageAuthActivityTest {

    /**
     * An empty activity whose shadow records the intent the verify call starts.
     */
    public static class Caller extends Activity {
    }

    private ShopServer server;
    private final List<Message> answers = new ArrayList<>();
    /**
     * Copies each message on arrival, because the Looper recycles a Message once its handler
     * returns; returning true marks the message as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> answers.add(Message.obtain(msg)));

    @Before
    public void pointTheAccountHostsAtTheStandIn() throws Exception {
        server = ShopServer.start();
        server.reset();
        // Both host properties take the server's own address property, so account and H5 requests
        // go to the test server.
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, System.getProperty(ShopServer.PROPERTY));
        System.setProperty(AccountUrlProvider.PROPERTY_H5, System.getProperty(ShopServer.PROPERTY));
    }

    @After
    public void signOut() {
        AccountAgent.register(RuntimeEnvironment.getApplication(), null);
    }

    private static void signInWithToken(String token) {
        // The proxy answers getToken with the given token and every boolean method with false,
        // because returning null for a primitive boolean return would throw. All other methods get
        // null.
        AccountAgentInterface agent = (AccountAgentInterface) Proxy.newProxyInstance(
                AccountAgentInterface.class.getClassLoader(), new Class<?>[]{AccountAgentInterface.class},
                (proxy, method, args) -> method.getName().equals("getToken") ? token
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        AccountAgent.register(RuntimeEnvironment.getApplication(), agent);
    }

    private TeenageAuthActivity startTeenageVerify() {
        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        // The package and scene passed here come back as the appPkg and appScene query parameters
        // of the loaded page URL.
        VerifyAgent.startTeenageVerifyForResult(caller, "com.example.app", "editbirthday", handler);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(TeenageAuthActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started activities, so the screen is built from the recorded
        // intent by hand.
        return Robolectric.buildActivity(TeenageAuthActivity.class, intent).setup().get();
    }

    @Test
    public void teenageVerifyShowsTheChildAccountPage() throws Exception {
        signInWithToken("token-1");
        // The canned body's requestUrl is the page the screen is expected to load.
        server.answer("api/business/url", "{\"success\":true,\"data\":{\"requestUrl\":\"http://127.0.0.1:9/child\"}}");

        TeenageAuthActivity screen = startTeenageVerify();
        AccountScreens.waitUntil(250, Duration.ZERO, () -> screen.getSupportFragmentManager().findFragmentByTag("bottom_sheet") != null);

        // The business-url request must be the first one the server saw; the message lists every
        // request seen.
        assertTrue(server.asked().toString(), server.asked().get(0).endsWith("api/business/url"));
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("bottom_sheet");
        // the sheet's panel (TeenagePanelFragment) hosts the page (TeenageFragment), which loads it
        Fragment panel = sheet.getChildFragmentManager().getFragments().get(0);
        assertTrue(String.valueOf(panel), panel instanceof TeenagePanelFragment);
        Fragment page = panel.getChildFragmentManager().findFragmentById(R.id.panel_layout_container);
        assertTrue(String.valueOf(page), page instanceof TeenageFragment);
        // requestUrl plus "?appPkg=com.example.app&appScene=editbirthday", taken from the
        // arguments of the verify call.
        assertEquals("http://127.0.0.1:9/child?appPkg=com.example.app&appScene=editbirthday",
                shadowOf(AccountScreens.findWebView(page.getView())).getLastLoadedUrl());
        // While the page is shown, nothing has been sent back to the caller.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void withoutATokenTheCallerIsToldAndTheScreenCloses() throws Exception {
        // No token is registered, so the screen has none to send.
        TeenageAuthActivity screen = startTeenageVerify();
        AccountScreens.waitUntil(250, Duration.ZERO, () -> !answers.isEmpty());

        assertTrue(screen.isFinishing());
        String result = answers.get(0).getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
        // The result string must name both the failure code and the reason noToken.
        assertTrue(result, result.contains("VERIFY_RESULT_CODE_FAILED") && result.contains("noToken"));
        // The screen answered without any request reaching the server.
        assertTrue(server.asked().isEmpty());
    }
}
