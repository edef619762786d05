/*
 * Opens the logout screen through the "/apk/cloud_logout" route from an AccountScreens caller,
 * then builds the activity from the intent the router started. It presses a button on the
 * AlertDialog the screen shows. press checks that the page is finishing and that the last
 * broadcast is the account-logout action, then returns the result code of the UserEntity that
 * broadcast carries. Each test compares that code with the activity's own result. The confirm test
 * first stores an account and waits until the core provider sees it, so the logout has something
 * to remove.
 */
package com.platform.usercenter.diff.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.utils.NotificationConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The logout screen as the settings page opens it ("/apk/cloud_logout"): it asks first; a cancel
 * tells the caller and the account listeners with the cancel code; a confirmed one removes the
 * stored account and tells them with the done code.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutDialogActivityTest {
    private Application app;
    /**
     * Made fresh before each test and stopped after it; it is the activity the router navigates
     * from, so the started intent is read from its shadow.
     */
    private AccountScreens.Caller caller;

    @Before
    public void startAsTheShopDoes() throws Exception {
        caller = AccountScreens.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
    }

    private Activity open() {
        // Passing request code 1 makes the router start the screen for a result, which is why a
        // result code can be read from the page later.
        ARouter.getInstance().build("/apk/cloud_logout").navigation(caller, 1);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, after which press expects
        // its dialog to be showing.
        return Robolectric.buildActivity(LogoutDialogActivity.class, started).setup().get();
    }

    /** Presses a button of the logout question; the entity code the listeners were sent. */
    private int press(Activity page, int button) {
        // getLatestDialog returns the most recent dialog shown, so no other dialog may appear
        // between open and press.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the button's handler posted, before finishing and
        // broadcasts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked, so a broadcast sent after the logout notice would
        // make this lookup fail.
        Intent logout = sent.get(sent.size() - 1);
        assertEquals(NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGOUT, logout.getAction());
        UserEntity entity = logout.getParcelableExtra("EXTRA_RESULT_ACCOUNT_ENTITY");
        return entity.getResult();
    }

    @Test
    public void cancelIsReportedToTheCallerAndTheListeners() {
        Activity page = open();
        // A cancel gives the same code, 30001004, both to the listeners and as the activity
        // result.
        assertEquals(30001004, press(page, DialogInterface.BUTTON_NEGATIVE));
        assertEquals(30001004, shadowOf(page).getResultCode());
    }

    @Test
    public void confirmedLogoutRemovesTheAccountAndIsReportedAsDone() throws Exception {
        // The account as a login answer is stored (IAccountProvider.saveLoginInfo, as the third-party login does).
        String pkg = GlobalReqPackageManager.getInstance().getPackageName();
        // The saved JSON holds an ssoid, tokens, and a secondary token keyed by the package name
        // that GlobalReqPackageManager reports for this app.
        ARouter.getInstance().navigation(IAccountProvider.class).saveLoginInfo("{\"ssoid\":\"1001\",\"primaryToken\":\"primary\","
                + "\"userName\":\"user\",\"accountName\":\"user\",\"secondaryTokenMap\":{\"" + pkg + "\":\"secondary\"}}");
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        // The saved account does not show up at once, so the test waits for the core provider to
        // report it before opening the screen.
        AccountScreens.waitUntil(() -> core.account() != null);

        Activity page = open();
        // On confirm, the listeners get 30001001, while the activity result is the plain RESULT_OK
        // rather than that code.
        assertEquals(30001001, press(page, DialogInterface.BUTTON_POSITIVE));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // Removal can still be in progress after the page finishes, so the test polls until
        // checkHasAccount and account() both report no account.
        AccountScreens.waitUntil(() -> !core.checkHasAccount() && core.account() == null);
    }
}
