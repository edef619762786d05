/*
 * Hosts FragmentSecurityWebViewLoading in an activity that implements both callback interfaces it
 * takes. Setup marks the active network as reaching the internet, starts the host without resuming
 * it, and commits the page with a URL and show-info JSON as arguments. finishVerify then posts a
 * "verifySystem" JSFinishEvent on EventBus, and the host records what onVerificationResult
 * receives. The tests check the loaded URL, a readable ticket result, and an unreadable result
 * that becomes a cancel.
 */
package com.platform.usercenter.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.newcommon.IVerificationResultCallback;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.ui.AccountScreens;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The security verification page in a screen that takes its callbacks: it loads the verify page of
 * its arguments, and the page's "verifySystem" finish hands the ticket to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentSecurityWebViewLoadingTest {
    /**
     * The verify page URL passed in the arguments; the web view's last loaded URL must equal it.
     */
    private static final String PAGE = "https://verify.invalid/check";

    public static class Host extends AppCompatActivity implements IActivitySecurityWebLoadingCallback, IVerificationResultCallback {
        /**
         * Null until onVerificationResult runs; then it holds the three values joined by spaces,
         * so success true, token "T-1" and message "ok" become "true T-1 ok".
         */
        String result;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onVerificationResult(boolean success, String token, String message) {
            result = success + " " + token + " " + message;
        }

        /**
         * These callbacks are not observed by these tests and do nothing.
         */
        @Override public void onBindInfoChange() { }
        @Override public void finishByFragment(String accountName) { }
        @Override public void setVerifyBtnEnabled(boolean able) { }
        @Override public void onSendBindCancelResult() { }
        @Override public void onBindMobileSuccess(String securityBindInfo) { }
        @Override public void onJumpToNetworkSetting() { }
        @Override public void onSetResult() { }
    }

    private Host host;
    private FragmentSecurityWebViewLoading page;

    @Before
    public void openThePage() throws Exception {
        // Only the engine setup is needed here, and stop in the teardown undoes it; the returned
        // caller is not kept.
        AccountScreens.start();
        // a network that reaches the internet, as the page's load checks
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // The capabilities are attached to the network the manager reports as active, which is the
        // one the page's load check looks at.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // started, not yet resumed: a resumed page runs its resume() script after the page's url
        host = Robolectric.buildActivity(Host.class).create().start().get();
        Bundle args = new Bundle();
        // The URL the page loads, stored under the base class's initial-URL key.
        args.putString(FragmentWebLoadingBase.WEB_VIEW_INIT_URL, PAGE);
        args.putString(FragmentSecurityWebViewLoading.KEY_JS_SHOW_INFO, "{\"mobile\":\"138****0000\"}");
        page = FragmentSecurityWebViewLoading.newInstance();
        page.setArguments(args);
        // commitNow attaches the page at once; AccountScreens.idle then runs the work the attach
        // posted to the main looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        AccountScreens.idle();
    }

    @After
    public void stop() {
        AccountScreens.stop();
    }

    private void finishVerify(String result) {
        // "verifySystem" is the operation name that the page hands on to the screen as a
        // verification result.
        JSFinishEvent.JSFinishOperate operate = new JSFinishEvent.JSFinishOperate("verifySystem", true);
        operate.operateResult = result;
        // The event's first argument is the hashCode of this page's web view, the view that loaded
        // the verify page. The checks run right after post, so the page must handle the event
        // before post returns.
        EventBus.getDefault().post(new JSFinishEvent(page.getWebView().hashCode(), true, operate));
    }

    @Test
    public void loadsTheVerifyPageAndHandsItsTicketToTheScreen() {
        assertEquals(PAGE, shadowOf(page.getWebView()).getLastLoadedUrl());
        finishVerify("{\"ticketNo\":\"T-1\",\"message\":\"ok\"}");
        // ticketNo is passed on as the token and message as the message, with success true.
        assertEquals("true T-1 ok", host.result);
    }

    @Test
    public void anUnreadableResultIsACancel() {
        finishVerify("not json");
        // Text that is not JSON yields success false, a null token and VERIFY_RESULT_CODE_CANCEL
        // as the message.
        assertEquals("false null " + FragmentSecurityWebViewLoading.VERIFY_RESULT_CODE_CANCEL, host.result);
    }
}
