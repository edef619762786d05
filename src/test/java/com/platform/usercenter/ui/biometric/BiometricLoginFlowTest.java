/*
 * Drives the biometric half login under Robolectric. Each test routes to the multi-choose login
 * activity through ARouter and seeds OneKeyViewModel.mRecord with bound-account records. It then
 * raises the "biometric_login" fragment result on the nav host's child manager, which brings up
 * the biometric sheet. loginPage digs the login fragment out of the sheet's main panel, and the
 * tests press its buttons. With two accounts, "change account" shows a picker. With one account,
 * or after the privacy box is ticked, the flow hands over to AccountLoginActivity. startEngine and
 * stopEngine give every test its own engine and caller.
 */
package com.platform.usercenter.ui.biometric;

import static com.platform.usercenter.ui.AccountScreens.idle;
import static com.platform.usercenter.ui.AccountScreens.shown;
import static com.rm.store.common.StoreScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.R;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The biometric half login: the one-key dispatch of the multi-choose login opens the biometric sheet once
 * the biometric observer has found the saved accounts bound; "change account" shows the account picker.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricLoginFlowTest {

    /**
     * Nav host of UserCenterMulChooseLoginActivity; the sheet is found as one of its destinations.
     */
    private static final int HOST = R.id.nav_host_mul_choose_login;
    /**
     * Set anew before each test; ARouter navigations start from it, and AccountScreens.open picks
     * the started activity up from it.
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

    /**
     * Builds one record of the batch bind query. The phone fills both the first and the seventh
     * argument, and the display name is "user " plus the id. For example, record("13800001111",
     * "u1") is named "user u1", and the login page later shows its phone as 138****1111.
     */
    private static BiometricBatchQueryBind.Response record(String phone, String userId) {
        return new BiometricBatchQueryBind.Response(phone, "", "enc", "user " + userId, userId, true, phone, "+86");
    }

    /** Opens the half login and reports bound accounts as BiometricLoginObserver does on the server's answer. */
    private static BiometricNearBottomSheetDialogFragment openSheet(AccountScreens.Caller caller, List<BiometricBatchQueryBind.Response> records) {
        // The route carries extra_activity_from_outapp_key set to true; the activity it starts is
        // then taken from the caller on the next line.
        ARouter.getInstance().build("/account/login/half_login").withBoolean("extra_activity_from_outapp_key", true)
                .navigation(caller);
        UserCenterMulChooseLoginActivity page = AccountScreens.open(caller, UserCenterMulChooseLoginActivity.class);
        // The page's ViewModelStore returns the OneKeyViewModel already stored for the activity,
        // or creates one. The records are set before the fragment result below, so they are
        // present when the sheet opens.
        new ViewModelProvider(page.getViewModelStore(), new ViewModelProvider.NewInstanceFactory())
                .get(OneKeyViewModel.class).mRecord.setValue(records);
        // The fragment result is raised on the child manager of the nav host fragment, not on the
        // activity's own manager; the listener is registered there.
        FragmentManager hostFragments = page.getSupportFragmentManager().findFragmentById(HOST).getChildFragmentManager();
        // The request key alone selects the biometric branch, so no extras are passed.
        hostFragments.setFragmentResult("biometric_login", Bundle.EMPTY);
        // Runs the queued main-looper work so the navigation to the sheet has finished before
        // shown looks it up.
        idle();
        // The cast throws ClassCastException if the destination holds another fragment type, which
        // fails the test early.
        return (BiometricNearBottomSheetDialogFragment) shown(page, HOST, R.id.fragment_biometric_login);
    }

    private static BiometricLoginFragment loginPage(BiometricNearBottomSheetDialogFragment sheet) {
        // The main panel wraps the login page; it is asserted before the cast below so that a
        // wrong panel fails with a plain assertion.
        Fragment main = sheet.getMainPanelFragment();
        assertTrue(main instanceof BiometricMainPanelFragment);
        // The login fragment is tagged with the main panel's class name, not its own, so the
        // lookup must use "BiometricMainPanelFragment".
        BiometricLoginFragment login = (BiometricLoginFragment) main.getChildFragmentManager().findFragmentByTag("BiometricMainPanelFragment");
        // A null view means the login page was added but never created its layout.
        assertNotNull(login.getView());
        return login;
    }

    private static String shownAccount(BiometricLoginFragment login) {
        // contains is used by the callers because the name text may carry more than the masked
        // number.
        return ((TextView) login.requireView().findViewById(R.id.account_name_txt)).getText().toString();
    }

    @Test
    public void boundAccountsShowTheSheetAndChangeAccountShowsThePicker() throws Exception {
        BiometricNearBottomSheetDialogFragment sheet = openSheet(caller,
                Arrays.asList(record("13800001111", "u1"), record("13900002222", "u2")));
        BiometricLoginFragment login = loginPage(sheet);
        // The first record is shown first: 13800001111 appears with its middle four digits masked.
        assertTrue(shownAccount(login).contains("138****1111"));
        assertEquals("Switch account", ((TextView) login.requireView().findViewById(R.id.update_txt)).getText().toString());
        assertEquals(login.getString(R.string.ac_ui_finger_login),
                ((TextView) login.requireView().findViewById(R.id.biometric_btn)).getText().toString());

        // The user taps "change account": with two saved accounts the picker panel covers the login page.
        login.requireView().findViewById(R.id.update_txt).performClick();
        idle();
        // The picker is added on top of the login panel, so it is the last fragment in the sheet's
        // child manager.
        List<Fragment> panels = sheet.getChildFragmentManager().getFragments();
        Fragment picker = panels.get(panels.size() - 1);
        assertTrue(picker instanceof BiometricSelectAcPanelFragment);
        // The login panel stays in the manager but is hidden, which is why the fragment list holds
        // two entries here.
        assertTrue(sheet.getMainPanelFragment().isHidden());
        assertEquals(login.getString(R.string.ac_ui_update_title),
                ((BiometricSelectAcPanelFragment) picker).getToolbar().getTitle().toString());
        Fragment list = picker.getChildFragmentManager().getFragments().get(0);
        assertTrue(list instanceof BiometricSelectAcFragment);
        RecyclerView accounts = list.requireView().findViewById(R.id.ac_list);
        // One row for each record passed to openSheet.
        assertEquals(2, accounts.getAdapter().getItemCount());

        // Choosing the second (bound) account goes back to the login page, which shows it.
        accounts.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder second = accounts.findViewHolderForAdapterPosition(1);
        assertNotNull(second);
        second.itemView.performClick();
        idle();
        // Choosing a row removes the picker and unhides the main panel; the count of 1 below
        // proves that the picker is gone, not just hidden.
        assertFalse(sheet.getMainPanelFragment().isHidden());
        assertEquals(1, sheet.getChildFragmentManager().getFragments().size());
        // The same login fragment now shows the second record, 13900002222 masked as 139****2222.
        assertTrue(shownAccount(login).contains("139****2222"));

        // The close icon in the sheet's corner closes the sheet.
        tap(login.requireView().findViewById(R.id.img_close));
        // Dismissal may finish after the tap, so this polls up to 50 times, 100 ms apart. A null
        // dialog also counts as closed.
        assertTrue(AccountScreens.waitUntil(50, Duration.ofMillis(100), () -> sheet.getDialog() == null || !sheet.getDialog().isShowing()));
    }

    @Test
    public void oneSavedAccountChangeAccountGoesToTheFullLogin() {
        // With a single record there is nothing to pick, so "change account" leaves the sheet for
        // the full login.
        BiometricNearBottomSheetDialogFragment sheet = openSheet(caller, Arrays.asList(record("13800001111", "u1")));
        BiometricLoginFragment login = loginPage(sheet);
        login.requireView().findViewById(R.id.update_txt).performClick();
        idle();
        assertFullSignIn(login);
    }

    @Test
    public void otherSignInAfterConsentGoesToTheFullLogin() {
        BiometricLoginFragment login = loginPage(openSheet(caller, Arrays.asList(record("13800001111", "u1"))));
        // The privacy box sits in a child fragment of the login page, found by its container id.
        Fragment privacy = login.getChildFragmentManager().findFragmentById(R.id.account_login_privacy_and_help);
        ((android.widget.Checkable) privacy.requireView().findViewById(R.id.cb_account_privacy)).setChecked(true);
        // The box is ticked first, so the full-login button goes on to the full sign-in rather
        // than asking for consent.
        login.requireView().findViewById(R.id.full_login_btn).performClick();
        idle();
        assertFullSignIn(login);
    }

    /** The full-login observer of the main page hands over to the full sign-in page and closes the half login. */
    private static void assertFullSignIn(BiometricLoginFragment login) {
        // getNextStartedActivity removes the intent it returns, so this assertion can read it only
        // once per test.
        android.app.Activity page = login.requireActivity();
        assertEquals(AccountLoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The half-login activity must finish as it hands over; otherwise it would stay under the
        // full sign-in page.
        assertTrue(page.isFinishing());
    }
}
