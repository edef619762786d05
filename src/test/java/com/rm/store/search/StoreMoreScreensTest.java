/*
 * A signed-in user opens further store screens in Robolectric: search, questions and answers, live
 * shows, devices, compare, decoration pages and evaluations. The shared StoreScreens helpers do
 * the setup and the driving: prepare returns the ShopServer with the region set, signIn fills the
 * session, open starts an activity through its real start method and returns it, and the waitFor
 * helpers idle the looper until a condition or a text appears. Each test registers answers by
 * request path and then checks what the screen shows, which activity a tap starts, or which paths
 * were requested. tearDown clears the session after each test.
 */
package com.rm.store.search;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static com.rm.store.common.StoreScreens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmenix.base.widget.refresh.recyclerview.XRecyclerView;
import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.buy.view.ProductDetailActivity;
import com.rm.store.buy.view.ReviewsQAEvaluationActivity;
import com.rm.store.compare.view.CompareProductActivity;
import com.rm.store.discover.view.ProductEvaluationActivity;
import com.rm.store.env.ShopServer;
import com.rm.store.live.view.LiveListActivity;
import com.rm.store.lottery.view.LotteryActivity;
import com.rm.store.qa.view.QAMyActivity;
import com.rm.store.qa.view.QAQuestionActivity;
import com.rm.store.search.view.SearchActivity;
import com.rm.store.service.view.ServiceMyDeviceActivity;
import com.lanmenix.player.widget.WindowPlayerView;
import com.rm.store.toybrick.view.ToyBrickActivity;
import com.rm.store.toybrick.view.ToyBrickVideoFullScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;

