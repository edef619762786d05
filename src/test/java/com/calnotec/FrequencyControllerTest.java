package com.calnotec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The frequency rules that stop repeated auth, profile and refresh calls to the account app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrequencyControllerTest {

    private static FrequencyController controller(String name, String... strategies) {
        Context context = RuntimeEnvironment.getApplication();
        FrequencyController.Builder builder = new FrequencyController.Builder(context, name);
        for (String strategy : strategies) {
            builder.strategy(strategy);
        }
        return new FrequencyController(builder.build());
    }

    private static AcApiResponse<Object> answer(ResponseEnum code) {
        return new AcApiResponse<>(code.getCode(), code.getRemark(), null);
    }

    @Test
    public void aSuccessStopsTheSameCallForAWhile() {
        FrequencyController control = controller("authApiControlTest", "STRATEGY_SUCCESS", "STRATEGY_ERROR");
        String key = ApiKeys.buildAuthKey("app1");
        assertNull(control.checkFrequency(key));
        control.recordResult(key, answer(ResponseEnum.SUCCESS));
        assertEquals("STRATEGY_SUCCESS", control.checkFrequency(key));
        assertNull(control.checkFrequency(ApiKeys.buildAuthKey("app2")));
    }

    @Test
    public void repeatedErrorsStopTheCallUntilASuccess() {
        FrequencyController control = controller("profileApiControlTest", "STRATEGY_ERROR");
        String key = ApiKeys.buildProfileKey("app1");
        for (int i = 1; i < FrequencyController.ERROR_LIMIT; i++) {
            control.recordResult(key, answer(ResponseEnum.REMOTE_UNKNOWN_ERROR));
        }
        assertNull(control.checkFrequency(key));
        control.recordResult(key, answer(ResponseEnum.REMOTE_UNKNOWN_ERROR));
        assertEquals("STRATEGY_ERROR", control.checkFrequency(key));
        control.recordResult(key, answer(ResponseEnum.SUCCESS));
        assertNull(control.checkFrequency(key));
    }

    @Test
    public void oldSdkCodesAndRemoteCodesMapToTheClientsCodes() {
        assertEquals(ResponseEnum.ERROR_NOT_AUTH.getCode(), AcResultCodeMapper.mapResultCode("1001"));
        assertEquals(AcResultCodeMapper.defaultCode, AcResultCodeMapper.mapResultCode("9999"));
        assertEquals(ResponseEnum.NET_AUTH_EXPIRED.getCode(), AcResultCodeMapper.mapCode(4044));
        assertEquals(AcResultCodeMapper.defaultCode, AcResultCodeMapper.mapCode(123456));
    }
}
