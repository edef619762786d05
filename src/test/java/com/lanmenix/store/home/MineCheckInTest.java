/*
 * Drives the mine tab of a signed-in user inside a plain FragmentActivity under Robolectric. Each
 * test sets the shop's answers per path on the ShopServer that StoreScreens.prepare returns. The
 * setup stores a token and then attaches MineFragment. The teardown destroys the screen before
 * ending the session. checkIn sets the check-in answer, posts the bus event and waits for the
 * result dialog owned by this test's activity. tapped empties the queue of started activities
 * before a tap, so only the page opened by that tap is read. The tests then check the dialog's
 * layout, its texts and where its button leads.
 */
package com.lanmenix.store.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanmenix.base.bus.RxBus;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.home.view.MineFragment;
import com.lanmenix.store.home.view.dialog.CheckInResultDialog;
import com.lanmenix.store.setting.view.SettingActivity;
import com.rm.store.coins.view.CoinsActivity;
import com.rm.store.common.StoreScreens;
import com.rm.store.env.ShopServer;
import com.rm.store.user.view.MyCouponsRPassActivity;
import com.rm.store.user.view.MyOrderActivity;
import com.rm.store.web.H5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The mine tab of a signed-in user: the entrances a user taps (an order state, the coins, the
 * settings icon), and its check-in (its entry posts "mine_need_check_in"): the community's
 * check-in answer shows in CheckInResultDialog, one layout per number of prizes, its button
 * leading to the prize.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCheckInTest {
    private ShopServer server;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void signedInOnTheMineTab() throws Exception {
        server = StoreScreens.prepare("in");
        PreferenceHelper.getInstance().clear();
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        // The sign-in hands the token on to the community too, whose network the start set up.
        RmSdkInitializer.getInstance().initNetworkSdks();
        UserSessionManager.getInstance().saveToken("t1");
        controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set on the built activity before setup, so views inflated in onCreate
        // already use it.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        // commitNow attaches the fragment at once, so its views exist when the test body starts.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MineFragment()).commitNow();
    }

    @After
    public void signOut() {
        // The tab's presenter listens on the process-wide bus until its screen goes.
        controller.destroy();
        UserSessionManager.getInstance().logout2();
    }

    /** Checks in with the server's answer and returns the dialog shown over this test's screen. */
    private Dialog checkIn(String reward) throws Exception {
        server.answer("/api/check-in", "{\"status\":\"success\",\"code\":0,\"data\":" + reward + "}");
        RxBus.getInstance().postKeyValue("mine_need_check_in", true);
        // A one-slot array, because the lambda below can only assign into an effectively final
        // local.
        Dialog[] shown = new Dialog[1];
        StoreScreens.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // getShownDialogs also keeps dialogs from other screens, so matching the owner and
                // the showing state picks the one over this test's activity; a later match
                // overwrites an earlier one.
                if (dialog instanceof CheckInResultDialog && dialog.getOwnerActivity() == activity && dialog.isShowing()) {
                    shown[0] = dialog;
                }
            }
            return shown[0] != null;
        });
        // The wait's own result is ignored; this assertion is what fails with a message if no
        // dialog came.
        assertTrue("no check-in result shown", shown[0] != null);
        return shown[0];
    }

    private String tapped(String label) {
        // getNextStartedActivity takes the oldest queued start, so clearing first makes it return
        // the one this tap caused.
        shadowOf(activity).clearNextStartedActivities();
        StoreScreens.tapText(activity.getWindow().getDecorView(), label);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theEntrancesLeadToTheirPages() {
        // Runs the work the fragment posted to the main looper during setup before any tap reads
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MyOrderActivity.class.getName(), tapped(activity.getString(R.string.unpaid)));
        assertEquals(CoinsActivity.class.getName(), tapped(activity.getString(R.string.coins)));
        // The settings entry is an icon without a label, so it is tapped by id, again after
        // clearing the queue.
        shadowOf(activity).clearNextStartedActivities();
        StoreScreens.tap(activity.findViewById(R.id.iv_setting_hint));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void coinsAndACouponShowTwoPrizesAndLeadToTheCoupons() throws Exception {
        // Five coins and one coupon are two prizes, so the two-prize layout shows and the
        // three-prize one is hidden; the hint follows the count, 5 giving "coins".
        Dialog dialog = checkIn("{\"pointsValue\":5,\"couponCount\":1}");

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cl_two_prize).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cl_three_prize).getVisibility());
        assertEquals("5", text(dialog, R.id.tv_two_prize_value1));
        assertEquals("coins", text(dialog, R.id.tv_two_prize_value_hint1));
        assertEquals("1", text(dialog, R.id.tv_two_prize_value2));
        assertEquals("Check it out", text(dialog, R.id.tv_right));
        // Cleared so the started page read below is the one opened by the button.
        shadowOf(activity).clearNextStartedActivities();

        dialog.findViewById(R.id.tv_right).performClick();

        // The button dismisses the dialog as well as opening the coupons page.
        assertFalse(dialog.isShowing());
        assertEquals(MyCouponsRPassActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDrawChanceBesideCouponsShowsThreePrizesAndOpensTheDraw() throws Exception {
        // Coins, coupons and a draw chance make three prizes; with a count of 1 the coin hint is
        // the singular "coin", unlike the 5 in the test above.
        Dialog dialog = checkIn("{\"pointsValue\":1,\"couponCount\":2,\"lotteryCount\":1,"
                + "\"extraLink\":\"https://www.shop.test/draw\"}");

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cl_three_prize).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.cl_two_prize).getVisibility());
        assertEquals("coin", text(dialog, R.id.tv_three_prize_value_hint1));
        assertEquals("chance", text(dialog, R.id.tv_three_prize_value_hint2));
        assertEquals("Coupons", text(dialog, R.id.tv_three_prize_value_hint3));
        shadowOf(activity).clearNextStartedActivities();

        dialog.findViewById(R.id.tv_right).performClick();

        // With a draw chance in the answer, the button opens H5Activity on the answer's extraLink,
        // passed under H5_URL_KEY.
        assertEquals("https://www.shop.test/draw",
                shadowOf(activity).getNextStartedActivity().getStringExtra(H5Activity.H5_URL_KEY));
    }
}
