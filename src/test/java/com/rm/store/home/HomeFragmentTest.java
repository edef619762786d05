/*
 * The home screen and its helpers are driven end to end: a ShopServer answers each request path
 * with the JSON a test sets, and the fragment is shown in a real FragmentActivity. setUp clears
 * the cached store hosts and sets up the context, the region and the "store" network client before
 * any fragment is made. This order matters because the fragment's first request reads all of them.
 * The network answer comes back off the main thread, so each test alternates idling the main
 * looper with short sleeps until a view shows or a request count is reached. The other tests check
 * pieces the home modules use on their own: image sizing, nested scrolling in OuterRecyclerView,
 * copying UI configs, and image loading with placeholders.
 */
package com.rm.store.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.image.ImageLoader2;
import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.rm.base.app.helper.RegionHelper;
import com.rm.base.image.entity.ImageInfo;
import com.rm.community.common.other.RmCommunityFunctionListener;
import com.rm.community.common.other.RmCommunityManager;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.env.ShopServer;
import com.rm.store.home.model.entity.HomeItemUiConfigEntity;
import com.rm.store.home.view.HomeTabFragment;
import com.rm.store.home.view.widget.OuterRecyclerView;

import network.NetworkClientManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.LongSupplier;

import javax.imageio.ImageIO;

