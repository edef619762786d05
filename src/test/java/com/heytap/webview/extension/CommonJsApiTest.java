/*
 * Checks the "common.*" executors that GeneratedRegister.init registers, calling them through a
 * JsApiManager on a page the router opened. Each test compares the answer code with what happened
 * on the device: intents the page started, resolve entries added to Robolectric's package manager,
 * a shadowed connectivity state, or the WebView of the debug page.
 */
package com.heytap.webview.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;

import com.heytap.webview.extension.activity.DebugStyleFragment;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.activity.WebExtRouter;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApiManager;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The "common.*" calls a page makes, answered by the executors GeneratedRegister registers. */
@RunWith(RobolectricTestRunner.class)
public class CommonJsApiTest {
    private static final String URL = "https://h5.example.test/page";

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

    private WebExtActivity activity;
    private JsApiManager manager;

    @Before
    public void openPage() {
        // Registers the executors the common calls need before the page is built.
        GeneratedRegister.init();
        activity = open(new WebExtRouter().setUrl(URL));
        manager = new JsApiManager(root(activity));
    }

    private static WebExtActivity open(WebExtRouter router) {
        WebExtActivity start = Robolectric.buildActivity(WebExtActivity.class).setup().get();
        // startUrl must report that it started the page; the intent it started is then built into
        // the activity under test.
        assertTrue(router.startUrl(start));
        Intent next = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(WebExtActivity.class, next).setup().get();
    }

    private static WebExtFragment root(WebExtActivity activity) {
        return (WebExtFragment) activity.getSupportFragmentManager().findFragmentByTag("@webext_root_tag");
    }

    private Answer call(String method, String args) {
        Answer answer = new Answer();
        manager.execute(method, args, answer);
        ShadowLooper.idleMainLooper();
        return answer;
    }

    @Test
    public void openStartsANewPageForAWebUrlAndFailsForALinkNothingOpens() {
        // A web url starts another WebExtActivity and hands it the url as a Uri extra under
        // "$webext_uri".
        assertEquals(Integer.valueOf(0), call("common.open", "{\"url\":\"https://h5.example.test/next\"}").code);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebExtActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.parse("https://h5.example.test/next"), next.getParcelableExtra("$webext_uri"));

        // A scheme nothing on the device handles fails with 1, and a call without a url fails with
        // 2. Neither starts an activity, which assertNull can show because the earlier intent was
        // already taken.
        assertEquals(Integer.valueOf(1), call("common.open", "{\"url\":\"nolink://x\"}").code);
        assertEquals(Integer.valueOf(2), call("common.open", "{}").code);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void callOpensTheDialerWithTheNumber() {
        // An empty number is a bad argument (2) and opens nothing; a non-empty one opens the
        // dialer with a tel: uri.
        assertEquals(Integer.valueOf(2), call("common.call", "{\"number\":\"\"}").code);
        assertEquals(Integer.valueOf(0), call("common.call", "{\"number\":\"10086\"}").code);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
    }

    @Test
    public void systemSettingOpensOnlyAScreenTheDeviceHas() {
        // Robolectric's package manager resolves no settings screen by default, so the first call
        // finds nothing to open and answers 3.
        assertEquals(Integer.valueOf(3), call("common.system_setting", "{\"action\":\"APPLICATION_DETAILS_SETTINGS\"}").code);

        // the device's settings app answers the app-details screen for this app
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "com.android.settings.Details";
        // The resolvable intent pairs the app-details action with a package: uri for this app, so
        // the next call succeeds only if the executor builds that same intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())), settings);

        assertEquals(Integer.valueOf(0), call("common.system_setting", "{\"action\":\"APPLICATION_DETAILS_SETTINGS\"}").code);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("package:" + activity.getPackageName()), details.getData());
    }

    @Test
    public void networkStateNamesTheMobileCarrierOrNone() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available mobile network with subtype 0.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        Field typeName = NetworkInfo.class.getDeclaredField("mTypeName"); // a device always names it
        // mTypeName is a private field of NetworkInfo, so reflection is needed to set it.
        typeName.setAccessible(true);
        typeName.set(mobile, "mobile");
        // For this mobile network the answer is the extra info upper-cased: "cmnet" becomes
        // "CMNET".
        shadowOf(mobile).setExtraInfo("cmnet");
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // network_state takes no arguments, so null is passed.
        assertEquals("CMNET", call("common.network_state", null).data.getString("network_state"));

        // With no active network the answer is "NO".
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("NO", call("common.network_state", null).data.getString("network_state"));
    }

    @Test
    public void debugStyleLoadsTheTypedUrl() {
        // setStyle("debug") makes the page's root a DebugStyleFragment rather than the default
        // style.
        WebExtActivity debug = open(new WebExtRouter().setUrl(URL).setStyle("debug"));
        assertTrue(root(debug) instanceof DebugStyleFragment);
        EditText input = debug.findViewById(R.id.debug_style_url_input);
        input.setText("https://h5.example.test/typed");
        // Confirming loads whatever was typed in the url field into the page's WebView.
        debug.findViewById(R.id.debug_style_confirm).performClick();
        WebView webView = debug.findViewById(R.id.webext_webview);
        assertEquals("https://h5.example.test/typed", shadowOf(webView).getLastLoadedUrl());
    }
}
