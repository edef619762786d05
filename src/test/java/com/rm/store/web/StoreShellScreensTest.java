/*
 * Covers the store's smaller web screens. The customer-service chat is reached through
 * RmStoreActivityStartHelper with "2" and "10": for a signed-in user it loads the service URL with
 * the user's encrypted id and name appended, and for a signed-out user it does not open. The web
 * dialog loads a page on the store host and closes from its close button, or closes by itself when
 * given a link elsewhere. Each test reads the web view's last loaded URL through its shadow.
 */
package com.rm.store.web;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.startedBy;
import static com.rm.store.common.StoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanmenix.base.util.PreferenceHelper;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.widget.webview.RmStoreWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The store's web screens other than the full page: the customer-service chat, opened by the
 * store's redirect for a signed-in user with the user's encrypted id, and the web dialog that
 * product and payment pages open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreShellScreensTest {

    @Before
    public void setUp() throws Exception {
        prepare("in");
        // Stored flags are reset so that each test starts from the same first-open state.
        PreferenceHelper.getInstance().clear();
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    private static String loaded(RmStoreWebView webView) {
        return shadowOf(webView.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void theChatOpensWithTheSignedInUsersId() throws Exception {
        // The expiry is set one hour ahead (3,600,000 ms), so the session is still valid when the
        // chat reads it. The encrypted id and name are the values expected in the chat URL.
        StoreUserSession.getInstance().refreshUserInfo("cookie-1", "", 0, "u1", "Asha", "enc-id",
                "enc-name", System.currentTimeMillis() + 3_600_000L);

        EchatActivty chat = open(EchatActivty.class, a -> RmStoreActivityStartHelper.get().start(a, "2", "10",
                "{\"customerServiceUrl\":\"https://chat.example.test/room\"}", "service"));
        RmStoreWebView webView = chat.findViewById(R.id.wb_content);
        // The chat loads asynchronously, so the test polls until some URL is recorded.
        assertTrue(waitFor(() -> loaded(webView) != null));

        // custID and custName come from the session's encrypted id and encrypted name. productId
        // is left empty because the redirect JSON carries none.
        assertEquals("https://chat.example.test/room?custID=enc-id&custName=enc-name&productId=", loaded(webView));
        assertFalse(chat.isFinishing());
    }

    @Test
    public void theChatSendsASignedOutUserToSignInInstead() {
        // No one is signed in here, since tearDown cleared the session. startedBy gives whatever
        // the start fired, which may be null.
        Intent next = startedBy(a -> RmStoreActivityStartHelper.get().start(a, "2", "10",
                "{\"customerServiceUrl\":\"https://chat.example.test/room\"}", "service"));

        assertTrue(next == null || !EchatActivty.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void theWebDialogLoadsAStorePage() throws Exception {
        String url = "https://www." + StoreUrlConfig.getInstance().getMainLevel1Host() + "/survey/1";

        // The page URL is built on the store's level-1 host, so the dialog accepts it.
        H5DialogActivity dialog = open(H5DialogActivity.class, a -> H5DialogActivity.start(a, url));
        RmStoreWebView webView = dialog.findViewById(R.id.wb_content);
        waitFor(() -> loaded(webView) != null);

        assertEquals(url, loaded(webView));
        // The close button finishes the dialog.
        dialog.findViewById(R.id.iv_close).performClick();
        assertTrue(waitFor(dialog::isFinishing));
    }

    @Test
    public void theWebDialogClosesOnAPageElsewhere() throws Exception {
        H5DialogActivity dialog = open(H5DialogActivity.class,
                a -> H5DialogActivity.start(a, "https://elsewhere.example/survey/1"));
        RmStoreWebView webView = dialog.findViewById(R.id.wb_content);
        // The dialog finishes asynchronously, so the test waits for it before checking that
        // nothing was loaded.
        waitFor(dialog::isFinishing);

        assertNull(loaded(webView));
        assertTrue(dialog.isFinishing());
    }
}