/**
 * The home tab as the main screen gets it (RmStoreCommonHelper.getHomeFragment): it loads its
 * modules from the shop (here the server stand-in) and lists them, or shows the error page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFragmentTest {

    /**
     * A fresh reference is set in setUp, and answers are cleared with reset() so one test's
     * answers never reach the next.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // start() is called in every setUp and reset() follows it, so a server left running from
        // an earlier test is reused without its old answers.
        server = ShopServer.start();
        server.reset();
        // The store's hosts are read once per process (StoreUrlConfig); an earlier test may have
        // read them before the stand-in ran, so they are read again.
        Field hosts = StoreUrlConfig.class.getDeclaredField("INSTANCE");
        hosts.setAccessible(true);
        // Setting the static field to null makes the next StoreUrlConfig use build its hosts
        // again, this time pointing at the running server.
        hosts.set(null, null);
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The region is set before the client is made, so requests are built for this region and
        // language.
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        // As the application's start does (RmSdkInitializer.initNetworkSdks).
        NetworkClientManager.getInstance().initClient("store");
    }

    private Fragment showHome() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the activity before setup() runs onCreate, so the views inflated
        // afterwards resolve the app theme's attributes.
        controller.get().setTheme(com.lanmenix.store.R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        // The fragment comes from the same helper the main screen uses, with a callback that does
        // nothing.
        Fragment home = RmStoreCommonHelper.get().getHomeFragment(null, value -> {
        });
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, home).commitNow();
        return home;
    }

    /** Runs the main looper until the view shows (the answer comes from the network). */
    private static void waitUntilShown(Fragment home, int viewId) throws InterruptedException {
        // At most 500 rounds of idle plus 10 ms give the answer about five seconds. On timeout the
        // loop just ends, and the caller's assertions fail instead.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // isShown needs the view and every ancestor to be visible, so a list inside a hidden
            // container does not count.
            if (home.getView().findViewById(viewId).isShown()) {
                return;
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void listsTheModulesTheShopAnswers() throws Exception {
        // Two modules are sent; the first carries only its tab code, the second also has text
        // content.
        server.answer("v2/home/page/list", "{\"code\":200,\"data\":["
                + "{\"tabCode\":\"line_local\"},{\"tabCode\":\"title_local\",\"content\":\"New\"}]}");

        Fragment home = showHome();
        waitUntilShown(home, R.id.xrv_content);

        // asked() records paths with a leading slash, while answer() is keyed without it.
        assertTrue(server.asked().contains("/v2/home/page/list"));
        XRecyclerView list = home.getView().findViewById(R.id.xrv_content);
        assertEquals(View.VISIBLE, list.getVisibility());
        RecyclerView.Adapter<?> adapter = list.getRecyclerView().getAdapter();
        // One adapter item per module: two sent, two rows.
        assertEquals(2, adapter.getItemCount());
        // view_base is the container for the error page, so GONE means no error state covers the
        // list.
        assertEquals(View.GONE, home.getView().findViewById(R.id.view_base).getVisibility());
    }

    @Test
    public void aHomeOfOnlyTheDiscoverModuleStillShowsTheList() throws Exception {
        server.answer("v2/home/page/list", "{\"code\":200,\"data\":[{\"tabCode\":\"home_discover\"}]}");
        // As the application's start does, the community's listener is handed in (its posts fill the discover rows).
        RmCommunityManager.get().init(new RmCommunityFunctionListener());
        // The discover row is filled from the community's posts, so that service is answered as
        // well, with a single page holding one post.
        server.answer("/api/store-pond/posts", "{\"status\":\"success\",\"code\":0,"
                + "\"data\":[{\"threadId\":\"31\",\"title\":\"Night shots\"}],\"page\":{\"currentPage\":1,\"totalPages\":1}}");

        Fragment home = showHome();
        XRecyclerView list = home.getView().findViewById(R.id.xrv_content);
        // The list's visibility is not enough here, so the loop waits for the adapter to hold at
        // least one row, up to 500 rounds.
        for (int i = 0; i < 500 && list.getRecyclerView().getAdapter().getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getRecyclerView().getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, home.getView().findViewById(R.id.view_base).getVisibility());
    }

    @Test
    public void aProductModuleOfAnotherDisplayTypeShowsTheEmptyRow() throws Exception {
        // The product module names a display type other than the one the row is built for, and the
        // title module follows it to show the row count is unaffected.
        server.answer("v2/home/page/list", "{\"code\":200,\"data\":["
                + "{\"tabCode\":\"product_model1\",\"common\":{\"displayType\":\"grid\"}},"
                + "{\"tabCode\":\"title_local\",\"content\":\"New\"}]}");

        Fragment home = showHome();
        waitUntilShown(home, R.id.xrv_content);

        XRecyclerView list = home.getView().findViewById(R.id.xrv_content);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Two modules give two rows, so the product module still takes a row, one that shows
        // nothing.
        assertEquals(2, list.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorPageInsteadOfTheList() throws Exception {
        // Only the body's code is 500, so the failure is in the body and the request itself
        // succeeds.
        server.answer("v2/home/page/list", "{\"code\":500,\"msg\":\"busy\"}");

        Fragment home = showHome();
        // The wait targets the retry button on the error page, not the list.
        waitUntilShown(home, R.id.tv_try_again);

        assertEquals(View.GONE, home.getView().findViewById(R.id.xrv_content).getVisibility());
        assertTrue(home.getView().findViewById(R.id.tv_try_again).isShown());
        assertTrue(server.asked().contains("/v2/home/page/list"));
    }

    @Test
    public void theLoginGuideListensForLoginOnlyWhileItIsOnScreen() throws Exception {
        Fragment home = showHome();
        View guide = home.getView().findViewById(R.id.view_home_guide);
        ViewGroup parent = (ViewGroup) guide.getParent();
        int index = parent.indexOfChild(guide);
        // The guide is made visible by hand so that hiding it is the only change the login event
        // can cause.
        guide.setVisibility(View.VISIBLE);
        // Filling the session makes the user logged in; the arguments are only a session value, an
        // id and a name.
        StoreUserSession.getInstance().refreshUserInfo("session=1", "", 0, "7", "Ann", "", "", 0L);
        try {
            // Taken off the screen, the view no longer hears the login.
            parent.removeView(guide);
            // Posted while the guide is detached, so a listener that lived past detaching would
            // hide it here.
            RxBus.getInstance().postKey("store_user_login_state_change");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, guide.getVisibility());

            // Put back, it hears it again and hides.
            parent.addView(guide, index);
            RxBus.getInstance().postKey("store_user_login_state_change");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, guide.getVisibility());
        } finally {
            // Clearing the session in finally keeps a failed assertion from leaving a logged-in
            // user for later tests.
            StoreUserSession.getInstance().clear();
        }
    }

    @Test
    public void anImageOfUnknownWidthLeavesTheViewItsSizeWhenSizedByWidth() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));

        // Sizing by a width of 300 would change both sides if the image's width were known; since
        // it is not, the view must keep 100 by 50.
        new ImageInfo("https://img.example.com/banner.jpg").refreshViewWHByWidth(view, 300);

        assertEquals(100, view.getLayoutParams().width);
        assertEquals(50, view.getLayoutParams().height);
    }

    @Test
    public void anImageOfUnknownHeightLeavesTheViewItsSizeWhenSizedByHeight() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));

        // Likewise by a height of 48: with no known height the layout params stay at 100 by 50.
        new ImageInfo("https://img.example.com/tag.png").refreshViewWHByHeight(view, 48);

        assertEquals(100, view.getLayoutParams().width);
        assertEquals(50, view.getLayoutParams().height);
    }

    @Test
    public void theOuterListTellsTheChildHowMuchOfTheLeftoverItScrolled() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OuterRecyclerView outer = new OuterRecyclerView(activity);
        outer.setLayoutManager(new LinearLayoutManager(activity));
        outer.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Twenty rows of 100 px give 2000 px of content in a 300 px view, so the outer
                // list can scroll a further 1700 px.
                return 20;
            }
        });
        activity.setContentView(outer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        outer.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        // Measuring and laying out by hand puts the rows in place, so getChildAt(0) below returns
        // a real row.
        outer.layout(0, 0, 300, 300);

        // The inner list has 60px it could not scroll; the outer list has room for all of it.
        int[] consumed = new int[2];
        // The last four numbers are the consumed and unconsumed distances on each axis; only 60 px
        // of vertical leftover is passed in.
        outer.onNestedScroll(outer.getChildAt(0), 0, 0, 0, 60, ViewCompat.TYPE_TOUCH, consumed);

        // consumed[1] is the vertical distance the outer list reports taking, so all 60 px must be
        // taken when 1700 px are free.
        assertEquals(60, consumed[1]);
    }

    @Test
    public void theOuterListPassesAFlingsLeftoverItCannotScrollToItsOwnParent() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OuterRecyclerView outer = new OuterRecyclerView(activity);
        outer.setLayoutManager(new LinearLayoutManager(activity));
        // No rows: the outer list has nothing to scroll.
        outer.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        // The page around it scrolls: 300px high, with 600px of content.
        NestedScrollView page = new NestedScrollView(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(outer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        content.addView(new View(activity), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        page.addView(content);
        activity.setContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        // The page is 300 px high over 600 px of content, so it can scroll up to 300 px and the 60
        // px leftover fits.
        page.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 300, 300);

        // An inner list's fling goes on through the outer list, then has 60px left over.
        View inner = new View(activity);
        // The fling's nested scroll is accepted first, with the same axis and type as the scroll
        // that follows, so the outer list has already started its own nested scroll with the page.
        outer.onNestedScrollAccepted(inner, inner, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH);
        int[] consumed = new int[2];
        // With no rows the outer list takes none of the 60 px, so any part of it counted in
        // consumed came from the page.
        outer.onNestedScroll(inner, 0, 0, 0, 60, ViewCompat.TYPE_NON_TOUCH, consumed);

        // The page moved by the full 60 px.
        assertEquals(60, page.getScrollY());
        // consumed reports the page's share back to the inner view, 60 of 60.
        assertEquals(60, consumed[1]);
    }

    @Test
    public void aCategoryPageRecreatedByTheSystemAsksForItsCategoryAgain() throws Exception {
        server.answer("v2/home/page/product/categories", "{\"code\":200,\"data\":[]}");
        // Only requests for the categories path count; other requests the page makes are ignored.
        LongSupplier timesAsked = () -> server.asked().stream()
                .filter(path -> path.endsWith("v2/home/page/product/categories")).count();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new HomeTabFragment("Phones", "", "", 0, true)).commitNow();
        // The first wait ends once the page has asked once, so the count before recreating is
        // known to be 1.
        for (int i = 0; i < 500 && timesAsked.getAsLong() < 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // As after a rotation: the page is made again, from its saved state.
        controller.recreate();
        for (int i = 0; i < 500 && timesAsked.getAsLong() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // Exactly 2, so the restored page asks once more and the first page did not ask twice.
        assertEquals(2, timesAsked.getAsLong());
    }

    @Test
    public void aCopiedUiConfigKeepsItsGradientColors() {
        HomeItemUiConfigEntity config = new HomeItemUiConfigEntity();
        config.backgroundColorStart = "#ff6a00";
        config.backgroundColorEnd = "#fe122f";

        // The getters are called on the copy only, so a copy that dropped either color would fail
        // here.
        HomeItemUiConfigEntity copy = config.newAndCopy();

        assertEquals("#ff6a00", copy.getBackgroundColorStartWithFf());
        assertEquals("#fe122f", copy.getBackgroundColorEndWithFf());
    }

    @Test
    public void aProductImageShowsItsPlaceholderWhileItLoads() throws Exception {
        // As the home product modules load their images (HomeProductModel1View): the last two
        // numbers are the placeholder and error drawables, shown while the image is on its way.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(com.lanmenix.store.R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        ImageView imageView = new ImageView(activity);

        // The looper is never idled before the check, so the URL's answer cannot arrive first, and
        // the drawable found must have been set when the load started.
        ImageLoader2.getInstance().loadUrlSized(activity, "http://127.0.0.1:9/none.jpg", imageView,
                R.drawable.store_common_default_img_360x360, R.drawable.store_common_default_img_360x360);

        assertNotNull(imageView.getDrawable());
    }

    @Test
    public void anImageSizedToItsViewTakesTheHeightOfItsShapeInARowWideView() throws Exception {
        // As the product overview loads its pictures (OverviewFragment): the view is as wide as its
        // row (match_parent), and its height follows the picture's shape.
        File picture = File.createTempFile("wide", ".png");
        // A 600 by 400 picture has a 3:2 shape.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(com.lanmenix.store.R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        FrameLayout row = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        // The starting height of 100 is also the value the wait loop below treats as not yet
        // resized.
        row.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(row, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.MATCH_PARENT));
        row.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        // The row is laid out at 300 px wide, so the image view is 300 px wide when the load
        // measures it.
        row.layout(0, 0, 300, 1000);

        ImageLoader2.getInstance().loadIntoViewSized(activity, picture.getAbsolutePath(), imageView,
                R.drawable.store_common_default_img_360x360, R.drawable.store_common_default_img_360x360);
        for (int i = 0; i < 500 && imageView.getLayoutParams().height == 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // 300 px wide times 400/600 gives a height of 200 px.
        assertEquals(200, imageView.getLayoutParams().height);
    }
}
