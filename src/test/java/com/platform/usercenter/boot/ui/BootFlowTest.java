/*
 * Walks the boot guide's login screens through its navigation host. openBoot launches the boot
 * login activity with the caller's package as an extra and brings it to resumed. Each test then
 * reads or drives destinations on the single nav host, using shown to check the current
 * destination and go to follow a direction from the main page. back pops to the main login
 * destination so the next direction starts from there. The last check shows the success page
 * finishing the activity with RESULT_OK.
 */
package com.platform.usercenter.boot.ui;

import static com.platform.usercenter.ui.AccountScreens.go;
import static com.platform.usercenter.ui.AccountScreens.idle;
import static com.platform.usercenter.ui.AccountScreens.nav;
import static com.platform.usercenter.ui.AccountScreens.shown;
import static com.rm.store.common.StoreScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Intent;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.platform.usercenter.R;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.ui.third.BootOverseaAuthFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The boot guide's login: the password and forgotten-password steps, and the other pages its main page picks. */
@RunWith(RobolectricTestRunner.class)
public class BootFlowTest {

    /**
     * The container every navigation lookup here goes through.
     */
    private static final int HOST = R.id.nav_host_boot_login;
    private AccountScreens.Caller caller;

    @Before
    public void startEngine() throws Exception {
        caller = AccountScreens.start();
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
    }

    private BootAccountLoginActivity openBoot() {
        // The caller's package is passed as the extra the boot activity reads.
        Intent intent = new Intent(caller, BootAccountLoginActivity.class).putExtra("extra_package_name", caller.getPackageName());
        BootAccountLoginActivity page = Robolectric.buildActivity(BootAccountLoginActivity.class, intent).setup().get();
        idle();
        return page;
    }

    private static void back(BootAccountLoginActivity page) {
        // Passing false keeps the main login destination itself on the stack, so the main page's
        // directions stay valid.
        nav(page, HOST).popBackStack(R.id.fragment_boot_verify_main_login, false);
        idle();
    }

    @Test
    public void passwordLinkLeadsToThePasswordAndForgottenPasswordSteps() {
        BootAccountLoginActivity page = openBoot();
        Fragment main = shown(page, HOST, R.id.fragment_boot_verify_main_login);
        // The log-in button shows its word; with the privacy box unticked it asks for it first.
        ((Checkable) page.findViewById(R.id.cb_account_privacy)).setChecked(false);
        TextView login = main.requireView().findViewById(R.id.btn_login);
        assertEquals(page.getString(R.string.ac_account_boot_login), login.getText().toString());
        tap(login);
        // The model is read from the page's own store, so the provider returns the instance the
        // page already uses; a new instance would have hasShowTip false and fail the check.
        assertTrue(new ViewModelProvider(page.getViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                .get(BootAccountSessionViewModel.class).hasShowTip);
        // After the privacy tip the password link still moves on to the password step.
        tap(main.requireView().findViewById(R.id.tv_password_login));
        idle();
        shown(page, HOST, R.id.fragment_boot_password_login).requireView().findViewById(R.id.boot_password_forget_tv).performClick();
        idle();
        shown(page, HOST, R.id.fragment_boot_forget_password);
    }

    @Test
    public void mainPageChoicesShow() {
        BootAccountLoginActivity page = openBoot();
        // go follows a direction from the main page and returns the fragment at the given
        // destination.
        Fragment oversea = go(page, HOST, BootMainFragmentDirections.actionToFragmentBootOverseaMain(), R.id.fragment_boot_oversea_main);
        // The oversea page puts the router's third-party login panel at its bottom.
        assertTrue(oversea.getChildFragmentManager().findFragmentById(R.id.account_login_third_party) instanceof BootOverseaAuthFragment);
        // Each way to sign in is a card that shows its name; the tapped card is the one chosen.
        tap(oversea.requireView().findViewById(R.id.select_password_login));
        assertTrue(oversea.requireView().findViewById(R.id.password_name).isSelected());
        // Tapping one card marks it selected and leaves the other cards unselected.
        assertFalse(oversea.requireView().findViewById(R.id.select_guge_login).isSelected());
        // The success direction belongs to the main page, so the oversea page is popped first.
        back(page);
        Fragment success = go(page, HOST, BootMainFragmentDirections.actionToFragmentBootLoginSuccess(), R.id.fragment_boot_login_success);
        // Continue hands the signed-in state back to the boot guide.
        tap(success.requireView().findViewById(R.id.login_btn));
        idle();
        assertTrue(page.isFinishing());
        // The result code is read from the shadow because the activity is already finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
