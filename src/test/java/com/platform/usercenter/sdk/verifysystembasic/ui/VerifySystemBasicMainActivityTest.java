package com.platform.usercenter.sdk.verifysystembasic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.ac.env.AccountUrlProvider;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.usercenter.sdk.verifysystembasic.opensdk.VerifyAgent;
import com.platform.usercenter.sdk.verifysystembasic.static_.UwsAccountServiceImpl;
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil;
import com.platform.usercenter.uws.manager.UwsServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The verify SDK's screen as the account code starts it: VerifyAgent.startVerifyForResult opens
 * VerifySystemBasicMainActivity, which shows the verify page for the caller's business.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifySystemBasicMainActivityTest {

    public static class Caller extends Activity {
    }

    @Before
    public void pointTheAccountHostsHere() {
        // the account servers are settings; tests point them at this machine
        System.setProperty(AccountUrlProvider.PROPERTY_SERVER, "http://127.0.0.1:9/");
        System.setProperty(AccountUrlProvider.PROPERTY_H5, "http://127.0.0.1:9/");
    }

    @Test
    public void startVerifyOpensTheVerifyScreen() {
        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        VerifyBusinessParamConfig param = new VerifyBusinessParamConfig.Builder()
                .appId("30049880").businessId("bind").processToken("token").requestCode("1").operateType("verify")
                .create();

        VerifyAgent.startVerifyForResult(caller, param, new Handler(Looper.getMainLooper()));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(VerifySystemBasicMainActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<VerifySystemBasicMainActivity> controller =
                Robolectric.buildActivity(VerifySystemBasicMainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        VerifySystemBasicMainActivity screen = controller.get();
        assertFalse(screen.isFinishing());
        Fragment page = screen.getSupportFragmentManager().findFragmentById(
                com.platform.usercenter.sdk.verifysystembasic.R.id.verify_sys_main_fragment);
        assertTrue(page instanceof VerifySysMainFragment);
    }

    @Test
    public void startVerifyGivesTheVerifyPagesTheirServices() throws Exception {
        Activity caller = Robolectric.buildActivity(Caller.class).setup().get();
        VerifyBusinessParamConfig param = new VerifyBusinessParamConfig.Builder()
                .appId("30049880").businessId("bind").operateType("VERIFY_TYPE").create();
        VerifyBusinessExtraParams extra = new VerifyBusinessExtraParams();
        extra.deviceId = "device-1";

        VerifyAgent.startVerifyForResult(caller, param, new Handler(Looper.getMainLooper()), false, extra);
        String product = ApkInfoUtil.INSTANCE.getProductStr(caller);
        assertTrue(UwsServiceManager.getInstance().getAccountService(product) instanceof UwsAccountServiceImpl);
        assertEquals("device-1", UwsServiceManager.getInstance().getBasicInfoService(product)
                .getH5HeaderInfo().getString("deviceId"));
    }
}
