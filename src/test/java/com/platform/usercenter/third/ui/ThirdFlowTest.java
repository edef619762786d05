/*
 * Drives ThirdActivity through the third-login route for each first step a caller can name, with
 * the engine started fresh before each test and stopped after it. openThird adds the shared extras
 * (first step, phone, country code, process token) to the caller's bundle, navigates from the
 * Caller and builds the activity that was started. assertFirstStep then checks that the fragment
 * in the container has the expected class and a view. assertLabelled and assertHinted check what a
 * user sees on each step: a laid-out button with a label, or an input with a hint. Steps that
 * appear as dialogs are looked up by tag instead of in the container.
 */
package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.R;
import com.platform.usercenter.third.ui.widget.PhoneInputView;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.widget.VerificationCodeInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The third-party page: the first step each caller names through the third-login route. */
@RunWith(RobolectricTestRunner.class)
public class ThirdFlowTest {

    /**
     * The activity every route is navigated from; start builds a new one for each test.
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

    private ThirdActivity openThird(String first, Bundle extras) {
        // The four keys are written into the caller's bundle, so any step-specific extras it
        // already holds travel with them.
        extras.putString(ThirdActivity.FIRST_FRAGMENT, first);
        extras.putString(ThirdActivity.MOBILE, "13800000000");
        extras.putString(ThirdActivity.PHONE_COUNTRY_CODE, "+86");
        extras.putString(ThirdActivity.PROCESS_TOKEN, "process-1");
        // Passing a request code makes ARouter start the page for a result from the caller; open
        // then reads that started intent back.
        ARouter.getInstance().build("/third_login/third_login_page").with(extras).navigation(caller, 10001);
        return AccountScreens.open(caller, ThirdActivity.class);
    }

    private View assertFirstStep(String first, Bundle extras, Class<? extends Fragment> expected) {
        Fragment shown = openThird(first, extras).getSupportFragmentManager().findFragmentById(R.id.container);
        // The step's name is the assertion message, so a failure reports which first step came up
        // wrong.
        assertTrue(first, expected.isInstance(shown));
        assertNotNull(first, shown.getView());
        return shown.getView();
    }

    /** A button a user taps: laid out with a size, and its label shows. */
    private static void assertLabelled(View button) {
        String name = button.getResources().getResourceEntryName(button.getId());
        // A width and height above zero mean a layout pass gave the view a size, which a view that
        // is gone or was never measured would not have.
        assertTrue(name, button.getWidth() > 0 && button.getHeight() > 0);
        // The cast assumes every button checked here is a TextView or a subclass such as Button.
        assertFalse(name, ((TextView) button).getText().toString().isEmpty());
    }

    private static void assertHinted(TextView field) {
        // A null hint and an empty hint both fail.
        assertFalse(field.getHint() == null || field.getHint().toString().isEmpty());
    }

    @Test
    public void userInfoBindLinkShowsTheBoundAccountList() {
        // As the user-info page does with the link "bind json|ThirdAccountListFragment".
        Bundle extras = new Bundle();
        // "[]" is an empty JSON array, so the list step opens with no bound accounts.
        extras.putString(ThirdActivity.KEY_BIND_ACCOUNT_INFO, "[]");
        extras.putBoolean(ThirdActivity.FROM_FULL_SCREEN, true);
        assertFirstStep(ThirdActivity.THIRD_ACCOUNT_LIST_FRAGMENT, extras, ThirdAccountListFragment.class);
    }

    @Test
    public void halfLoginSecondCheckShowsTheIdentityConfirmation() {
        Bundle extras = new Bundle();
        // The JSON holds a user name, a masked account name and a creation time in milliseconds,
        // passed as the identity extra.
        extras.putString("identityInfo", "{\"userName\":\"Wang\",\"accountName\":\"138****0000\",\"createTime\":\"1600000000000\"}");
        View page = assertFirstStep(ThirdActivity.THIRD_CONFIRM_IDENTITY_FRAGMENT, extras, ThirdConfirmIdentityFragment.class);
        assertLabelled(page.findViewById(R.id.btn_register));
    }

    @Test
    public void halfLoginBindConflictShowsTheChangeBindPanel() {
        Bundle extras = new Bundle();
        // An empty JSON object as the error data is enough for the panel to open.
        extras.putString("errorData", "{}");
        // The step name is given as a literal, and this step shows as a dialog fragment tagged
        // halfChangeBindDialog instead of a fragment in the container.
        ThirdActivity page = openThird("ThirdChangeBindFragmentForHalf", extras);
        Dialog panel = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("halfChangeBindDialog")).requireDialog();
        assertTrue(panel.isShowing());
        assertLabelled(panel.findViewById(R.id.btn_change_bind_next));
        assertLabelled(panel.findViewById(R.id.tv_change_bind_cancel));
    }

    @Test
    public void bindStepAsksForThePhonePermissionFirst() {
        ThirdActivity page = openThird(ThirdActivity.THIRD_ACCOUNT_BIND_FRAGMENT, new Bundle());
        // On the bind step, the permission dialog tagged BottomAuthorityDialog shows over the
        // step's page.
        Dialog ask = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BottomAuthorityDialog")).requireDialog();
        assertTrue(ask.isShowing());
        assertLabelled(ask.findViewById(R.id.nearx_nbt_bottom_authority_dialog_confirm));
    }

    @Test
    public void otherNamedFirstStepsShow() {
        // Each assertFirstStep call navigates again from the same caller and opens the newest
        // started intent, so one test checks several activities in turn.
        View code = assertFirstStep(ThirdActivity.THIRD_INPUT_CODE_FRAGMENT, new Bundle(), ThirdInputCodeFragment.class);
        // The code input's hint is read from the EditText inside VerificationCodeInputView.
        assertHinted(((VerificationCodeInputView) code.findViewById(R.id.verifyCode_et)).getEditText());
        View bind = assertFirstStep(ThirdActivity.THIRD_ACCOUNT_BIND_FRAGMENT, new Bundle(), ThirdAccountBindFragment.class);
        assertLabelled(bind.findViewById(R.id.btn_account_bind_next));
        // A typed phone number shows the country-code selector a user taps to change it.
        PhoneInputView account = bind.findViewById(R.id.input_account_bind);
        account.setContent("13800000000");
        // Runs whatever setContent left queued on the main looper before the selector's size is
        // read.
        AccountScreens.idle();
        View selector = account.findViewById(R.id.layout_select_country1);
        // One assert covers both conditions: isPhone must accept the digits, and the country
        // selector must be laid out with a size.
        assertTrue(account.isPhone() && selector.getWidth() > 0 && selector.getHeight() > 0);
        View password = assertFirstStep(ThirdActivity.THIRD_COUNTRY_REGION_FRAGMENT, new Bundle(), ThirdCountryRegionPassFragment.class);
        assertHinted(password.findViewById(R.id.edit_input_content));
        View change = assertFirstStep(ThirdActivity.THIRD_CHANGE_BIND_FRAGMENT, new Bundle(), ThirdChangeBindFragment.class);
        assertLabelled(change.findViewById(R.id.btn_change_bind_next));
        assertLabelled(change.findViewById(R.id.tv_change_bind_cancel));
    }
}
