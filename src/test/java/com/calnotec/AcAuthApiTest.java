/*
 * Drives the account auth request six times on a Robolectric device where no account app answers,
 * collecting each callback's response code in call order. This lets the test see the frequency
 * limit cut in on the last call.
 */
package com.calnotec;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.platform.usercenter.account.ams.ipc.ResponseEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** The account app's auth request and its frequency control, on a phone without the account app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AcAuthApiTest {

    @Test
    public void repeatedFailuresStopTheRequestWithoutAskingTheAccountApp() {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> codes = new ArrayList<>();
        // There are six calls with the same app name and key but a distinct trace id each. The
        // list is read right after the loop with no looper idle, so the assertions rely on each
        // callback running within its own requestAuth call. Index 4 is therefore the fifth call's
        // code and index 5 the sixth's.
        for (int i = 0; i < 6; i++) {
            AcAuthApi.requestAuth(context, new WeakReference<>(context), "trace-" + i, "frequency-app", "key",
                    false, null, response -> {
                        codes.add(response.getCode());
                        return Unit.INSTANCE;
                    });
        }
        // No account app answers: five failures, then the sixth call is stopped before any request.
        assertEquals(ResponseEnum.REMOTE_UNKNOWN_ERROR.getCode(), (int) codes.get(4));
        // The sixth call is expected to get the called-frequently code instead of the remote error
        // the first five got.
        assertEquals(ResponseEnum.AUTH_CALLED_FREQUENTLY_ERROR.getCode(), (int) codes.get(5));
    }
}
