/*
 * Opens ShortVideoActivity from a bare homepage activity with a video entity and answers its
 * ShopServer requests: setUp answers the product and next-video paths with nothing, and each test
 * answers the current-video path itself, either with one video or with a refusal. Results arrive
 * from a background call, so each test polls the main looper until the pager fills or the toast
 * appears.
 */
package com.android.realme2.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.CommunityEnvHelper;
import com.android.realme2.home.model.entity.ShortVideoEntity;
import com.android.realme2.widget.LoadBaseView;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.community.R;
import com.rm.store.env.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** A short video opened from a member's homepage (ShortVideoActivity.start), loaded from the community server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortVideoActivityTest {
    private ShopServer server;
    private String api;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        // The community's hosts are read once per process (CommunityEnvHelper); read them again.
        Field hosts = CommunityEnvHelper.class.getDeclaredField("mHelper");
        hosts.setAccessible(true);
        hosts.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        CommunityCoreManager.get().init(app);
        CommunityCoreManager.get().initNeedNetworkSdk(new ArrayList<>());
        // Every path below starts with this prefix, "/" plus the lower-cased country code plus
        // "/api/", so a country code XX gives /xx/api/.
        api = "/" + LanguageHelper.get().getCountryCode().toLowerCase() + "/api/";
        // The video's products and the next videos: none.
        String empty = "{\"status\":\"success\",\"code\":0,\"data\":[]}";
        // 55 is the threadId that open() puts on the entity, so this answers the products path for
        // that video.
        server.answer(api + "store-app/products/55", empty);
        // A null next list leaves the pager with only the current video, which the first test's
        // count of 1 relies on.
        server.answer(api + "video-stream/next", "{\"status\":\"success\",\"code\":0,\"data\":null}");
    }

    /**
     * Sets the thread id both as a number and as a string, with the video address, then builds the
     * activity from the intent start produced.
     */
    private ShortVideoActivity open() {
        ShortVideoEntity video = new ShortVideoEntity();
        video.threadId = 55;
        video.threadIdString = "55";
        video.url = "https://v.example/55.mp4";
        Activity homepage = Robolectric.buildActivity(Activity.class).setup().get();
        ShortVideoActivity.start(homepage, video);
        Intent intent = shadowOf(homepage).getNextStartedActivity();
        return Robolectric.buildActivity(ShortVideoActivity.class, intent).setup().get();
    }

    /**
     * Waits at most 200 rounds of 25 ms, about five seconds, and gives up silently, so a timeout
     * shows up as a failing assertion after it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theVideoTheServerGivesIsShown() throws Exception {
        server.answer(api + "video-stream/current", "{\"status\":\"success\",\"code\":0,\"data\":"
                + "{\"id\":9,\"threadId\":55,\"threadIdString\":\"55\",\"title\":\"Slow motion\","
                + "\"username\":\"Asha\",\"url\":\"https://v.example/55.mp4\"}}");
        ShortVideoActivity activity = open();
        ViewPager2 pages = activity.findViewById(R.id.vp_content);
        waitFor(() -> pages.getAdapter().getItemCount() > 0);

        assertEquals(1, pages.getAdapter().getItemCount());
        assertTrue(server.asked().contains(api + "video-stream/current"));
        LoadBaseView base = activity.findViewById(R.id.view_base);
        // A loaded video keeps the load view's error page hidden.
        assertEquals(View.GONE, base.getErrorView().getVisibility());
    }

    @Test
    public void refusedVideoShowsTheErrorPageAndReason() throws Exception {
        server.answer(api + "video-stream/current", "{\"status\":\"fail\",\"code\":500,\"message\":\"video removed\"}");
        ShortVideoActivity activity = open();
        // The toast carries the server's message unchanged.
        waitFor(() -> ShadowToast.showedToast("video removed"));

        assertTrue(ShadowToast.showedToast("video removed"));
        ViewPager2 pages = activity.findViewById(R.id.vp_content);
        assertEquals(0, pages.getAdapter().getItemCount());
        LoadBaseView base = activity.findViewById(R.id.view_base);
        // A refusal leaves the pager empty and shows the error page instead.
        assertEquals(View.VISIBLE, base.getErrorView().getVisibility());
    }
}
