/*
 * Request with a captcha type and a process token, signed as the constructor's final step.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ThirdSendCodeLoginParam extends BaseBizkRequestBean<ThirdSendCodeLoginParam> {
    private final String captchaType;
    private final String processToken;

    public ThirdSendCodeLoginParam(String captchaType, String processToken) {
        this.captchaType = captchaType;
        this.processToken = processToken;
        super.sign(this);
    }
}
