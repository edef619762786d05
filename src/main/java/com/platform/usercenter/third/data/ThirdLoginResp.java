/*
 * Reply of a third-party login. It holds LoginResult-like fields plus an isNeedBind flag and a
 * LoginErrorData for failures. checkLoginResultAvail counts a login as usable only when both
 * userName and refreshTicket are non-empty. copy moves the login fields into a new LoginResult,
 * dropping errorData.
 */
package com.platform.usercenter.third.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;

import java.util.Map;

@Keep
public class ThirdLoginResp {

    /**
     * Error code constants compared against server codes.
     */
    public static final String ERROR_CODE_CHOOSE_CONFLICT = "";
    public static final String THIRD_ERROR_CODE_1111011 = "";
    public static final String THIRD_ERROR_CODE_1111018 = "";
    public static final String THIRD_ERROR_CODE_1111010 = "";

    public String loginUsername;
    public String ssoid;
    public String refreshTicket;
    public String userName;
    @SerializedName("realName")
    public String userFullName;
    public String firstName;
    public String lastName;
    public String country;
    public String primaryToken;
    /**
     * Raw Map type, so Gson builds it without element type information.
     */
    public Map secondaryTokenMap;
    public boolean isNeedBind;
    /**
     * Accepts either "isNameModified" or "nameModified" in the JSON.
     */
    @SerializedName(value = "isNameModified", alternate = "nameModified")
    public boolean isNameModified;
    public String accountName;
    public String deviceId;

    public String avatarUrl;

    public LoginErrorData errorData;

    /**
     * 检查登录结果是否可用
     */
    public boolean checkLoginResultAvail() {
        // For example, a userName with an empty refreshTicket returns false; null is treated like
        // an empty string.
        return !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(refreshTicket);
    }

    /**
     * Leaves out errorData; secondaryTokenMap is assigned by reference, so both objects share one
     * map and changing it through either affects both.
     */
    public LoginResult copy() {
        LoginResult loginResult = new LoginResult();
        loginResult.loginUsername = loginUsername;
        loginResult.ssoid = ssoid;
        loginResult.refreshTicket = refreshTicket;
        loginResult.userName = userName;
        loginResult.isNeedBind = isNeedBind;
        loginResult.isNameModified = isNameModified;
        loginResult.accountName = accountName;
        loginResult.deviceId = deviceId;
        loginResult.userFullName = userFullName;
        loginResult.firstName = firstName;
        loginResult.lastName = lastName;
        loginResult.avatarUrl = avatarUrl;
        loginResult.country = country;
        loginResult.primaryToken = primaryToken;
        loginResult.secondaryTokenMap = secondaryTokenMap;
        return loginResult;
    }
}
