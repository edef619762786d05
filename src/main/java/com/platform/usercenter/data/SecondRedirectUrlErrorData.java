/*
 * Public fields let the caller choose the second step: open redirectUrl, show captchaHtml, or show
 * content with linkUrl, while the process token fields carry on whichever flow started it.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/**
 * Error data of a login that needs a second step: a web page to open (redirectUrl), a captcha, or
 * a frozen account's notice (content and linkUrl), with the process tokens to continue with.
 */
@Keep
public class SecondRedirectUrlErrorData {
    public String redirectUrl;
    /** How redirectUrl is opened ("BROWSER": in the system browser). */
    public String redirectType;
    public String captchaHtml;
    public String loginProcessToken;
    public String registerProcessToken;
    public String validateSystemProcessToken;
    public String processToken;
    public String userName;
    public String avatarUrl;
    public String content;
    public String linkUrl;

    /**
     * Named like the getter of CaptchaErrorData, although the field here is spelled captchaHtml.
     */
    public String getCaptchaHTML() {
        return captchaHtml;
    }
}
