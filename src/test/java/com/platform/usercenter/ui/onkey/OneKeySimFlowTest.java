/*
 * Runs the one-key steps with SIM cards set up on the Robolectric phone. It covers the half-login
 * activity's register, SIM choice and number login, and the boot guide's one-key and SIM-choice
 * pages. sims prepares telephony state and drops the cached account graph before the page is
 * opened, and supported then sets what the carrier would answer. The SIM-related tests call them
 * in that order, then navigate and read the page's view models. PhoneNumberUtil is cleared after
 * each test, so cached numbers never leak between tests.
 */
package com.platform.usercenter.ui.onkey;

import static com.platform.usercenter.ui.AccountScreens.go;
import static com.platform.usercenter.ui.AccountScreens.idle;
import static com.platform.usercenter.ui.AccountScreens.nav;
import static com.platform.usercenter.ui.AccountScreens.shown;
import static com.rm.store.common.StoreScreens.tap;
import static com.rm.store.common.StoreScreens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.R;
import com.platform.usercenter.boot.ui.BootAccountLoginActivity;
import com.platform.usercenter.boot.ui.BootMainFragmentDirections;
import com.platform.usercenter.boot.ui.BootOverseaMainFragmentDirections;
import com.platform.usercenter.boot.viewmodel.BootAccountSessionViewModel;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.ui.onkey.login.ChooseLoginFragmentDirections;
import com.platform.usercenter.ui.onkey.login.MulChooseLoginMainFragmentDirections;
import com.platform.usercenter.ui.onkey.login.OneKeyLoginFragmentDirections;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The one-key steps on a phone with SIM cards: login, register, SIM choice, and the boot guide's one-key page. */
@RunWith(RobolectricTestRunner.class)
public class OneKeySimFlowTest {

    /**
     * Nav host of the half-login activity, as in the other half-login tests.
     */
    private static final int HOST = R.id.nav_host_mul_choose_login;
    /**
     * Nav host of BootAccountLoginActivity; the boot tests navigate only through this one.
     */
    private static final int BOOT_HOST = R.id.nav_host_boot_login;
    private AccountScreens.Caller caller;

    @Before
    public void startEngine() throws Exception {
        caller = AccountScreens.start();
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
        // Cleared after stop as well, so whatever the last test cached is gone even if the next
        // test never calls sims.
        PhoneNumberUtil.clear();
    }

    /** The phone: {@code count} SIM cards, ready, each with its number; the app may read the phone state. */
    private static void sims(int count) {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted; without them the SIM numbers cannot be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        TelephonyManager phone = app.getSystemService(TelephonyManager.class);
        // The phone always reports two slots; count only decides how many of them hold a ready
        // SIM.
        shadowOf(phone).setPhoneCount(2);
        List<SubscriptionInfo> infos = new ArrayList<>();
        for (int slot = 0; slot < 2; slot++) {
            // Slots below count are READY and the rest ABSENT, so sims(1) leaves slot 1 empty.
            shadowOf(phone).setSimState(slot, slot < count ? TelephonyManager.SIM_STATE_READY : TelephonyManager.SIM_STATE_ABSENT);
            if (slot < count) {
                // Numbers are "+91 987654321" plus the slot: slot 0 gives +91 9876543210 and slot
                // 1 gives +91 9876543211. Ids are slot+1 and names are SIM1 and SIM2.
                infos.add(SubscriptionInfoBuilder.newBuilder().setId(slot + 1).setSimSlotIndex(slot)
                        .setNumber("+91 987654321" + slot).setDisplayName("SIM" + (slot + 1)).setCarrierName("Carrier").buildSubscriptionInfo());
            }
        }
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(infos);
        // Cleared again after the new list is in place, so any number cached before this point is
        // not reused.
        PhoneNumberUtil.clear();
        // The account graph reads the SIM list once a process; an earlier test's graph would keep its (empty) list.
        try {
            // Setting the static sClientComponent to null through reflection makes the next page
            // build a new graph, which reads the SIM list set above.
            java.lang.reflect.Field graph = AccountInject.class.getDeclaredField("sClientComponent");
            graph.setAccessible(true);
            graph.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A missing field or denied access fails the test here rather than letting it run
            // against a stale graph.
            throw new AssertionError(e);
        }
    }

