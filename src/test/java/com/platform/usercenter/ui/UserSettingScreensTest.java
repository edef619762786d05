/*
 * Opens the account settings screens through ARouter routes and the nav_main and out_container
 * graphs, and checks what each destination shows and how it reacts. This covers the settings home
 * rows, the unbind, nickname, gender, birthday and full-name dialogs, the password page with its
 * success step, and the picture screen with its avatar broadcast and trace event. Each test runs
 * on an engine started in setUp and stopped in tearDown; openSettings chooses the first
 * destination through the dl_name deep link.
 */
package com.platform.usercenter.ui;

import static com.platform.usercenter.ui.AccountScreens.destination;
import static com.platform.usercenter.ui.AccountScreens.idle;
import static com.platform.usercenter.ui.AccountScreens.nav;
import static com.rm.store.common.StoreScreens.tap;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.edittext.NearInputView;
import com.platform.usercenter.R;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.data.UpdateAvatarData;
import com.platform.usercenter.dialog.SelectPictureActivity;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;
import com.platform.usercenter.ui.modifypwd.ModifyPwdFragmentDirections;
import com.platform.usercenter.utils.NotificationConstants;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/** The account settings: its home, the user-info page and its dialogs, the password page. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingScreensTest {

    /**
     * The activity returned by the engine start; routes navigate from it, and AccountScreens.open
     * builds the activities it started.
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

    /**
     * The dl_name extra chooses the first destination of the nav_main graph, as each test's
     * destination assertion checks.
     */
    private UserSettingGuideActivity openSettings(String deepLink) {
        ARouter.getInstance().build("/user_info/home").withString("dl_name", deepLink).navigation(caller);
        return AccountScreens.open(caller, UserSettingGuideActivity.class);
    }

    /**
     * Returns the dialog of the last DialogFragment among the nav host's child fragments; a test
     * with no such fragment, or whose dialog is not showing, fails here.
     */
    private static Dialog shownDialog(UserSettingGuideActivity page) {
        Dialog dialog = null;
        // Each match overwrites the previous one, so when several are present the last one in the
        // list is returned.
        for (Fragment f : page.getSupportFragmentManager().findFragmentById(R.id.nav_main).getChildFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) dialog = ((DialogFragment) f).requireDialog();
        }
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void settingsRouteShowsTheSettingsHome() {
        UserSettingGuideActivity page = openSettings("/user_info/setting_guild");
        // The settings deep link lands on fragment_setting_guild, whose body fragment holds the
        // rows checked below.
        assertEquals(R.id.fragment_setting_guild, destination(page, R.id.nav_main));
        Fragment home = page.getSupportFragmentManager().findFragmentById(R.id.nav_main).getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.user_setting_body) instanceof UserSettingBodyFragment);
        android.view.View body = home.getChildFragmentManager().findFragmentById(R.id.user_setting_body).getView();
        // The rows to the user's info and the security center show their titles.
        assertEquals(page.getString(R.string.ac_userinfo_safe_center), ((android.widget.TextView) body.findViewById(R.id.uc_safe_tv)).getText().toString());
        // Heights above 0 show that the rows were laid out and are not gone.
        assertTrue(body.findViewById(R.id.uc_safe_layout).getHeight() > 0);
        assertTrue(body.findViewById(R.id.uc_info_layout).getHeight() > 0);
    }

    @Test
    public void contactToUnbindShowsTheUnbindDialog() {
        // As the settings home does when the profile reports an email to unbind.
        UserSettingGuideActivity page = openSettings("/user_info/setting_guild");
        // EMAIL is the contact type the unbind dialog is opened with.
        nav(page, R.id.nav_main).navigate(UserSettingFragmentDirections.actionFragmentSettingGuildToDialogUnbind("EMAIL"));
        idle();
        assertEquals(R.id.dialog_unbind, destination(page, R.id.nav_main));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nickNameLinkOpensTheNickNameEditor() {
        UserSettingGuideActivity page = openSettings("/user_info/modify/name");
        // The name deep link opens the nickname dialog directly, and its input view must hold an
        // edit text.
        assertEquals(R.id.dialog_modify_nick_name, destination(page, R.id.nav_main));
        NearInputView input = shownDialog(page).findViewById(R.id.ac_nx_input);
        assertNotNull(input.getEditText());
    }

    @Test
    public void userInfoPageOpensTheNameGenderAndBirthdayDialogs() {
        UserSettingGuideActivity page = openSettings("/user_info/user_info");
        assertEquals(R.id.setting_user_info, destination(page, R.id.nav_main));

        // The gender dialog opens with female as the current value, so female is checked; clicking
        // the male row's layout, not its radio button, must check male.
        nav(page, R.id.nav_main).navigate(SettingUserInfoEntranceFragmentDirections
                .actionFragmentSettingEntranceToDialogSelectGender(page.getString(R.string.ac_userinfo_activity_user_profile_usertab_female)));
        idle();
        Dialog gender = shownDialog(page);
        assertTrue(((RadioButton) gender.findViewById(R.id.userinfo_select_gender_female)).isChecked());
        gender.findViewById(R.id.userinfo_select_gender_male_layout).performClick();
        assertTrue(((RadioButton) gender.findViewById(R.id.userinfo_select_gender_male)).isChecked());
        // Each dialog is popped before the next one is opened, so that shownDialog finds only the
        // new one.
        nav(page, R.id.nav_main).popBackStack();

        // The birthday dialog for 1990-01-02 must hold exactly one child view in its layout.
        nav(page, R.id.nav_main).navigate(SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogSelectDate("1990-01-02"));
        idle();
        assertEquals(1, ((android.view.ViewGroup) shownDialog(page).findViewById(R.id.userinfo_select_birthday_layout)).getChildCount());
        nav(page, R.id.nav_main).popBackStack();

        nav(page, R.id.nav_main).navigate(SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogModifyFullName());
        idle();
        Dialog fullName = shownDialog(page);
        assertNotNull(fullName.findViewById(R.id.input_first));
        assertNotNull(fullName.findViewById(R.id.input_last));
    }

    @Test
    public void savingAFullNameBeforeTheProfileLoadsLeavesThePageRunning() {
        UserSettingGuideActivity page = openSettings("/user_info/user_info");
        nav(page, R.id.nav_main).navigate(SettingUserInfoEntranceFragmentDirections.actionFragmentSettingEntranceToDialogModifyFullName());
        idle();
        Dialog fullName = shownDialog(page);
        ((NearInputView) fullName.findViewById(R.id.input_first)).getEditText().setText("Asha");
        ((NearInputView) fullName.findViewById(R.id.input_last)).getEditText().setText("Rao");
        ((AlertDialog) fullName).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(R.id.setting_user_info, destination(page, R.id.nav_main));
    }

    @Test
    public void modifyPasswordOpensTheOldPasswordStep() {
        // launch starts the page from caller and open builds it; the out_container graph must
        // start on fragment_modify_pwd.
        ModifyPwdActivity.launch(caller);
        ModifyPwdActivity page = AccountScreens.open(caller, ModifyPwdActivity.class);
        assertEquals(R.id.fragment_modify_pwd, destination(page, R.id.out_container));
        // The forgotten-password link shows; Save with no old password asks for it.
        TextView forget = page.findViewById(R.id.tv_login_tv_forget_pwd);
        assertTrue(forget.getText().length() > 0 && forget.getWidth() > 0);
        // Saving with an empty old password must show the old-password-empty toast.
        tap(page.findViewById(R.id.save_btn));
        assertEquals(page.getString(R.string.ac_userinfo_activity_local_pwd_old_empty), ShadowToast.getTextOfLatestToast());
        // As the password page does once the server accepts the new password; its button closes the page.
        Fragment done = AccountScreens.go(page, R.id.out_container, ModifyPwdFragmentDirections.actionFragmentModifyPwdToFragmentModifyPwdSuccess(),
                R.id.fragment_modify_pwd_success);
        // The success step's button must finish the whole activity, not just leave that step.
        tap(done.requireView().findViewById(R.id.fragment_register_nextstep_btn));
        assertTrue(page.isFinishing());
    }

    @Test
    public void avatarRouteShowsThePhotoSourceChoice() {
        // As the settings body does when a signed-in user taps the avatar.
        ARouter.getInstance().build("/user_info/picture").withString("origin", "setting").navigation(caller, 1);
        // The photo source choice is a dialog that is already showing when the picture screen
        // opens.
        AccountScreens.open(caller, SelectPictureActivity.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void omojiAvatarIsBroadcastAfterThePictureScreenCloses() throws Exception {
        ARouter.getInstance().build("/user_info/picture").withString("origin", "setting").navigation(caller, 1);
        // The screen is built from the intent the route started, so it receives the origin extra.
        ActivityController<SelectPictureActivity> screen = Robolectric.buildActivity(SelectPictureActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        idle();
        // The account engine's worker is still busy with an earlier task when the Omoji avatar arrives.
        CountDownLatch busy = new CountDownLatch(1);
        // This task waits on the latch and holds the engine worker until countDown, so avatar work
        // queued after it cannot run before then.
        HtClient.get().executeSingle(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        // A 2x2 bitmap with source SOURCE_OMOJI is set as a successful avatar update.
        new ViewModelProvider(screen.get().getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(SettingUserInfoViewModel.class).mUpdateAvatarData
                .setValue(UpdateAvatarData.success(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), UpdateAvatarData.SOURCE_OMOJI));
        idle();
        // The screen finished itself; the system destroys it before the worker gets to the avatar.
        assertTrue(screen.get().isFinishing());
        // The screen is destroyed before the worker is released, so the broadcast has to come from
        // work that outlives the screen.
        screen.pause().stop().destroy();
        busy.countDown();
        // The test polls the broadcasts the application sent until one carries the avatar-change
        // action.
        AccountScreens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .map(Intent::getAction).anyMatch(NotificationConstants.BROADCAST_USERCENTER_CHANGE_AVATAR::equals));
    }

    @Test
    public void theOmojiAvatarsSuccessEventKeepsItsViewTypeAndNamesTheSource() {
        List<Map<String, String>> events = new CopyOnWriteArrayList<>();
        // Trace events go into this list instead of being uploaded; the finally block resets the
        // factory so later tests do not record into it.
        AutoTrace.Companion.get().setUploadFactory(events::add);
        try {
            ARouter.getInstance().build("/user_info/picture").withString("origin", "setting").navigation(caller, 1);
            ActivityController<SelectPictureActivity> screen = Robolectric.buildActivity(SelectPictureActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
            idle();
            new ViewModelProvider(screen.get().getViewModelStore(), new ViewModelProvider.NewInstanceFactory()).get(SettingUserInfoViewModel.class).mUpdateAvatarData
                    .setValue(UpdateAvatarData.success(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), UpdateAvatarData.SOURCE_OMOJI));
            idle();
            // The first modification_success event must have type view and modification_type
            // omoji_avater.
            Map<String, String> success = events.stream().filter(e -> "modification_success".equals(e.get("event_id"))).findFirst().get();
            assertEquals("view", success.get("type"));
            assertEquals("omoji_avater", success.get("modification_type"));
        } finally {
            AutoTrace.Companion.get().setUploadFactory(null);
        }
    }
}
