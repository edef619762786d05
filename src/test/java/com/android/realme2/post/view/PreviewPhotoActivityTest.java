/*
 * Opens the photo preview the way the post screens do, through PreviewPhotoActivity.start from a
 * plain activity, then builds the preview from the intent that start fires. The tests check which
 * page the pager starts on for a chosen picture, whether or not that picture is in the list, and
 * the notice a page shows for a local file that is not there.
 */
package com.android.realme2.post.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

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

import java.util.ArrayList;
import java.util.Arrays;

/** The post's photo preview, opened as the post screens open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewPhotoActivityTest {
    /**
     * Set in setUp and used only there.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        CommunityCoreManager.get().init(app);
    }

    /**
     * `url` is the picture to open first, and `images` is the full list in pager order. The final
     * idle lets the pager attach its page fragments before the caller inspects them.
     */
    private PreviewPhotoActivity open(String url, String... images) {
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewPhotoActivity.start(post, url, new ArrayList<>(Arrays.asList(images)));
        Intent intent = shadowOf(post).getNextStartedActivity();
        PreviewPhotoActivity activity = Robolectric.buildActivity(PreviewPhotoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensOnTheChosenPictureAmongAll() {
        // "/sdcard/b.jpg" is the second of three, so the pager should open on index 1.
        PreviewPhotoActivity activity = open("/sdcard/b.jpg", "/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg");

        androidx.viewpager2.widget.ViewPager2 pager = activity.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getItemCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void pictureMissingFromTheListOpensTheFirst() {
        // "/sdcard/z.jpg" is not among the images, so the pager falls back to index 0.
        PreviewPhotoActivity activity = open("/sdcard/z.jpg", "/sdcard/a.jpg", "/sdcard/b.jpg");

        androidx.viewpager2.widget.ViewPager2 pager = activity.findViewById(R.id.vp_content);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void missingLocalFileShowsTheNotice() {
        // Nothing is ever written to this path, so the only page finds no file. It should show the
        // not-exist notice and hide the loading view.
        PreviewPhotoActivity activity = open("/sdcard/gone.jpg", "/sdcard/gone.jpg");

        Fragment page = activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.tv_file_not_exist).getVisibility());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.iv_loading).getVisibility());
    }
}
