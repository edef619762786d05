/*
 * Request with a captcha type and a process token. It is signed through the base class as the
 * constructor's last step.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SendCodeRegisterParam extends BaseBizkRequestBean<SendCodeRegisterParam> {
    private final String captchaType;
    private final String processToken;

    public SendCodeRegisterParam(String captchaType, String processToken) {
        this.captchaType = captchaType;
        this.processToken = processToken;
        super.sign(this);
    }
}
