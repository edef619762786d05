/*
 * Public fields filled from the refresh answer; the flags are Boolean objects, so a missing value
 * stays null rather than false, and callers must check for null before unboxing.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import java.util.Map;

/** Answer of the token refresh (re-login) of an account: its new tokens and profile fields. */
@Keep
public class DiffLoginResult {
    public String ssoid;
    public String primaryToken;
    public String refreshTicket;
    public String userName;
    public String accountName;
    public String deviceId;
    public String avatarUrl;
    public Boolean isNeedBind;
    public Boolean isNameModified;
    public Map<String, String> secondaryTokenMap;
}
