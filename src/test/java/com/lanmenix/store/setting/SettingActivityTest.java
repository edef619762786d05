/*
 * Opens SettingActivity under Robolectric with cleared preferences and the first-open flag off,
 * then follows each row to the screen it starts. opens and openFrom tap a row by its visible label
 * and read the next started activity. openFrom also checks the page's class and builds that page
 * from the same intent, so the page gets the extras the settings screen put in. One test switches
 * region and language to cn and zh before launching. The teardown switches back, so later tests
 * start in the in region.
 */
package com.lanmenix.store.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.R;
import com.lanmenix.store.common.other.AppConfig2;
import com.lanmenix.store.setting.view.AboutPrivacyPolicyActivity;
import com.lanmenix.store.setting.view.AboutUSActivity;
import com.lanmenix.store.setting.view.SettingActivity;
import com.lanmenix.store.setting.view.SystemPermissionSettingActivity;
import com.lanmenix.store.setting.view.widget.WithdrawPrivacyDialog;
import com.lanmenix.store.user.view.LoginActivity;
import com.rm.store.common.StoreScreens;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.widget.webview.RmStoreWebView;
import com.rm.store.web.H5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The settings screen and what it opens: about, privacy policy, permissions, feedback (after
 * sign-in), and the withdrawal of the additional functions, which restarts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void agreedBefore() throws Exception {
        // The settings screen checks for an update on opening: the shop's hosts point at the stand-in.
        StoreScreens.prepare("in");
        PreferenceHelper.getInstance().clear();
        // Cleared first so nothing an earlier test saved, such as the withdrawal flags, reaches
        // this one.
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
    }

    @After
    public void backToDefaultRegion() {
        RegionHelper.get().switchLanguageAndRegion("in", "en");
    }

    private static SettingActivity launch() {
        // setup runs create, start and resume, so the rows are laid out and tappable when it
        // returns.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Taps the row that shows the label {@code label} and names the screen it starts. */
    private static String opens(SettingActivity activity, int label) {
        StoreScreens.tapText(activity.getWindow().getDecorView(), activity.getString(label));
        // getNextStartedActivity removes the start it returns, so consecutive calls in one test
        // each read the page their own tap opened.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void eachEntryOpensItsPage() {
        SettingActivity activity = launch();

        assertEquals(AboutUSActivity.class.getName(), opens(activity, R.string.about_us));
        assertEquals(AboutPrivacyPolicyActivity.class.getName(), opens(activity, R.string.privacy_policy));
        assertEquals(SystemPermissionSettingActivity.class.getName(), opens(activity, R.string.app_permission_settings));
        // Feedback is for signed-in users: a logged-out user is asked to sign in first.
        assertEquals(LoginActivity.class.getName(), opens(activity, R.string.feedback));
    }

    @Test
    public void withdrawingTheAdditionalFunctionsAsksAgainAndRestartsTheApp() throws Exception {
        // Both the server and the region are switched before launch, so the screen is built for cn
        // and shows the withdrawal entry tapped below.
        StoreScreens.prepare("cn");
        RegionHelper.get().switchLanguageAndRegion("cn", "zh");
        SettingActivity activity = launch();

        StoreScreens.tapText(activity.getWindow().getDecorView(), activity.getString(R.string.app_withdrawal_of_authorization));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WithdrawPrivacyDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_additional_function).performClick();
        // Moves the main clock 300 ms so work that the click posted with a delay runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertTrue(PreferenceHelper.getInstance()
                .getBoolean("need_show_user_agreement_additional_function_dialog", false));
        // The agreement state reads 3 after the withdrawal, against a default of 0 when unset.
        assertEquals(3, PreferenceHelper.getInstance().getInt("agreement_state_4", 0));
        // The restart shows up as a service start on the application rather than on the activity,
        // naming RmKillSelfService.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.lanmenix.store.common.other.RmKillSelfService", restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static <T extends Activity> T openFrom(SettingActivity activity, int label, Class<T> page) {
        StoreScreens.tapText(activity.getWindow().getDecorView(), activity.getString(label));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        // Building from the same intent hands the page whatever the settings screen put in it.
        return Robolectric.buildActivity(page, next).setup().get();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsTheVersionAndLeadsToTheBrandsPage() {
        AboutUSActivity about = openFrom(launch(), R.string.about_us, AboutUSActivity.class);

        // The version label begins with the app's name.
        assertTrue(text(about, R.id.tv_version).startsWith(about.getString(R.string.app_name)));
        StoreScreens.tapText(about.getWindow().getDecorView(), about.getString(R.string.about_the_brand));
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        // The brand row opens H5Activity on the URL that AppConfig2 gives for about.
        assertEquals(AppConfig2.getInstance().getAboutUrl(), next.getStringExtra(H5Activity.H5_URL_KEY));
    }

    @Test
    public void permissionsShowWhatIsGrantedAndLeadToTheSystemSettings() {
        // Granted before launch, so the page reads camera as granted when it builds; location
        // stays ungranted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SystemPermissionSettingActivity page = openFrom(launch(), R.string.app_permission_settings,
                SystemPermissionSettingActivity.class);

        assertEquals(page.getString(R.string.app_permission_opened), text(page, R.id.tv_open_camera_permission));
        assertEquals(page.getString(R.string.app_permission_to_set), text(page, R.id.tv_open_location_permission));
        StoreScreens.tapText(page.getWindow().getDecorView(), page.getString(R.string.app_permission_location));
        // Tapping a permission still to be set opens the system's application details settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
    }

    @Test
    public void theServiceAgreementOpensInThePolicyPage() {
        // The service agreement row opens AboutPrivacyPolicyActivity, not a page of its own.
        AboutPrivacyPolicyActivity page = openFrom(launch(), R.string.service_agreement, AboutPrivacyPolicyActivity.class);
        RmStoreWebView webView = page.findViewById(R.id.wb_content);

        assertTrue(StoreScreens.showsText(page.findViewById(R.id.view_bar), page.getString(R.string.service_agreement)));
        // The web view's shadow records the last URL loaded, which must be the user agreement URL
        // from AppConfig2.
        assertEquals(AppConfig2.getInstance().getUserAgreementUrl(), shadowOf(webView.getWebView()).getLastLoadedUrl());
    }
}
