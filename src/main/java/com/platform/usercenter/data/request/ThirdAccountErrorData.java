/*
 * Holds the payload returned when a third-party account is already registered. It carries user and
 * third-party details, masked email and mobile, the calling code, a redirect URL and two process
 * tokens, and getAccount picks which contact to show.
 */
package com.platform.usercenter.data.request;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

import java.io.Serializable;

/**
 * 〈第三方[thirdPartyName]账户已注册[redirectUrl]，你想要：〉
 */
@Keep
public class ThirdAccountErrorData implements Serializable {


    /**
     * userId : string
     * userName : string
     * thirdPartyName : string 第三方登录账号对应钱包账号名称
     * thirdPartyPicUrl : string  当前第三方账户头像
     * thirdPartyType : string 当前第三方账户类型
     * avatarUrl : string 钱包账户头像
     * maskEmail : string  未进行认证，则返回邮箱，敏感字段脱敏展示
     * maskMobile : string 未进行认证，则返回手机，敏感字段脱敏展示
     * countryCallingCode : string 手机所属国家编码,用于判断是否用手机账号登录
     * redirectUrl : string 进行重定向到域名展示
     * toLoginProcessToken : string 用于第三方登录绑定已有账户的processToken
     * toBindProcessToken : string 用于第三方注册新账户的processToken
     */
    public String userId;
    public String userName;
    public String thirdPartyName;
    public String thirdPartyPicUrl;
    public String thirdPartyType;
    public String avatarUrl;
    /**
     * The JSON keys maskEmail and maskMobile are mapped onto email and mobile.
     */
    @SerializedName("maskEmail")
    public String email = "";
    @SerializedName("maskMobile")
    public String mobile = "";
    /**
     * Defaults to an empty string, so getAccount falls back to email unless the payload supplies a
     * value.
     */
    public String countryCallingCode = "";
    public String redirectUrl;
    public String toLoginProcessToken;
    public String toBindProcessToken;

    /**
     * Returns mobile only when both mobile and countryCallingCode are non-empty. For example,
     * mobile "138****0000" with an empty calling code returns email. The empty defaults keep the
     * result non-null unless deserialization writes a null.
     */
    public String getAccount() {
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(countryCallingCode)) {
            return mobile;
        }
        return email;
    }
}
