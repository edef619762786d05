/*
 * Checks the message manager singleton against a local shop server. It covers the red-dot flag
 * that an unread count sets and the read state built from three state answers, with and without a
 * signed-in user. It also covers which mark-read request each push kind sends, and the receive
 * switch across a rebuilt instance. Every test starts from a rebuilt app context and a cleared
 * singleton, and ends signed out.
 */
package com.rm.store.message;

import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.common.entity.TupleTwo;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.env.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The message centre's own state: the unread count a mark-read reply carries lights the red dot,
 * which stays lit until the read state is fetched again; the fetched state counts only the shop's
 * events for a signed-out user; a push is marked read where its kind is kept; and the message
 * switch outlives a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageManagerTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Clearing the singleton keeps one test's unread count or read state from carrying into
        // the next.
        MessageManager.getInstance().clearInstance();
    }

    @After
    public void tearDown() {
        // Signs out whatever signIn set up, since the session outlives a single test.
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void anUnreadCountLightsTheRedDotUntilTheStateIsFetchedAgain() {
        MessageCountManager.getInstance().setUnreadCount(3);
        assertTrue(MessageManager.getInstance().getReadState().getSecond());

        MessageCountManager.getInstance().setUnreadCount(0);
        // A count of zero does not turn the flag back off; only a new fetch of the read state
        // does.
        assertTrue(MessageManager.getInstance().getReadState().getSecond());
    }

    @Test
    public void theReadStateCountsTheUsersOwnMessagesOnlyWhenSignedIn() throws Exception {
        ShopServer server = prepare("in");
        server.answer("in/v2/message/sys/state", "{\"code\":200,\"data\":{\"unReadNum\":1,\"hasUnRead\":true}}");
        server.answer("in/v2/notification/push/record/state", "{\"code\":200,\"data\":{\"unReadNum\":2,\"hasUnRead\":false}}");
        server.answer("in/v2/message/wms/state", "{\"code\":200,\"data\":{\"hasUnRead\":false}}");
        // The tuple is read once and polled after each refresh, so the test relies on the refresh
        // updating this same instance rather than replacing it.
        TupleTwo<Integer, Boolean> state = MessageManager.getInstance().getReadState();

        RmStoreCommonHelper.get().refreshMessageListData();
        // Signed out, only the sys state's unReadNum of 1 is expected, with its hasUnRead true.
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(state.getFirst())));
        assertTrue(state.getSecond());

        signIn();
        RmStoreCommonHelper.get().refreshMessageListData();
        // Signed in, the count becomes 1 + 2 = 3, the sys and push-record numbers summed; the wms
        // answer carries no number, and the flag is expected to read false.
        assertTrue(waitFor(() -> Integer.valueOf(3).equals(state.getFirst())));
        assertFalse(state.getSecond());
    }

    @Test
    public void aPushIsMarkedReadWhereItsKindIsKept() throws Exception {
        ShopServer server = prepare("in");

        MessageManager.getInstance().readMessage("m7", "3");
        MessageManager.getInstance().readMessage("m8", "1");
        // Kind "3" goes to the sys read path, kind "1" to the read/one path, and an empty kind is
        // expected to send no request at all.
        MessageManager.getInstance().readMessage("m9", "");

        assertTrue(waitFor(() -> server.asked().contains("/in/v2/message/sys/read/m7")
                && server.asked().contains("/in/v2/read/one/m8")));
        assertFalse(server.asked().toString().contains("m9"));
    }

    @Test
    public void theMessageSwitchOutlivesARestart() {
        MessageManager.getInstance().setReceiveEnabled(false);
        // Dropping the instance makes the next getInstance build a new manager, so the false
        // switch has to survive outside the dropped one.
        MessageManager.getInstance().clearInstance();

        assertFalse(MessageManager.getInstance().isReceiveEnabled());
    }
}
