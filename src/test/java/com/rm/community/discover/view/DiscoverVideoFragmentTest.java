/*
 * Drives the community's discover video tab inside a bare FragmentActivity against a local
 * ShopServer that answers the video-post request with canned JSON. setUp clears StoreUrlConfig's
 * cached instance, then binds the application context, creates the "store" network client and
 * initialises the community manager, all before any tab is built. Each test stubs the response and
 * attaches the tab through showTab. It then polls with waitFor until the asynchronous load reaches
 * the views, and checks which of the list and the load view is visible.
 */
package com.rm.community.discover.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rm.base.widget.LoadBaseView;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.lanmenix.community.R;
import com.rm.community.common.other.RmCommunityFunctionListener;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.env.ShopServer;

import network.NetworkClientManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * The video tab of the store's discover page: the store asks RmCommunityManager for it
 * (getDiscoverVideoFragment) and it lists the community's video posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiscoverVideoFragmentTest {
    /**
     * Started and reset in setUp before every test; tests stub paths on it and read back the paths
     * it was asked for.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        // The community host is read once per process (StoreUrlConfig); read it again here.
        Field hosts = StoreUrlConfig.class.getDeclaredField("INSTANCE");
        hosts.setAccessible(true);
        // The field is static, so Field.set takes null as its owning object.
        hosts.set(null, null);
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        NetworkClientManager.getInstance().initClient("store");
        // The manager gets its function listener here, before showTab asks it for
        // getDiscoverVideoFragment.
        RmCommunityManager.get().init(new RmCommunityFunctionListener());
    }

    private View showTab() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = RmCommunityManager.get().getDiscoverVideoFragment();
        // commitNow attaches the fragment synchronously, so its view exists by the time getView is
        // called below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about five seconds, idling the main looper each
     * round so that callbacks posted to it run. On timeout it returns quietly and leaves the
     * assertions to report the failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheCommunitysVideoPosts() throws Exception {
        // Three posts, with a page block giving four pages in total; the wait below needs all
        // three rows in the adapter.
        server.answer("/api/store-pond/video-posts", "{\"status\":\"success\",\"code\":0,"
                + "\"data\":[{\"threadId\":\"5\",\"title\":\"Macro\"},{\"threadId\":\"6\",\"title\":\"Zoom\"},"
                + "{\"threadId\":\"7\",\"title\":\"Portrait\"}],\"page\":{\"currentPage\":1,\"totalPages\":4}}");
        View view = showTab();
        XRecyclerView list = view.findViewById(R.id.xrv_content);
        // Waits for at least three items; once they are shown, the load view is expected to be
        // gone and the list visible.
        waitFor(() -> list.getRecyclerView().getAdapter().getItemCount() >= 3);

        assertTrue(server.asked().contains("/api/store-pond/video-posts"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.view_base).getVisibility());
    }

    @Test
    public void refusedListShowsTheErrorPage() throws Exception {
        // A fail status with code 500 is the refusal case: the error view inside view_base should
        // show and the list should be hidden.
        server.answer("/api/store-pond/video-posts", "{\"status\":\"fail\",\"code\":500,\"message\":\"no videos\"}");
        View view = showTab();
        LoadBaseView base = view.findViewById(R.id.view_base);
        // The error view turning visible is the sign that the failure has reached the screen.
        waitFor(() -> base.getErrorView().getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, base.getVisibility());
        assertEquals(View.VISIBLE, base.getErrorView().getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.xrv_content).getVisibility());
    }
}
