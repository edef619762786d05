/*
 * Checks the store screens that load a web page. Each test runs after prepare("in") and signIn,
 * and the session is cleared afterwards. open builds the target activity from the intent its
 * lambda starts, and loaded waits until the page's web view has loaded an address. A topic
 * redirect (code 28) loads its targetUrl. A post redirect (code 29) whose address ends in a number
 * opens the community's native post page, while any other address loads in the store's
 * PostDetailActivity. The price guarantee loads its address with the order id filled in.
 */
package com.rm.store.discover;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.startedBy;
import static com.rm.store.common.StoreScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.discover.view.PostDetailActivity;
import com.rm.store.discover.view.TopicActivity;
import com.rm.store.user.view.CNPriceGuaranteeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The store's pages that are web pages: a community topic and a post (opened by the store's
 * redirects; a link to one post opens the community's own post page) and an order's price
 * guarantee, each loading its address in the page's web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreWebScreensTest {

    @Before
    public void setUp() throws Exception {
        prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        // Clears the session that signIn set up, so the signed-in state does not carry into later
        // tests.
        StoreUserSession.getInstance().clear();
    }

    /**
     * The WebView shadow records the last address passed to loadUrl. The helper waits until one is
     * recorded, then reads it again; after a timeout it returns null, and the caller's equality
     * check fails.
     */
    private static String loaded(Activity page) throws InterruptedException {
        RmStoreWebView webView = page.findViewById(R.id.wb_content);
        waitFor(() -> shadowOf(webView.getWebView()).getLastLoadedUrl() != null);
        return shadowOf(webView.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void aTopicOpensItsPage() throws Exception {
        String url = "https://c.example.test/topic/5";

        TopicActivity topic = open(TopicActivity.class, a -> RmStoreActivityStartHelper.get().start(a, "2", "28",
                "{\"targetUrl\":\"" + url + "\"}", "push"));

        assertEquals(url, loaded(topic));
    }

    @Test
    public void aPostLinkOpensTheNativePostAndAnyOtherLinkTheWebPage() throws Exception {
        // startedBy only captures the intent, because the target is the community's own post page,
        // named in full since it shares its simple name with the store's PostDetailActivity.
        Intent nativePost = startedBy(a -> RmStoreActivityStartHelper.get().start(a, "2", "29",
                "{\"targetUrl\":\"https://c.example.test/post/9\"}", "push"));
        assertEquals(com.android.realme2.post.view.PostDetailActivity.class.getName(),
                nativePost.getComponent().getClassName());

        String url = "https://c.example.test/events";
        // An address that is not a post path stays in the store's web page.
        PostDetailActivity post = open(PostDetailActivity.class, a -> RmStoreActivityStartHelper.get().start(a, "2",
                "29", "{\"targetUrl\":\"" + url + "\"}", "push"));

        assertEquals(url, loaded(post));
    }

    @Test
    public void aPostLinkEndingInAWordOpensTheWebPage() throws Exception {
        // A post path whose last segment is a word rather than a number is not taken as a native
        // post.
        String url = "https://c.example.test/post/summer-sale";
        PostDetailActivity post = open(PostDetailActivity.class, a -> RmStoreActivityStartHelper.get().start(a, "2",
                "29", "{\"targetUrl\":\"" + url + "\"}", "push"));

        assertEquals(url, loaded(post));
    }

    @Test
    public void thePriceGuaranteeOpensForTheOrder() throws Exception {
        CNPriceGuaranteeActivity guarantee = open(CNPriceGuaranteeActivity.class,
                a -> CNPriceGuaranteeActivity.start(a, "O1001"));

        // The expected address is built the same way the page's address is: the configured
        // price-protection format filled with the order id by String.format.
        assertEquals(String.format(StoreUrlConfig.getInstance().getPriceProtectionUrl(), "O1001"), loaded(guarantee));
    }
}
