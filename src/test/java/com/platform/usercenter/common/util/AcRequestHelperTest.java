/*
 * Checks AcRequestHelper's saved sign-in and its id token parsing. Before each test the SDK init
 * provider is created as at process start. The auth helper wraps a given id token in an
 * AuthResponse whose other values are fixed. The save, load and clear calls store one sign-in per
 * app id. parseIdToken accepts a token only when its payload is JSON carrying an account id.
 */
package com.platform.usercenter.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.platform.usercenter.account.ams.ipc.AuthResponse;
import com.platform.usercenter.account.ams.provider.AcAccountSdkInitProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AcRequestHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AcAccountSdkInitProvider.class,
                context.getPackageName() + ".account.ams.AcAccountSDKInitProvider");
    }

    private static String idToken(String payloadJson) {
        String payload = Base64.encodeToString(payloadJson.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return "header." + payload + ".signature";
    }

    /**
     * Only the id token varies between calls; the trailing nulls leave the remaining fields unset.
     */
    private static AuthResponse auth(String idToken) {
        return new AuthResponse(idToken, "at-1", "rt-1", "sign", "device", "https://host.invalid/",
                null, null, null, null);
    }

    /** The sign-in the account app handed back is kept per app id and read back with its id. */
    @Test
    public void savedAuthIsLoadedForItsAppAndClearedOnLogout() {
        AuthResponse saved = auth(idToken("{\"id\":\"123456\",\"country\":\"IN\"}"));
        AcRequestHelper.saveAuthResponse(context, saved, "app-1");

        AuthResponse loaded = AcRequestHelper.INSTANCE.loadAuthResponse(context, "app-1");
        assertEquals("at-1", loaded.getAccessToken());
        // The id and country are not constructor arguments: loading fills them from the id token's
        // payload.
        assertEquals("123456", loaded.getId());
        assertEquals("IN", loaded.getCountry());
        // Storage is keyed by app id, so another id finds nothing.
        assertNull(AcRequestHelper.INSTANCE.loadAuthResponse(context, "app-2"));

        // clearAuth takes no app id and still removes the sign-in saved for "app-1".
        AcRequestHelper.clearAuth(context);
        assertNull(AcRequestHelper.INSTANCE.loadAuthResponse(context, "app-1"));
    }

    /** A token whose payload carries no account id is not a valid sign-in. */
    @Test
    public void idTokenWithoutAccountIdIsInvalid() {
        assertTrue(AcRequestHelper.parseIdToken(auth(idToken("{\"id\":\"1\"}"))));
        assertFalse(AcRequestHelper.parseIdToken(auth(idToken("{\"country\":\"IN\"}"))));
        // A payload that is not JSON makes the method answer false instead of throwing.
        assertFalse(AcRequestHelper.parseIdToken(auth(idToken("not json"))));
    }
}