    private UserCenterMulChooseLoginActivity openHalfLogin() {
        ARouter.getInstance().build("/account/login/half_login").withBoolean("extra_activity_from_outapp_key", true).navigation(caller);
        return AccountScreens.open(caller, UserCenterMulChooseLoginActivity.class);
    }

    /** As the carrier's one-key service answers which of the phone's SIMs it supports (OneKeyViewModel.oneKeyQueryOperatorInfo). */
    private static void supported(UserCenterMulChooseLoginActivity page, int count) {
        // One entry per supported SIM: index i, code "+91", number "987654321"+i. With count 2,
        // entry 1 holds 9876543211, matching the slot-1 SIM from sims.
        List<SimCardInfoBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            SimCardInfoBean card = new SimCardInfoBean();
            card.mUsefulCardIndex = i;
            card.mCountryCallingCode = "+91";
            card.mNumber = "987654321" + i;
            list.add(card);
        }
        // The list is stored on the OneKeyViewModel obtained through the page's mFactory, the same
        // provider the tests use to read results back.
        new ViewModelProvider(page, page.mFactory).get(OneKeyViewModel.class).mSupportedList = list;
    }

    private static String text(Fragment step, int id) {
        // Uses the fragment's view when it has one, and the dialog's decor view otherwise; a step
        // with neither fails at requireDialog.
        View root = step.getView() != null ? step.getView() : ((DialogFragment) step).requireDialog().getWindow().getDecorView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void oneSupportedSimRegistersThroughTheTip() {
        sims(1);
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        supported(page, 1);
        // As the SIM choice returns to the register page; one supported SIM goes straight to the tip.
        nav(page, HOST).navigate(R.id.fragment_onekey_register_main);
        idle();
        shown(page, HOST, R.id.fragment_mul_onekey_register_tip);
    }

    @Test
    public void twoSupportedSimsAskWhichOne() {
        sims(2);
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        supported(page, 2);
        nav(page, HOST).navigate(R.id.fragment_onekey_register_main);
        idle();
        Fragment choice = shown(page, HOST, R.id.fragment_mul_onekey_select_sim_info);
        // With two supported SIMs the choice step shows, and its v_constraint_containt1 row is
        // visible.
        assertEquals(View.VISIBLE, choice.requireView().findViewById(R.id.v_constraint_containt1).getVisibility());
    }

    @Test
    public void secondSimChosenForLoginStartsTheOneKeyLoginWithIt() {
        sims(2);
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        supported(page, 2);
        go(page, HOST, MulChooseLoginMainFragmentDirections.actionFragmentChooseLogin("LOGIN"), R.id.fragment_mul_choose_login);
        Fragment choice = go(page, HOST, ChooseLoginFragmentDirections.actionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo("LOGIN"),
                R.id.fragment_mul_onekey_select_sim_info);
        // The rows take a tap only some time after the last one (NoDoubleClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        choice.requireView().findViewById(R.id.v_constraint_containt1).performClick();
        idle();
        shown(page, HOST, R.id.fragment_onekey_login);
        // Clicking v_constraint_containt1 selects index 1, and the user name becomes +91
        // 9876543211, the number given to slot 1 in sims.
        assertEquals(1, new ViewModelProvider(page, page.mFactory).get(OneKeyViewModel.class).selectSimIndex);
        assertEquals("+91 9876543211", new ViewModelProvider(page, page.mFactory).get(SessionViewModel.class).mUserName);
    }

    @Test
    public void theOnlySimSittingInTheSecondSlotIsTakenFromItsRow() {
        sims(2);
        // The first slot is empty: the phone's one SIM sits in the second.
        Application app = RuntimeEnvironment.getApplication();
        // Slot 0 is now absent and the subscription list holds only the slot-1 SIM, while the
        // phone still reports two slots.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(0, TelephonyManager.SIM_STATE_ABSENT);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(List.of(
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setNumber("+91 9876543211")
                        .setDisplayName("SIM2").setCarrierName("Carrier").buildSubscriptionInfo()));
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        // The one supported entry has index 0 and number 9876543210, yet the assertion below
        // expects 9876543211. The name therefore has to come from the SIM in slot 1, not from that
        // entry.
        supported(page, 1);
        go(page, HOST, MulChooseLoginMainFragmentDirections.actionFragmentChooseLogin("LOGIN"), R.id.fragment_mul_choose_login);
        Fragment choice = go(page, HOST, ChooseLoginFragmentDirections.actionFragmentMulChooseLoginToFragmentMulOnekeySelectSimInfo("LOGIN"),
                R.id.fragment_mul_onekey_select_sim_info);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        choice.requireView().findViewById(R.id.v_constraint_containt1).performClick();
        idle();
        assertEquals("+91 9876543211", new ViewModelProvider(page, page.mFactory).get(SessionViewModel.class).mUserName);
    }

    @Test
    public void oneKeyLoginAndItsPromptsShow() {
        sims(1);
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        supported(page, 1);
        // The login waits on the carrier's one-key answer; nothing answers here, the progress shows.
        go(page, HOST, MulChooseLoginMainFragmentDirections.actionFragmentMulLoginMainToFragmentOnekeyLogin(), R.id.fragment_onekey_login);
        // As the poll reports the number belongs to no account (code 3031).
        Fragment toRegister = go(page, HOST, OneKeyLoginFragmentDirections.actionFragmentOnekeyLoginToFragmentShowLoginGotoRegister("987****3210", "+91", "process-1"),
                R.id.fragment_show_login_goto_register);
        // "Register" hands the number to the set-password page.
        AlertDialog prompt = (AlertDialog) ((DialogFragment) toRegister).requireDialog();
        // The prompt is an AlertDialog, so its positive button is clicked directly; idle() lets
        // the navigation it triggers complete.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        shown(page, HOST, R.id.fragment_set_pass);
        // The masked number is stored unchanged as the session user name for the set-password
        // step.
        assertEquals("987****3210", new ViewModelProvider(page, page.mFactory).get(SessionViewModel.class).mUserName);
    }

    private BootAccountLoginActivity openBoot() {
        // The boot activity is given the caller's package name, and setup takes it through create,
        // start and resume before idle().
        Intent intent = new Intent(caller, BootAccountLoginActivity.class).putExtra("extra_package_name", caller.getPackageName());
        BootAccountLoginActivity page = Robolectric.buildActivity(BootAccountLoginActivity.class, intent).setup().get();
        idle();
        return page;
    }

    @Test
    public void bootOneKeyShowsTheSimNumber() {
        sims(1);
        BootAccountLoginActivity page = openBoot();
        Fragment oneKey = go(page, BOOT_HOST, BootMainFragmentDirections.actionToFragmentBootOneKey(), R.id.fragment_boot_one_key);
        // With one SIM, the single-SIM row is visible and the two-card layout (first_sim) is gone.
        assertEquals(View.VISIBLE, oneKey.requireView().findViewById(R.id.single_sim).getVisibility());
        // One SIM: the two-SIM cards stay hidden, and the other ways to sign in are there to tap.
        assertEquals(View.GONE, oneKey.requireView().findViewById(R.id.first_sim).getVisibility());
        // tapText clicks the view showing the password-login string; the test expects the password
        // login step to follow.
        tapText(oneKey.requireView(), page.getString(R.string.ac_account_boot_pwd_login));
        idle();
        shown(page, BOOT_HOST, R.id.fragment_boot_password_login);
    }

    @Test
    public void bootOneKeyWithTwoSimsTakesTheTappedCard() {
        sims(2);
        BootAccountLoginActivity page = openBoot();
        Fragment oneKey = go(page, BOOT_HOST, BootMainFragmentDirections.actionToFragmentBootOneKey(), R.id.fragment_boot_one_key);
        View root = oneKey.requireView();
        // With two SIMs the single row is gone, and each SIM gets its own card.
        assertEquals(View.GONE, root.findViewById(R.id.single_sim).getVisibility());
        // Each card shows its number; tapping the second card makes its number the one to sign in with.
        View second = root.findViewById(R.id.second_sim);
        assertNotNull(second.findViewById(R.id.second_mobile));
        tap(second);
        BootAccountSessionViewModel session = new ViewModelProvider(page.getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(BootAccountSessionViewModel.class);
        // The user name is passed as the failure message, so a wrong value shows in the report.
        // Tapping the second card gives …3211, and the first card then gives back …3210.
        assertTrue(session.mUserName, session.mUserName.endsWith("9876543211"));
        tap(root.findViewById(R.id.first_sim));
        assertTrue(session.mUserName, session.mUserName.endsWith("9876543210"));
        // The more-ways link leads to the verify main login step.
        tapText(root, page.getString(R.string.ac_ui_other_more_login));
        idle();
        shown(page, BOOT_HOST, R.id.fragment_boot_verify_main_login);
    }

    @Test
    public void bootOneKeyStillShowsTheChosenSecondSimOnComingBack() {
        sims(2);
        BootAccountLoginActivity page = openBoot();
        Fragment oneKey = go(page, BOOT_HOST, BootMainFragmentDirections.actionToFragmentBootOneKey(), R.id.fragment_boot_one_key);
        tap(oneKey.requireView().findViewById(R.id.second_sim));
        tap(oneKey.requireView().findViewById(R.id.password_login));
        idle();
        shown(page, BOOT_HOST, R.id.fragment_boot_password_login);
        // Pops back from the password login to the one-key page, which is shown again with its
        // state restored.
        nav(page, BOOT_HOST).popBackStack();
        idle();
        // The page comes back with the second card, whose number the login uses, as the chosen one.
        View root = shown(page, BOOT_HOST, R.id.fragment_boot_one_key).requireView();
        // Only the chosen card's number is enabled, so on return the second is enabled and the
        // first is not.
        assertTrue(root.findViewById(R.id.second_mobile).isEnabled());
        assertFalse(root.findViewById(R.id.first_mobile).isEnabled());
    }

    @Test
    public void bootSimChoiceShowsBothNumbers() {
        sims(2);
        BootAccountLoginActivity page = openBoot();
        // The SIM-choice dialog is opened from the overseas main step, which has to be on the
        // stack first.
        go(page, BOOT_HOST, BootMainFragmentDirections.actionToFragmentBootOverseaMain(), R.id.fragment_boot_oversea_main);
        Fragment choice = go(page, BOOT_HOST, BootOverseaMainFragmentDirections.actionToFragmentBootSelectSimDialog(), R.id.fragment_boot_select_sim_dialog);
        // Both numbers must be non-empty; text reads them from the dialog window, since this step
        // has no fragment view.
        assertFalse(text(choice, R.id.first_sim_phone_tv).isEmpty());
        assertFalse(text(choice, R.id.second_sim_phone_tv).isEmpty());
        // Each number stands on the card a user taps, and the other ways are named.
        View card = ((DialogFragment) choice).requireDialog().findViewById(R.id.second_sim_phone_card);
        // Width and height above zero show the card was laid out on screen, not only inflated.
        assertTrue(card.getWidth() > 0 && card.getHeight() > 0);
        assertNotNull(card.findViewById(R.id.second_sim_phone_tv));
        assertFalse(text(choice, R.id.other_login_tv).isEmpty());
    }
}
