/*
 * Checks how PageUtils.resolvePageInfo turns a @PageTrack annotation on an object's class into a
 * PageInfo. The nested classes give one case each: an activity without a pid, a dialog fragment, a
 * plain fragment, a fragment with an explicit type and ignore flag, a class that is neither, and
 * an unannotated activity. The activities are only built by Robolectric, never set up.
 */
package page.referrer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.tracking.PageInfo;
import app.tracking.annotation.PageTrack;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageUtilsTest {

    @PageTrack
    public static class UnnamedActivity extends Activity {
    }

    /**
     * DialogFragment is itself a Fragment, yet this class is expected to come out as
     * native_dialog, not native_page.
     */
    @PageTrack(pid = "coupon_pick")
    public static class PickDialog extends DialogFragment {
    }

    @PageTrack(pid = "tab")
    public static class TabFragment extends Fragment {
    }

    @PageTrack(pid = "h5", pageType = "web", ignore = true)
    public static class WebFragment extends Fragment {
    }

    /**
     * Neither an activity nor a fragment, so its page type is expected to fall back to "default".
     */
    @PageTrack(pid = "plain")
    static class Plain {
    }

    static class Untracked extends Activity {
    }

    @Test
    public void annotatedPagesGetTheirIdAndKind() {
        PageInfo activity = PageUtils.resolvePageInfo(Robolectric.buildActivity(UnnamedActivity.class).get());
        // no pid: the class's simple name stands in
        assertEquals("UnnamedActivity", activity.pid);
        assertEquals("native_page", activity.pageType);
        // a dialog fragment is told apart from a plain fragment
        assertEquals("native_dialog", PageUtils.resolvePageInfo(new PickDialog()).pageType);
        assertEquals("native_page", PageUtils.resolvePageInfo(new TabFragment()).pageType);
        assertEquals("default", PageUtils.resolvePageInfo(new Plain()).pageType);
    }

    @Test
    public void givenTypeAndIgnoreAreKeptAndUnannotatedPagesHaveNone() {
        PageInfo web = PageUtils.resolvePageInfo(new WebFragment());
        assertEquals("h5", web.pid);
        assertEquals("web", web.pageType);
        // The explicit pageType "web" replaces the kind a Fragment would get (native_page), and
        // ignore = true comes back as ignored.
        assertTrue(web.ignored);
        assertNull(PageUtils.resolvePageInfo(Robolectric.buildActivity(Untracked.class).get()));
        assertNull(PageUtils.resolvePageInfo(null));
    }
}
