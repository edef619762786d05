/*
 * Follows the verify flow from VerifySystemBasicMainActivity into VerifySysWebExtActivity, with a
 * local server whose client-config answer names PAGE as the verification URL. startVerify starts
 * the main screen with a recording Handler and waits for it to start the web container for a
 * result. It then returns that start, leaving the main screen in `main`, so it must run before
 * anything reads `main`. The tests build the container from the returned intent and check which
 * fragment shows PAGE, directly or inside a panel. They call the page's JS bridge to report a
 * statistics event, press back and pass the container's result to the main screen by hand. One
 * test checks the open agent's answer when no account is signed in.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.panel.COUIPanelFragment;
import com.heytap.statistics.NearMeStatistics;
import com.heytap.webview.extension.fragment.WebExtFragment;

import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.account.sdk.open.AcOpenVerifyAgent;
import com.platform.usercenter.account.sdk.open.constants.AcOpenResponseEnum;
import com.platform.usercenter.sdk.verifysystembasic.R;
import com.platform.usercenter.sdk.verifysystembasic.data.AcVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyParam;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent;
import com.platform.usercenter.sdk.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.ui.AccountScreens;
import com.rm.store.env.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The verify page's container as the verify flow opens it: the server's client config names the
 * verify page, VerifySysWebExtActivity shows it (in a panel when the caller asks for a pop tip),
 * the page's statistics reach the statistics SDK, and leaving the page tells the caller "cancel".
 */
@RunWith(RobolectricTestRunner.class)
public class VerifySysWebExtActivityTest {

    public static class Caller extends Activity {
    }

    /**
     * Sent back as verificationUrl and expected as the URL the web view loads.
     */
    private static final String PAGE = "http://127.0.0.1:9/verify-page";
    private ShopServer server;
    private final List<Message> answers = new ArrayList<>();

