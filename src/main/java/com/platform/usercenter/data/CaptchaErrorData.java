/*
 * Carries the captcha page markup from an error answer; with no setter, captchaHTML stays null
 * unless the answer is read into it.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** Error data of a request that needs a captcha first: the captcha page to show. */
@Keep
public class CaptchaErrorData {
    private String captchaHTML;

    public String getCaptchaHTML() {
        return captchaHTML;
    }
}
