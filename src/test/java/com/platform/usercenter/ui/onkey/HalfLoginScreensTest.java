/*
 * Follows a signed-out sign-in from the refresh-token container, through the multi-choose login,
 * to the full login activity. AccountScreens.start runs before each test and returns the caller
 * that launches the first screen, and AccountScreens.stop runs after each test. Each started
 * activity is opened with open, and destination reports which fragment its nav host shows.
 * waitUntil polls wherever the next start happens off the main thread, so the assertions never
 * race the background reads.
 */
package com.platform.usercenter.ui.onkey;

import static com.platform.usercenter.ui.AccountScreens.destination;
import static com.platform.usercenter.ui.AccountScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.platform.usercenter.R;
import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The sign-in entry: the refresh-token container hands a signed-out user to the half login. */
@RunWith(RobolectricTestRunner.class)
public class HalfLoginScreensTest {

    /**
     * A fresh caller comes from start for every test, so no activity state carries over between
     * tests.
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
    public void signInWithNoAccountGoesFromTheRefreshTokenGraphToTheHalfLogin() throws Exception {
        // As the settings page does when the user taps sign in.
        UserCenterContainerActivity.launch(caller);
        UserCenterContainerActivity page = open(caller, UserCenterContainerActivity.class);
        assertEquals(R.id.fragment_refresh_token_dispatch, destination(page, R.id.nav_host_refresh_token));

        // Polls up to 100 times with no pause between tries until a start is recorded. peek does
        // not remove the intent from the queue, so it is still there for the next lines.
        AccountScreens.waitUntil(100, Duration.ZERO, () -> shadowOf(page).peekNextStartedActivity() != null); // the account tables are read off the main thread
        Intent next = shadowOf(page).peekNextStartedActivity();
        assertEquals(UserCenterMulChooseLoginActivity.class.getName(), next.getComponent().getClassName());
        // The next step is read from the choose page's own nav host, not from the container's.
        UserCenterMulChooseLoginActivity choose = open(page, UserCenterMulChooseLoginActivity.class);
        assertEquals(R.id.fragment_mul_login_main, destination(choose, R.id.nav_host_mul_choose_login));

        // The open SDK's build (is_open) hands on to the full login once the component config is read.
        AccountScreens.waitUntil(100, Duration.ZERO, choose::isFinishing);
        assertTrue(choose.isFinishing());
        // getNextStartedActivity, unlike the peek above, takes the intent off the queue.
        assertEquals(AccountLoginActivity.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }
}
