/*
 * Response shapes for binding a third-party account during login. Data is a LoginResult with
 * nothing added, and the static codes name server errors. ErrorData carries the conflicting
 * account's details and two process tokens. Its getAccount picks the masked phone number or masked
 * email to show.
 */
package com.platform.usercenter.third.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;

import java.io.Serializable;

@Keep
public class BindLoginResponse {

    @Keep
    public static class Data extends LoginResult {

    }

    //账号已被绑定
    public static int ERROR_ACCOUNT_BOUND = 1111012;

    /**
     * Server error code compared against the response code.
     */
    public static int ERROR_TOKEN_INVALID = 1114001;
    //参数错误
    public static String ERROR_PARAM = "";

    @Keep
    public static class ErrorData implements Serializable {
        //用户名
        public String userName;
        //第三方平台类型
        public String thirdPartyType;
        //第三方平台昵称
        public String thirdPartyName;
        //第三方平台头像url
        public String thirdPartyPicUrl;
        //用户的头像url
        public String avatarUrl;
        //用户id
        public String userId;
        /**
         * 登录已绑定的账号密码的token
         */
        public String toLoginProcessToken;
        /**
         * 如果未注册的话，用来绑定唯一标识的token
         */
        public String toBindProcessToken;
        /**
         * Server sends masked values under "maskEmail" and "maskMobile"; both fields start as an
         * empty string rather than null.
         */
        @SerializedName(value = "maskEmail")
        public String email = "";
        @SerializedName(value = "maskMobile")
        public String mobile = "";
        public String countryCallingCode = "";

        /**
         * Returns mobile only when both mobile and countryCallingCode are non-empty; for example
         * mobile "138****1234" with an empty countryCallingCode returns email. TextUtils.isEmpty
         * treats null like an empty string.
         */
        public String getAccount() {
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(countryCallingCode)) {
                return email;
            } else {
                return mobile;
            }
        }
    }
}
