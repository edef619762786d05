/*
 * Drives VerifySystemBasicMainActivity the way the SDK entry points launch it, with the account
 * hosts pointed at a local ShopServer. Each test starts from a blank Caller; the agent call
 * records an intent on the caller's shadow, and openVerifyScreen checks that intent, builds the
 * screen from it and runs the main looper's pending work. answers collects copies of the messages
 * sent to the result Handler, and answer() reads the verify result string from the first one. The
 * tests cover opening the screen, a captcha the user leaves, the complete call for an already
 * complete account, an installed account app without meta-data, and the services registered for
 * the verify pages.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.sdk.captcha.UCCaptchaDialogActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.AccountVerifyAgent;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent;
import com.platform.usercenter.sdk.verifysystembasic.static_.UwsAccountServiceImpl;
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil;
import com.platform.usercenter.sdk.verifysystembasic.utils.ConstantProvider;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.uws.manager.UwsServiceManager;
import com.rm.store.env.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The verify SDK's screen as the account code starts it: VerifyAgent.startVerifyForResult opens
 * VerifySystemBasicMainActivity, which checks the device in VerifySysCheckEnvFragment and runs the
 * request's strategy (VerifyStrategy, or CompleteStrategy for AccountVerifyAgent's complete call).
 */
@RunWith(RobolectricTestRunner.class)
public class VerifySystemBasicMainActivityTest {

    /**
     * Blank activity used only as the launching context, so its shadow records the started intent.
     */
    public static class Caller extends Activity {
    }

    private ShopServer server;
    private final List<Message> answers = new ArrayList<>();
    /**
     * The Looper recycles a Message after dispatch, so a copy is stored; returning true marks it
     * as handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), msg -> answers.add(Message.obtain(msg)));

    @Before
    public void pointTheAccountHostsAtTheStandIn() throws Exception {
        // the account servers are settings; tests point them at the stand-in on this machine
        server = ShopServer.start();
        // Clears earlier requests and canned answers, so asked() and answer() only reflect this
        // test.
        server.reset();
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, System.getProperty(ShopServer.PROPERTY));
        System.setProperty(AccountUrlProvider.PROPERTY_H5, System.getProperty(ShopServer.PROPERTY));
    }

    private static ActivityController<VerifySystemBasicMainActivity> openVerifyScreen(Activity caller) {
        // getNextStartedActivity takes the intent off the shadow's list, so a second call returns
        // the next start.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(VerifySystemBasicMainActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VerifySystemBasicMainActivity> controller =
                Robolectric.buildActivity(VerifySystemBasicMainActivity.class, intent).setup();
        // Runs the tasks already posted to the main looper, so transactions and callbacks queued
        // during setup have happened before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * The same appId and businessId "bind" for every test; businessId is what the cancel result
     * must echo back.
     */
    private static VerifyBusinessParamConfig bind(String operateType) {
        return new VerifyBusinessParamConfig.Builder().appId("30049880").businessId("bind").requestCode("1")
                .operateType(operateType).create();
    }

    private String answer() {
        // Throws if no answer has arrived, which is why callers wait for answers to be non-empty
        // first.
        return answers.get(0).getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
    }

