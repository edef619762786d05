/*
 * Drives real activity launches through Robolectric and reads the maps RmPathManager builds for
 * click and view events. setUp registers the callbacks with init and opens a session before each
 * test, so every launch afterwards adds its @RmPage pid to the path unless ignore is set.
 */
package com.android.realme.utils.helper.rmPath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.android.realme.annotation.RmPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The page path the community's analytics events carry, kept by the lifecycle callbacks that init registers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RmPathManagerTest {

    @RmPage(pid = "list")
    public static class ListActivity extends Activity {
    }

    @RmPage(pid = "detail")
    public static class DetailActivity extends Activity {
    }

    @RmPage(pid = "hidden", ignore = true)
    public static class HiddenActivity extends Activity {
    }

    @Before
    public void setUp() {
        RmPathManager.get().init(RuntimeEnvironment.getApplication());
        // A null package makes the session's reqpkg pkg_default, as the first test checks.
        RmPathManager.get().createSessionByPkg(null);
    }

    @Test
    public void shownPagesMakeThePathTheEventsCarry() {
        Robolectric.buildActivity(ListActivity.class).setup();
        RmPathManager.get().setEventId("open_detail");
        Robolectric.buildActivity(DetailActivity.class).setup();

        Map<String, String> map = RmPathManager.get().getClickMap("like", true).getMap();
        assertEquals("click", map.get("event_type"));
        assertEquals("like", map.get("event_result"));
        assertEquals("1", map.get("login_status"));
        assertEquals("pkg_default", map.get("reqpkg"));
        // With detail current, from_page is the page shown before it.
        assertEquals("list", map.get("from_page"));
        assertFalse(map.get("session_id").isEmpty());
    }

    @Test
    public void ignoredPagesStayOutOfThePath() {
        Robolectric.buildActivity(ListActivity.class).setup();
        Robolectric.buildActivity(DetailActivity.class).setup();
        Robolectric.buildActivity(HiddenActivity.class).setup();

        // A null result becomes "" and false gives login_status 0.
        Map<String, String> map = RmPathManager.get().getViewMap(null, false).getMap();
        assertEquals("view", map.get("event_type"));
        assertEquals("", map.get("event_result"));
        assertEquals("0", map.get("login_status"));
        // from_page is still list after the hidden page opens, so the ignored page entered neither
        // the current nor the previous slot.
        assertEquals("list", map.get("from_page"));
    }

    @Test
    public void pathKeepsAtMostThirtyPages() {
        // 35 alternating launches exceed the cap by five.
        for (int i = 0; i < 35; i++) {
            Class<? extends Activity> page = i % 2 == 0 ? ListActivity.class : DetailActivity.class;
            Robolectric.buildActivity(page).setup();
        }

        String source = RmPathManager.get().getClickMap("x", false).getMap().get("source");
        // Counting "|" separators: 29 of them means 30 entries, so five of the 35 pages were not
        // kept.
        assertEquals(29, source.length() - source.replace("|", "").length());
    }
}
