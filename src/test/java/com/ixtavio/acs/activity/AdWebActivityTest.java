/*
 * Starts AdWebActivity with a landing url, a transparent value and an event map. The tests check
 * what the page loaded, the event it reported to STManager, the request report written when
 * loading fails, and the error page's refresh. find walks the content view tree to reach views the
 * tests have no id for.
 */
package com.ixtavio.acs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtavio.acs.st.STManager;
import com.ixtavio.acs.widget.BgTextView;
import com.ixtavio.cmn.biz.requeststatistic.RequestStatisticInfo;
import com.ixtavio.cmn.biz.requeststatistic.RequestStatisticManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The ad's landing page: opened with the ad's link, it loads it and reports the click. */
@RunWith(RobolectricTestRunner.class)
public class AdWebActivityTest {
    private static final String URL = "https://ad.example.test/landing";

    /**
     * Depth-first and pre-order: the view itself is tested first, then each child in index order,
     * so the first match in that order is returned, or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static AdWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdWebActivity.class)
                .putExtra("H5_LOAD_URL", url)
                .putExtra("TRANSPARENT", "tp-1");
        // The event map travels in a holder put in the intent extras.
        AdWebActivity.EventMapHolder holder = new AdWebActivity.EventMapHolder();
        holder.setEventMap(Collections.singletonMap("adId", "42"));
        intent.putExtra("EVENT_MAP", holder);
        return Robolectric.buildActivity(AdWebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheAdsLinkAndReportsItsEvent() {
        AdWebActivity activity = open(URL);
        WebView webView = find(activity.findViewById(android.R.id.content), WebView.class);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        List<Map<String, String>> events = STManager.getInstance().getEvents();
        // The newest event must carry both the transparent extra and the entries of the event map.
        Map<String, String> event = events.get(events.size() - 1);
        assertEquals("tp-1", event.get("transparent"));
        assertEquals("42", event.get("adId"));

        // The first TextView in tree order is the back control; clicking it finishes the page.
        TextView back = find(activity.findViewById(android.R.id.content), TextView.class);
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutALinkThePageCloses() {
        // A null link leaves nothing to load, and the page finishes at once.
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageWhoseRefreshLoadsAgain() {
        AdWebActivity activity = open(URL);
        WebView webView = find(activity.findViewById(android.R.id.content), WebView.class);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, delivered through the client the page installed,
        // as a real failed load would be.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", URL);

        List<RequestStatisticInfo> reports = RequestStatisticManager.getInstance().getReports();
        RequestStatisticInfo report = reports.get(reports.size() - 1);
        assertEquals(URL, report.url);
        assertEquals(-2, report.code);
        View webContainer = (View) webView.getParent();
        // The WebView's parent is hidden while the error page shows.
        assertEquals(View.GONE, webContainer.getVisibility());

        BgTextView refresh = find(activity.findViewById(android.R.id.content), BgTextView.class);
        assertTrue(((View) refresh.getParent()).getVisibility() == View.VISIBLE);
        // Loading a blank page first means the final check proves that refresh loaded the ad link
        // again, not that the first load was still the last one.
        webView.loadUrl("about:blank");
        refresh.performClick();
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }
}
