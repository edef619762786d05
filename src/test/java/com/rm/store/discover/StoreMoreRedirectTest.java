/*
 * Calls RmStoreActivityStartHelper.start with type "2", a redirect code and a JSON extra, and
 * reads the intent it started from the caller's shadow. The first test checks that codes 20, 23,
 * 24, 28 and 34 open their screens with extras taken from the JSON. The second switches the region
 * to "id"/"in" and checks that codes 27, 37 and 24 with an empty extra start nothing.
 */
package com.rm.store.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.discover.view.TopicActivity;
import com.rm.store.live.view.LiveActivity;
import com.rm.store.live.view.LiveListActivity;
import com.rm.store.qa.view.QADetailActivity;
import com.rm.store.toybrick.view.ToyBrickActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The store's redirects (push, banners, the web bridge) open the decoration, live, topic and QA
 * screens with what they need; the protection IMEI checks open only in their own region.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreMoreRedirectTest {

    @Before
    public void setUp() {
        // Only the app context is set here; the second test sets its own region before opening
        // anything.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the next started intent, or null when the helper launched nothing; the last argument
     * is passed as "test".
     */
    private static Intent open(Activity from, String code, String extra) {
        RmStoreActivityStartHelper.get().start(from, "2", code, extra, "test");
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void redirectsOpenTheirScreens() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        // The JSON's pageId becomes the "activityCode" extra of the decoration screen.
        Intent deco = open(from, "20", "{\"pageId\":\"deco-9\"}");
        assertEquals(ToyBrickActivity.class.getName(), deco.getComponent().getClassName());
        assertEquals("deco-9", deco.getStringExtra("activityCode"));

        // Code 23 takes an empty extra and still opens the live list.
        assertEquals(LiveListActivity.class.getName(), open(from, "23", "").getComponent().getClassName());

        Intent live = open(from, "24", "{\"liveBaseId\":\"77\"}");
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("77", live.getStringExtra(LiveActivity.EXTRA_LIVE_BASE_ID));

        Intent topic = open(from, "28", "{\"targetUrl\":\"https://c.example.test/topic/5\"}");
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("https://c.example.test/topic/5", topic.getStringExtra(TopicActivity.H5_URL_KEY));

        // Only questionId is checked, though productId is also passed.
        Intent answer = open(from, "34", "{\"productId\":\"3\",\"questionId\":\"q1\"}");
        assertEquals(QADetailActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("q1", answer.getStringExtra("questionId"));
    }

    @Test
    public void protectionChecksStayShutOutsideTheirRegion() {
        // The region is switched before the caller activity is built.
        RegionHelper.get().switchLanguageAndRegion("id", "in");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        assertNull(open(from, "27", ""));
        assertNull(open(from, "37", ""));
        // Code 24 opened LiveActivity in the other test when given a liveBaseId; here, with an
        // empty extra in this region, nothing starts.
        assertNull(open(from, "24", ""));
    }
}
