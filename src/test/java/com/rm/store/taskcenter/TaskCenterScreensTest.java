/*
 * Robolectric tests of the task center, opened through RmStoreActivityStartHelper's redirect with
 * the same arguments each time. setUp prepares the "in" region, signs in and answers every
 * endpoint the page loads: a points summary, an open daily campaign, a week of three steps with
 * one invite task, and empty banner and new-customer data. Each test then overrides the answers it
 * needs before opening the page. Checks cover shown texts, started activities and dialogs found
 * through ShadowDialog. The session is cleared after each test.
 */
package com.rm.store.taskcenter;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.shown;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.touch;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.coins.view.CoinsActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.taskcenter.view.TaskCenterActivity;
import com.rm.store.taskcenter.view.widget.MyInviteRecordDialog;
import com.rm.store.taskcenter.view.widget.RewardDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The task center (opened by the store's redirect): the daily coins campaign (hidden while closed)
 * and the week's tasks, an invite task's record of the friends who helped, and a surprise task's
 * step rewards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskCenterScreensTest {

    /**
     * One test replaces it with a server for another region, so it always refers to the last
     * server prepared.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        signIn();
        // Shared success body for the loads these tests leave without content.
        String empty = "{\"code\":200,\"data\":\"\"}";
        // The growth of 30 is what the first test finds in the growth corner. The week's three
        // step rewards, 5 + 10 + 20, add up to the integralTotal of 35.
        server.answer("in/v2/task/center/get/integral/message", "{\"code\":200,\"data\":{\"availablePoints\":70,\"taskData\":[],"
                        + "\"growth\":30}}")
                .answer("in/v2/task/center/integral/divide/detail", "{\"code\":200,\"data\":{\"actName\":\"Win daily coins\","
                        + "\"actDesc\":\"Split the pool\",\"activityStatus\":1}}")
                .answer("in/v2/task/center/getweek/task/messgae", "{\"code\":200,\"data\":{\"completedNum\":\"1\","
                        + "\"totalTaskNum\":\"3\",\"integralTotal\":\"35\",\"baseData\":[{\"taskNums\":\"1\",\"taskIntegral\":\"5\","
                        + "\"awardType\":1},{\"taskNums\":\"2\",\"taskIntegral\":\"10\",\"awardType\":1},{\"taskNums\":\"3\","
                        + "\"taskIntegral\":\"20\",\"awardType\":1}],\"weekTasks\":[{\"taskType\":18,"
                        + "\"actCode\":\"INV1\",\"taskName\":\"Invite friends\",\"integral\":\"20\"}]}}")
                .answer("in/v2/task/center/banner/image", empty)
                .answer("in/v2/task/center/new-customer-task/info", empty)
                .answer("in/v2/product/search/hot/products", "{\"code\":200,\"data\":[]}");
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    @Test
    public void theTasksAreShownAndAnInviteTaskOpensItsRecord() throws Exception {
        // One helper row, whose name the record dialog is expected to list.
        server.answer("in/v2/task/center/invite/flow", "{\"code\":200,\"data\":[{\"helpName\":\"Friend Meera\","
                + "\"updateTime\":1700000000000}]}");

        // open gets the expected activity class and a lambda that starts the page through the
        // redirect helper, not directly.
        TaskCenterActivity center = open(TaskCenterActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "25", "", "mine"));
        assertTrue(waitForText(center, "Win daily coins"));
        assertTrue(waitForText(center, "Invite friends"));

        // The open campaign's daily block shows its texts and sign-up button.
        View decor = center.getWindow().getDecorView();
        String signUp = center.getString(R.string.store_task_center_free_registration);
        assertTrue(showsText(decor, "Split the pool") && showsText(decor, signUp));
        // The member's growth shows in the growth corner, and the redeem corner's label opens the
        // coins page.
        assertTrue(showsText(center.findViewById(R.id.growth_layout), "30"));
        // The label is searched only inside the redeem corner, so a matching text elsewhere on the
        // page is not tapped.
        tapText(center.findViewById(R.id.redeem_layout), center.getString(R.string.store_redeem));
        assertEquals(CoinsActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());

        // The week's progress: each step's reward label stands in the label block the code
        // shows and colours, over a bar that shows the share done.
        String firstStep = center.getString(R.string.store_task_center_coins, "5");
        // The first step's label is the store_task_center_coins text formatted with its
        // taskIntegral of 5, and it must appear inside label_layout_1.
        assertTrue(showsText(center.findViewById(R.id.label_layout_1), firstStep));
        ProgressBar progress = center.findViewById(R.id.pb_crow_progress_time);
        assertFalse(progress.isIndeterminate());
        // The bar must be determinate, and its value of exactly 30 is asserted.
        assertEquals(30, progress.getProgress());

        View row = findText(center.getWindow().getDecorView(), "Invite friends");
        // Climbs parent by parent from the task name to the first ancestor that holds an invite
        // button.
        while (row.findViewById(R.id.tv_invite) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.tv_invite));
        // Checking the type keeps any other latest dialog from being taken for the record.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyInviteRecordDialog));
        Dialog record = ShadowDialog.getLatestDialog();
        assertTrue(record.isShowing());
        assertTrue(waitFor(() -> findText(record.getWindow().getDecorView(), "Friend Meera") != null));
        touch(record.findViewById(R.id.iv_close));
        assertTrue(waitFor(() -> !record.isShowing()));
    }

    @Test
    public void aSavedAmountShowsInARegionWithoutItsOwnIcon() throws Exception {
        // Replaces setUp's server with one for the "bd" region and signs in again; setUp's answers
        // were all for "in" paths.
        server = prepare("bd");
        signIn();
        String empty = "{\"code\":200,\"data\":\"\"}";
        // A deductibleAmount of 5 and no growth field make the saved-amount case.
        server.answer("bd/v2/task/center/get/integral/message", "{\"code\":200,\"data\":{\"availablePoints\":70,"
                        + "\"taskData\":[],\"deductibleAmount\":5}}")
                .answer("bd/v2/task/center/integral/divide/detail", "{\"code\":200,\"data\":{\"actName\":\"Win daily coins\","
                        + "\"activityStatus\":1}}")
                .answer("bd/v2/task/center/getweek/task/messgae", empty)
                .answer("bd/v2/task/center/banner/image", empty)
                .answer("bd/v2/task/center/new-customer-task/info", empty)
                .answer("bd/v2/product/search/hot/products", "{\"code\":200,\"data\":[]}");

        TaskCenterActivity center = open(TaskCenterActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "25", "", "mine"));

        assertTrue(waitForText(center, "Win daily coins"));
        // Two flipper children are expected in this region when an amount has been saved.
        assertEquals(2, ((ViewFlipper) center.findViewById(R.id.view_flipper)).getChildCount());
    }

    @Test
    public void aClosedCampaignIsHiddenAndASurpriseStepShowsItsRewards() throws Exception {
        // activityStatus 0, against 1 in setUp, is the closed campaign. The new-customer answer
        // has steps at 1 and 3 tasks with one finished, and a countdown of 86400000 ms, which is
        // 24 hours.
        server.answer("in/v2/task/center/integral/divide/detail", "{\"code\":200,\"data\":{\"actName\":\"Win daily coins\","
                        + "\"actDesc\":\"Split the pool\",\"activityStatus\":0}}")
                .answer("in/v2/task/center/new-customer-task/info", "{\"code\":200,\"data\":{\"countdownMillisecond\":"
                        + "86400000,\"taskFinishNums\":1,\"recordItemRspDtos\":[{\"taskNums\":1,\"awardInfos\":"
                        + "[{\"awardName\":\"50 coins\",\"awardType\":1}]},{\"taskNums\":3,\"awardInfos\":"
                        + "[{\"awardName\":\"A 10% coupon\",\"awardType\":2}]}]}}");

        TaskCenterActivity center = open(TaskCenterActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "25", "", "mine"));
        // store_task_reward formatted with "1" labels the surprise step whose taskNums is 1.
        String firstStep = center.getString(R.string.store_task_reward, "1");
        assertTrue(waitForText(center, firstStep));

        // The shop answers the campaign closed: its daily block is gone with its texts.
        View decor = center.getWindow().getDecorView();
        assertFalse(showsText(decor, "Win daily coins"));
        assertFalse(showsText(decor, "Split the pool"));
        assertFalse(showsText(decor, center.getString(R.string.store_task_center_free_registration)));

        // A finger on a surprise step's reward opens the step's rewards; their close icon shuts them.
        View reward = findText(decor, firstStep);
        // Climbs to the enclosing label_layout, the container that is then touched.
        while (reward.getId() != R.id.label_layout) {
            reward = (View) reward.getParent();
        }
        // The surprise task stands below the header: the list is scrolled up to it, as a finger does.
        RecyclerView list = center.findViewById(R.id.rv_content);
        int[] at = new int[2];
        reward.getLocationInWindow(at);
        // Scrolls by the label's offset minus half the list's height, which brings the label to
        // about mid-list: with the label at 1500 px and a list 1000 px tall, it scrolls by 1000.
        list.scrollBy(0, at[1] - list.getHeight() / 2);
        // Lets the scroll and the relayout it causes finish before the touch.
        shadowOf(Looper.getMainLooper()).idle();
        touch(reward);
        // shown returns the RewardDialog that is showing the first step's award name.
        Dialog rewards = shown(RewardDialog.class, "50 coins");
        // The dialog is wide enough for its title and rewards (it once measured to its close icon).
        float dp = center.getResources().getDisplayMetrics().density;
        // Minimum widths are converted with the display density: at density 2 the title needs 400
        // px and the reward list 480 px.
        assertTrue(rewards.findViewById(R.id.tv_title).getWidth() >= 200 * dp);
        assertTrue(rewards.findViewById(R.id.rv_reward).getWidth() >= 240 * dp);
        touch(rewards.findViewById(R.id.iv_close));
        assertTrue(waitFor(() -> !rewards.isShowing()));
    }
}
