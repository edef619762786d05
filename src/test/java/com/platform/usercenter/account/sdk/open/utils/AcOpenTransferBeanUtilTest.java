/*
 * Covers the open path's token conversions against a real storage helper on a wiped database.
 * transferOldToken reads the stored account token and answers through a callback, filling brand,
 * country and idc from the claims in the token's id token. parseIdToken fills an auth token's
 * fields from the JSON in the id token's middle segment and reports whether that worked. The
 * profile tests convert an AcAccountInfo to its storage row and back. Each test builds id tokens
 * with the idToken helper, so only the payload carries meaning.
 */
package com.platform.usercenter.account.sdk.open.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.sdk.open.storage.AcOpenStorageHelper;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountInfo;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAuthToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The open path's token hand-out and the rules it rests on: which stored token wins, the id token's claims. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AcOpenTransferBeanUtilTest {
    private Context context;

    /**
     * Header and signature are fixed words; the payload JSON is Base64-encoded URL-safe with no
     * line wrap and no padding, as the parsers expect of the middle segment.
     */
    private static String idToken(String payloadJson) {
        String payload = Base64.encodeToString(payloadJson.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        return "header." + payload + ".signature";
    }

    /**
     * The result is read straight after the call, so this relies on transferOldToken answering
     * before it returns; a later answer would leave it null.
     */
    private AcApiResponse<AcAccountToken> oldToken() {
        AtomicReference<AcApiResponse<AcAccountToken>> result = new AtomicReference<>();
        AcOpenTransferBeanUtil.transferOldToken(context, "app", result::set, "trace");
        return result.get();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Every test starts with no stored rows; the not-authorized test depends on this.
        AcOpenStorageHelper.getInstance(context).cleanAllDB();
    }

    @Test
    public void storedAccountTokenIsHandedOutWithTheClaimsOfItsIdToken() {
        String id = idToken("{\"id\":\"42\",\"brand\":\"red\",\"country\":\"IN\",\"idc\":\"in1\"}");
        // The row holds no brand, country or idc of its own, so those values in the answer can
        // only come from the id token's claims.
        AcOpenStorageHelper.getInstance(context).saveAccountToken(
                new AcOpenAccountToken("42", id, "access", "refresh", "secondary", "primary", "ticket", "device"));

        AcApiResponse<AcAccountToken> response = oldToken();

        assertTrue(response.isSuccess());
        AcAccountToken token = response.getData();
        // The handed-out access token is the row's fifth constructor argument, "secondary", not
        // the argument given as "access".
        assertEquals("secondary", token.getAccessToken());
        assertEquals("device", token.getDeviceId());
        // Both the row's first argument and the token's "id" claim are "42", so this check does
        // not tell which of the two the ssoid is taken from.
        assertEquals("42", token.getSsoid());
        assertEquals("red", token.getBrand());
        assertEquals("IN", token.getCountry());
        assertEquals("in1", token.getIdc());
    }

    @Test
    public void withoutAnyStoredAccountTheCallerIsNotAuthorized() {
        AcApiResponse<AcAccountToken> response = oldToken();

        // With nothing stored the answer carries ERROR_NOT_AUTH's code and no data rather than
        // failing.
        assertEquals(ResponseEnum.ERROR_NOT_AUTH.getCode(), response.getCode());
        assertNull(response.getData());
    }

    @Test
    public void idTokenClaimsFillTheAuthTokenOnlyWhenThePayloadParses() {
        // The trailing empty strings are fields the parse may overwrite; here it sets id to "7"
        // and country to "ID".
        AcOpenAuthToken token = new AcOpenAuthToken("app", idToken("{\"id\":\"7\",\"country\":\"ID\"}"), "a", "r", "sign",
                "device", 0L, 0L, 0L, 0L, "", "", "", "");
        assertTrue(AcOpenRequestUtil.parseIdToken(token));
        assertEquals("7", token.getId());
        assertEquals("ID", token.getCountry());

        AcOpenAuthToken broken = new AcOpenAuthToken("app", "not-a-token", "a", "r", "sign",
                "device", 0L, 0L, 0L, 0L, "", "", "", "");
        // "not-a-token" has no payload segment that parses, so the method answers false and the id
        // keeps its constructed "".
        assertFalse(AcOpenRequestUtil.parseIdToken(broken));
        assertEquals("", broken.getId());
    }

    @Test
    public void storedProfileKeepsTheNameModifiedFlagThroughTheRoundTrip() {
        AcAccountInfo info = new AcAccountInfo("avatar", "user", "account", "42");
        info.setNameHasModified(true);

        // The row stores the boolean flag as the int 1, and the round trip turns it back into
        // true.
        AcOpenAccountInfo row = AcOpenTransferBeanUtil.transferAcAccountInfoToAcOpenAccountInfo(info);
        AcAccountInfo back = AcOpenTransferBeanUtil.transferAcOpenAccountInfoToAcAccountInfo(row);

        assertEquals(1, row.getNameHasModified());
        assertTrue(back.getNameHasModified());
        // The info set no country, and the row gets "" for it rather than null.
        assertEquals("", row.getCountry());
    }
}
