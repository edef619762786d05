/*
 * Robolectric tests of the community browser screen. Each test starts BrowserActivity from a plain
 * host activity with a page address, takes the intent the host started and builds the screen from
 * it. One test checks that the WebView loaded that address. The other feeds the page's chrome
 * client a JavaScript alert carrying a share request and checks that no dialog opened. The app
 * context holder and the community core manager are initialised before each test.
 */
package com.android.realme2.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.android.realme2.common.util.CommunityCoreManager;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The community's browser screen, opened with a page address as the post screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserActivityTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        CommunityCoreManager.get().init(app);
    }

    /**
     * Depth-first search through the view tree that returns the first WebView found, or null, so
     * the test works whether wv_content is the WebView itself or a layout holding it.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void guestSeesThePageLoadedAtOnce() {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserActivity.start(post, "https://example.org/event/summer");
        Intent intent = shadowOf(post).getNextStartedActivity();
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // Runs the work posted to the main looper during creation, so the page load has been
        // issued before the check.
        shadowOf(Looper.getMainLooper()).idle();

        WebView page = findWebView(activity.findViewById(R.id.wv_content));
        assertEquals("https://example.org/event/summer", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void anOutsidePageCannotOpenTheShareSheet() {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserActivity.start(post, "https://example.org/event/summer");
        Intent intent = shadowOf(post).getNextStartedActivity();
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The page, not one of the shop's or community's own, asks for the app's share sheet.
        WebView page = findWebView(activity.findViewById(R.id.wv_content));
        // The JsResult's receiver does nothing, since the test only looks at whether a dialog
        // appears.
        shadowOf(page).getWebChromeClient().onJsAlert(page, "https://example.org/event/summer",
                "{\"key\":\"share\",\"value\":{\"shareType\":0}}", new JsResult(done -> { }));
        shadowOf(Looper.getMainLooper()).idle();

        // ShadowDialog keeps the latest dialog shown in the test; null means the share request
        // opened none.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
