package com.heytap.msp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanmenix.rule.common.push.PushRegisterListener;
import com.lanmenix.store.common.push.oppo.OppoPush;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The shop's push client on the push SDK, on a device without the push service. */
@RunWith(RobolectricTestRunner.class)
public class HeytapPushManagerTest {

    @Test
    public void registrationWithoutThePushServiceReachesTheListenerAsAFailure() {
        List<String> results = new ArrayList<>();
        OppoPush push = new OppoPush();
        push.init();
        push.setPushRegisterListener(new PushRegisterListener() {
            @Override
            public void onSuccess(String token) {
                results.add("token " + token);
            }

            @Override
            public void onFail(int errorCode) {
                results.add("failed " + errorCode);
            }
        });
        assertFalse(push.isSupportPush());
        push.refreshPushToken();
        assertEquals(List.of("failed " + HeytapPushManager.CODE_NO_SERVICE), results);
    }
}
