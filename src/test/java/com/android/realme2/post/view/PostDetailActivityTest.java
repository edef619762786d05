package com.android.realme2.post.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.realme.utils.helper.LanguageHelper;
import com.android.realme2.common.util.CommunityCoreManager;
import com.android.realme2.common.util.CommunityEnvHelper;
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

/** A post opened from the store (PostDetailActivity.intentFor), loaded from the community server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostDetailActivityTest {
    private ShopServer server;
    private String postPath;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        server.reset();
        // The community's hosts are read once per process (CommunityEnvHelper); an earlier test may
        // have read them before the stand-in ran, so they are read again.
        Field hosts = CommunityEnvHelper.class.getDeclaredField("mHelper");
        hosts.setAccessible(true);
        hosts.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        CommunityCoreManager.get().init(app);
        CommunityCoreManager.get().initNeedNetworkSdk(new ArrayList<>());
        postPath = "/" + LanguageHelper.get().getCountryCode().toLowerCase() + "/api/thread/7";
    }

    private PostDetailActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(PostDetailActivity.class, PostDetailActivity.intentFor(app, 7L)).setup().get();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadedPostShowsItsTitleAndViews() throws Exception {
        server.answer(postPath, "{\"status\":\"success\",\"code\":0,\"data\":{\"id\":7,\"title\":\"Battery tips\","
                + "\"viewCount\":\"12\",\"contentRawEntities\":[],\"author\":{\"userId\":\"u1\"}}}");
        PostDetailActivity activity = open();
        TextView title = activity.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().toString().contains("Battery tips"));

        assertTrue(server.asked().contains(postPath));
        assertTrue(title.getText().toString().contains("Battery tips"));
        assertEquals("12", ((TextView) activity.findViewById(R.id.tv_view)).getText().toString());
    }

    @Test
    public void refusedPostShowsTheErrorStateAndReason() throws Exception {
        server.answer(postPath, "{\"status\":\"fail\",\"code\":404,\"message\":\"post removed\"}");
        PostDetailActivity activity = open();
        waitFor(() -> ShadowToast.showedToast("post removed"));

        assertTrue(ShadowToast.showedToast("post removed"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cl_content).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_base).getVisibility());
    }
    @Test
    public void recommendedProductsShowAsPagesWithNameAndPrice() throws Exception {
        server.answer("/" + LanguageHelper.get().getCountryCode().toLowerCase() + "/api/store-app/products/7",
                "{\"status\":\"success\",\"code\":0,\"data\":[{\"productSpuid\":\"9\",\"productName\":\"Phone 9\","
                + "\"productPrice\":\"199\",\"productCurrencySymbol\":\"$\"},{\"productSpuid\":\"10\",\"productName\":\"Buds\"}]}");
        PostDetailActivity activity = open();
        androidx.viewpager2.widget.ViewPager2 products = activity.findViewById(R.id.vp_product);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 2
                && activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ProductRecommendFragment));

        assertEquals(2, products.getAdapter().getItemCount());
        ProductRecommendFragment first = (ProductRecommendFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProductRecommendFragment).findFirst().get();
        assertEquals("Phone 9", ((TextView) first.requireView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("$199", ((TextView) first.requireView().findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void memeGroupsFromTheServerBecomePickerPages() throws Exception {
        server.answer("/" + LanguageHelper.get().getCountryCode().toLowerCase() + "/api/comment/comment-emoji/list",
                "{\"status\":\"success\",\"code\":0,\"data\":[{\"groupId\":\"g1\",\"totalSize\":2048,\"emojiList\":[]}]}");
        PostDetailActivity activity = open();
        View entrance = activity.findViewById(R.id.iv_emoji);
        waitFor(() -> entrance.getVisibility() == View.VISIBLE);
        entrance.performClick();
        androidx.viewpager2.widget.ViewPager2 pages = activity.findViewById(R.id.emoji_picker).findViewById(R.id.vp_content);
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PictureListFragment));

        assertEquals(1, pages.getAdapter().getItemCount());
        PictureListFragment page = (PictureListFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PictureListFragment).findFirst().get();
        assertTrue(((TextView) page.requireView().findViewById(R.id.tv_meme_download_size)).getText().toString().contains("2"));
    }
}
