/*
 * Opens the promotion web page from an intent carrying its URL, and checks what the page loads and
 * whether the page can close it. Before each test the engine starts and the active network is
 * given internet capability. JSSecurityChecker's white list is also written to its shared
 * preferences with one domain and then reloaded. Closing goes through the JavaScript interface
 * registered as "android" on the page's WebView. An https page of the listed domain closes the
 * activity, and the same address reached over http does not. A third test removes the network and
 * checks the error view.
 */
package com.platform.usercenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.support.webview.JSSecurityChecker;
import com.platform.usercenter.webview.JSInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.Collections;

/**
 * The promotion web page, opened with its url as its own next-page step starts it: it loads the
 * page, and a page of a white-listed domain may close it through the "android" object.
 */
@RunWith(RobolectricTestRunner.class)
public class UCActivityShowActivityTest {

    @Before
    public void startTheAccount() throws Exception {
        AccountScreens.start();
        // a network that reaches the internet, as the page's load checks
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // newInstance gives capabilities with nothing set; the internet capability is then added
        // by itself.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // commit writes synchronously, so refreshWhiteList on the next line reads the new set.
        RuntimeEnvironment.getApplication().getSharedPreferences(JSSecurityChecker.SP_NAME, Context.MODE_PRIVATE).edit()
                .putStringSet(JSSecurityChecker.KEY_DOMAINS, Collections.singleton("promo.invalid")).commit();
        // The checker is a single shared instance, so the refresh replaces any list an earlier
        // test left.
        JSSecurityChecker.getInstance().refreshWhiteList();
    }

    @After
    public void stop() {
        AccountScreens.stop();
    }

    private static UCActivityShowActivity open(String url) {
        // The URL is the only extra the page gets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UCActivityShowActivity.class)
                .putExtra(UCActivityShowActivity.EXTRA_URL, url);
        UCActivityShowActivity page = Robolectric.buildActivity(UCActivityShowActivity.class, intent).setup().get();
        // Runs the load that creation queued, so the URL is recorded before it is read.
        AccountScreens.idle();
        return page;
    }

    private static void closeFromThePage(UCActivityShowActivity page) {
        WebView web = page.findViewById(R.id.wv_web);
        ((JSInterface) shadowOf(web).getJavascriptInterface("android")).closePage();
        AccountScreens.idle();
    }

    @Test
    public void loadsThePageWhichMayCloseIt() {
        UCActivityShowActivity page = open("https://promo.invalid/event");
        // getLastLoadedUrl records the address handed to loadUrl; Robolectric fetches nothing.
        assertEquals("https://promo.invalid/event", shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
        closeFromThePage(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void anAddressWithoutSchemeLoadsOverHttpAndThatPageMayNotClose() {
        UCActivityShowActivity page = open("promo.invalid/event");
        assertEquals("http://promo.invalid/event", shadowOf((WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
        closeFromThePage(page);
        // The domain is on the list, yet after the http load closePage leaves the page running.
        assertFalse(page.isFinishing());
    }

    @Test
    public void withoutNetworkTheErrorViewShowsTheNoConnectionImage() {
        // A null active network info means no connection; it is set before the page opens, so the
        // load sees it.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        View error = open("https://promo.invalid/event").findViewById(R.id.web_error_view);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The no-connection state shows an animated vector drawable in status_img.
        assertTrue(((ImageView) error.findViewById(R.id.status_img)).getDrawable() instanceof AnimatedVectorDrawable);
    }
}
