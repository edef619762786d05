/*
 * Checks that the account app's logout reaches the shop only from a permitted sender. Both account
 * content providers are created as at process start, and the test waits until the base provider
 * has registered its operate receiver. It then saves a sign-in for "app-1" and adds a counting
 * callback to the receiver's static callback list. The logout broadcast is sent twice, first
 * without the permission and then with it, and only the second must clear the sign-in and run the
 * callback. The finally block removes the callback because the list is shared by the whole
 * process.
 */
package com.platform.usercenter.account.ams.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.platform.usercenter.account.ams.ILogoutCallback;
import com.platform.usercenter.account.ams.broadcast.AcIDAccountOperateReceiver;
import com.platform.usercenter.account.ams.ipc.AuthResponse;
import com.platform.usercenter.common.constants.AcConstants;
import com.platform.usercenter.common.util.AcRequestHelper;
import com.platform.usercenter.ui.AccountScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The account app's logout, as the base provider sets it up at process start: its receiver takes
 * the logout only from a holder of the account permission, then clears the saved sign-in and
 * tells the shop's logout callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class AcAccountBaseSdkInitProviderTest {
    /**
     * The permission the receiver asks of the sender; granting it to the shadow application is the
     * only change between the ignored broadcast and the accepted one.
     */
    private static final String SAFE = "com.usercenter.permission.COMPONENT_SAFE";

    @Test
    public void aPermittedLogoutClearsTheSignInAndTellsTheShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        Robolectric.setupContentProvider(AcAccountSdkInitProvider.class, pkg + ".account.ams.AcAccountSDKInitProvider");
        Robolectric.setupContentProvider(AcAccountBaseSdkInitProvider.class, pkg + ".account.ams.AcAccountBaseSdkInitProvider");
        // The receiver may not be registered yet when the providers return, so the test polls for
        // it rather than assuming it.
        AccountScreens.waitUntil(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof AcIDAccountOperateReceiver));
        AcRequestHelper.saveAuthResponse(app, new AuthResponse("h.e30.s", "at-1", "rt-1", "sign", "device",
                "https://host.invalid/", null, null, null, null), "app-1");
        // The sign-in is checked as present first, so the null read after logout can only come
        // from the clearing.
        assertNotNull(AcRequestHelper.INSTANCE.loadAuthResponse(app, "app-1"));
        AtomicInteger logouts = new AtomicInteger();
        ILogoutCallback callback = logouts::incrementAndGet;
        AcIDAccountOperateReceiver.logoutCallbacks.add(callback);
        try {
            Intent logout = new Intent(AcConstants.ACTION_USERCENTER_ACCOUNT_LOGOUT);
            app.sendBroadcast(logout);
            // Idling the main looper delivers the first broadcast, so a zero count means it was
            // refused, not merely still pending.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, logouts.get());

            shadowOf(app).grantPermissions(SAFE);
            app.sendBroadcast(logout);
            // The clearing is polled for until the load answers null; a count of exactly 1 then
            // shows the callback ran for the second broadcast alone.
            AccountScreens.waitUntil(() -> AcRequestHelper.INSTANCE.loadAuthResponse(app, "app-1") == null);
            assertEquals(1, logouts.get());
            assertNull(AcRequestHelper.INSTANCE.loadAuthResponse(app, "app-1"));
        } finally {
            // The list is static, so a callback left in it would count logouts sent by later
            // tests.
            AcIDAccountOperateReceiver.logoutCallbacks.remove(callback);
        }
    }
}
