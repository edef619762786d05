/*
 * Hosts a FenneVexFragment in a plain fragment activity and calls its JS API methods directly. It
 * checks the answer codes and the effects on the activity's window flags, orientation, toasts and
 * finishing state. The domain white list lives in the JsApiRegister singleton, so it is cleared
 * before and after each test. The codes seen here are 0 for handled, 2 for refused by the white
 * list and 3 for unsupported.
 */
package com.heytap.webpro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.jsapi.JsApiRegister;
import com.platform.account.webview.executor.ScreenSecureExecutor;

import fennevex.intercept.MakeToastInterceptor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** How the account web container answers a page's JS calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FenneVexFragmentTest {
    private FragmentActivity activity;
    private FenneVexFragment fragment;
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new FenneVexFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        JsApiRegister.INSTANCE.setDomainWhiteList(null);
    }

    @After
    public void tearDown() {
        JsApiRegister.INSTANCE.setDomainWhiteList(null);
    }

    /**
     * Demands exactly one answer, delivered synchronously, and returns its code, or -1 when the
     * answer carries none.
     */
    private int call(String method, JSONObject args) {
        answers.clear();
        fragment.executeJsApi(method, args, answers::add);
        assertEquals(1, answers.size());
        return answers.get(0).optInt("code", -1);
    }

    /**
     * Masks the flags to FLAG_SECURE, so the result is either 0 or that flag's value.
     */
    private int windowFlags() {
        return activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE;
    }

    @Test
    public void registeredExecutorAnswersThePage() throws Exception {
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.forbidScreenShot", ScreenSecureExecutor.class);
        // isForbid true sets FLAG_SECURE; a call whose args lack isForbid clears it again.
        assertEquals(0, call("vip.forbidScreenShot", new JSONObject().put("isForbid", true)));
        assertNotEquals(0, windowFlags());
        assertEquals(0, call("vip.forbidScreenShot", new JSONObject()));
        assertEquals(0, windowFlags());
    }

    @Test
    public void interceptorAnswersTheCallAndUnknownCallsAreUnsupported() throws Exception {
        JsApiRegister.INSTANCE.addInterceptor(new MakeToastInterceptor());
        // The interceptor answers vip.makeToast with no executor registered for it, while a method
        // that nothing handles gets 3.
        assertEquals(0, call("vip.makeToast", new JSONObject().put("content", "saved")));
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        assertEquals(3, call("vip.noSuchCall", new JSONObject()));
    }

    @Test
    public void pagesOutsideTheWhiteListAreRefused() throws Exception {
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.forbidScreenShot", ScreenSecureExecutor.class);
        // This is a one-entry JSON white list. The fragment's page does not match it, so the call
        // gets 2 and the flag stays clear, while a subdomain of the listed host is allowed.
        JsApiRegister.INSTANCE.setDomainWhiteList("[{\"url\":\"https://accounts.example.com\",\"score\":100}]");
        assertEquals(2, call("vip.forbidScreenShot", new JSONObject().put("isForbid", true)));
        assertEquals(0, windowFlags());
        assertTrue(JsApiRegister.INSTANCE.isAllowed("https://id.accounts.example.com/login"));
    }

    @Test
    public void closingThePageDuringFullscreenVideoRestoresTheWindow() {
        int orientation = activity.getRequestedOrientation();
        // Enters fullscreen with a throwaway view and an empty callback, then removes the
        // fragment. The requested orientation and the FULLSCREEN flag must be back to what they
        // were before.
        new WebVideoControllerImpl(fragment, new WebView(activity)).showCustomView(new View(activity), () -> { });
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertEquals(orientation, activity.getRequestedOrientation());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void finishCallClosesThePage() {
        // Null args are accepted for vip.finish, and the answer comes back before the activity
        // must be finishing.
        assertEquals(0, call("vip.finish", null));
        assertTrue(activity.isFinishing());
    }
}
