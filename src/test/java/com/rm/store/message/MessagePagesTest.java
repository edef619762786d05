/*
 * Drives the message pages against a local shop server with a signed-in user. The logistics and
 * interaction pages and the centre's order, interaction and event tabs are each fed one canned
 * page of records. Each is then checked for the text it shows, its red dots and the screen a tap
 * starts. page wraps one record in the paged answer these screens read, and redDot decides whether
 * a dot view is really visible. Robolectric only records started screens, so each tap is judged by
 * the next recorded intent.
 */
package com.rm.store.message;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.rowWith;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.touch;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.env.ShopServer;
import com.rm.store.lottery.view.LotteryActivity;
import com.rm.store.message.view.MessageInteractiveActivity;
import com.rm.store.message.view.MessagesListActivity;
import com.rm.store.message.view.MessagesLogisticsActivity;
import com.rm.store.toybrick.view.ToyBrickActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The message centre opens on the order messages; the logistics message page loads its first
 * page when it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagePagesTest {

    /**
     * Path of the paged message answer that every list page here reads, so each test answers it
     * once with its own record.
     */
    private static final String PAGE = "in/v2/message/v2";

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        // Signs out after each test, since setUp signs in and the session outlives the test.
        StoreUserSession.getInstance().clear();
    }

    /** Whether {@code dot} shows as an unread dot: shown, with a size and something drawn. */
    private static boolean redDot(View dot) {
        // Width and height stay zero until the view has been laid out, so a dot that is marked
        // visible but never measured does not count.
        return dot.isShown() && dot.getWidth() > 0 && dot.getHeight() > 0 && dot.getBackground() != null;
    }

    private static String page(String record) {
        // The records field is a JSON string holding an array, not an array: backslashes are
        // doubled first and quotes escaped after, so the backslashes added for quotes are not
        // doubled again. A record {"a":"b"} is sent as "[{\"a\":\"b\"}]".
        return "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,\"recordTotal\":1,\"records\":\"["
                + record.replace("\\", "\\\\").replace("\"", "\\\"") + "]\"}}";
    }

    @Test
    public void logisticsMessagesAreListed() throws Exception {
        server.answer(PAGE, page("{\"messageNo\":\"m2\",\"orderName\":\"Order shipped\","
                + "\"pushMessage\":\"Your parcel is on its way\",\"redirectType\":\"2\",\"resource\":\"20\"}"));

        MessagesLogisticsActivity messages = open(MessagesLogisticsActivity.class, MessagesLogisticsActivity::start);

        // The logistics page is expected to show the pushMessage text of the record.
        assertTrue(waitForText(messages, "Your parcel is on its way"));
    }

    @Test
    public void anInteractionMessageWithoutARedirectOpensNothing() throws Exception {
        server.answer(PAGE, page("{\"messageNo\":\"m4\",\"eventTitle\":\"Ravi liked your post\","
                + "\"eventMessage\":\"Nice shot\"}"));

        MessageInteractiveActivity messages = open(MessageInteractiveActivity.class, MessageInteractiveActivity::start);

        assertTrue(waitForText(messages, "Nice shot"));
        tapText(messages.getWindow().getDecorView(), "Nice shot");
        // A record with no redirectType or resource leaves no started intent behind the tap.
        assertNull(shadowOf(messages).getNextStartedActivity());
    }

    @Test
    public void theInteractionAndEventTabsListTheirMessages() throws Exception {
        // interactionExtra is a JSON string inside the record, so it is escaped once in this
        // source and once more by page; the operator name and content the tab shows come from it.
        server.answer(PAGE, page("{\"messageNo\":\"m3\",\"redirectType\":\"2\",\"resource\":\"17\","
                + "\"interactionExtra\":\"{\\\"actPushType\\\":14,"
                + "\\\"operateUserName\\\":\\\"Ravi\\\",\\\"operateContent\\\":\\\"Great phone\\\"}\"}"));
        server.answer("in/v2/message/system", "{\"code\":200,\"data\":[{\"id\":\"e1\",\"messageName\":\"Sale news\","
                + "\"title\":\"Up to 40% off\",\"redirectType\":\"2\",\"resource\":\"17\"}]}");
        MessagesListActivity centre = open(MessagesListActivity.class, MessagesListActivity::start);
        ViewPager2 pages = centre.findViewById(R.id.vp_content);

        // The interaction tab is reached by touching its title; the event tab later is reached by
        // setting the pager directly.
        touch(findText(centre.findViewById(R.id.tl_tab), centre.getString(R.string.store_interaction_message)));
        assertTrue(waitForText(centre, "Great phone"));
        assertTrue(waitForText(centre, "Ravi"));
        // Interaction rows mark unread with the iv_dot_red view, whereas order rows use iv_dot.
        assertTrue(redDot(rowWith(centre, "Great phone").findViewById(R.id.iv_dot_red)));
        // Without customer service the page has no header above its messages.
        assertFalse(centre.findViewById(R.id.cl_content).isShown());
        assertFalse(centre.findViewById(R.id.view_dividing_line).isShown());
        // A tap on the message opens what it is about.
        tapText(centre.getWindow().getDecorView(), "Great phone");
        // Redirect type 2 with resource 17 is expected to open the lottery screen, here and again
        // from the event tab.
        assertEquals(LotteryActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        // Passing false skips the page animation, so the event page is current at once.
        pages.setCurrentItem(MessagesListActivity.TAB_EVENT, false);
        assertTrue(waitForText(centre, "Up to 40% off"));
        tapText(centre.getWindow().getDecorView(), "Up to 40% off");
        assertEquals(LotteryActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMessageCentreListsTheOrderMessages() throws Exception {
        server.answer(PAGE, page("{\"messageNo\":\"m1\",\"orderName\":\"Order paid\","
                + "\"pushMessage\":\"We got your payment\",\"redirectType\":\"2\",\"resource\":\"17\"}"));

        MessagesListActivity centre = open(MessagesListActivity.class, MessagesListActivity::start);

        assertTrue(waitForText(centre, "We got your payment"));
        // An unread message shows its red dot until it is opened.
        View dot = rowWith(centre, "We got your payment").findViewById(R.id.iv_dot);
        assertTrue(redDot(dot));
        // A tap on the message opens what it is about.
        tapText(centre.getWindow().getDecorView(), "We got your payment");
        // The same dot view fetched before the tap is checked, so the row is expected to hide it
        // in place.
        assertFalse(dot.isShown());
        assertEquals(LotteryActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }
}
