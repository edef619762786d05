package com.rm.store.search;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.buy.view.ReviewsQAEvaluationActivity;
import com.rm.store.compare.view.CompareProductActivity;
import com.rm.store.discover.view.ProductEvaluationActivity;
import com.rm.store.env.ShopServer;
import com.rm.store.live.view.LiveListActivity;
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
        server = prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void searchShowsTheHotWords() throws Exception {
        server.answer("in/v2/hot/search/word/get", "{\"code\":200,\"data\":[{\"hotWord\":\"Buds Air 5\"}]}");

        SearchActivity search = open(SearchActivity.class, SearchActivity::start);

        assertTrue(waitForText(search, "Buds Air 5"));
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

        LiveListActivity lives = open(LiveListActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "23", "", "home"));
        // The list starts with the header card (the player of the show on air), then the shows.
        RecyclerView list = lives.findViewById(R.id.xrv_content);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() == 2));
        list.scrollToPosition(1);

        assertTrue(waitForText(lives, "Launch live"));
    }

    @Test
    public void theUsersDevicesAreListed() throws Exception {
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
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(waitFor(() -> showsText(picker.getWindow().getDecorView(), "Phone B")));
        picker.cancel();
        compare.findViewById(R.id.tv_product_right).performClick();
        assertTrue(waitFor(() -> showsText(picker.getWindow().getDecorView(), "Phone B")));
        View row = (View) findText(picker.getWindow().getDecorView(), "Phone B").getParent();
        row.findViewById(R.id.cl_content).performClick();

        assertTrue(waitFor(() -> server.asked().contains("/in/v2/product/compare/spu/detail")));
    }

    /** Opens the decoration page deco-9 as the store's redirect does, the shop answering one module. */
    private ToyBrickActivity openDecoration(int moduleType, String content) {
        server.answer("in/v2/custom/page/get", "{\"code\":200,\"data\":{\"moduleList\":[{\"moduleType\":" + moduleType
                + ",\"content\":\"" + content.replace("\"", "\\\"") + "\"}]}}");
        return open(ToyBrickActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "20", "{\"pageId\":\"deco-9\"}", "home"));
    }

    @Test
    public void aDecorationPageShowsItsModules() throws Exception {
        ToyBrickActivity deco = openDecoration(4, "{\"title\":\"Summer sale\"}");

        assertTrue(waitForText(deco, "Summer sale"));
    }

    @Test
    public void aDecorationVideoGoesFullScreen() throws Exception {
        String clip = "http://127.0.0.1/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(200000, 0));
        ToyBrickActivity deco = openDecoration(6, "{\"style\":2,\"video_url\":\"" + clip
                + "\",\"video_cover\":{\"image_url\":\"http://127.0.0.1/cover.png\"}}");
        assertTrue(waitFor(() -> deco.findViewById(R.id.iv_change_fullscreen) != null));

        deco.findViewById(R.id.iv_change_fullscreen).performClick();
        Intent full = shadowOf(deco).getNextStartedActivity();
        assertEquals(ToyBrickVideoFullScreenActivity.class.getName(), full.getComponent().getClassName());
        ToyBrickVideoFullScreenActivity page = Robolectric.buildActivity(ToyBrickVideoFullScreenActivity.class, full)
                .setup().get();

        WindowPlayerView player = page.findViewById(R.id.view_toy_brick_video);
        assertTrue(waitFor(player::isPlaying));
    }

    @Test
    public void aProductsEvaluationsAreListed() throws Exception {
        server.answer("api/store-app/tag-threads", "{\"data\":[{\"id\":\"e1\",\"title\":\"Low light camera test\"}],"
                + "\"page\":{\"currentPage\":1}}");

        ReviewsQAEvaluationActivity evaluations = open(ReviewsQAEvaluationActivity.class,
                a -> ProductEvaluationActivity.start(a, "P1"));

        assertTrue(waitForText(evaluations, "Low light camera test"));
    }
}
