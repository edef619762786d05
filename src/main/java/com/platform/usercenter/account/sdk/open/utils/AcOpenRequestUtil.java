/*
 * Turns server material into the shapes the open path uses. Id tokens are split on dots, and their
 * second part is Base64-decoded and parsed as JSON into IdTokenPayload. parseIdToken copies that
 * payload onto an AcOpenAuthToken, and parseAccountIdToken returns it as a map. toApiResponse and
 * noServer map a CoreResponse, or its absence, to ResponseEnum codes in an AcApiResponse. hasBody
 * decides from an OkHttp response whether it has a body.
 */
package com.platform.usercenter.account.sdk.open.utils;

import android.text.TextUtils;

import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.apis.beans.IdTokenPayload;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;
import com.platform.usercenter.account.sdk.open.constants.AcOpenConstant;
import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAuthToken;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.common.util.AcBase64Helper;
import com.platform.usercenter.common.util.AcJsonUtils;
import com.platform.usercenter.common.util.AcLogUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/** Reads the claims of the server's id tokens, and what the request log needs of a response. */
public final class AcOpenRequestUtil {
    private static final String TAG = "AcOpenRequestUtil";

    private AcOpenRequestUtil() {
    }

    /** The payload (second dot-separated part) of a token, or null when it does not parse. */
    private static IdTokenPayload payload(String idToken) {
        if (TextUtils.isEmpty(idToken)) {
            return null;
        }
        // split takes a regex, so the dot is escaped; "a.b.c" gives three parts, and the middle
        // one is the payload.
        String[] splits = idToken.split("\\.");
        // A token with no dot gives a single part and is refused.
        if (splits.length < 2) {
            return null;
        }
        return AcJsonUtils.stringToClass(AcBase64Helper.base64Decode(splits[1]), IdTokenPayload.class);
    }

    /**
     * Copies id, brand, country and idc from the token's idToken into it; true when the payload
     * parsed and names an id.
     */
    public static boolean parseIdToken(AcOpenAuthToken token) {
        IdTokenPayload payload = payload(token.getIdToken());
        if (payload == null) {
            AcLogUtil.i(TAG, "parseIdToken payload is null");
            return false;
        }
        // Missing claims are stored as "", so these fields never hold null, yet the return value
        // still tests the raw ssoid.
        token.setId(payload.ssoid == null ? "" : payload.ssoid);
        token.setBrand(payload.brand == null ? "" : payload.brand);
        token.setCountry(payload.country == null ? "" : payload.country);
        token.setIdc(payload.idc == null ? "" : payload.idc);
        // A payload that parses but lacks ssoid still has its other claims copied, and the method
        // returns false.
        return !TextUtils.isEmpty(payload.ssoid);
    }

    /** The claims of an account id token by name (brand, country, idc); empty when it does not parse. */
    public static Map<String, String> parseAccountIdToken(String idToken) {
        Map<String, String> claims = new HashMap<>();
        IdTokenPayload payload = payload(idToken);
        if (payload != null) {
            // Values are put as they are, so an absent claim shows as a key mapped to null, unlike
            // in parseIdToken.
            claims.put("id", payload.ssoid);
            claims.put("brand", payload.brand);
            claims.put("country", payload.country);
            claims.put(AcOpenConstant.STR_IDC, payload.idc);
        }
        return claims;
    }

    /** Whether the response carries a body, as HTTP's rules for the method and status say. */
    public static boolean hasBody(Response response) {
        // A HEAD answer never counts as having a body, whatever its headers say.
        if ("HEAD".equals(response.request().method())) {
            return false;
        }
        int code = response.code();
        // Any status outside 1xx other than 204 and 304 counts as having a body, for example 200
        // or 404.
        if ((code < 100 || code >= 200) && code != 204 && code != 304) {
            return true;
        }
        String length = response.header("Content-Length");
        // For 1xx, 204 and 304 the headers decide: any Content-Length but "-1", or chunked
        // encoding, counts, so a 304 with Content-Length 0 gives true.
        return (length != null && !"-1".equals(length)) || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
    }

    /** The server's answer as the account calls hand it on: SUCCESS with its data, else its error. */
    public static <T> AcApiResponse<T> toApiResponse(CoreResponse<T> response) {
        if (response == null) {
            // A null response is reported as no data from the network, not as a server error.
            return new AcApiResponse<>(ResponseEnum.NETWORK_DATA_NULL.getCode(), ResponseEnum.NETWORK_DATA_NULL.getRemark(), null);
        }
        if (response.isSuccess()) {
            return new AcApiResponse<>(ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark(), response.getData());
        }
        CoreResponse.ErrorResp error = response.getError();
        // The error body's code and message are preferred; without one, the response's own code
        // and message are handed on.
        return new AcApiResponse<>(error != null ? error.code : response.code,
                error != null ? error.message : response.message, null);
    }

    /** The answer when no account server is set or its api can't be built. */
    public static <T> AcApiResponse<T> noServer() {
        // Always NETWORK_UNKNOWN_ERROR, with a fixed message and no data.
        return new AcApiResponse<>(ResponseEnum.NETWORK_UNKNOWN_ERROR.getCode(), "no account server", null);
    }
}
