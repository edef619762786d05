package com.rm.store.taskcenter;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
import com.rm.store.coins.view.CoinsActivity;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.rm.store.taskcenter.view.TaskCenterActivity;
import com.rm.store.taskcenter.view.widget.MyInviteRecordDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The task center (opened by the store's redirect): the daily coins campaign and the week's tasks,
 * and an invite task's record of the friends who helped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskCenterScreensTest {

    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = prepare("in");
        signIn();
        String empty = "{\"code\":200,\"data\":\"\"}";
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
        server.answer("in/v2/task/center/invite/flow", "{\"code\":200,\"data\":[{\"helpName\":\"Friend Meera\","
                + "\"updateTime\":1700000000000}]}");

        TaskCenterActivity center = open(TaskCenterActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "25", "", "mine"));
        assertTrue(waitForText(center, "Win daily coins"));
        assertTrue(waitForText(center, "Invite friends"));

        // The daily block holds its own texts and sign-up button: the code hides it as one when
        // the campaign is closed.
        View decor = center.getWindow().getDecorView();
        String signUp = center.getString(R.string.store_task_center_free_registration);
        assertTrue(showsText(decor, "Split the pool") && showsText(decor, signUp));
        center.findViewById(R.id.win_daily_layout).setVisibility(View.GONE);
        assertFalse(showsText(decor, "Win daily coins"));
        assertFalse(showsText(decor, "Split the pool"));
        assertFalse(showsText(decor, signUp));
        // The member's growth shows in the growth corner, and the redeem corner's label opens the
        // coins page.
        assertTrue(showsText(center.findViewById(R.id.growth_layout), "30"));
        tapText(center.findViewById(R.id.redeem_layout), center.getString(R.string.store_redeem));
        assertEquals(CoinsActivity.class.getName(),
                shadowOf(center).getNextStartedActivity().getComponent().getClassName());

        // The week's progress: each step's reward label stands in the label block the code
        // shows and colours, over a bar that shows the share done.
        String firstStep = center.getString(R.string.store_task_center_coins, "5");
        assertTrue(showsText(center.findViewById(R.id.label_layout_1), firstStep));
        ProgressBar progress = center.findViewById(R.id.pb_crow_progress_time);
        assertFalse(progress.isIndeterminate());
        assertEquals(30, progress.getProgress());

        View row = findText(center.getWindow().getDecorView(), "Invite friends");
        while (row.findViewById(R.id.tv_invite) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.tv_invite));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyInviteRecordDialog));
        Dialog record = ShadowDialog.getLatestDialog();
        assertTrue(record.isShowing());
        assertTrue(waitFor(() -> findText(record.getWindow().getDecorView(), "Friend Meera") != null));
        tap(record.findViewById(R.id.iv_close));
        assertTrue(waitFor(() -> !record.isShowing()));
    }
}
