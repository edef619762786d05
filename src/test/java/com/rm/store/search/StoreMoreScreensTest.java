package com.rm.store.search;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.live.view.LiveListActivity;
import com.rm.store.qa.view.QAMyActivity;
import com.rm.store.qa.view.QAQuestionActivity;
import com.rm.store.search.view.SearchActivity;
import com.rm.store.service.view.ServiceMyDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The search page with the shop's hot words, asking a question about a product, the list of live
 * shows that the store's redirect opens, the user's questions and answers, and the user's devices
 * on the service tab.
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
}
