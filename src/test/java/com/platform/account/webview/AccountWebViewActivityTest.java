/*
 * Exercises the account web container that the SDK's authLogin opens. Setup initializes the SDK
 * with APP_ID and the H5 base and wipes its database, so authLogin opens the login page.
 * openSignInPage catches the started intent, builds AcOpenWebActivity from it and returns the
 * fragment in its container. pageCalls calls the web view's JavaScript bridge directly, as a page
 * script would, then idles so the answer is evaluated. The tests cover the loaded URL, the
 * load-error view and its retry, web-log tracing, the client context, opening an empty container,
 * and getWebContainerIntent's refusal of incomplete requests.
 */
package com.platform.account.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.ui.AccountScreens;
import com.heytap.webpro.core.FenneVexFragment;
import com.heytap.webpro.jsapi.JsApiRegister;
import com.lanmenix.account.RealmeAccountManager;
import com.platform.account.webview.api.IWebViewCallback;
import com.platform.account.webview.api.WebViewManager;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.account.webview.fragment.AccountWebViewFragment;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.account.ams.trace.AcChainManager;
import com.platform.usercenter.account.ams.trace.Chain;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.web.AcOpenWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The account web container as the shop's sign-in opens it: the open path's login intent starts
 * the container, which shows the account page in AccountWebViewFragment's web view.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountWebViewActivityTest {
    /**
     * Passed to init and expected back in the client context the page receives.
     */
    private static final String APP_ID = "30049880";
    /**
     * The login URL must start with this base plus "account-external-sdk/login".
     */
    private static final String H5 = "http://127.0.0.1:9/";

    private Application app;

    @Before
    public void initAsTheShopDoes() {
        System.setProperty(AccountUrlProvider.PROPERTY_H5, H5);
        app = RuntimeEnvironment.getApplication();
        RealmeAccountManager.getInstance().init(app, APP_ID, "test-key", "in");
        // With no stored account token, authLogin goes to the login page.
        AcOpenStorageHelper.getInstance(app).cleanAllDB();
    }

    /**
     * await runs up to 500 rounds of idling and sleeping 10 ms (about five seconds), then idles
     * once more. It never fails on timeout; callers assert the outcome themselves.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A callback that ignores results, for getWebContainerIntent calls that need a non-null
     * callback.
     */
    private static final IWebViewCallback NO_RESULT = new IWebViewCallback() {
        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onError(int code, String message) {
        }
    };

    private Fragment openSignInPage() throws Exception {
        // The login is started from the application, so the started intent is read from the
        // application's shadow.
        RealmeAccountManager.getInstance().authLogin(app, false, result -> { });
        Intent[] started = new Intent[1];
        // Once an intent is seen it is kept, because getNextStartedActivity hands each intent out
        // only once.
        await(() -> (started[0] = started[0] != null ? started[0] : shadowOf(app).getNextStartedActivity()) != null);
        assertNotNull(started[0]);

        AcOpenWebActivity activity = Robolectric.buildActivity(AcOpenWebActivity.class, started[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is the one placed in fragment_container_view.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
    }

    @Test
    public void signInOpensTheAccountPageInTheContainer() throws Exception {
        Fragment page = openSignInPage();
        assertTrue(page instanceof AccountWebViewFragment);
        WebView webView = AccountScreens.findWebView(page.getView());
        assertNotNull(webView);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertNotNull(loaded);
        assertTrue(loaded.startsWith(H5 + "account-external-sdk/login"));
    }

    @Test
    public void aPageThatFailsToLoadShowsTheErrorViewAndATapRetries() throws Exception {
        Fragment page = openSignInPage();
        WebView webView = AccountScreens.findWebView(page.getView());
        String url = shadowOf(webView).getLastLoadedUrl();
        // Nothing answers on the loopback address: the web view reports the main page's failure.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // onPageStarted comes before the error, in the order a real load reports them.
        client.onPageStarted(webView, url, null);
        // The request is marked as the main frame through mainPage, so the failure is for the page
        // itself.
        client.onReceivedError(webView, mainPage(url), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        View error = page.requireView().findViewById(R.id.error_loading_view);
        TextView message = error.findViewById(R.id.error_operate);
        assertTrue(message.isShown() && message.getText().length() > 0);
        // Tapping the error view starts the retry. Its outcome shows after the looper is idled.
        error.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the page loads again behind the loading animation
        assertTrue(!message.isShown() && error.findViewById(R.id.error_loading_progress_anim).isShown());
    }

    private static WebResourceRequest mainPage(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            // isForMainFrame returns true, which marks the failure as the main page's.
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void pageWebLogReachesTheSignInTraceChain() throws Exception {
        // Each test that calls the bridge sets the domain white list to null first.
        JsApiRegister.INSTANCE.setDomainWhiteList(null);
        Fragment page = openSignInPage();
        // The container's intent carries the trace id under key_trace_id, and that id finds the
        // sign-in chain.
        Chain chain = AcChainManager.getChain(page.requireActivity().getIntent().getStringExtra("key_trace_id"));
        assertNotNull(chain);
        WebView webView = pageCalls(page, "vip.reportWebLog", "{\"log\":\"page shown\",\"startMillis\":1,\"endMillis\":2}");

        // The reported log becomes the chain's newest node. startMillis 1 is stored as the string
        // "1".
        Map<String, Object> node = chain.getList().get(chain.getList().size() - 1);
        assertEquals("page shown", node.get("webLog"));
        assertEquals("1", node.get("startMillis"));
        // The page's callback script is checked for code 0.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"code\":0"));
    }

    @Test
    public void theAccountPageGetsTheShopsClientContext() throws Exception {
        JsApiRegister.INSTANCE.setDomainWhiteList(null);
        // answered by the interceptor the open path's web helper registers for the account's pages
        WebView webView = pageCalls(openSignInPage(), "vip.getClientContext", "{}");
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"appId\":\"" + APP_ID + "\""));
    }

    @Test
    public void aPageOpeningAWebViewWithoutContentOpensAnEmptyContainer() throws Exception {
        JsApiRegister.INSTANCE.setDomainWhiteList(null);
        Fragment page = openSignInPage();
        pageCalls(page, "vip.openWebView", "{}");
        Intent next = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertNotNull(next);
        // With no content given, the new container's url extra is the empty string.
        assertEquals("", next.getStringExtra("url"));
    }

    /** The page's call, as its script makes it through the container's bridge. */
    private static WebView pageCalls(Fragment page, String method, String args) throws Exception {
        WebView webView = AccountScreens.findWebView(page.getView());
        // The bridge is looked up by FenneVexFragment's interface name. invoke is called
        // reflectively because it is not accessible here.
        Object bridge = shadowOf(webView).getJavascriptInterface(FenneVexFragment.JS_INTERFACE_NAME);
        Method invoke = bridge.getClass().getDeclaredMethod("invoke", String.class, String.class, String.class);
        invoke.setAccessible(true);
        // The arguments are the method name, its JSON arguments and the callback id "cb1".
        invoke.invoke(bridge, method, args, "cb1");
        // Idling lets the answer run and be evaluated as JavaScript in the web view.
        shadowOf(Looper.getMainLooper()).idle();
        return webView;
    }

    @Test
    public void containerIsSetUpOnceAndRefusesIncompleteRequests() {
        // the SDK's init registered the container's page calls and its style
        assertNotNull(JsApiRegister.INSTANCE.getJsApiExecutor("vip.reportWebLog"));
        assertNotNull(JsApiRegister.INSTANCE.getJsApiExecutor("vip.forbidScreenShot"));

        WebViewConfig config = new WebViewConfig();
        config.setUrl(H5 + "page");
        // A config without a callback gives no intent, and so does a callback without a config.
        // Only with both is an intent returned, carrying the config's url.
        assertNull(WebViewManager.getInstance().getWebContainerIntent(app, config, null, null));
        assertNull(WebViewManager.getInstance().getWebContainerIntent(app, null, null, NO_RESULT));
        Intent intent = WebViewManager.getInstance().getWebContainerIntent(app, config, null, NO_RESULT);
        assertEquals(H5 + "page", intent.getStringExtra("url"));
    }
}
