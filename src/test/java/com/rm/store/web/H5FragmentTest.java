/*
 * Applies the same host rule to H5Fragment hosted in a bare FragmentActivity. show() adds the
 * fragment with the given URL, idles the main looper and returns the web view's last loaded URL.
 * It also asserts that the host activity is not finishing, whatever the link was. A store link
 * loads as given; any other link loads nothing and raises the "not supported" toast.
 */
package com.rm.store.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.rm.store.R;
import com.rm.store.common.StoreScreens;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.widget.webview.RmStoreWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The store's web page as a fragment: a page on the store's hosts loads in its web view; any other
 * link loads nothing and, unlike the web page screen, leaves the fragment in place with a hint.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class H5FragmentTest {

    @Before
    public void setUp() throws Exception {
        StoreScreens.prepare("in");
    }

    private static String show(String url) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the controller's activity before setup() creates its views, as a
        // theme takes effect only if set before inflation.
        controller.get().setTheme(com.lanmenix.store.R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        H5Fragment page = new H5Fragment(url);
        // commitNow adds the fragment synchronously, so requireView works right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        RmStoreWebView webView = page.requireView().findViewById(R.id.wb_content);
        return shadowOf(webView.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void loadsAPageOnTheStoresHost() {
        String url = "https://www." + StoreUrlConfig.getInstance().getMainLevel1Host() + "/event/sale";

        assertEquals(url, show(url));
    }

    @Test
    public void aLinkElsewhereLoadsNothingAndShowsTheHint() {
        assertNull(show("https://elsewhere.example/event/sale"));
        // showedToast matches any toast shown with that text, not only the latest.
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication()
                .getString(R.string.store_url_is_not_support_hint)));
    }
}
