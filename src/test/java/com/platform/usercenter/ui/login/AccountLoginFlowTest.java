/*
 * Exercises AccountLoginActivity and its navigation graph under Robolectric. openLogin routes to
 * "/account/login" with an optional dl_name deep link and picks the started activity up from the
 * caller. container reaches two levels into the nav host to the manager that holds the primary and
 * secondary page slots. The graph test walks destinations with AccountScreens.go and returns with
 * back, which pops to a named destination. The last test feeds a freeze answer straight to
 * UnfreezeLoginObserver. Each test runs between its own AccountScreens.start and stop.
 */
package com.platform.usercenter.ui.login;

import static com.platform.usercenter.ui.AccountScreens.go;
import static com.platform.usercenter.ui.AccountScreens.waitUntil;
import static com.rm.store.common.StoreScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.R;
import com.platform.usercenter.account.NavLoggedDirections;
import com.platform.usercenter.data.FreezeErrorData;
import com.platform.usercenter.observer.UnfreezeLoginObserver;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The full-screen login: the container's primary and secondary pages, and the steps its graph takes. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginFlowTest {

    /**
     * Nav host of AccountLoginActivity; every go, back and container call resolves through it.
     */
    private static final int HOST = R.id.nav_host_account_login;
    private AccountScreens.Caller caller;

    @Before
    public void startEngine() throws Exception {
        caller = AccountScreens.start();
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
    }

    /**
     * A null deepLink opens the default login. "/account/login/password_login" makes the primary
     * slot hold the password page.
     */
    private AccountLoginActivity openLogin(String deepLink) {
        ARouter.getInstance().build("/account/login").withString("dl_name", deepLink).navigation(caller);
        return AccountScreens.open(caller, AccountLoginActivity.class);
    }

    /**
     * The nav host's first child fragment is the current destination, and its own child manager
     * holds the primary and secondary slots.
     */
    private static FragmentManager container(AccountLoginActivity page) {
        return page.getSupportFragmentManager().findFragmentById(HOST).getChildFragmentManager()
                .getFragments().get(0).getChildFragmentManager();
    }

    @Test
    public void containerShowsThePrimaryAndSecondaryPagesOnceTheConfigIsRead() throws Exception {
        AccountLoginActivity page = openLogin(null);
        // The component config request fails here, so the local config is split.
        waitUntil(() -> container(page).findFragmentById(R.id.account_login_primary) != null);
        Fragment primary = container(page).findFragmentById(R.id.account_login_primary);
        assertNotNull(primary.getView());
        // Both slots are filled from the same split config, so the secondary page is present once
        // the primary is.
        assertTrue(container(page).findFragmentById(R.id.account_login_secondary) instanceof AccountLoginSecondaryFragment);
    }

    @Test
    public void passwordLinkShowsThePasswordPage() throws Exception {
        AccountLoginActivity page = openLogin("/account/login/password_login");
        // Polls on the type, because the slot may first hold another page before the deep link is
        // applied.
        waitUntil(() -> container(page).findFragmentById(R.id.account_login_primary) instanceof AccountLoginPasswordFragment);
        assertNotNull(container(page).findFragmentById(R.id.account_login_primary).getView());
    }

    @Test
    public void loginGraphStepsShow() throws Exception {
        AccountLoginActivity page = openLogin(null);
        // go navigates with the given directions, checks that the named destination is reached and
        // returns its fragment.
        go(page, HOST, NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin("MOBILE"), R.id.fragment_verify_code_login);
        go(page, HOST, AccountVerifyCodeLoginFragmentDirections.actionGlobalVerifyCodeToResetVerifyCodeDialog(), R.id.reset_verify_code_dialog);
        // Popping to fragment_verify_code_login with inclusive false keeps that page and removes
        // the dialog above it.
        back(page, R.id.fragment_verify_code_login);
        Fragment setPassword = go(page, HOST, AccountVerifyCodeLoginFragmentDirections.actionFragmentVerifyCodeLoginToRegisterSetPasswordFragment(), R.id.register_set_password_fragment);
        // The password field says what goes in it.
        assertFalse(((TextView) setPassword.requireView().findViewById(R.id.edit_input_content)).getHint().toString().isEmpty());
        back(page, R.id.fragment_verify_code_login);
        go(page, HOST, AccountVerifyCodeLoginFragmentDirections.actionFragmentLoginSetPdBirthday("verify_code_auto_register", "process-1", true), R.id.fragment_login_set_pd_birthday);
        go(page, HOST, AccountSetPdBirthdayFragmentDirections.actionSetPwdBirthdayToDialogSelectDate("1990-01-02"), R.id.dialog_select_date);
        // A single pop to fragment_login removes the birthday page and the date dialog together,
        // because both sit above it.
        back(page, R.id.fragment_login);
        go(page, HOST, NavLoggedDirections.actionFragmentLoginToRegisterSmsFragment(), R.id.register_sms_fragment);
        go(page, HOST, NavLoggedDirections.actionGlobalRegisterAgeAreaPassFragment(true), R.id.register_age_area_pass_fragment);
        go(page, HOST, NavLoggedDirections.actionGlobalPasswordLoginToMoreLoginDialog(), R.id.more_login_dialog);
        // Clears the register pages and the more-login dialog before the set-password page is
        // opened from the login page.
        back(page, R.id.fragment_login);
        // When the server offers Skip, the set-password page shows it in its head; Skip completes the sign-in.
        Fragment setPwd = go(page, HOST, NavLoggedDirections.actionGlobalFullLoginSetPwd(true, "verify_code_auto_register"), R.id.full_login_set_pwd);
        TextView skip = setPwd.requireView().findViewById(R.id.tv_right);
        assertEquals(page.getString(R.string.uc_ui_menu_skip), skip.getText().toString());
        tap(skip);
        SessionViewModel session = new ViewModelProvider(page.getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(SessionViewModel.class);
        // Completion is set asynchronously after Skip. Comparing with Boolean.TRUE also treats a
        // null value as not yet complete.
        waitUntil(() -> Boolean.TRUE.equals(session.mLoginRegisterProcessComplete.getValue()));
    }

    @Test
    public void frozenAccountAnswerShowsTheFrozenDialog() {
        AccountLoginActivity page = openLogin(null);
        Fragment verifyLogin = go(page, HOST, NavLoggedDirections.actionFragmentLoginToFragmentVerifyCodeLogin("MOBILE"), R.id.fragment_verify_code_login);
        // As the login observers do when the server answers that the account is frozen.
        FreezeErrorData data = new FreezeErrorData();
        data.content = "frozen";
        data.linkUrl = "https://example.com/unfreeze";
        // launch receives the data directly, so the frozen dialog is shown without any server
        // round trip.
        new UnfreezeLoginObserver(verifyLogin).launch(data);
        AccountScreens.idle();
        // The dialog is added under the verify-code page's child manager with the tag
        // "FrozenFragment". requireDialog throws if it was never created.
        assertTrue(((DialogFragment) verifyLogin.getChildFragmentManager().findFragmentByTag("FrozenFragment")).requireDialog().isShowing());
    }

    private static void back(AccountLoginActivity page, int to) {
        // inclusive false: the destination `to` stays on the stack as the new top.
        AccountScreens.nav(page, HOST).popBackStack(to, false);
        // Lets the pop and the fragment transactions it triggers finish before the caller looks at
        // the screen.
        AccountScreens.idle();
    }
}
