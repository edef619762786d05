package com.rm.store.taskcenter;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;

import com.rm.store.R;
import com.rm.store.app.base.StoreUserSession;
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
        server.answer("in/v2/task/center/get/integral/message", "{\"code\":200,\"data\":{\"availablePoints\":70}}")
                .answer("in/v2/task/center/integral/divide/detail", "{\"code\":200,\"data\":{\"actName\":\"Win daily coins\","
                        + "\"actDesc\":\"Split the pool\",\"activityStatus\":1}}")
                .answer("in/v2/task/center/getweek/task/messgae", "{\"code\":200,\"data\":{\"weekTasks\":[{\"taskType\":18,"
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
