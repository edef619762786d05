/*
 * Opens four account containers from the Caller and checks that each reaches the right first
 * screen. These are the third-login route with a set-password step, the verify route's main
 * destination, and the terms page that ModeMenuContainerActivity starts. The fourth is the omoji
 * container, whose result from an external activity travels back to a Messenger. Each test starts
 * the engine fresh and stops it afterwards.
 */
package com.platform.usercenter.ui;

import static com.platform.usercenter.ui.AccountScreens.destination;
import static com.platform.usercenter.ui.AccountScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.R;
import com.platform.usercenter.UserInfoInject;
import com.platform.usercenter.support.ui.ModeMenuContainerActivity;
import com.platform.usercenter.support.ui.RegitserTermWebFragment;
import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.ui.ThirdSetPassFragment;
import com.platform.usercenter.verify.ui.VerifyMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The third-party login page, the real-name verify container, the omoji and the terms (mode-menu) containers. */
@RunWith(RobolectricTestRunner.class)
public class ThirdAndVerifyScreensTest {

    /**
     * The activity each route starts from; start rebuilds it for each test.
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

    @Test
    public void thirdLoginRouteShowsTheStepTheHalfLoginAsksFor() {
        // As the half login does when the third-party account has no password yet.
        Bundle bundle = new Bundle();
        bundle.putString("mobile", "13800000000");
        bundle.putString("phoneCountryCode", "+86");
        bundle.putString("processToken", "process-1");
        bundle.putString(ThirdActivity.FIRST_FRAGMENT, ThirdActivity.THIRD_SET_PASS_FRAGMENT);
        // The request code starts the page for a result, as openThird does in the third-party flow
        // tests.
        ARouter.getInstance().build("/third_login/third_login_page").with(bundle).navigation(caller, 10001);
        ThirdActivity page = AccountScreens.open(caller, ThirdActivity.class);
        // The first-fragment extra decides which fragment the container holds; here it is the
        // set-password step.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ThirdSetPassFragment);
    }

    @Test
    public void verifyRouteShowsTheVerifyMainStep() {
        // As the user-info page does with the account's token.
        ARouter.getInstance().build("/verify/home").withString("AUTH_TOKEN", "token-1").navigation(caller);
        VerifyMainActivity page = AccountScreens.open(caller, VerifyMainActivity.class);
        assertEquals(R.id.fragment_verify_main, destination(page, R.id.verify_nav_host));
    }

    @Test
    public void omojiContainerHandsTheOmojiResultBackToItsCaller() {
        List<Bundle> replies = new ArrayList<>();
        // The Handler runs on the main looper, so replies arrive only when the looper is idled;
        // each message's data bundle is collected for the asserts.
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> replies.add(msg.getData())));
        // As the omoji observer starts it from a settings page, which has made the user-info graph.
        UserInfoInject.getInstance().getUserInfoComponent().provideUserInfoCoreComponentFactory().create()
                .injectComponent(UserInfoInject.getInstance());
        // The actionType value is passed through and must reach the omoji intent unchanged; the
        // messenger under key_omoji_weakhandler is where the container sends its result.
        Intent intent = new Intent(caller, OmojiContainerActivity.class)
                .putExtra("actionType", 2).putExtra("key_omoji_weakhandler", messenger);
        OmojiContainerActivity page = Robolectric.buildActivity(OmojiContainerActivity.class, intent).setup().get();

        // Shows that setup made the container start the omoji screen for a result.
        Intent omoji = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.oplus.omoji.main", omoji.getAction());
        assertEquals(2, omoji.getIntExtra("actionType", 0));

        // receiveResult answers that request with RESULT_OK and a head icon, as the omoji screen
        // would.
        shadowOf(page).receiveResult(omoji, Activity.RESULT_OK, new Intent().putExtra("headicon", "h.png"));
        // The container's reply goes through the Messenger to a main-looper Handler, so idle is
        // what delivers it into replies.
        idle();
        // The first reply holds the result code under key_omoji_result and the icon under
        // headicon, and the container is finishing once it has passed them on.
        assertEquals(Activity.RESULT_OK, replies.get(0).getInt("key_omoji_result"));
        assertEquals("h.png", replies.get(0).getString("headicon"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void userTermsOpenInTheModeMenuContainer() {
        // As the privacy help page does from its terms link.
        ModeMenuContainerActivity.startUserTermPage(caller);
        ModeMenuContainerActivity page = AccountScreens.open(caller, ModeMenuContainerActivity.class);
        // The terms page shows as RegitserTermWebFragment in the container.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RegitserTermWebFragment);
    }
}
