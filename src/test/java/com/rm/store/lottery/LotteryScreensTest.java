/*
 * Drives the campaign pages under Robolectric: the zero-price draw list, a running draw's detail
 * with its code and ranking dialogs, the past draws, and the current and finished crowdfunding
 * lists. setUp signs in for every test. Each test scripts the shop server's answers, opens one
 * page through the redirect helper or its start method, and waits for answered text before it taps
 * anything. tearDown clears the session so the sign-in never outlasts a test.
 */
package com.rm.store.lottery;

import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.shown;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.touch;
import static com.rm.store.common.StoreScreens.waitForText;
import static com.rm.store.common.StoreScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import com.rm.store.app.base.StoreUserSession;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.crowdfunding.view.CrowdfundingListActivity;
import com.rm.store.crowdfunding.view.CrowdfundingPastActivity;
import com.rm.store.env.ShopServer;
import com.rm.store.R;
import com.rm.store.lottery.view.LotteryActivity;
import com.rm.store.lottery.view.LotteryDetailActivity;
import com.rm.store.lottery.view.LotteryFragment;
import com.rm.store.lottery.view.widget.LotteryCodeGetDialog;
import com.rm.store.lottery.view.widget.LotteryRankDialog;

import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import com.rm.store.lottery.view.LotteryPastActivity;
import com.rm.store.web.H5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The campaign pages: the zero-price draws and their past rounds, and the crowdfunding campaigns
 * and the finished ones, each listing what the shop answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryScreensTest {

    /**
     * One draw with three prizes in phase 7; the same answer serves the current list and the past
     * list, because both read the draw list path.
     */
    private static final String DRAWS = "{\"code\":200,\"data\":[{\"actCode\":\"A1\",\"skuName\":\"Phone Z draw\","
            + "\"prizeNums\":3,\"phase\":7,\"beginTime\":1700000000000,\"endTime\":1700000360000}]}";

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        // Signs in for every test, so each page here opens for a member.
        signIn();
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void theDrawsAreListed() throws Exception {
        server.answer("in/v2/zero/draw/list", DRAWS);

        // Opens the draw list through the redirect helper with an empty parameter, so the page
        // needs no extra data to load.
        LotteryActivity draws = open(LotteryActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "17", "", "home"));

        assertTrue(waitForText(draws, "Phone Z draw"));
        // The list sits in a fragment, the first one the activity's fragment manager holds.
        assertTrue(draws.getSupportFragmentManager().getFragments().get(0) instanceof LotteryFragment);
        // Tapping the row's name opens that draw's detail; the rules tap below reads the same
        // started-activity queue, so the order of the taps matters.
        tapText(draws.getWindow().getDecorView(), "Phone Z draw");
        assertEquals(LotteryDetailActivity.class.getName(), shadowOf(draws).getNextStartedActivity().getComponent().getClassName());
        // The rules link sits in the collapsing header, and that header in the bar the code
        // follows as it scrolls.
        View header = draws.findViewById(R.id.collapsing_toolbar_layout_product_details);
        assertTrue(showsText(header, draws.getString(R.string.store_rules)));
        // The header must be a direct child of the app bar; comparing its parent rather than
        // searching makes the check fail when the header sits anywhere else.
        assertTrue(header.getParent() == draws.findViewById(R.id.abl_content));
        tapText(header, draws.getString(R.string.store_rules));
        assertEquals(H5Activity.class.getName(), shadowOf(draws).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRunningDrawShowsTheRankCappedAndItsRankingOpens() throws Exception {
        // Four answers chained on one server: joining returns three member codes, the detail gives
        // a running draw ranked 150 with two codes, the rank list has one entry and the member's
        // own code list is empty.
        server.answer("in/v2/join/zero/draw", "{\"code\":200,\"data\":[\"QX71\",\"RT08\",\"ZK55\"]}")
                .answer("in/v2/zero/draw/detail", "{\"code\":200,\"data\":{\"actCode\":\"A1\",\"actStatus\":1,"
                        + "\"skuName\":\"Phone Z draw\",\"rank\":150,\"lotteryCodeNums\":2,\"endTime\":1700000360000}}")
                .answer("in/v2/lottery/code/rank", "{\"code\":200,\"data\":[{\"userName\":\"Top Ravi\",\"lotteryCodeNums\":9}]}")
                .answer("in/v2/my/lottery/list", "{\"code\":200,\"data\":[]}");

        // The event code in the redirect parameter names draw A1, matching the detail answer's
        // actCode.
        LotteryDetailActivity detail = open(LotteryDetailActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "19", "{\"eventCode\":\"A1\"}", "home"));
        // A rank of 150 is shown capped as "99+".
        assertTrue(waitForText(detail, "99+"));

        // Joining gets the member codes, shown in a dialog wide enough to read them (it once
        // measured to its close icon); its close icon shuts it.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof LotteryCodeGetDialog));
        // The code dialog opens on its own after the page loads, with no tap; the lookup picks the
        // dialog of that class that shows the first code.
        Dialog codes = shown(LotteryCodeGetDialog.class, "QX71");
        // Multiplying 200 by the display density turns 200dp into pixels: at density 1.0 the list
        // must be at least 200 px wide, at 2.0 at least 400.
        assertTrue(codes.findViewById(R.id.rv_content).getWidth() >= 200 * detail.getResources().getDisplayMetrics().density);
        assertTrue(showsText(codes.getWindow().getDecorView(), "ZK55"));
        touch(codes.findViewById(R.id.iv_close));
        assertFalse(codes.isShowing());

        // The running round's labels: the codes open the member's codes, the ranking its
        // ranking; the share action is there to tap.
        tapText(detail.getWindow().getDecorView(), detail.getString(R.string.store_lottery_active_live_share));
        // Nothing is asserted after the share tap; it only has to go through before the other
        // labels are tapped.
        tapText(detail.getWindow().getDecorView(), detail.getString(R.string.store_lottery_active_live_lottery_code_text));
        // The codes label loads the member's codes from the server, so the check is on the request
        // path rather than on a new screen.
        assertTrue(waitFor(() -> server.asked().contains("/in/v2/my/lottery/list")));
        tapText(detail.getWindow().getDecorView(), detail.getString(R.string.store_lottery_active_live_ranking_text));
        // Checks both the class and that it is showing, because the code dialog closed above stays
        // the latest dialog until a new one opens.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof LotteryRankDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        Dialog rank = ShadowDialog.getLatestDialog();
        // Rank rows load after the dialog shows, hence the wait for the entry's name.
        assertTrue(waitFor(() -> findText(rank.getWindow().getDecorView(), "Top Ravi") != null));
        touch(rank.findViewById(R.id.iv_close));
        assertFalse(rank.isShowing());
    }

    @Test
    public void thePastDrawsAreListed() throws Exception {
        server.answer("in/v2/zero/draw/list", DRAWS);

        // Past draws open straight from their own start method and read the same draw list answer.
        LotteryPastActivity past = open(LotteryPastActivity.class, LotteryPastActivity::start);

        assertTrue(waitForText(past, "Phone Z draw"));
    }

    @Test
    public void theCrowdfundingCampaignsAreListed() throws Exception {
        // Campaigns come grouped in a map keyed by "1", each group a list; the one campaign here
        // is at 40 percent.
        server.answer("in/v2/crowd/funding/home", "{\"code\":200,\"data\":{\"1\":[{\"actCode\":\"C1\","
                + "\"displaySkuName\":\"Watch S crowdfund\",\"shortDesc\":\"Back it early\",\"progressPercentage\":40,"
                + "\"endTime\":1700000360000}]}}");

        CrowdfundingListActivity list = open(CrowdfundingListActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "16", "", "home"));

        assertTrue(waitForText(list, "Watch S crowdfund"));
        // The terms label opens a web page activity.
        tapText(list.getWindow().getDecorView(), list.getString(R.string.store_crowdfunding_terms));
        assertEquals(H5Activity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFinishedCampaignsAreListed() throws Exception {
        // The records field holds a JSON array written as an escaped string inside the outer JSON,
        // so the page must parse that string a second time to get rows.
        server.answer("in/v2/crowd/funding/end/list", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":1,\"records\":\"[{\\\"displaySkuName\\\":\\\"Band 2 crowdfund\\\","
                + "\\\"shortDesc\\\":\\\"Done\\\"}]\"}}");

        CrowdfundingPastActivity past = open(CrowdfundingPastActivity.class, CrowdfundingPastActivity::start);

        // The name can appear only if that inner string was decoded into a row.
        assertTrue(waitForText(past, "Band 2 crowdfund"));
    }
}
