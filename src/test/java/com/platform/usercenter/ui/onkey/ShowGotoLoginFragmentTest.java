/*
 * Drives the one-key register's "already has an account" prompt inside the multi-choose login
 * screen under Robolectric. The engine is started before each test and stopped after it. The test
 * routes to the half-login path, opens the resulting activity and navigates its host to the prompt
 * with a masked number and country code. It then presses the positive button and checks the
 * sign-in activity that follows.
 */
package com.platform.usercenter.ui.onkey;

import static com.platform.usercenter.ui.AccountScreens.destination;
import static com.platform.usercenter.ui.AccountScreens.idle;
import static com.platform.usercenter.ui.AccountScreens.nav;
import static com.platform.usercenter.ui.AccountScreens.shown;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.R;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragmentArgs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-key register's "number already has an account" prompt: "go to sign in" opens the sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class ShowGotoLoginFragmentTest {
    /**
     * Nav host id in UserCenterMulChooseLoginActivity whose graph holds the prompt destination.
     */
    private static final int HOST = R.id.nav_host_mul_choose_login;
    /**
     * Returned by AccountScreens.start and used as the starting point for ARouter navigation and
     * for AccountScreens.open.
     */
    private AccountScreens.Caller caller;

    @Before
    public void startEngine() throws Exception {
        caller = AccountScreens.start();
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
    }

    @Test
    public void goToSignInOpensTheSignInPage() {
        // The route is issued from the caller with the out-of-app flag set to true;
        // AccountScreens.open on the next line is handed the same caller, so this navigation must
        // come first.
        ARouter.getInstance().build("/account/login/half_login").withBoolean("extra_activity_from_outapp_key", true).navigation(caller);
        UserCenterMulChooseLoginActivity page = AccountScreens.open(caller, UserCenterMulChooseLoginActivity.class);
        // The builder takes the masked number and the country code as its required arguments, and
        // toBundle turns them into the Bundle that navigate passes to the destination.
        nav(page, HOST).navigate(R.id.fragment_show_register_goto_login, new ShowGotoLoginFragmentArgs.Builder("987****3210", "+91").build().toBundle());
        idle();
        // idle() has let the navigation settle; the cast holds because the prompt destination is a
        // DialogFragment, and the dialog is read from it next.
        DialogFragment prompt = (DialogFragment) shown(page, HOST, R.id.fragment_show_register_goto_login);

        ((AlertDialog) prompt.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive-button click starts the move to sign-in; idling runs it before the sign-in
        // activity is opened from the prompt's page.
        idle();
        AccountLoginActivity signIn = AccountScreens.open(page, AccountLoginActivity.class);
        // destination reports the current destination of the account-login nav host, so the
        // sign-in activity must have landed on its login fragment.
        assertEquals(R.id.fragment_login, destination(signIn, R.id.nav_host_account_login));
    }
}
