/*
 * Opens WebExtActivity through WebExtRouter under Robolectric and checks the default-style page:
 * its fragment, toolbar title and WebView, the title bridge call, how registered and unknown calls
 * are answered, and how back and close end the page. openPage follows the router's two steps,
 * building the real page from the intent the first activity started.
 */
package com.heytap.webview.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webview.extension.activity.DefaultStyleFragment;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.activity.WebExtRouter;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApiManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WebExtActivityTest {
    private static final String URL = "https://h5.example.test/page";

    /** Keeps the last answer a JS API call gave. */
    private static final class Answer implements IJsApiCallback {
        Integer code;
        JSONObject data;

        @Override
        public void success(JSONObject data) {
            code = 0;
            this.data = data;
        }

        @Override
        public void fail(int code, String message) {
            this.code = code;
        }
    }

    @Before
    public void register() {
        // Registers the bridge executors before each test, so common.toast and common.close are
        // known to the manager.
        GeneratedRegister.init();
    }

    private WebExtActivity openPage(String title) {
        WebExtActivity start = Robolectric.buildActivity(WebExtActivity.class).setup().get();
        WebExtRouter router = new WebExtRouter().setUrl(URL);
        if (title != null) {
            // A title given in this string extra is put on the toolbar up front.
            router.addString("DefaultStyle.title", title);
        }
        assertTrue(router.startUrl(start));
        Intent next = shadowOf(start).getNextStartedActivity();
        // The router must target WebExtActivity itself, or the page built below would not be the
        // one it meant.
        assertEquals(WebExtActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WebExtActivity.class, next).setup().get();
    }

    private static WebExtFragment root(WebExtActivity activity) {
        return (WebExtFragment) activity.getSupportFragmentManager().findFragmentByTag("@webext_root_tag");
    }

    @Test
    public void routerOpensTheDefaultStyleWithTheUrlAndTitle() {
        WebExtActivity activity = openPage("Help");
        WebExtFragment fragment = root(activity);
        assertTrue(fragment instanceof DefaultStyleFragment);
        // The fragment keeps the url the router was given, as a Uri.
        assertEquals(Uri.parse(URL), fragment.getUri());
        NearToolbar toolbar = activity.findViewById(R.id.default_style_toolbar);
        assertEquals("Help", toolbar.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.webext_webview));
    }

    @Test
    public void pageTitleComesThroughTheFragmentsJsApiUnlessTheTitleWasGiven() {
        WebExtActivity activity = openPage(null);
        Answer answer = new Answer();
        // The title call answers without idling the looper, and with no fixed title the page's
        // text goes onto the toolbar.
        new JsApiManager(root(activity)).execute("title", "{\"title\":\"From page\"}", answer);
        assertEquals(Integer.valueOf(0), answer.code);
        NearToolbar toolbar = activity.findViewById(R.id.default_style_toolbar);
        assertEquals("From page", toolbar.getTitle().toString());

        WebExtActivity titled = openPage("Fixed");
        // When the router fixed a title, the page's title call leaves the toolbar unchanged.
        new JsApiManager(root(titled)).execute("title", "{\"title\":\"From page\"}", new Answer());
        NearToolbar fixed = titled.findViewById(R.id.default_style_toolbar);
        assertEquals("Fixed", fixed.getTitle().toString());
    }

    @Test
    public void registeredApisRunAndUnknownOnesFail() throws Exception {
        WebExtActivity activity = openPage(null);
        JsApiManager manager = new JsApiManager(root(activity));

        Answer unknown = new Answer();
        // A name with no registered executor fails with 1.
        manager.execute("no.such_api", null, unknown);
        assertEquals(Integer.valueOf(1), unknown.code);

        Answer toast = new Answer();
        // toast with empty arguments fails with 2, the bad-argument code.
        manager.execute("common.toast", "{}", toast);
        assertEquals(Integer.valueOf(2), toast.code);

        Answer close = new Answer();
        manager.execute("common.close", null, close);
        // The looper is idled before checking, so any work close posted to the main thread has
        // run.
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(0), close.code);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPopsTheRootPageAndFinishes() {
        WebExtActivity activity = openPage(null);
        // Back on the root page, with nothing under it, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
