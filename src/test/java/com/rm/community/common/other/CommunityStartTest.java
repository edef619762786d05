/*
 * Checks under Robolectric that, once the program has started, the community manager holds an
 * RmCommunityFunctionListener. It also checks that showing two annotated activities one after the
 * other leaves a page path whose click map names the first page as where the second came from. The
 * empty nested activities exist to carry the page ids that the path records.
 */
package com.rm.community.common.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.realme.annotation.RmPage;
import com.android.realme.utils.helper.rmPath.RmPathManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The program's start (StoreApplication, RmSdkInitializer.initCommunity) hands the community the
 * store's function listener and starts the page path of the analytics events.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityStartTest {

    @RmPage(pid = "list")
    public static class ListActivity extends Activity {
    }

    @RmPage(pid = "detail")
    public static class DetailActivity extends Activity {
    }

    @Test
    public void startJoinsTheCommunityListenerAndPagePath() {
        assertTrue(RmCommunityManager.get().getFunctionListener() instanceof RmCommunityFunctionListener);

        // Drains the tasks queued on the main looper, so the start's posted work has run before a
        // new session is created.
        shadowOf(Looper.getMainLooper()).idle();
        RmPathManager.get().createSessionByPkg(null);
        Robolectric.buildActivity(ListActivity.class).setup();
        Robolectric.buildActivity(DetailActivity.class).setup();

        // Each shown page joins the path once: the detail page comes from the list.
        Map<String, String> map = RmPathManager.get().getClickMap("like", false).getMap();
        assertEquals("list", map.get("from_page"));
        String source = map.get("source");
        // Counts the separators in source by subtracting its length without "|" from its full
        // length: "a|b" gives 3 − 2 = 1, which means two pages on the path.
        assertEquals(1, source.length() - source.replace("|", "").length());
    }
}
