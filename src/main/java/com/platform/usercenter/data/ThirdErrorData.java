/*
 * Public fields filled from the error answer; which ones are set tells the caller whether to
 * continue, open a page or show a captcha.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** Error data of a third-party login step: the token to go on with, or the page or captcha to show first. */
@Keep
public class ThirdErrorData {
    public String processToken;
    public String loginProcessToken;
    public String redirectUrl;
    public String captchaHTML;
}
