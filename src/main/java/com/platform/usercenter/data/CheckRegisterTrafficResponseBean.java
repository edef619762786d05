/*
 * Result of the registration traffic check. It combines the account and the masked phone details,
 * the message shown in a dialog, the next process token, a common URL and captcha error data.
 */
package com.platform.usercenter.data;

public class CheckRegisterTrafficResponseBean {

    public String account;
    public String countryCallingCode;


    public boolean registered;
    /**
     * 展示在弹框上的文字
     */
    public String message;
    public String maskPhoneNum;
    public boolean needUpgrade;
    public String nextProcessToken;


    /**
     * 该字段的作用：当registered 为false，noPassword 为true才会有后续两个操作 1、自动登录，需要这个字段记录账号是否需要输入密码 2、弹框，根据这个字段来区分是否展示去登录
     */
    public boolean noPassword;

    public String commonUrl;
    public CaptchaErrorData mErrorData;

    /**
     * The only setter; all the other fields are public and are written directly.
     */
    public void setErrorData(CaptchaErrorData errorData) {
        mErrorData = errorData;
    }

}
