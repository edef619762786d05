/*
 * Opens UserCenterContainerActivity and walks the refresh-token nav graph from its dispatch
 * destination to each login page. The engine is started before each test and stopped after it. go
 * is given the dispatch Directions and the destination id expected to appear. Between steps, back
 * pops to the dispatch destination so every Directions action starts from the page that defines
 * it.
 */
package com.platform.usercenter.ui.refreshtoken;

import static com.platform.usercenter.ui.AccountScreens.go;
import static com.platform.usercenter.ui.AccountScreens.idle;
import static com.platform.usercenter.ui.AccountScreens.nav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.R;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.ui.AccountScreens;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The refresh-token graph: the pages the dispatch picks by the page type the token check reports. */
@RunWith(RobolectricTestRunner.class)
public class RefreshTokenFlowTest {

    /**
     * Nav host id inside UserCenterContainerActivity that carries the refresh-token graph.
     */
    private static final int HOST = R.id.nav_host_refresh_token;
    private AccountScreens.Caller caller;

    @Before
    public void startEngine() throws Exception {
        caller = AccountScreens.start();
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
    }

    private UserCenterContainerActivity openContainer() {
        // launch only starts the activity from the caller; open then returns the running container
        // so its nav host can be reached.
        UserCenterContainerActivity.launch(caller);
        return AccountScreens.open(caller, UserCenterContainerActivity.class);
    }

    private static void back(UserCenterContainerActivity page) {
        // inclusive is false, so the dispatch fragment stays on top of the stack, and the next
        // RefreshTokenDispatchFragmentDirections action is valid from there.
        nav(page, HOST).popBackStack(R.id.fragment_refresh_token_dispatch, false);
        idle();
    }

    @Test
    public void dispatchPageTypesShowTheirLoginPages() {
        UserCenterContainerActivity page = openContainer();
        Fragment password = go(page, HOST, RefreshTokenDispatchFragmentDirections.actionFragmentLoginWithPassword("NAME"), R.id.fragment_refresh_token_pwd_login);
        // The password field says what goes in it.
        EditText field = ((PasswordInputViewV3) ((DialogFragment) password).requireDialog().findViewById(R.id.edtPassword)).getInputText();
        assertEquals(page.getString(R.string.uc_ui_password), field.getHint().toString());
        // isShown together with a positive width checks that the field is really laid out and
        // visible, not just present in the hierarchy.
        assertTrue(field.isShown() && field.getWidth() > 0);
        back(page);
        go(page, HOST, RefreshTokenDispatchFragmentDirections.actionFragmentLoginWithVerifyCode(false, "MOBILE"), R.id.fragment_refresh_token_verify_login);
        back(page);
        // No Directions action is used for the one-key page, so the nav host is sent straight to
        // its destination id and idled before the check.
        nav(page, HOST).navigate(R.id.fragment_refresh_token_onekey);
        idle();
        AccountScreens.shown(page, HOST, R.id.fragment_refresh_token_onekey);
    }
}
