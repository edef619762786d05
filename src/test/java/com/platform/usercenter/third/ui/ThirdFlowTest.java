package com.platform.usercenter.third.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.R;
import com.platform.usercenter.ui.AccountScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The third-party page: the first step each caller names through the third-login route. */
@RunWith(RobolectricTestRunner.class)
public class ThirdFlowTest {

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
        extras.putString(ThirdActivity.FIRST_FRAGMENT, first);
        extras.putString(ThirdActivity.MOBILE, "13800000000");
        extras.putString(ThirdActivity.PHONE_COUNTRY_CODE, "+86");
        extras.putString(ThirdActivity.PROCESS_TOKEN, "process-1");
        ARouter.getInstance().build("/third_login/third_login_page").with(extras).navigation(caller, 10001);
        return AccountScreens.open(caller, ThirdActivity.class);
    }

    private void assertFirstStep(String first, Bundle extras, Class<? extends Fragment> expected) {
        Fragment shown = openThird(first, extras).getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(first, expected.isInstance(shown));
        assertNotNull(first, shown.getView());
    }

    @Test
    public void userInfoBindLinkShowsTheBoundAccountList() {
        // As the user-info page does with the link "bind json|ThirdAccountListFragment".
        Bundle extras = new Bundle();
        extras.putString(ThirdActivity.KEY_BIND_ACCOUNT_INFO, "[]");
        extras.putBoolean(ThirdActivity.FROM_FULL_SCREEN, true);
        assertFirstStep(ThirdActivity.THIRD_ACCOUNT_LIST_FRAGMENT, extras, ThirdAccountListFragment.class);
    }

    @Test
    public void halfLoginSecondCheckShowsTheIdentityConfirmation() {
        Bundle extras = new Bundle();
        extras.putString("identityInfo", "{\"userName\":\"Wang\",\"accountName\":\"138****0000\",\"createTime\":\"1600000000000\"}");
        assertFirstStep(ThirdActivity.THIRD_CONFIRM_IDENTITY_FRAGMENT, extras, ThirdConfirmIdentityFragment.class);
    }

    @Test
    public void halfLoginBindConflictShowsTheChangeBindPanel() {
        Bundle extras = new Bundle();
        extras.putString("errorData", "{}");
        ThirdActivity page = openThird("ThirdChangeBindFragmentForHalf", extras);
        assertTrue(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("halfChangeBindDialog")).requireDialog().isShowing());
    }

    @Test
    public void bindStepAsksForThePhonePermissionFirst() {
        ThirdActivity page = openThird(ThirdActivity.THIRD_ACCOUNT_BIND_FRAGMENT, new Bundle());
        assertTrue(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BottomAuthorityDialog")).requireDialog().isShowing());
    }

    @Test
    public void otherNamedFirstStepsShow() {
        assertFirstStep(ThirdActivity.THIRD_INPUT_CODE_FRAGMENT, new Bundle(), ThirdInputCodeFragment.class);
        assertFirstStep(ThirdActivity.THIRD_ACCOUNT_BIND_FRAGMENT, new Bundle(), ThirdAccountBindFragment.class);
        assertFirstStep(ThirdActivity.THIRD_COUNTRY_REGION_FRAGMENT, new Bundle(), ThirdCountryRegionPassFragment.class);
        assertFirstStep(ThirdActivity.THIRD_CHANGE_BIND_FRAGMENT, new Bundle(), ThirdChangeBindFragment.class);
    }
}
