/*
 * Robolectric tests that drive the account screens (one-key half login, password and code login,
 * the user-info settings, the security centre and the real-name check) against a local server
 * whose answer for each request path a test sets with server.answer. Each test then checks what
 * the screens show, the toasts and the paths counted in server.asked. startEngine has a required
 * order: start the caller and the server, set the account server property, tear down and
 * re-initialise the account client, then drop the cached injection graphs so they are rebuilt
 * against that client. stopEngine undoes the shared process state (database tables, install flag,
 * graphs) so the next test begins signed out.
 */
package com.platform.usercenter.ui.login;

import static com.platform.usercenter.ui.AccountScreens.go;
import static com.platform.usercenter.ui.AccountScreens.idle;
import static com.platform.usercenter.ui.AccountScreens.shown;
import static com.platform.usercenter.ui.AccountScreens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.rm.store.common.StoreScreens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.platform.usercenter.R;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.AccountInject;
import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.ac.storage.AccountStorage;
import com.platform.usercenter.ac.storage.CoreInject;
import com.platform.usercenter.ac.storage.db.UserCenterDataBase;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.account.third.EmptyTrafficProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.common.business.GlobalReqPackageManager;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.TrafficBean;
import com.platform.usercenter.repository.TrafficRepository;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.diff.logout.LogoutDialogActivity;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.ui.SettingUserInfoFragment;
import com.platform.usercenter.ui.UserSettingGuideActivity;
import com.platform.usercenter.ui.empty.OpenNoticeFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginMainFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.ui.login.primary.AccountLoginWhatsFragment;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;
import com.platform.usercenter.ui.onkey.loginhalf.AccountAgreePolicyFragment;
import com.platform.usercenter.ui.onkey.loginhalf.HalfLoginFragmentDirections;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.verify.di.VerifyInject;
import com.platform.usercenter.verify.ui.VerifyMainActivity;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.platform.usercenter.widget.VerificationCodeInputView;
import com.rm.store.common.StoreScreens;
import com.rm.store.env.ShopServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The account screens that come after a server answer: the account server is the loopback
 * stand-in, which answers the request the screen's predecessor makes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountServerAnswersTest {

    /**
     * Source of every ARouter navigation in the tests and the page AccountScreens.open looks from;
     * a new one comes from AccountScreens.start before each test.
     */
    private AccountScreens.Caller caller;
    /**
     * Answers are registered by a path without a leading slash ("api/component/config"), while
     * asked() lists request paths with one ("/api/component/config"), so counts and contains
     * checks use the slashed form.
     */
    private ShopServer server;

    @Before
    public void startEngine() throws Exception {
        caller = AccountScreens.start();
        server = ShopServer.start();
        server.reset();
        // The engine reads the account server when it starts: start it again pointed at the stand-in.
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, System.getProperty(ShopServer.PROPERTY));
        // The tear-down comes after the property is set and before initAccount, so the client that
        // initAccount builds reads the new server address rather than the one from an earlier
        // test.
        HtClient.tearDown();
        RmSdkInitializer.getInstance().initAccount();
        // Runs after initAccount so that the injection graphs are built lazily from the freshly
        // initialised client, not from one cached by an earlier test in the same process.
        dropNetworkComponents();
        AccountScreens.plainHttpEnvironment();
    }

    @After
    public void stopEngine() throws Exception {
        // The account tables outlive a test in this process: the signed-in account and the stored
        // component config are removed again, and the network components left to the next engine.
        Thread worker = new Thread(() -> {
            UserCenterDataBase.Companion.getDataBase(RuntimeEnvironment.getApplication()).clearAllTables();
            AccountStorage.getStorage(RuntimeEnvironment.getApplication()).getDataBase().clearAllTables();
        });
        worker.start();
        worker.join();
        // Polls the account provider until it no longer reports an account, so signIn in the next
        // test starts from a signed-out state rather than racing the cleared tables.
        waitUntil(() -> !ARouter.getInstance().navigation(IAccountCoreProvider.class).checkHasAccount());
        server.reset();
        EnvConstantManager.getInstance().setInstall(null);
        AccountScreens.stop();
        // Dropped again after stop so the graphs of this engine are not picked up by whatever runs
        // next in the process before its own startEngine.
        dropNetworkComponents();
    }

    /**
     * The account keeps its network components once a process (CoreInject, AccountInject and the
     * user-info and verify graphs), built from the first engine: they are dropped so that they are
     * built again from the current one.
     */
    private static void dropNetworkComponents() throws Exception {
        // CoreInject's component is an instance field, so it is cleared on the singleton that
        // Companion.get() returns; the other three fields are static, hence the null target in
        // set. Any renamed field makes getDeclaredField throw NoSuchFieldException and fails
        // setup.
        Field core = CoreInject.class.getDeclaredField("mCoreComponent");
        core.setAccessible(true);
        core.set(CoreInject.Companion.get(), null);
        Field init = AccountInject.class.getDeclaredField("mHasInit");
        init.setAccessible(true);
        init.set(null, false);
        for (Class<?> graph : new Class<?>[]{UserInfoInject.class, VerifyInject.class}) {
            Field instance = graph.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private UserCenterMulChooseLoginActivity openHalfLogin() {
        // The out-of-app flag is set as an outside caller would set it; AccountScreens.open then
        // returns the activity this navigation started from the caller.
        ARouter.getInstance().build("/account/login/half_login").withBoolean("extra_activity_from_outapp_key", true).navigation(caller);
        UserCenterMulChooseLoginActivity page = AccountScreens.open(caller, UserCenterMulChooseLoginActivity.class);
        // As the one-key dispatch observer reports the traffic login to the main page.
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_new_half", true);
        bundle.putString("ui_type", "traffic_login_register");
        // The result goes to the nav host's child manager under the key "half_dispatch";
        // FragmentManager keeps a result set before a listener exists and delivers it once one
        // registers for that key.
        page.getSupportFragmentManager().findFragmentById(R.id.nav_host_mul_choose_login).getChildFragmentManager()
                .setFragmentResult("half_dispatch", bundle);
        // Runs the queued main-looper work so the dispatch is handled and the half-login
        // destination is in place before the page is returned.
        idle();
        return page;
    }

    /**
     * Uses the activity's own ViewModelStore, so when a fragment has already created the model at
     * activity scope the same instance comes back; NewInstanceFactory is used only when none
     * exists yet and needs a public no-argument constructor.
     */
    private static <T extends androidx.lifecycle.ViewModel> T shared(UserCenterMulChooseLoginActivity page, Class<T> type) {
        return new ViewModelProvider(page.getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(type);
    }

    @Test
    public void theTrafficAnswerShowsTheAgreePolicy() throws Exception {
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        // Fails unless the nav host's current destination is the one-key half login, which the
        // dispatch in openHalfLogin should have selected.
        Fragment halfLogin = shown(page, R.id.nav_host_mul_choose_login, R.id.fragment_onekey_half_login);
        // The carrier's pre-login answer (its component is absent here), mapped and stored as the
        // traffic repository does, then handed on as TrafficObserver does.
        String carrier = "{\"accessCode\":\"code-1\",\"number\":\"138****0000\",\"operatorType\":\"CM\",\"expired\":300}";
        // The answer goes through the same mapping and config storage the repository uses, so the
        // TrafficBean below is read back from the stored form rather than built by hand; -1 and
        // "sub-1" are passed straight into that mapping.
        String stored = new TrafficRepository(new EmptyTrafficProvider(), AccountStorage.getStorage(RuntimeEnvironment.getApplication()))
                .mapAccountConfig(Resource.success(carrier), -1, "sub-1").data.getConfigValue();
        // Set directly on the shared model's LiveData; the test runs on the main looper, so
        // setValue is allowed and observers run on the following idle().
        shared(page, OneKeyViewModel.class).mTrafficLiveData.setValue(JsonUtil.stringToClass(stored, TrafficBean.class));
        idle();
        // The policy part sits in the half-login fragment's own child container, not in the
        // activity's manager; a non-null view shows it was created and inflated, not just added.
        Fragment policy = halfLogin.getChildFragmentManager().findFragmentById(R.id.fragmentAgreePolicy);
        assertTrue(policy instanceof AccountAgreePolicyFragment);
        assertNotNull(policy.getView());
    }

    @Test
    public void aCodeLoginAnswerIsStoredAndDispatchedToTheNotice() throws Exception {
        String pkg = GlobalReqPackageManager.getInstance().getPackageName();
        // The secondary token map is keyed by this app's package name, so the stored account
        // carries a token for this package.
        server.answer("api/login/v8.2/verify-login-validate-code", "{\"success\":true,\"data\":{\"ssoid\":\"1001\","
                + "\"primaryToken\":\"primary\",\"userName\":\"user\",\"accountName\":\"user\",\"secondaryTokenMap\":{\"" + pkg + "\":\"secondary\"}}}");
        UserCenterMulChooseLoginActivity page = openHalfLogin();
        // As the half login stores the send-code answer before it shows the code page.
        SessionViewModel session = shared(page, SessionViewModel.class);
        // These session fields are filled in before navigating because the code page reads them
        // from the shared SessionViewModel when it sends the login request.
        session.mProcessToken = "process-1";
        session.mUserName = "13800000000";
        session.mCountryCode = "+86";
        // go navigates with the generated directions and returns the fragment once the destination
        // id matches fragment_onekey_half_login_input_code.
        Fragment inputCode = go(page, R.id.nav_host_mul_choose_login, HalfLoginFragmentDirections.actionFragmentOnekeyHalfLoginInputCode(
                "verify_code_auto_login", "", "13800000000", 6), R.id.fragment_onekey_half_login_input_code);
        // The user types the code and taps login.
        android.app.Dialog dialog = ((DialogFragment) inputCode).requireDialog();
        ((VerificationCodeInputView) dialog.findViewById(R.id.waitTimeView)).setCode("123456");
        dialog.findViewById(R.id.tvOnekeyLogin).performClick();

        // The notice fragment is looked up by tag in the activity's own manager, not in the nav
        // host, because it is added there once the login answer is handled.
        waitUntil(() -> page.getSupportFragmentManager().findFragmentByTag(OpenNoticeFragment.TAG) != null);
        assertTrue(server.asked().contains("/api/login/v8.2/verify-login-validate-code"));
        // The stored account, read as the other parts read it.
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        // The SSOID is polled because the answer is saved asynchronously; "1001" is the ssoid in
        // the registered answer.
        waitUntil(() -> "1001".equals(core.getSSOID()));
        assertNotNull(core.accountSync(RuntimeEnvironment.getApplication()));
    }

    private static FragmentManager container(AccountLoginActivity page) {
        // Walks from the nav host to its first child fragment and then to that fragment's child
        // manager, where the primary login part sits in account_login_primary. get(0) requires the
        // nav host to hold at least one fragment.
        return page.getSupportFragmentManager().findFragmentById(R.id.nav_host_account_login).getChildFragmentManager()
                .getFragments().get(0).getChildFragmentManager();
    }

    @Test
    public void aSocialPrimaryConfigShowsTheWhatsAppLogin() throws Exception {
        String pkg = GlobalReqPackageManager.getInstance().getPackageName();
        // The first config entry is SOCIAL, and the test expects the social primary fragment for
        // it; the later password test sends PD first and expects the password fragment instead.
        server.answer("api/component/config", "{\"success\":true,\"data\":{\"biz\":\"" + pkg + "\",\"country\":\"IN\","
                + "\"configMap\":[{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"SOCIAL\",\"VERIFY_CODE\"]}]}}");
        ARouter.getInstance().build("/account/login").navigation(caller);
        AccountLoginActivity page = AccountScreens.open(caller, AccountLoginActivity.class);
        waitUntil(() -> container(page).findFragmentById(R.id.account_login_primary) instanceof AccountLoginWhatsFragment);
        assertNotNull(container(page).findFragmentById(R.id.account_login_primary).getView());
        // Counts exact path matches, so a second fetch of the config while the page loads would
        // fail this check.
        assertEquals(1, server.asked().stream().filter("/api/component/config"::equals).count());
    }

    private static View primary(AccountLoginActivity page) {
        // requireView throws IllegalStateException if the primary fragment has no view yet, so
        // callers first wait for the fragment type.
        return container(page).findFragmentById(R.id.account_login_primary).requireView();
    }

    private long asked(String path) {
        // Counts exact matches of a slashed path across all requests since the server's last
        // reset; for example, two check-register requests give 2.
        return server.asked().stream().filter(path::equals).count();
    }

    @Test
    public void thePasswordPageAndTheCodePageSendTheirChecksOnceThePrivacyBoxIsTicked() throws Exception {
        String pkg = GlobalReqPackageManager.getInstance().getPackageName();
        server.answer("api/component/config", "{\"success\":true,\"data\":{\"biz\":\"" + pkg + "\",\"country\":\"IN\","
                + "\"configMap\":[{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"PD\",\"VERIFY_CODE\"]}]}}");
        server.answer("api/register/v8.2/check-register", "{\"success\":true,\"data\":{\"registered\":true,\"nextProcessToken\":\"process-1\"}}");
        ARouter.getInstance().build("/account/login").navigation(caller);
        AccountLoginActivity page = AccountScreens.open(caller, AccountLoginActivity.class);
        waitUntil(() -> container(page).findFragmentById(R.id.account_login_primary) instanceof AccountLoginPasswordFragment);
        // The user touches the number field, types a number and a password, ticks the privacy box below the pages and taps Login.
        TextView number = primary(page).findViewById(R.id.account_login_username_input_edit);
        StoreScreens.touch(number);
        number.setText("9876543210");
        ((TextView) primary(page).findViewById(R.id.account_login_password_input_edit)).setText("secret-1");
        NearCheckBox privacy = page.findViewById(R.id.cb_account_privacy);
        TextView login = primary(page).findViewById(R.id.account_login_business_btn);
        assertEquals(page.getString(R.string.ac_ui_activity_login_button_login), login.getText().toString());
        // A positive height shows the button is laid out and visible to a user, not merely
        // inflated.
        assertTrue(login.getHeight() > 0);
        // Unticked, Login sends nothing and the tip above the box asks the user to tick it.
        if (privacy.isChecked()) privacy.performClick();
        login.performClick();
        idle();
        // The tip is the latest popup window in the application, and its content view is expected
        // to be the TextView itself; another kind of view makes the cast fail.
        TextView tip = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(page.getString(R.string.ac_ui_privacy_read_pre), tip.getText().toString());
        assertEquals(0, asked("/api/register/v8.2/check-register"));
        privacy.performClick();
        login.performClick();
        // After ticking, Login first sends the register check and then the password login, so
        // waiting for the login request also shows that exactly one check was sent.
        waitUntil(() -> asked("/api/login/v8.2/verify-login-password") == 1);
        assertEquals(1, asked("/api/register/v8.2/check-register"));

        // The secondary row switches to the code page, whose Next checks the number again.
        TextView secondary = page.findViewById(R.id.loginName_tv);
        // The secondary row must have text and be laid out before it is tapped.
        assertTrue(secondary.getText().length() > 0 && secondary.getHeight() > 0);
        page.findViewById(R.id.login_nscv).performClick();
        waitUntil(() -> container(page).findFragmentById(R.id.account_login_primary) instanceof AccountLoginMainFragment);
        idle();
        ((TextView) primary(page).findViewById(R.id.account_login_username_input_edit)).setText("9876543210");
        primary(page).findViewById(R.id.account_login_business_btn).performClick();
        waitUntil(() -> AccountScreens.destination(page, R.id.nav_host_account_login) == R.id.fragment_verify_code_login);
        // The count covers the whole test: one check from the password page and one from the code
        // page's Next.
        assertEquals(2, asked("/api/register/v8.2/check-register"));
        // The code page sends its code at once; its answer is awaited, so that it lands in this test.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void aPasswordLoginAnsweredByAnAccountConflictWithoutABodyShowsTheServersMessage() throws Exception {
        String pkg = GlobalReqPackageManager.getInstance().getPackageName();
        server.answer("api/component/config", "{\"success\":true,\"data\":{\"biz\":\"" + pkg + "\",\"country\":\"IN\","
                + "\"configMap\":[{\"type\":\"MOBILE_EMAIL\",\"name\":\"MOBILE\",\"config\":[\"PD\",\"VERIFY_CODE\"]}]}}");
        server.answer("api/register/v8.2/check-register", "{\"success\":true,\"data\":{\"registered\":true,\"nextProcessToken\":\"process-1\"}}");
        // The failure carries only an error code and a message, with no data body; the page is
        // expected to show the message as a toast.
        server.answer("api/login/v8.2/verify-login-password", "{\"success\":false,\"error\":{\"code\":1112019,\"message\":\"Pick the account to keep\"}}");
        ARouter.getInstance().build("/account/login").navigation(caller);
        AccountLoginActivity page = AccountScreens.open(caller, AccountLoginActivity.class);
        waitUntil(() -> container(page).findFragmentById(R.id.account_login_primary) instanceof AccountLoginPasswordFragment);
        TextView number = primary(page).findViewById(R.id.account_login_username_input_edit);
        StoreScreens.touch(number);
        number.setText("9876543210");
        ((TextView) primary(page).findViewById(R.id.account_login_password_input_edit)).setText("secret-1");
        NearCheckBox privacy = page.findViewById(R.id.cb_account_privacy);
        // Ticked only when unticked, since a click on a ticked box would untick it and block the
        // request.
        if (!privacy.isChecked()) privacy.performClick();
        primary(page).findViewById(R.id.account_login_business_btn).performClick();
        waitUntil(() -> asked("/api/login/v8.2/verify-login-password") == 1);
        // Polled because the toast appears only after the failed answer comes back asynchronously.
        waitUntil(() -> "Pick the account to keep".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void signIn() throws Exception {
        String pkg = GlobalReqPackageManager.getInstance().getPackageName();
        // Saves an account through the account provider the way a completed login does, with the
        // secondary token keyed by this package; the pages that follow read it as the signed-in
        // account.
        ARouter.getInstance().navigation(IAccountProvider.class).saveLoginInfo("{\"ssoid\":\"1001\",\"primaryToken\":\"primary\","
                + "\"userName\":\"user\",\"accountName\":\"user\",\"secondaryTokenMap\":{\"" + pkg + "\":\"secondary\"}}");
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        // Waits until the core provider sees the saved account, since the user-info pages check
        // for one when they open.
        waitUntil(() -> core.account() != null);
    }

    /** The texts of the views {@code id} in the list's laid-out rows. */
    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // getChildCount covers only the rows currently attached to the RecyclerView, not every
        // adapter item. Invisible or zero-height views are skipped, and every row must contain the
        // id or findViewById returns null and the visibility check throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text.getVisibility() == View.VISIBLE && text.getHeight() > 0) texts.add(text.getText().toString());
        }
        return texts;
    }

    @Test
    public void theUserInfoPageShowsTheProfileRows() throws Exception {
        signIn();
        server.answer("api/account/user-info", "{\"success\":true,\"data\":{\"ssoid\":\"1001\",\"userName\":\"user\",\"accountName\":\"user\","
                + "\"maskedMobile\":\"138****0000\",\"birthday\":\"1990-01-02\",\"sex\":\"MALE\",\"country\":\"IN\"}}");
        // The dl_name extra picks which settings sub-page the home opens; this one is the
        // user-info list.
        ARouter.getInstance().build("/user_info/home").withString("dl_name", "/user_info/user_info").navigation(caller);
        UserSettingGuideActivity page = AccountScreens.open(caller, UserSettingGuideActivity.class);
        RecyclerView list = page.findViewById(R.id.ac_near_recyclerview);
        // The masked number is a value only the server answer supplies, so its appearance shows
        // the answer was applied before the other rows are checked.
        waitUntil(() -> rowTexts(list, R.id.serviceDetail).contains("138****0000"));
        assertTrue(rowTexts(list, R.id.serviceDetail).contains("1990-01-02"));
        assertTrue(rowTexts(list, R.id.serviceName).contains(page.getString(R.string.ac_ui_activity_show_user_profile_usertab_nick_name)));
    }

    @Test
    public void aProfileWithoutABirthdayShowsTheBirthdayRowAsNotSet() throws Exception {
        signIn();
        server.answer("api/account/user-info", "{\"success\":true,\"data\":{\"ssoid\":\"1001\",\"userName\":\"user\",\"accountName\":\"user\","
                + "\"maskedMobile\":\"138****0000\",\"sex\":\"MALE\",\"country\":\"IN\"}}");
        ARouter.getInstance().build("/user_info/home").withString("dl_name", "/user_info/user_info").navigation(caller);
        UserSettingGuideActivity page = AccountScreens.open(caller, UserSettingGuideActivity.class);
        RecyclerView list = page.findViewById(R.id.ac_near_recyclerview);
        waitUntil(() -> rowTexts(list, R.id.serviceDetail).contains("138****0000"));
        // Stays null if no laid-out row has the birthday label, and the assertion then fails
        // against the unset text.
        String birthday = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (page.getString(R.string.ac_userinfo_activity_show_user_profile_usertab_birthday)
                    .equals(((TextView) row.findViewById(R.id.serviceName)).getText().toString())) {
                birthday = ((TextView) row.findViewById(R.id.serviceDetail)).getText().toString();
            }
        }
        // The answer above has no birthday field, so the row shows the not-set text rather than a
        // date.
        assertEquals(page.getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset), birthday);
    }

    @Test
    public void theWebPagesGuidedLogoutOpensTheLogoutPageAndSignsOut() throws Exception {
        signIn();
        server.answer("api/account/user-info", "{\"success\":true,\"data\":{\"ssoid\":\"1001\",\"userName\":\"user\",\"accountName\":\"user\","
                + "\"maskedMobile\":\"138****0000\",\"birthday\":\"1990-01-02\",\"country\":\"IN\"}}");
        server.answer("v5.7/logout", "{\"success\":true}");
        ARouter.getInstance().build("/user_info/home").withString("dl_name", "/user_info/user_info").navigation(caller);
        UserSettingGuideActivity page = AccountScreens.open(caller, UserSettingGuideActivity.class);
        RecyclerView list = page.findViewById(R.id.ac_near_recyclerview);
        waitUntil(() -> rowTexts(list, R.id.serviceDetail).contains("138****0000"));
        // As a web page of the account ends with its guided logout.
        EventBus.getDefault().post(new JSFinishEvent(0, false, new JSFinishEvent.JSFinishOperate(SettingUserInfoFragment.GUILD_LOGOUT, true)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The logout page is started from the settings page, so it is opened from page rather than
        // from caller.
        LogoutDialogActivity logout = AccountScreens.open(page, LogoutDialogActivity.class);
        // The user confirms: the logout request goes to the server and the stored account is removed.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The positive button confirms; the negative one, used in the next test, cancels.
        tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        // The logout page sets RESULT_OK on confirm; backTo later hands that result to the
        // settings page.
        assertEquals(Activity.RESULT_OK, shadowOf(logout).getResultCode());
        waitUntil(() -> server.asked().contains("/v5.7/logout"));
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        // Both checks are polled because the stored account is removed asynchronously after the
        // server answers.
        waitUntil(() -> !core.checkHasAccount() && core.account() == null);
        // The logout page's answer comes back to the settings page, which closes.
        backTo(page, logout);
        assertTrue(page.isFinishing());
    }

    /** Hands {@code from}'s result back to the page that started it, as the system does when it closes. */
    private static void backTo(Activity page, Activity from) {
        // Robolectric finds the request code under which page started from's intent and calls
        // page's onActivityResult with from's result code and result intent.
        shadowOf(page).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    @Test
    public void theSettingsHomesLogoutRowClosesTheSettingsOnlyOnceTheLogoutIsConfirmed() throws Exception {
        signIn();
        server.answer("api/account/user-info", "{\"success\":true,\"data\":{\"ssoid\":\"1001\",\"userName\":\"Asha\",\"accountName\":\"user\","
                + "\"maskedMobile\":\"138****0000\",\"birthday\":\"1990-01-02\",\"country\":\"IN\",\"unbindContact\":\"NONE\"}}");
        server.answer("v5.7/logout", "{\"success\":true}");
        // Without a dl_name extra the settings home opens rather than a sub-page.
        ARouter.getInstance().build("/user_info/home").navigation(caller);
        UserSettingGuideActivity page = AccountScreens.open(caller, UserSettingGuideActivity.class);
        View screen = page.getWindow().getDecorView();
        // The home shows the server's profile (its name in the header) and the logout row.
        waitUntil(() -> StoreScreens.findText(screen, "Asha") != null);
        idle();
        String logoutRow = page.getString(R.string.ac_userinfo_user_settings_user_logout_lable);
        // Cancelled: the settings stay open. (A row takes a tap only some time after the last one.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StoreScreens.tapText(screen, logoutRow);
        LogoutDialogActivity logout = AccountScreens.open(page, LogoutDialogActivity.class);
        // Cancelling leaves the account in place, so the result handed back must not close the
        // settings.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        idle();
        backTo(page, logout);
        assertFalse(page.isFinishing());
        // Confirmed: the account is signed out and the settings close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StoreScreens.tapText(screen, logoutRow);
        // A second logout page is opened; its result, not the first one's, is handed back below.
        LogoutDialogActivity again = AccountScreens.open(page, LogoutDialogActivity.class);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        idle();
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        // Waited for before the result is handed back, so the settings page closes only after the
        // sign-out.
        waitUntil(() -> !core.checkHasAccount());
        backTo(page, again);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSecurityCenterShowsTheServersEntrances() throws Exception {
        signIn();
        server.answer("api/security/center/v816/sub-entrances", "{\"success\":true,\"data\":["
                + "{\"serviceName\":\"Login devices\",\"type\":\"LOGIN_RECORD\"},{\"serviceName\":\"Change password\",\"type\":\"MODIFY_PASS\"}]}");
        ARouter.getInstance().build("/user_info/home").withString("dl_name", "/user_info/login_security").navigation(caller);
        UserSettingGuideActivity page = AccountScreens.open(caller, UserSettingGuideActivity.class);
        RecyclerView list = page.findViewById(R.id.ac_near_recyclerview);
        // Waits until exactly two laid-out entrance titles show, one for each entry in the answer.
        waitUntil(() -> rowTexts(list, R.id.security_entrance_title).size() == 2);
        // The titles appear in the same order as the answer lists them.
        assertEquals(List.of("Login devices", "Change password"), rowTexts(list, R.id.security_entrance_title));
    }

    @Test
    public void anUnverifiedUserGetsTheRealNameForm() throws Exception {
        // The unauthenticated status with an empty config list should send the verify flow to its
        // form page rather than to a result page.
        server.answer("api/real-name/query", "{\"success\":true,\"data\":{\"certificateStatus\":\"UNAUTHENTICATED\"}}");
        server.answer("api/v2/business/authentication/config-list", "{\"success\":true,\"data\":{\"validateSystemConfigList\":[]}}");
        // The token is passed as the AUTH_TOKEN extra the verify home reads when it starts.
        ARouter.getInstance().build("/verify/home").withString("AUTH_TOKEN", "token-1").navigation(caller);
        VerifyMainActivity page = AccountScreens.open(caller, VerifyMainActivity.class);
        // Polled because the flow picks its destination only after the real-name query is
        // answered.
        waitUntil(() -> AccountScreens.destination(page, R.id.verify_nav_host) == R.id.fragment_verify);
        idle();
        assertEquals(page.getString(R.string.verify_sys_verify_id), ((TextView) page.findViewById(R.id.fu_btn_confirm)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.fu_et_name)).getHint().length() > 0);
        // A positive width shows the ID field is laid out; a hint on the name field shows the form
        // is filled in from its resources.
        assertTrue(((TextView) page.findViewById(R.id.fu_et_idcard)).getWidth() > 0);
    }
}
