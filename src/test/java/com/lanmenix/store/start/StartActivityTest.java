/*
 * Follows StartActivity through its first-start dialogs and through later starts with or without a
 * cached advert, under Robolectric. Each test begins from cleared preferences and an empty region
 * and presets only what its case needs. That is a region to skip the region dialog, the first-open
 * flag off for a later start, or an advert written by cacheAdvert. Dialogs are walked by clicking
 * ids on ShadowDialog's latest dialog. assertOpensMain checks that MainActivity is next and the
 * start screen is finishing, and returns the intent for its extras. Advert tests build
 * AdvertiseActivity from the start screen's intent and drive its count-down with the main looper's
 * clock.
 */
package com.lanmenix.store.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmenix.base.network.JsonUtil2;
import com.lanmenix.base.util.CryptoUtils;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.base.util.PreferenceHelper;
import com.lanmenix.store.R;
import com.lanmenix.store.app.base.RmSdkInitializer;
import com.lanmenix.store.app.base.StoreApplication;
import com.lanmenix.store.home.model.entity.AdvertiseEntity;
import com.lanmenix.store.home.view.MainActivity;
import com.lanmenix.store.start.view.AdvertiseActivity;
import com.lanmenix.store.start.view.StartActivity;
import com.lanmenix.store.start.widget.BasicFunctionAgreementDialog;
import com.lanmenix.store.start.widget.LanguageChooseDialog;
import com.lanmenix.store.start.widget.PrivacyPolicyDialog;
import com.lanmenix.store.start.widget.PrivacyStatementHintDialog;
import com.lanmenix.store.start.widget.UserAgreementDialog;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.StoreScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void forgetSavedState() throws Exception {
        // The preference and region helpers are process-wide and outlive each test's
        // application, so each test starts them from empty settings.
        PreferenceHelper.getInstance().clear();
        // The fields are private, so they are reached by reflection; these names must match
        // RegionHelper's fields.
        for (String name : new String[]{"mRegionCode", "mLanguageCode"}) {
            Field field = RegionHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(RegionHelper.get(), "");
        }
    }

    private StartActivity launch() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static Intent assertOpensMain(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return next;
    }

    /**
     * A later start with the advert that MainPresent.checkAdvertise cached, and its image where
     * downloadAdvertise saves it (or none).
     */
    private static void cacheAdvert(long endTime, boolean saved) throws Exception {
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        AdvertiseEntity advert = new AdvertiseEntity();
        // The saved image's name is derived from this URL, so the file below belongs only to this
        // advert.
        advert.imageUrl = "https://shop.test/advert.png";
        // showTime 3 is the count-down that the advert tests read as "Skip 3s".
        advert.showTime = 3;
        advert.redirectType = "2";
        advert.resource = "5";
        advert.extra = "{\"pageId\":\"p1\"}";
        // Started a minute ago, so whether the advert is in its dates rests on endTime alone.
        advert.startTime = System.currentTimeMillis() - 60_000;
        advert.endTime = endTime;
        PreferenceHelper.getInstance().putString("advertise_v2", JsonUtil2.toJson(advert));
        File dir = new File(RuntimeEnvironment.getApplication()
                .getExternalFilesDir(Environment.DIRECTORY_PICTURES), "advertise");
        File file = new File(dir, CryptoUtils.md5(advert.imageUrl) + ".a");
        // Deleted first, so a file saved by an earlier call does not count when saved is false.
        file.delete();
        if (saved) {
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8 by 8 PNG is enough to give a picture that decodes.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private AdvertiseActivity launchAdvert() {
        StartActivity start = launch();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(AdvertiseActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // The advert screen is built from the start screen's intent, so it gets what the start
        // passed on.
        return Robolectric.buildActivity(AdvertiseActivity.class, next).setup().get();
    }

    @Test
    public void firstStartAsksRegionThenPolicyAndAgreeingOpensMain() {
        // Robolectric built the app's own application class, and that instance is the shared
        // context.
        assertTrue(RuntimeEnvironment.getApplication() instanceof StoreApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getContext());

        StartActivity activity = launch();
        assertSame(activity, AppContextHolder.getCurrentActivity());
        Dialog region = ShadowDialog.getLatestDialog();
        assertTrue(region instanceof LanguageChooseDialog);
        assertTrue(region.isShowing());

        // Indonesia and then confirm set region "id" and language "in", checked below.
        click(region, R.id.ll_indonesia);
        click(region, R.id.tv_confirm);
        assertEquals("id", RegionHelper.get().getRegionCode());
        assertEquals("in", RegionHelper.get().getLanguageCode());

        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof PrivacyPolicyDialog);
        click(policy, R.id.tv_agree);

        // Agreeing records the first open as done and agreement_state_2 as 1, leaves a non-empty
        // channel and opens the main screen.
        assertFalse(PreferenceHelper.getInstance().getBoolean("app_first_open", true));
        assertEquals(1, PreferenceHelper.getInstance().getInt("agreement_state_2", 0));
        assertFalse(RmSdkInitializer.getInstance().getChannel().isEmpty());
        assertOpensMain(activity);
    }

    @Test
    public void refusingThePolicyWarnsThenQuitsWithoutRecording() {
        // A region set beforehand skips the region dialog, so the policy dialog comes first.
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        StartActivity activity = launch();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof PrivacyPolicyDialog);

        click(policy, R.id.tv_cancel);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof PrivacyStatementHintDialog);
        // Reading again brings the policy back.
        click(hint, R.id.tv_confirm);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyPolicyDialog);
        click(again, R.id.tv_cancel);
        // The second refusal shows the hint again, and cancelling it quits.
        click(ShadowDialog.getLatestDialog(), R.id.tv_cancel);

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The default true comes back, so the first open was not recorded as done.
        assertTrue(PreferenceHelper.getInstance().getBoolean("app_first_open", true));
    }

    @Test
    public void chinaRefusalOffersBasicFunctionsOnly() {
        // With cn and zh the start shows UserAgreementDialog instead of the privacy policy.
        RegionHelper.get().switchLanguageAndRegion("cn", "zh");
        StartActivity activity = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof UserAgreementDialog);

        click(agreement, R.id.tv_disagree);
        Dialog basic = ShadowDialog.getLatestDialog();
        assertTrue(basic instanceof BasicFunctionAgreementDialog);
        click(basic, R.id.tv_agree);

        // Taking the basic functions only sets the additional-function flag and still ends the
        // first start.
        assertTrue(PreferenceHelper.getInstance()
                .getBoolean("need_show_user_agreement_additional_function_dialog", false));
        assertFalse(PreferenceHelper.getInstance().getBoolean("app_first_open", true));
        assertOpensMain(activity);
    }

    @Test
    public void laterStartsGoStraightToMain() {
        PreferenceHelper.getInstance().putBoolean("app_first_open", false);
        StartActivity activity = launch();
        // Preferences were cleared, so no advert is cached and no dialog shows before main.
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensMain(activity);
    }

    @Test
    public void laterStartShowsTheCachedAdvertCountingDownThenMain() throws Exception {
        cacheAdvert(System.currentTimeMillis() + 60_000, true);
        AdvertiseActivity advert = launchAdvert();
        ImageView image = advert.findViewById(R.id.iv_content);
        // The image loads asynchronously, so the test waits for a drawable before reading the
        // count.
        assertTrue(StoreScreens.waitFor(() -> image.getDrawable() != null));
        TextView skip = advert.findViewById(R.id.tv_skip);
        assertEquals("Skip 3s", skip.getText().toString());
        // One second of the main clock takes the count from 3 to 2, with no page started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Skip 2s", skip.getText().toString());
        assertNull(shadowOf(advert).getNextStartedActivity());

        // Two more seconds complete the showTime of 3, so main opens with isShowAdvertise and
        // without a redirectType, since nothing was tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent main = assertOpensMain(advert);
        assertTrue(main.getBooleanExtra("isShowAdvertise", false));
        assertNull(main.getStringExtra("redirectType"));
    }

    @Test
    public void tappingTheAdvertOpensMainWithItsJump() throws Exception {
        cacheAdvert(System.currentTimeMillis() + 60_000, true);
        AdvertiseActivity advert = launchAdvert();
        TextView details = advert.findViewById(R.id.tv_skip_btn);
        assertTrue(StoreScreens.showsText(details, "View details"));
        details.performClick();

        Intent main = assertOpensMain(advert);
        assertTrue(main.getBooleanExtra("isShowAdvertise", false));
        // The jump fields come from the cached advert: redirectType "2", resource "5" and the
        // extra naming page p1.
        assertEquals("2", main.getStringExtra("redirectType"));
        assertEquals("5", main.getStringExtra("resource"));
        assertTrue(main.getStringExtra("extra").contains("p1"));
        // The count-down stops: the main screen opens once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds run past the 3-second count, so a second start would be queued by now.
        assertNull(shadowOf(advert).getNextStartedActivity());
    }

    @Test
    public void anAdvertOutOfItsDatesOrNotSavedIsPassedBy() throws Exception {
        // An end time one second ago puts the advert out of its dates.
        cacheAdvert(System.currentTimeMillis() - 1000, true);
        assertFalse(assertOpensMain(launch()).getBooleanExtra("isShowAdvertise", false));
        // In its dates but with no saved image, the advert is passed by as well.
        cacheAdvert(System.currentTimeMillis() + 60_000, false);
        assertFalse(assertOpensMain(launch()).getBooleanExtra("isShowAdvertise", false));
    }
}
