/*
 * Launches MainActivity under Robolectric after a setup that replays the end of the first start.
 * Preferences are cleared, the region is set to India in English, the first-open flag is cleared,
 * and the network, delayed and account SDKs start. Tabs are found as the fragments placed in
 * fl_content. Tests click the bottom bar, answer chosen server paths on the server from
 * StoreScreens.prepare, poll with StoreScreens.waitFor, and check the activities and dialogs
 * started. signIntoTheAccount writes tokens straight into the account SDK's storage, and signOut
 * clears that storage and the session after every test.
 */
package com.lanmenix.store.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanmenix.base.util.CryptoUtils;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.app.base.UserSessionManager;
import com.lanmenix.store.home.present.MainPresent;
import com.lanmenix.store.home.view.MainActivity;
import com.lanmenix.store.home.view.MineFragment;
import com.lanmenix.store.home.view.dialog.DiscontinuationNoticeDialog;
import com.lanmenix.store.start.widget.AdditionalFunctionAgreementDialog;
import com.lanmenix.store.testing.DeviceKeyStore;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAuthToken;
import com.lanmenix.store.user.view.LoginActivity;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.cart.view.CartFragment;
import com.rm.store.common.StoreScreens;
import com.rm.store.category.view.CategoryFragment;
import com.rm.store.discover.view.DiscoverFragment;
import com.rm.store.env.ShopServer;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.home.view.HomeFragment;
import com.rm.store.home.view.widget.MembershipCouponDialog;
import com.rm.store.message.view.MessagesListActivity;
import com.rm.store.service.view.ServiceFragment;
import com.rm.store.web.H5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import update.UpdateDialog;

