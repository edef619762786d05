/*
 * Holds the account that the login and register flows return: identity, tokens and profile fields
 * as public members, plus one slot for each kind of error data.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.usercenter.data.request.OneKeyLoginBean;
import com.platform.usercenter.data.request.RegisterAndLoginBean;
import com.platform.usercenter.data.request.RegisterSetPasswordAndLoginOldBean;
import com.platform.usercenter.data.request.ThirdAccountErrorData;

import java.util.Map;

/**
 * The signed-in account as the login and register answers give it; on a failed answer it only
 * carries the error data of that request.
 */
@Keep
public class UserInfo {
    public String ssoid;
    public String userToken;
    public String primaryToken;
    public String refreshTicket;
    public String userName;
    public String loginUsername;
    public String accountName;
    public String countryCode;
    public String country;
    public String deviceId;
    public String avatarUrl;
    public String userFullName;
    public String firstName;
    public String lastName;
    /**
     * Boxed Booleans, so null means the answer did not say.
     */
    public Boolean needBind;
    public Boolean nameModified;
    public Map<String, String> secondaryTokenMap;

    /**
     * transient keeps these error slots out of Gson and Java serialization, so they never appear
     * in saved or sent JSON and come back null after a round trip.
     */
    public transient SecondRedirectUrlErrorData mSecondRedirectUrlErrorData;
    public transient FreezeErrorData mFreezeErrorData;
    public transient OneKeyLoginBean.OnekeyLoginErrorData mOneKeyLoginErrorData;
    public transient ThirdAccountErrorData mThirdAccountLoginErrorData;
    public transient RegisterAndLoginBean.ErrorData mRegisterAndLoginBeanErrorData;
    public transient RegisterSetPasswordAndLoginOldBean.RegisterErrorData mRegisterSetPasswordAndLoginErrorData;
}
