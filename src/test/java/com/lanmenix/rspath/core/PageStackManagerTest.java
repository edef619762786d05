/*
 * Tracks Robolectric-built activities annotated with @PageTrack in a PageStackManager backed by
 * one PageGroup. As pages are pushed, it checks what getFromPage reports as the origin for view
 * events and for other events. The test also checks which pages the group actually keeps.
 */
package com.lanmenix.rspath.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.tracking.PageGroup;
import app.tracking.annotation.PageTrack;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageStackManagerTest {

    @PageTrack(pid = "home")
    public static class HomeActivity extends Activity {
    }

    @PageTrack(pid = "detail")
    public static class DetailActivity extends Activity {
    }

    /**
     * ignore = true means tracking this activity adds no page, which is why the group holds two
     * pages after three tracking calls.
     */
    @PageTrack(pid = "hidden", ignore = true)
    public static class HiddenActivity extends Activity {
    }

    @Test
    public void eachPageRemembersWhereItWasReachedFrom() {
        PageGroup group = new PageGroup();
        // The session source that getFromPage falls back to while only one page is tracked; this
        // launcher package is reported as "desktop".
        group.sid = "com.android.launcher";
        PageStackManager pages = new PageStackManager(group);
        Activity home = Robolectric.buildActivity(HomeActivity.class).get();
        Activity detail = Robolectric.buildActivity(DetailActivity.class).get();

        pages.trackActivityNoName(home, false);
        // one page: classified by the session's source
        assertEquals("desktop", pages.getFromPage(true));

        pages.setPendingEventId("banner_click");
        pages.trackActivityNoName(detail, false);
        pages.trackActivityNoName(Robolectric.buildActivity(HiddenActivity.class).get(), false);
        assertEquals(2, group.pages.size());
        // a view event reads the top page's origin, any other event the page below it
        assertEquals("", pages.getFromPage(true));
        // The non-view read returns the page below the top, and it gives back the raw sid, not the
        // "desktop" classification the single-page view read gave.
        assertEquals("com.android.launcher", pages.getFromPage(false));
        // Tracking home again with the explicit name "custom" makes that the top page's origin,
        // while the bottom page keeps pid "home".
        pages.trackActivity(home, "custom", false);
        assertEquals("custom", pages.getFromPage(true));
        assertEquals("home", group.pages.get(0).pid);
    }
}
