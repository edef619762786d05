/*
 * An immutable holder of a single auth code string, set once in the constructor; it may be null.
 */
package com.platform.usercenter.account.oauth.beans;

import androidx.annotation.Keep;

/** The result of an OAuth request: the auth code the server issued. */
@Keep
public class AcOAuthResult {
    private final String authCode;

    public AcOAuthResult(String authCode) {
        this.authCode = authCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
