/*
 * Opens VerifyMainActivity through the "/verify/home" route with an auth token, then walks its
 * verify nav host from the main page into the verify form and on to the result page. The engine is
 * started before each test and stopped after it. Each go is given Directions and the destination
 * id it must reach; this test makes no other checks.
 */
package com.platform.usercenter.verify.ui;

import static com.platform.usercenter.ui.AccountScreens.go;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.R;
import com.platform.usercenter.setting.realname.AuthResultType;
import com.platform.usercenter.ui.AccountScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The real-name verify graph: the verify form and the result page. */
@RunWith(RobolectricTestRunner.class)
public class VerifyFlowTest {

    private static final int HOST = R.id.verify_nav_host;
    private AccountScreens.Caller caller;

    @Before
    public void startEngine() throws Exception {
        caller = AccountScreens.start();
    }

    @After
    public void stopEngine() {
        AccountScreens.stop();
    }

    private VerifyMainActivity openVerify() {
        // The route carries "token-1" under "AUTH_TOKEN" and is issued from the caller, which open
        // uses next to find the started activity.
        ARouter.getInstance().build("/verify/home").withString("AUTH_TOKEN", "token-1").navigation(caller);
        return AccountScreens.open(caller, VerifyMainActivity.class);
    }

    @Test
    public void unverifiedUserGoesThroughTheFormToTheResult() {
        VerifyMainActivity page = openVerify();
        // The action from the main page takes "auth_real" as its argument and must land on the
        // verify form.
        go(page, HOST, VerifyMainFragmentDirections.verifyActionFragmentVerifyMainToNavigationVerify("auth_real"), R.id.fragment_verify);
        // From the form, the result action takes AUTH_FAIL and "{}" and must land on the result
        // page.
        go(page, HOST, VerifyFragmentDirections.actionFragmentVerifyRealNameResult(AuthResultType.AUTH_FAIL, "{}"), R.id.fragment_verify_result);
    }
}
