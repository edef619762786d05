/*
 * Adds a FenneVexFragment to a plain fragment activity after applying the default FenneVex builder
 * and clearing the domain white list. It then sends the fragment common.open calls and reads the
 * started intents from the activity's shadow. The open helper requires exactly one answer per call
 * and returns its code: 0 for handled and 2 for a missing url. Another test checks the web view
 * client's link routing, where a non-web scheme starts an activity and an https link stays in the
 * web view.
 */
package com.heytap.webpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.fennevex.core.FenneVexActivity;
import com.heytap.webpro.core.FenneVexFragment;
import com.heytap.webpro.jsapi.JsApiRegister;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A page's common.open, as FenneVex (set up by the account web view delegate) answers it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FenneVexTest {
    private FragmentActivity activity;
    private FenneVexFragment fragment;
    private final List<JSONObject> answers = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FenneVex.newBuilder(activity).apply();
        // null clears the shared white list, so calls are not refused for the page's domain.
        JsApiRegister.INSTANCE.setDomainWhiteList(null);
        fragment = new FenneVexFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /**
     * Demands exactly one answer, delivered synchronously, and returns its code, or -1 when the
     * answer has none.
     */
    private int open(JSONObject args) {
        answers.clear();
        fragment.executeJsApi("common.open", args, answers::add);
        assertEquals(1, answers.size());
        return answers.get(0).optInt("code", -1);
    }

    @Test
    public void webPageOpensInTheContainerAndLoads() throws Exception {
        assertEquals(0, open(new JSONObject().put("url", "https://m.example.com/help").put("title", "Help")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FenneVexActivity.class.getName(), started.getComponent().getClassName());
        // The fragment class travels as a serializable extra and the title inside an extra bundle;
        // the test then builds the container from this same intent.
        assertEquals(FenneVexFragment.class, started.getSerializableExtra("$webext_fragment"));
        assertEquals("Help", started.getBundleExtra("$webext_ext_bundle").getString("title"));

        ActivityController<FenneVexActivity> controller = Robolectric.buildActivity(FenneVexActivity.class, started);
        // The theme is set on the activity before setup runs onCreate, so it starts with an
        // AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        FenneVexActivity page = controller.setup().get();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(android.R.id.content);
        WebView webView = ((FenneVexFragment) shown).getWebView(WebView.class);
        // Robolectric's WebView shadow records the last url loaded, which must be the url passed
        // to common.open.
        assertEquals("https://m.example.com/help", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void browserStyleGoesToTheBrowser() throws Exception {
        assertEquals(0, open(new JSONObject().put("url", "https://m.example.com/").put("style", "browser")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://m.example.com/"), started.getData());
        // A null component means an implicit VIEW intent, left to whichever app handles the link.
        assertNull(started.getComponent());
    }

    @Test
    public void aDeepLinkInThePageGoesToItsAppAndWebLinksStay() {
        WebView webView = fragment.getWebView(WebView.class);
        WebViewClient client = webView.getWebViewClient();
        // true means the client took the link and started an activity with it as data. false below
        // leaves the https link loading in the web view, with nothing started.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("store://product/12")));
        assertEquals(Uri.parse("store://product/12"), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://m.example.com/next")));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * This is a minimal main-frame GET request with a gesture; only the url differs between calls.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void missingUrlIsRefused() {
        // Empty args get code 2 and no activity is started.
        assertEquals(2, open(new JSONObject()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