    @Test
    public void startVerifyOpensTheVerifyScreen() {
        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        VerifyBusinessParamConfig param = new VerifyBusinessParamConfig.Builder()
                .appId("30049880").businessId("bind").processToken("token").requestCode("1").operateType("verify")
                .create();

        // This Handler has no callback, so this test records no answers and only checks the
        // screen's state.
        VerifyAgent.startVerifyForResult(caller, param, new Handler(Looper.getMainLooper()));
        VerifySystemBasicMainActivity screen = openVerifyScreen(caller).get();
        // Opening the screen must leave it running, not finish it straight away.
        assertFalse(screen.isFinishing());
        Fragment page = screen.getSupportFragmentManager().findFragmentById(
                com.platform.usercenter.sdk.verifysystembasic.R.id.verify_sys_main_fragment);
        assertTrue(page instanceof VerifySysMainFragment);
        // the page checks the device first, in the check dialog
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag(VerifySysCheckEnvFragment.Companion.getTAG())
                instanceof VerifySysCheckEnvFragment);
    }

    @Test
    public void aCaptchaTheUserLeavesCancelsTheVerify() throws Exception {
        // The client-config request fails with code 11205 and a captchaHtml in errorData, which
        // the test expects to start the captcha page.
        server.answer("api/verify/client-config", "{\"success\":false,\"error\":{\"code\":11205,\"message\":\"captcha\","
                + "\"errorData\":{\"captchaHtml\":\"{\\\"html\\\":\\\"<p>captcha</p>\\\"}\"}}}");
        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        VerifyAgent.startVerifyForResult(caller, bind("VERIFY_TYPE"), handler);
        ActivityController<VerifySystemBasicMainActivity> main = openVerifyScreen(caller);

        Intent[] captcha = new Intent[1];
        // Takes starts off the main screen's shadow until one targets UCCaptchaDialogActivity;
        // other starts set the slot back to null and the loop moves on.
        AccountScreens.waitUntil(250, Duration.ZERO, () -> {
            for (Intent next; captcha[0] == null && (next = shadowOf(main.get()).getNextStartedActivity()) != null; ) {
                captcha[0] = UCCaptchaDialogActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return captcha[0] != null;
        });
        // If no captcha start shows up, the message lists what the server was asked.
        assertNotNull(server.asked().toString(), captcha[0]);

        // the user leaves the captcha page and comes back to the verify screen
        Robolectric.buildActivity(UCCaptchaDialogActivity.class, captcha[0]).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and resuming the main screen stands for the user coming back, which is what
        // should produce the cancel answer.
        main.pause().resume();
        AccountScreens.waitUntil(250, Duration.ZERO, () -> !answers.isEmpty());

        // A cancel result that names the business id "bind".
        assertTrue(answer(), answer().contains("VERIFY_RESULT_CODE_CANCEL") && answer().contains("bind"));
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void completeAnswersExistForAnAccountAlreadyComplete() throws Exception {
        // completeExistCode "1" is the server's answer for an account that is already complete.
        server.answer("api/verify/complete", "{\"success\":true,\"data\":{\"completeExistCode\":\"1\"}}");
        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        // The complete call runs CompleteStrategy rather than VerifyStrategy.
        AccountVerifyAgent.startCompleteForResult(caller, bind("VERIFY_TYPE"), handler);
        VerifySystemBasicMainActivity main = openVerifyScreen(caller).get();
        AccountScreens.waitUntil(250, Duration.ZERO, () -> !answers.isEmpty());

        // asked() holds request paths; this test matches the path with its leading slash exactly.
        assertTrue(server.asked().toString(), server.asked().contains("/api/verify/complete"));
        assertTrue(answer(), answer().contains("COMPLETE_RESULT_CODE_EXIST"));
        // Once it has answered, the screen finishes by itself.
        assertTrue(main.isFinishing());
    }

    @Test
    public void anAccountAppWithoutMetaDataLeavesTheVerifyInThisApp() throws Exception {
        // the account app is installed and answers the verify action, but its manifest has no meta-data
        String pkg = ConstantProvider.INSTANCE.getACPackageName();
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo app = new PackageInfo();
        app.packageName = pkg;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = pkg;
        // The installed ApplicationInfo has no metaData set at all.
        packages.installPackage(app);
        ComponentName verify = new ComponentName(pkg, pkg + ".Verify");
        // A component that the verify action resolves to, so the account app looks able to take
        // the verify.
        packages.addActivityIfNotPresent(verify);
        IntentFilter filter = new IntentFilter(ConstantProvider.INSTANCE.getVerifyActionStr());
        // Implicit startActivity resolution only matches filters that carry CATEGORY_DEFAULT, so
        // without it the app would not look able to take the action.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(verify, filter);

        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        AccountVerifyAgent.startOperateVerify(caller, bind("VERIFY_TYPE"), handler);
        // The only check: the next started intent must still be this app's
        // VerifySystemBasicMainActivity, as asserted inside openVerifyScreen.
        openVerifyScreen(caller);
    }

    @Test
    public void startVerifyGivesTheVerifyPagesTheirServices() throws Exception {
        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        VerifyBusinessParamConfig param = new VerifyBusinessParamConfig.Builder()
                .appId("30049880").businessId("bind").operateType("VERIFY_TYPE").create();
        VerifyBusinessExtraParams extra = new VerifyBusinessExtraParams();
        // The device id should come back through the basic-info service's H5 header info.
        extra.deviceId = "device-1";

        // popTip false; the extra params go with the request.
        VerifyAgent.startVerifyForResult(caller, param, new Handler(Looper.getMainLooper()), false, extra);
        // The product key of the caller picks which registered services are looked up.
        String product = ApkInfoUtil.INSTANCE.getProductStr(caller);
        assertTrue(UwsServiceManager.getInstance().getAccountService(product) instanceof UwsAccountServiceImpl);
        // The deviceId from the extra params shows up in the header info the verify pages read.
        assertEquals("device-1", UwsServiceManager.getInstance().getBasicInfoService(product)
                .getH5HeaderInfo().getString("deviceId"));
    }
}
