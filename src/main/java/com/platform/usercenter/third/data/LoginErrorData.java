/*
 * Error payload of a third-party login, mostly private fields with plain getters and setters,
 * filled by deserialization. linkUrl and content are public fields with no accessors. redirectUrl
 * has a getter but no setter, so only deserialization or reflection can set it.
 */
package com.platform.usercenter.third.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class LoginErrorData {

    /**
     * 厂商名称
     */
    private String thirdPartyName;

    /**
     * 厂商类型
     */
    private String thirdPartyType;

    /**
     * 第三方昵称
     */
    private String userName;

    /**
     * Process token for the flow, read through getProcessToken and written through
     * setProcessToken.
     */
    private String processToken;

    /**
     * 头像url
     */
    private String avatarUrl;

    /**
     * 第三方头像url
     */
    private String thirdPartyPicUrl;

    /**
     * 跳转链接
     */
    public String linkUrl;

    /**
     * 需要显示的提示信息
     */
    public String content;

    /**
     * 重定向地址
     */
    private String redirectUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getProcessToken() {
        return processToken;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public String getThirdPartyPicUrl() {
        return thirdPartyPicUrl;
    }

    public String getThirdPartyType() {
        return thirdPartyType;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setProcessToken(String processToken) {
        this.processToken = processToken;
    }

    public void setThirdPartyName(String thirdPartyName) {
        this.thirdPartyName = thirdPartyName;
    }

    public void setThirdPartyPicUrl(String thirdPartyPicUrl) {
        this.thirdPartyPicUrl = thirdPartyPicUrl;
    }

    public void setThirdPartyType(String thirdPartyType) {
        this.thirdPartyType = thirdPartyType;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
