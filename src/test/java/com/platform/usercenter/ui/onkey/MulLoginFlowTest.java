package com.platform.usercenter.ui.onkey;

import static com.platform.usercenter.ui.AccountScreens.go;
import static com.platform.usercenter.ui.AccountScreens.idle;
import static com.platform.usercenter.ui.AccountScreens.nav;
import static com.platform.usercenter.ui.AccountScreens.shown;
import static com.rm.store.common.StoreScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.R;
import com.platform.usercenter.account.NavMulLoginDirections;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.dialog.AccountDialogFragment;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.third.OneKeyAuthFragment;
import com.platform.usercenter.verify.data.ProgressBean;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.ui.onkey.loginhalf.HalfSetPdBirthdayFragmentDirections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The half login: what the one-key dispatch hands the main page, and the steps of the half-login graph. */
@RunWith(RobolectricTestRunner.class)
public class MulLoginFlowTest {

    private static final int HOST = R.id.nav_host_mul_choose_login;
    private AccountScreens.Caller caller;

    @Before
    public void startEngine() throws Exception {
        caller = AccountScreens.start();
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
    }

    private UserCenterMulChooseLoginActivity openHalfLogin() {
        ARouter.getInstance().build("/account/login/half_login").withBoolean("extra_activity_from_outapp_key", true).navigation(caller);
        return AccountScreens.open(caller, UserCenterMulChooseLoginActivity.class);
    }

    /** As the one-key dispatch observer reports its choice to the main page. */
    private static void dispatch(UserCenterMulChooseLoginActivity page, boolean newHalf, String uiType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_new_half", newHalf);
        bundle.putString("ui_type", uiType);
        page.getSupportFragmentManager().findFragmentById(HOST).getChildFragmentManager().setFragmentResult("half_dispatch", bundle);
        idle();
    }

    private static void back(UserCenterMulChooseLoginActivity page, int to) {
        nav(page, HOST).popBackStack(to, false);
        idle();
    }

    @Test
    public void oldDispatchShowsTheChooseLogin() {
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        dispatch(page, false, null);
        // The choose page puts the router's third-party one-key panel under its buttons.
        Fragment thirdPanel = shown(page, HOST, R.id.fragment_mul_choose_login).getChildFragmentManager().findFragmentById(R.id.third_one_key);
        assertTrue(thirdPanel instanceof OneKeyAuthFragment);
        assertNotNull(thirdPanel.getView());
    }

    /** The window of a dialog step (its views are the dialog's). */
    private static View window(Fragment step) {
        return ((DialogFragment) step).requireDialog().getWindow().getDecorView();
    }

    @Test
    public void newHalfDispatchShowsTheHalfLogin() {
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        // As the phone-or-SMS-up step stores the numbers the account server answers for the phone's SIMs,
        // before the dispatch picks the number login (the open path never starts that chain).
        OneKeyViewModel oneKey = new ViewModelProvider(page, page.mFactory).get(OneKeyViewModel.class);
        oneKey.mPhoneList = new ArrayList<>(Arrays.asList(new LocalSimCardBean(0, "13800001111", "86"), new LocalSimCardBean(1, "13900002222", "86")));
        dispatch(page, true, "one_key_login_register");
        View sheet = window(shown(page, HOST, R.id.fragment_onekey_half_login));
        // The number row reads card icon, number, switch, side by side.
        View card = sheet.findViewById(R.id.imgSwitch);
        TextView number = sheet.findViewById(R.id.tvPhoneNumber);
        View change = sheet.findViewById(R.id.iBtnSwitchCard);
        assertTrue(number.getText().toString().contains("138****1111") && number.getWidth() > 0);
        assertTrue(card.getRight() <= number.getLeft() && number.getRight() <= change.getLeft());
        tap(change);
        assertTrue(number.getText().toString().contains("139****2222"));
        assertEquals(1, oneKey.selectSimIndex);
    }

    @Test
    public void registerStepsOfTheHalfLoginShow() throws Exception {
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        go(page, HOST, NavMulLoginDirections.actionFragmentLoginSetPdBirthday("one_key_login", "process-1", "one_key_login", true), R.id.fragment_half_set_pd_birthday);
        go(page, HOST, HalfSetPdBirthdayFragmentDirections.actionSetPwdBirthdayToDialogSelectDate("1990-01-02"), R.id.dialog_select_date);
        back(page, R.id.fragment_mul_login_main);
        Fragment setPassword = go(page, HOST, NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment("user", "https://a/b.png"),
                R.id.fragment_half_account_set_password);
        // Its close icon shows and takes the tap (it pops back to fragment_login, which this graph holds only as an activity).
        tap(window(setPassword).findViewById(R.id.iBtnClose));
        back(page, R.id.fragment_mul_login_main);
        go(page, HOST, NavMulLoginDirections.actionGlobalSetPass(), R.id.fragment_set_pass);
        back(page, R.id.fragment_mul_login_main);
        // As a register step stores the server's login answer before asking for a password.
        UserInfo user = new UserInfo();
        user.userName = "user@x.com";
        new ViewModelProvider(page.getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(SessionViewModel.class)
                .mLoginRegisterBean = new LoginRegisterBean("one_key_login_register", user);
        Fragment setPwd = go(page, HOST, NavMulLoginDirections.actionGlobalOnekeyHalfLoginSetPwd(true, "one_key_login_register"),
                R.id.fragment_onekey_half_login_set_pwd);
        // With Skip offered, the close icon skips the password: the sign-in completes and its notice opens.
        tap(window(setPwd).findViewById(R.id.iBtnClose));
        AccountScreens.waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag(OpenNoticeFragment.TAG) != null);
    }

    @Test
    public void setPasswordSheetShowsTheMaskedAccount() {
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        // As the login step stores the number the user typed before the server asks for a password.
        SessionViewModel session = new ViewModelProvider(page.getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(SessionViewModel.class);
        session.mUserName = "13800001111";
        session.mCountryCode = "+86";
        Fragment setPassword = go(page, HOST, NavMulLoginDirections.actionGlobalToHalfAccountSetPasswordFragment("user", "https://a/b.png"),
                R.id.fragment_half_account_set_password);
        TextView tips = window(setPassword).findViewById(R.id.set_info_tips_tv);
        assertTrue(tips.getText().toString().contains("+86 138****1111"));
    }

    @Test
    public void progressOfAStepShowsTheLoadingDialog() {
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        // As the one-key dispatch observer does while it waits longer than half a second.
        new ViewModelProvider(page.getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(SessionViewModel.class)
                .mProgressLiveData.setValue(ProgressBean.create(R.string.ac_ui_load_more_footer_doing_update, true));
        idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(AccountDialogFragment.TAG);
        assertTrue(dialog.requireDialog().isShowing());
    }

    @Test
    public void invalidLoginStatusShowsTheSignInAgainDialog() {
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        // As the login-status observer of this page does when the server reports the session invalid.
        RefreshLoginStatusFragment.addPage(page.getSupportFragmentManager(), "user@x.com", "ssoid-1", false);
        idle();
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(RefreshLoginStatusFragment.TAG);
        assertTrue(dialog.requireDialog().isShowing());
    }
}
