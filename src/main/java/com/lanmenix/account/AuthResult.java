/*
 * Carries one sign-in or token outcome in public fields. The response constructor fills in either
 * the token with CODE_TOKEN or the SDK's code and message, and the chained setters let callers
 * build their own results.
 */
package com.lanmenix.account;

import android.text.TextUtils;

import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;

/**
 * The outcome of a sign-in or token request: code -200 with the token when a token was obtained,
 * else the account SDK's code (or -1, -2, -3 set by the caller) and its message.
 */
public class AuthResult {

    /**
     * A negative code kept apart from the SDK's codes; it marks that token holds a value.
     */
    public static final int CODE_TOKEN = -200;

    public int code;
    public String token;
    public String message;
    /** The token is a new-style access token rather than an old SDK token. */
    public boolean isNewToken;

    public AuthResult() {
    }

    public AuthResult(AcApiResponse<AcAccountToken> response) {
        // Treated as an old SDK token.
        this(response, false);
    }

    public AuthResult(AcApiResponse<AcAccountToken> response, boolean isNewToken) {
        this.isNewToken = isNewToken;
        AcAccountToken data = response.getData();
        // A token counts only when the call succeeded, data is present and the access token is
        // non-empty; a success with an empty token takes the else branch and reports the
        // response's code.
        if (response.isSuccess() && data != null && !TextUtils.isEmpty(data.getAccessToken())) {
            code = CODE_TOKEN;
            token = data.getAccessToken();
        } else {
            // token stays null on this path.
            code = response.getCode();
            message = response.getMsg();
        }
    }

    public AuthResult setCode(int code) {
        this.code = code;
        return this;
    }

    public AuthResult setToken(String token) {
        this.token = token;
        return this;
    }

    public AuthResult setMessage(String message) {
        this.message = message;
        return this;
    }
}