    @Before
    public void pointTheAccountHostsAtTheStandIn() throws Exception {
        server = ShopServer.start();
        server.reset();
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, System.getProperty(ShopServer.PROPERTY));
        System.setProperty(AccountUrlProvider.PROPERTY_H5, System.getProperty(ShopServer.PROPERTY));
    }

    /**
     * Set by startVerify; the first test passes the web container's result to it.
     */
    private VerifySystemBasicMainActivity main;

    /** The open path's request (AcOpenVerifyAgent); returns the verify page's start. */
    private IntentForResult startVerify(boolean popTip) throws Exception {
        // Every startVerify answers client-config with PAGE as the verification URL.
        server.answer("api/verify/client-config", "{\"success\":true,\"data\":{\"verificationUrl\":\"" + PAGE + "\"}}");
        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        // it sets the verify SDK up for the hosts in use
        VerifyBusinessParamConfig param = new VerifyBusinessParamConfig.Builder().appId("30049880")
                .businessId("bind").requestCode("7").operateType("VERIFY_TYPE").isOpen(true).curBrand("brand")
                .curRegion("IN").isExp(true).create();
        // popTip decides whether the container is asked to show the page in a panel; no extra
        // params are passed.
        VerifyAgent.startVerifyForResult(caller, param,
                new Handler(Looper.getMainLooper(), msg -> answers.add(Message.obtain(msg))), popTip, null);
        // Uses the caller's first recorded start, which openVerifyScreen elsewhere shows to be the
        // main verify screen.
        main = Robolectric.buildActivity(VerifySystemBasicMainActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        IntentForResult[] opened = new IntentForResult[1];
        // the flow waits 2.2 s on the main looper's clock before it opens the page
        AccountScreens.waitUntil(250, Duration.ofMillis(100), () -> {
            // the started activities are kept for the whole test, the caller's start among them
            for (IntentForResult next; opened[0] == null && (next = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
                // Starts for other activities are skipped; the loop goes on until the container's
                // start turns up or none is left.
                if (VerifySysWebExtActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                    opened[0] = next;
                }
            }
            return opened[0] != null;
        });
        // If the container never opens, the message lists what the server was asked.
        assertNotNull(server.asked().toString(), opened[0]);
        return opened[0];
    }

    @Test
    public void verifyPageOpensInTheContainerAndLeavingItCancels() throws Exception {
        IntentForResult opened = startVerify(false);
        VerifySysWebExtActivity page = Robolectric.buildActivity(VerifySysWebExtActivity.class, opened.intent)
                .setup().get();
        // Runs the queued fragment transactions and the page load before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.fragment_container_view);
        assertTrue(String.valueOf(shown), shown instanceof VerifySysBasicWebExtFragment);
        WebView webView = AccountScreens.findWebView(shown.getView());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        // The page reports an event as its script does, through the container's bridge: the
        // statistics SDK (agreed to, so it uploads) takes it with the verify start's session.
        Application app = RuntimeEnvironment.getApplication();
        // Agreement and the switch are both set so the statistics SDK uploads, which is what
        // uploaded() reads.
        NearMeStatistics.setCtaCheckPass(app, true);
        NearMeStatistics.setSwitchOn(app, true);
        // The object the container registered on the web view under JS_INTERFACE_NAME, found
        // through the shadow.
        Object bridge = shadowOf(webView).getJavascriptInterface(WebExtFragment.JS_INTERFACE_NAME);
        Method invoke = bridge.getClass().getDeclaredMethod("invoke", String.class, String.class, String.class);
        // setAccessible lets the reflective call through whatever access the bridge class and
        // method have.
        invoke.setAccessible(true);
        // Arguments are the method name, its JSON parameters and the callback id "cb1" the reply
        // must carry.
        invoke.invoke(bridge, "vip.statisticsDCS", "{\"logTag\":\"verify\",\"eventId\":\"page_shown\",\"logMap\":{\"step\":\"1\"}}", "cb1");
        shadowOf(Looper.getMainLooper()).idle();
        // The reply script must address callback "cb1" and carry code 0.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript(), shadowOf(webView).getLastEvaluatedJavascript().contains("\"cb1\",{\"code\":0,"));
        // The first uploaded event whose eventID is "page_shown", or null when none was uploaded.
        Map<String, String> event = NearMeStatistics.uploaded().stream().filter(e -> "page_shown".equals(e.get("eventID"))).findFirst().orElse(null);
        assertNotNull(event);
        // logTag and each logMap entry become fields of the uploaded event.
        assertEquals("verify", event.get("logTag"));
        assertEquals("1", event.get("step"));
        // The event carries a non-empty session id from the verify start.
        assertFalse(event.get("session_id").isEmpty());

        // Back on the page finishes the container.
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
        // Robolectric doesn't pass results between activities, so the container's result code and
        // intent go to the main screen by hand.
        shadowOf(main).receiveResult(opened.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one answer reaches the caller.
        assertEquals(1, answers.size());
        String result = answers.get(0).getData().getString("KEY_REQUEST_INTENT_EXTRA_VERIFY_RESULT");
        assertTrue(result, result.contains("VERIFY_RESULT_CODE_CANCEL") && result.contains("bind"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void anOpenVerifyWithoutASignedInAccountAnswersNotLogin() {
        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        VerifyParam param = new VerifyParam();
        param.setOperateType("VERIFY_TYPE");
        param.setBusinessId("bind");
        List<AcVerifyResultData> results = new ArrayList<>();
        // No account is signed in; the callback runs before the call returns, since the list is
        // checked straight after.
        AcOpenVerifyAgent.getInstance().startVerifyForResult(caller, param, results::add);
        assertEquals(1, results.size());
        // The result carries NOT_LOGIN_ERROR's code and the business id of the request.
        assertEquals(AcOpenResponseEnum.NOT_LOGIN_ERROR.getCode(), results.get(0).getCode());
        assertEquals("bind", results.get(0).getBusinessId());
    }

    @Test
    public void aPopTipRequestShowsTheVerifyPageInAPanel() throws Exception {
        IntentForResult opened = startVerify(true);
        // A pop-tip request sets KEY_PANEL on the container's intent.
        assertTrue(opened.intent.getBooleanExtra(VerifySysWebExtActivity.KEY_PANEL, false));

        VerifySysWebExtActivity page = Robolectric.buildActivity(VerifySysWebExtActivity.class, opened.intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet, not the page, is the fragment tagged "VerifySysBasicWebExtFragment"; the page
        // sits two levels down.
        Fragment sheet = page.getSupportFragmentManager().findFragmentByTag("VerifySysBasicWebExtFragment");
        Fragment panel = sheet.getChildFragmentManager().getFragments().get(0);
        assertTrue(String.valueOf(panel), panel instanceof VerifySysPanelWebExtFragment);
        // The panel's own content id locates the page inside it.
        Fragment shown = panel.getChildFragmentManager().findFragmentById(((COUIPanelFragment) panel).getContentResId());
        assertTrue(String.valueOf(shown), shown instanceof VerifySysBasicWebExtFragment);
        assertEquals(PAGE, shadowOf(AccountScreens.findWebView(shown.getView())).getLastLoadedUrl());
    }

    @Test
    public void aPanelPageRecreatedShowsOneSheet() throws Exception {
        IntentForResult opened = startVerify(true);
        ActivityController<VerifySysWebExtActivity> page = Robolectric.buildActivity(VerifySysWebExtActivity.class, opened.intent)
                .setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and rebuilds it from saved state, restoring the fragments
        // that were added.
        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The restored sheet plus any new one would count 2; only one is expected.
        long sheets = page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> "VerifySysBasicWebExtFragment".equals(f.getTag())).count();
        assertEquals(1, sheets);
    }
}
