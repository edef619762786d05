/*
 * Error payload for a third-party login conflict, with the same fields as
 * BindLoginResponse.ErrorData plus redirectUrl. getAccount returns the masked phone when both
 * phone fields are present, else the masked email.
 */
package com.platform.usercenter.third.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

import java.io.Serializable;

@Keep
public class ErrorData implements Serializable {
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
    @SerializedName(value = "maskEmail")
    public String email = "";
    @SerializedName(value = "maskMobile")
    public String mobile = "";

    /**
     * Needed, along with mobile, for getAccount to return the phone number.
     */
    public String countryCallingCode = "";

    /**
     * 跳转链接
     */
    public String redirectUrl;

    /**
     * Example: mobile "" and countryCallingCode "86" give the email; mobile and code both
     * non-empty give the mobile. Null counts as empty.
     */
    public String getAccount() {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(countryCallingCode)) {
            return email;
        } else {
            return mobile;
        }
    }
}
