/*
 * Public fields mirror the keys of the login answer; whatever is absent from the answer stays
 * null.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import java.util.Map;

/** The login answer of the account server, turned into a {@link UserInfo} by the user data source. */
@Keep
public class LoginResult {
    public String ssoid;
    public String primaryToken;
    public String refreshTicket;
    public String userName;
    public String loginUsername;
    public String accountName;
    public String country;
    public String deviceId;
    public String avatarUrl;
    public String userFullName;
    public String firstName;
    public String lastName;
    /**
     * Boxed Boolean, so null means the answer did not say; unboxing it directly throws
     * NullPointerException.
     */
    public Boolean isNeedBind;
    public Boolean isNameModified;
    public Map<String, String> secondaryTokenMap;
}
