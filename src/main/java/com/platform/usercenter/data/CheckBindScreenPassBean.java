/*
 * Carries the server's answer on screen-lock binding; binded is text, so callers compare it with
 * "true" rather than reading a boolean, and passkey and processToken go to the binding step that
 * follows.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** Whether the account has the screen lock bound ("true"/"false"), with the key and process token to bind it. */
@Keep
public class CheckBindScreenPassBean {
    private String binded;
    private String passkey;
    private String processToken;

    public String getBinded() {
        return binded;
    }

    public String getPasskey() {
        return passkey;
    }

    public String getProcessToken() {
        return processToken;
    }
}
