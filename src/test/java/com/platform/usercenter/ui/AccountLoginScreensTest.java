/*
 * Checks the destination at which the full-screen login and the boot guide's login open. The first
 * is reached through the /account/login route from the Caller. The second is built directly from
 * an intent carrying the caller's package name. Each test asserts the current destination of its
 * NavHostFragment.
 */
package com.platform.usercenter.ui;

import static com.platform.usercenter.ui.AccountScreens.destination;
import static com.platform.usercenter.ui.AccountScreens.idle;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.R;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The full-screen login with its login, register and password graph, and the boot guide's login. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginScreensTest {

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
    public void loginRouteOpensTheLoginContainer() {
        // As the loading observer routes a signed-out user.
        ARouter.getInstance().build("/account/login").navigation(caller);
        // open fails unless the route started AccountLoginActivity, and builds the page from that
        // intent.
        AccountLoginActivity page = AccountScreens.open(caller, AccountLoginActivity.class);
        assertEquals(R.id.fragment_login, destination(page, R.id.nav_host_account_login));
    }

    @Test
    public void bootGuideWithNoAccountAndNoSimGoesToVerifyLogin() {
        Intent intent = new Intent(caller, BootAccountLoginActivity.class).putExtra("extra_package_name", caller.getPackageName());
        // Built straight from an intent, not through a route; setup takes it through create, start
        // and resume.
        BootAccountLoginActivity page = Robolectric.buildActivity(BootAccountLoginActivity.class, intent).setup().get();
        // Runs the main looper's queued work so the graph has settled before its destination is
        // read.
        idle();
        assertEquals(R.id.fragment_boot_verify_main_login, destination(page, R.id.nav_host_boot_login));
    }
}