/**
 * The search page with the shop's hot words, asking a question about a product, the list of live
 * shows that the store's redirect opens, the user's questions and answers, the user's devices
 * on the service tab, comparing a product with one picked from the shop's list, a decoration
 * page that the store's redirect opens and its video going full screen, and the community's
 * evaluations of a product.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreMoreScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // The server is prepared before signing in, so the user's session is in place before any
        // screen opens.
        server = prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        // Clearing the session keeps a signed-in user from reaching other test classes.
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void searchShowsTheHotWords() throws Exception {
        server.answer("in/v2/hot/search/word/get", "{\"code\":200,\"data\":[{\"hotWord\":\"Buds Air 5\"}]}");

        SearchActivity search = open(SearchActivity.class, SearchActivity::start);

        assertTrue(waitForText(search, "Buds Air 5"));
    }

    @Test
    public void aSearchListsTheProductsFoundAndOpensOne() throws Exception {
        // records is sent as a string that holds a JSON array, which is why its inner quotes are
        // escaped twice.
        server.answer("in/v2/product/info/search", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":1,\"records\":\"[{\\\"spuId\\\":\\\"P5\\\",\\\"spuName\\\":\\\"Phone Five\\\","
                + "\\\"reviewsTotalNum\\\":12}]\"}}");
        SearchActivity search = open(SearchActivity.class, SearchActivity::start);

        ((EditText) search.findViewById(R.id.et_input)).setText("phone");
        // The search button is found by its localized label, so the tap works in any locale.
        tapText(search.getWindow().getDecorView(), search.getString(R.string.store_search));
        assertTrue(waitForText(search, "Phone Five"));
        // "12" is the product's review count, so this checks that the count from the answer is
        // shown on the result.
        assertTrue(showsText(search.getWindow().getDecorView(), "12"));

        tapText(search.getWindow().getDecorView(), "Phone Five");
        // getNextStartedActivity returns the intent the tap fired, without starting the activity.
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aQuestionIsAskedAboutTheProductTheShopNames() throws Exception {
        server.answer("in/v2/user/qa/spu/info", "{\"code\":200,\"data\":{\"productName\":\"Phone Q\"}}");

        QAQuestionActivity ask = open(QAQuestionActivity.class,
                a -> QAQuestionActivity.startActivity(a, "P1", "", ""));

        assertTrue(waitForText(ask, "Phone Q"));
    }

    @Test
    public void theLiveShowsAreListed() throws Exception {
        server.answer("in/v2/live/list", "{\"code\":200,\"data\":[{\"liveBaseId\":\"L1\",\"title\":\"Launch live\","
                + "\"introduction\":\"See the new phone\"}]}");

        // The list is opened through the store's redirect helper, with the same arguments a
        // redirect carries.
        LiveListActivity lives = open(LiveListActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "23", "", "home"));
        // The list starts with the header card (the player of the show on air), then the shows.
        RecyclerView list = lives.findViewById(R.id.xrv_content);
        // Two items means the header card plus the single show that was sent.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        // Scrolling to the show makes the list bind its row, so its view holder can be found
        // below.
        list.scrollToPosition(1);

        assertTrue(waitForText(lives, "Launch live"));
        // A show not yet on air is announced as such; the on-air badge and its animation are hidden.
        View show = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(showsText(show, lives.getString(R.string.store_live_advance_notice)));
        // isShown is false if the badge or any ancestor is hidden.
        assertFalse(show.findViewById(R.id.lav_living).isShown());
    }

    @Test
    public void theUsersDevicesAreListed() throws Exception {
        // This path has no region prefix, unlike the others in this class.
        server.answer("v2/app/service/page/device/list", "{\"code\":200,\"data\":[{\"productName\":\"Phone S\","
                + "\"imei\":\"861234567890123\"}]}");

        ServiceMyDeviceActivity devices = open(ServiceMyDeviceActivity.class, ServiceMyDeviceActivity::start);

        assertTrue(waitForText(devices, "Phone S"));
    }

    @Test
    public void myQuestionsAndAnswersShowTheirCounts() throws Exception {
        server.answer("in/v2/user/qa/my/title/summary", "{\"code\":200,\"data\":{\"questionNum\":3,"
                + "\"answerNum\":5,\"inviteNum\":2}}");

        QAMyActivity mine = open(QAMyActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "35", "", "mine"));

        // The expected text is the store_qa_my_question string formatted with the question count 3
        // from the answer.
        assertTrue(waitForText(mine, mine.getString(R.string.store_qa_my_question, "3")));
    }

    @Test
    public void theCompareScreenComparesWithAPickedProduct() throws Exception {
        server.answer("in/v2/product/compare/category/spu", "{\"code\":200,\"data\":[{\"categoryName\":\"Phones\","
                + "\"spuList\":[{\"productId\":\"P2\",\"productName\":\"Phone B\"}]}]}");
        CompareProductActivity compare = open(CompareProductActivity.class,
                a -> CompareProductActivity.startAct(a, "P1", "", "product_detail"));

        // The picker is filled once the shop's list is in; it marks the choices when it opens.
        compare.findViewById(R.id.tv_product_right).performClick();
        // The latest dialog is the picker the click just opened; the same object is reopened
        // later, so this reference stays valid.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> showsText(picker.getWindow().getDecorView(), "Phone B")));
        // Closing and reopening checks that the list filled on the first opening is still there
        // the second time.
        tap(picker.findViewById(R.id.iv_close));
        assertFalse(picker.isShowing());
        compare.findViewById(R.id.tv_product_right).performClick();
        assertTrue(waitFor(() -> showsText(picker.getWindow().getDecorView(), "Phone B")));
        tapText(picker.getWindow().getDecorView(), "Phone B");

        // Picking a product makes the screen fetch the detail of both products.
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/product/compare/spu/detail")));
    }

    /** Opens the decoration page deco-9 as the store's redirect does, the shop answering one module. */
    private ToyBrickActivity openDecoration(int moduleType, String content) {
        return openDecoration(moduleType, content, "");
    }

    /** The same, with the module's {@code extra} fields (the shop's product or coupon map). */
    private ToyBrickActivity openDecoration(int moduleType, String content, String extra) {
        // content is embedded as a JSON string value, so its quotes are escaped. extra is appended
        // as raw fields of the module and must start with a comma when it is not empty.
        server.answer("in/v2/custom/page/get", "{\"code\":200,\"data\":{\"moduleList\":[{\"moduleType\":" + moduleType
                + ",\"content\":\"" + content.replace("\"", "\\\"") + "\"" + extra + "}]}}");
        // Each call opens a new activity; the answer set just before is what that page loads.
        return open(ToyBrickActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "20", "{\"pageId\":\"deco-9\"}", "home"));
    }

    @Test
    public void aDecorationPageShowsItsModules() throws Exception {
        ToyBrickActivity deco = openDecoration(4, "{\"title\":\"Summer sale\"}");

        assertTrue(waitForText(deco, "Summer sale"));
        // The modules stand below the page's bar, whose back arrow leaves the page.
        touch(deco.findViewById(R.id.view_bar).findViewById(R.id.iv_back));
        assertTrue(deco.isFinishing());
    }

    @Test
    public void aDecorationPagesEntrancesImagesAndProductsAreTapped() throws Exception {
        // Every entrance carries the same redirect fields, so each tap below is checked against
        // the same target activity.
        String item = "{\"title\":\"Lucky draw\",\"redirectType\":\"2\",\"resource\":\"17\",\"width\":90,\"height\":90}";
        // Three copies of the item give three entrances in style 1.
        ToyBrickActivity deco = openDecoration(3, "{\"style\":1,\"item_list\":[" + item + "," + item + "," + item + "]}");
        assertTrue(waitForText(deco, "Lucky draw"));
        // Nothing lies over the modules once they are shown: a touch on the entrance opens it.
        touch(findText(deco.getWindow().getDecorView(), "Lucky draw"));
        assertEquals(LotteryActivity.class.getName(), shadowOf(deco).getNextStartedActivity().getComponent().getClassName());

        // Image styles 1 to 5 hold 1, 2, 3, 4 and 3 pictures, each opening its own link.
        int[][] images = {{R.id.iv_style1_content}, {R.id.iv_style2_content1, R.id.iv_style2_content2},
                {R.id.iv_style3_content1, R.id.iv_style3_content2, R.id.iv_style3_content3},
                {R.id.iv_style4_content1, R.id.iv_style4_content2, R.id.iv_style4_content3, R.id.iv_style4_content4},
                {R.id.iv_style5_content1, R.id.iv_style5_content2, R.id.iv_style5_content3}};
        for (int style = 1; style <= 5; style++) {
            int[] ids = images[style - 1];
            // Collections.nCopies makes one item per image slot, so each style gets exactly as
            // many items as it has pictures.
            deco = openDecoration(2, "{\"style\":" + style + ",\"item_list\":[" + String.join(",", Collections.nCopies(ids.length, item)) + "]}");
            // The lambda below needs an effectively final copy, because deco is reassigned on each
            // round.
            ToyBrickActivity page = deco;
            assertTrue("style " + style, waitFor(() -> page.findViewById(ids[0]) != null && page.findViewById(ids[0]).isShown()));
            for (int id : ids) {
                View image = deco.findViewById(id);
                // A width and height above 0 show that each image was laid out, not only inflated.
                assertTrue("style " + style, image instanceof ImageView && image.getWidth() > 0 && image.getHeight() > 0);
                image.performClick();
                assertEquals(LotteryActivity.class.getName(), shadowOf(deco).getNextStartedActivity().getComponent().getClassName());
            }
        }

        // The module names only product P1; its name comes from productExtraMap.
        deco = openDecoration(5, "{\"style\":5,\"item_list\":[{\"productId\":\"P1\"}]}",
                ",\"productExtraMap\":{\"P1\":{\"productId\":\"P1\",\"productName\":\"Buds X\"}}");
        assertTrue(waitForText(deco, "Buds X"));
        tapText(deco.getWindow().getDecorView(), "Buds X");
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(deco).getNextStartedActivity().getComponent().getClassName());

        deco = openDecoration(10, "{\"id\":\"f1\",\"item_list\":[{\"id\":\"f1\",\"navName\":\"Phones floor\"}]}");
        assertTrue(waitForText(deco, "Phones floor"));
    }

    @Test
    public void aDecorationEntranceWithFewerItemsThanSlotsShowsThem() throws Exception {
        String item = "{\"title\":\"Lucky draw\",\"redirectType\":\"2\",\"resource\":\"17\",\"width\":90,\"height\":90}";
        // Style 3 has five slots; the shop sends three entrances.
        ToyBrickActivity deco = openDecoration(3, "{\"style\":3,\"item_list\":[" + item + "," + item + "," + item + "]}");
        assertTrue(waitForText(deco, "Lucky draw"));
    }

    @Test
    public void aDecorationPagesCouponsAreGrabbed() throws Exception {
        server.answer("in/v2/gain/prize", "{\"code\":200,\"data\":\"ok\"}");
        for (int style = 1; style <= 4; style++) {
            // Each style is a new page, but the server and its record of requests persist across
            // rounds.
            ToyBrickActivity deco = openDecoration(8, "{\"style\":" + style + ",\"item_list\":[{\"id\":\"K1\"}]}",
                    ",\"prizeExtraMap\":{\"K1\":{\"configCode\":\"C1\",\"prizeTplName\":\"Coupon A\",\"prizeButton\":2}}");
            assertTrue("style " + style, waitForText(deco, "Coupon A"));
            tapText(deco.getWindow().getDecorView(), deco.getString(R.string.store_grab));
            // After style n the grab path has been requested n times in total, one tap per round;
            // the copy is again for the lambda.
            int asked = style;
            assertTrue("style " + style, waitFor(() -> Collections.frequency(server.asked(), "/in/v2/gain/prize") == asked));
        }
    }

    @Test
    public void aDecorationVideoGoesFullScreen() throws Exception {
        String clip = "http://127.0.0.1/clip.mp4";
        // Robolectric's media player is told the clip's duration, 200000 ms, and a preparation
        // delay of 0, so it can prepare and play the clip.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(200000, 0));
        ToyBrickActivity deco = openDecoration(6, "{\"style\":2,\"video_url\":\"" + clip
                + "\",\"video_cover\":{\"image_url\":\"http://127.0.0.1/cover.png\"}}");
        assertTrue(waitFor(() -> deco.findViewById(R.id.iv_change_fullscreen) != null));

        deco.findViewById(R.id.iv_change_fullscreen).performClick();
        Intent full = shadowOf(deco).getNextStartedActivity();
        assertEquals(ToyBrickVideoFullScreenActivity.class.getName(), full.getComponent().getClassName());
        // The full-screen activity is built from the intent that was fired, so it gets the same
        // extras as the real start.
        ToyBrickVideoFullScreenActivity page = Robolectric.buildActivity(ToyBrickVideoFullScreenActivity.class, full)
                .setup().get();

        WindowPlayerView player = page.findViewById(R.id.view_toy_brick_video);
        assertTrue(waitFor(player::isPlaying));
    }

    @Test
    public void aDecorationVideoWithoutACoverIsTapped() throws Exception {
        // Same video as above but with no video_cover field.
        ToyBrickActivity deco = openDecoration(6, "{\"style\":2,\"video_url\":\"http://127.0.0.1/clip.mp4\"}");
        assertTrue(waitFor(() -> deco.findViewById(R.id.view_toy_brick_video) != null));

        // A video without a cover image is not bound, so a tap on its cover starts nothing.
        View cover = ((ViewGroup) deco.findViewById(R.id.view_toy_brick_video)).getChildAt(0);
        cover.performClick();
        // After the tap the cover is still shown, so playback did not replace it.
        assertTrue(cover.isShown());
    }

    @Test
    public void aProductsEvaluationsAreListed() throws Exception {
        // This answer has no code field, only data and page.
        server.answer("api/store-app/tag-threads", "{\"data\":[{\"id\":\"e1\",\"title\":\"Low light camera test\"}],"
                + "\"page\":{\"currentPage\":1}}");

        // The starter is ProductEvaluationActivity.start, but the screen returned and read is a
        // ReviewsQAEvaluationActivity.
        ReviewsQAEvaluationActivity evaluations = open(ReviewsQAEvaluationActivity.class,
                a -> ProductEvaluationActivity.start(a, "P1"));

        assertTrue(waitForText(evaluations, "Low light camera test"));
    }

    @Test
    public void anEmptyNextPageOfResultsAddsOnlyTheRecommendations() throws Exception {
        // A recordTotal of 21 with a page size of 20 tells the list that more pages exist,
        // although only one record is sent.
        server.answer("in/v2/product/info/search", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":21,\"records\":\"[{\\\"spuId\\\":\\\"P5\\\",\\\"spuName\\\":\\\"Phone Five\\\"}]\"}}");
        SearchActivity search = open(SearchActivity.class, SearchActivity::start);

        ((EditText) search.findViewById(R.id.et_input)).setText("phone");
        tapText(search.getWindow().getDecorView(), search.getString(R.string.store_search));
        assertTrue(waitForText(search, "Phone Five"));
        XRecyclerView results = search.findViewById(R.id.xrv_content);
        RecyclerView list = results.getRecyclerView();
        assertEquals(1, list.getAdapter().getItemCount());

        // The next page comes back empty, so the shop's recommendations follow the result shown.
        server.answer("in/v2/product/info/search", "{\"code\":200,\"data\":{\"pageNum\":2,\"pageSize\":20,"
                + "\"recordTotal\":21,\"records\":\"[]\"}}")
                .answer("in/v2/product/search/hot/products", "{\"code\":200,\"data\":[{\"spuId\":\"P6\",\"spuName\":\"Phone Six\"}]}");
        // autoLoadMore triggers the load for the next page, which now answers with an empty list.
        results.autoLoadMore();
        // Idling a full second lets the posted load-more steps run before the wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The wait ends on any growth, and the exact count is checked next.
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 1));

        // The result, the recommendations' title and the one recommended product.
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