/**
 * The main screen after the start: its six tabs from MainPresent.getFragmentsByBundle, the tab
 * switching, the cart tab that asks a logged-out user to sign in, a deep link's jump, and the
 * shop's notice of a discontinued model.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void agreedBefore() throws Exception {
        DeviceKeyStore.install();
        ShopServer.start();
        // Clearing every preference removes saved tab choices and dialog flags a previous test may
        // have written; the flags needed here are written right after.
        PreferenceHelper.getInstance().clear();
        // What the start screen does once the user picks a region and agrees.
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        RmSdkInitializer.getInstance().initNetworkSdks();
        RmSdkInitializer.getInstance().initDelayedSdks();
        // The initializer is process-wide: an earlier test's application may have run the delayed
        // SDKs before any region was chosen, which leaves the account SDK without its country.
        RmSdkInitializer.getInstance().initAccount();
    }

    /**
     * Runs even when a test fails, so a signed-in test leaves no tokens or session for the next
     * test in the same process.
     */
    @After
    public void signOut() {
        AcOpenStorageHelper.getInstance(RuntimeEnvironment.getApplication()).cleanAllDB();
        UserSessionManager.getInstance().logout2();
    }

    /** What the account SDK keeps for a signed-in user of the store's account app id. */
    private static void signIntoTheAccount() {
        // The tokens expire one hour (3,600,000 ms) from now, so they stay valid for the whole
        // test.
        long later = System.currentTimeMillis() + 3_600_000L;
        AcOpenStorageHelper storage = AcOpenStorageHelper.getInstance(RuntimeEnvironment.getApplication());
        storage.saveAuthToken("30049880", new AcOpenAuthToken("30049880", "id", "access", "refresh", "sign",
                "device", later, later, later, later, "1001", "brand", "IN", "idc"));
        storage.saveAccountToken(new AcOpenAccountToken("1001", "id", "access", "refresh", "secondary",
                "primary", "ticket", "device"));
    }

    /**
     * setup() runs create, start and resume and makes the activity visible; idling then runs the
     * work the activity posted while starting.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The fragment manager may hold fragments placed elsewhere; only those in fl_content count as
     * tabs, kept in the manager's order, which the first test checks.
     */
    private static List<Fragment> tabs(MainActivity activity) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_content) {
                tabs.add(fragment);
            }
        }
        return tabs;
    }

    @Test
    public void showsSixTabsStartingOnHomeAndSwitchesOnClick() {
        MainActivity activity = launch();

        List<Fragment> tabs = tabs(activity);
        assertEquals(6, tabs.size());
        assertTrue(tabs.get(0) instanceof HomeFragment);
        assertTrue(tabs.get(1) instanceof CategoryFragment);
        assertTrue(tabs.get(2) instanceof DiscoverFragment);
        assertTrue(tabs.get(3) instanceof CartFragment);
        assertTrue(tabs.get(4) instanceof ServiceFragment);
        assertTrue(tabs.get(5) instanceof MineFragment);
        // Only the first tab is visible; the other five are added hidden rather than left out.
        assertFalse(tabs.get(0).isHidden());
        for (int i = 1; i < 6; i++) {
            assertTrue(tabs.get(i).isHidden());
        }
        // Cart and service share one place; with no saved choice the service tab shows.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_cart).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_service).getVisibility());
        // The home's top bar: its message icon shows and opens the messages.
        StoreScreens.tap(tabs.get(0).getView().findViewById(R.id.iv_message_hint));
        assertEquals(MessagesListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // ll_mine switches to the last tab: after idling, home is hidden and mine shows.
        activity.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(5).isHidden());
    }

    @Test
    public void theCartTabSendsALoggedOutUserToSignInAndStaysOnHome() {
        // A saved choice of 1 puts the cart tab in the shared place instead of the service tab, as
        // the next two asserts show.
        PreferenceHelper.getInstance().putInt("main_tab_last_tab_choice", 1);
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_cart).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_service).getVisibility());
        // Clears what launch started, so the next read sees only what the cart click starts.
        shadowOf(activity).clearNextStartedActivities();

        // No idle follows the click: the login start is already recorded, and the cart tab stays
        // hidden with home still showing.
        activity.findViewById(R.id.ll_cart).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        List<Fragment> tabs = tabs(activity);
        assertFalse(tabs.get(0).isHidden());
        assertTrue(tabs.get(3).isHidden());
    }

    @Test
    public void aDeepLinkOpensItsPageOverTheMainScreen() {
        // The query holds redirectType=2 and resource=5, the same pair the push tests use to open
        // a web page.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("store://main?redirectType=2&resource=5"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        assertOpensTheSupportPage(activity);
    }

    /** The jump waits until the tabs are in place; redirect type 2, resource 5 is the support page. */
    private static void assertOpensTheSupportPage(MainActivity activity) {
        // 600 ms of main-looper time covers the delayed jump. Every started intent is then drained
        // into a list, so the assert passes wherever the support page sits among them and prints
        // the list if it fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        List<String> opened = new ArrayList<>();
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
                next = shadowOf(activity).getNextStartedActivity()) {
            opened.add(next.getComponent().getClassName() + " " + next.getStringExtra(H5Activity.H5_URL_KEY));
        }
        assertTrue(opened.toString(), opened.contains(H5Activity.class.getName() + " "
                + StoreUrlConfig.getInstance().getSupportUrl()));
        // The page opens over the main screen, which stays alive.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theDiscoverTabAsksForTheAdditionalFunctionsFirst() {
        // A user who agreed to the basic functions only (China's start).
        PreferenceHelper.getInstance().putBoolean("need_show_user_agreement_additional_function_dialog", true);
        MainActivity activity = launch();

        // The click shows the dialog and leaves the discover tab hidden until the user agrees.
        activity.findViewById(R.id.ll_discover).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdditionalFunctionAgreementDialog);
        assertTrue(tabs(activity).get(2).isHidden());
        // The user reads the dialog before agreeing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        // The read's default is true, so getting false proves agreeing wrote the flag; the
        // discover tab then shows.
        assertFalse(PreferenceHelper.getInstance()
                .getBoolean("need_show_user_agreement_additional_function_dialog", true));
        assertFalse(tabs(activity).get(2).isHidden());
    }

    @Test
    public void theLoginGuideAsksALoggedOutUserToSignIn() throws Exception {
        // The server gets its answers before launch, so the requests made while starting find
        // them.
        ShopServer server = StoreScreens.prepare("in");
        // showLoginPage true with no signed-in account sends the user to LoginActivity.
        server.answer("/in/v2/show/login/guidline/detail", "{\"code\":200,\"data\":{\"showLoginPage\":true}}");
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // peek leaves the intent queued; waitFor's result is asserted, so the test fails if the
        // login start never appears.
        assertTrue(StoreScreens.waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    @Test
    public void aSignedInUserGetsTheMembershipCoupons() throws Exception {
        ShopServer server = StoreScreens.prepare("in");
        // Signed into the account: the main screen signs into the shop with its token.
        signIntoTheAccount();
        // The shop login is answered with a user, so the session the main screen opens from the
        // account token is a signed-in one.
        server.answer("/v2/auth/login", "{\"code\":200,\"data\":{\"userId\":\"u1\",\"userName\":\"Asha\"}}");
        // memberShip is a JSON object sent as a string inside the JSON, hence the escaped quotes;
        // its text is the line the dialog must show.
        server.answer("/in/v2/show/login/guidline/detail", "{\"code\":200,\"data\":{\"showLoginPage\":true,"
                + "\"memberShip\":\"{\\\"showMembershipPopup\\\":true,\\\"text\\\":\\\"See my coupons\\\"}\"}}");
        server.answer("/in/v2/get/member/pop/detail", "{\"code\":200,\"data\":{\"couponList\":[{\"prizeTplName\":\"Welcome\","
                + "\"prizeType\":1,\"couponAmount\":50,\"applyCategory\":1}]}}");
        MainActivity activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertTrue(StoreScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MembershipCouponDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(StoreScreens.showsText(dialog.getWindow().getDecorView(), "See my coupons"));
        // A signed-in user is not sent to sign in.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        // Checked with peek and allowed to be null: the test only requires that whatever started
        // is not the login screen.
        assertTrue(next == null || !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void aNewVersionShowsTheUpdateDialogAndTheMineTabsDot() throws Exception {
        ShopServer server = StoreScreens.prepare("in");
        // needUpdate true makes the update dialog show with newVersionDesc as its text; the same
        // answer also shows the mine tab's dot.
        server.answer("/v2/latest-version", "{\"code\":200,\"data\":{\"needUpdate\":true,\"latestVersion\":\"9.9.9\","
                + "\"newVersionDesc\":\"Faster checkout\"}}");
        MainActivity activity = launch();

        assertTrue(StoreScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StoreScreens.showsText(dialog.getWindow().getDecorView(), "Faster checkout"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_dot_mine).getVisibility());
    }

    @Test
    public void aDiscontinuationNoticeShowsAndItsButtonOpensThePage() throws Exception {
        ShopServer server = StoreScreens.prepare("in");
        // Of the button fields, only authButtonName and authRedirectUrl are given; the one button
        // shown opens authRedirectUrl.
        server.answer("/v2/get/auth/popup/config", "{\"code\":200,\"data\":{\"id\":7,\"needLoginRecord\":0,"
                + "\"content\":\"This model is discontinued. \",\"ruleText1\":\"Rules\",\"ruleLink1\":\"https://shop.test/rules\","
                + "\"authButtonName\":\"OK\",\"authRedirectUrl\":\"https://shop.test/notice\"}}");
        MainActivity activity = launch();
        assertTrue(StoreScreens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DiscontinuationNoticeDialog));
        Dialog notice = ShadowDialog.getLatestDialog();
        // With no second button's name, the one button shown carries the agreeing action.
        assertEquals(View.GONE, notice.findViewById(R.id.tv_agree).getVisibility());
        shadowOf(activity).clearNextStartedActivities();

        // tv_disagree is the visible button here; clicking it dismisses the notice and starts an
        // activity whose H5_URL_KEY extra is authRedirectUrl.
        notice.findViewById(R.id.tv_disagree).performClick();

        assertFalse(notice.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://shop.test/notice", next.getStringExtra(H5Activity.H5_URL_KEY));
    }

    @Test
    public void theCartTabsBadgeShowsHowManyItemsTheCartHolds() throws Exception {
        ShopServer server = StoreScreens.prepare("in");
        signIntoTheAccount();
        server.answer("/v2/auth/login", "{\"code\":200,\"data\":{\"userId\":\"u1\",\"userName\":\"Asha\"}}");
        // The cart holds one line with quantity 3 and the count answer is 3, so either source
        // gives the badge "3".
        server.answer("/in/v2/cart/info", "{\"code\":200,\"data\":{\"cartItemDetails\":[{\"cartId\":\"c1\",\"quantity\":3}]}}");
        server.answer("/in/v2/cart/count", "{\"code\":200,\"data\":3}");
        PreferenceHelper.getInstance().putInt("main_tab_last_tab_choice", 1);
        MainActivity activity = launch();
        // The cart is clicked only after the shop login completes; before that, the click would
        // send the user to sign in, as the logged-out test shows.
        assertTrue(StoreScreens.waitFor(() -> UserSessionManager.getInstance().isLoggedInWithUser()));

        activity.findViewById(R.id.ll_cart).performClick();

        TextView badge = activity.findViewById(R.id.tv_cart_num);
        // Polled, since the badge is set by work the click starts.
        assertTrue(StoreScreens.waitFor(() -> badge.getVisibility() == View.VISIBLE
                && "3".equals(badge.getText().toString())));
        assertFalse(tabs(activity).get(3).isHidden());
    }

    @Test
    public void theAdvertsButtonImageKeepsItsSavedMainImage() throws Exception {
        MainActivity activity = launch();
        // The advert urls are built on the shop server's address, read from the system property
        // ShopServer.PROPERTY.
        String shop = System.getProperty(ShopServer.PROPERTY);
        // The file is named the way this test expects the download to name the saved main image:
        // the MD5 of its url plus ".a", under advertise/ in the app's pictures folder.
        File image = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "advertise/" + CryptoUtils.md5(shop + "advert.png") + ".a");
        image.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, hence the exists() fallback.
        assertTrue(image.createNewFile() || image.exists());
        MainPresent present = new MainPresent(activity);

        // What a successful advert check downloads: its image, then its button's image.
        present.downloadAdvertise(shop + "advert.png", false);
        present.downloadAdvertise(shop + "button.png", false);

        assertTrue(image.exists());
    }
}
