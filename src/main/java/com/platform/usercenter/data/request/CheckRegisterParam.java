/*
 * Request holding a process token, a mobile number with its country calling code, a captcha code
 * and a one-key process token. All are final and private, and the request is signed once they are
 * set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CheckRegisterParam extends BaseBizkRequestBean<CheckRegisterParam> {
    private final String processToken;
    private final String mobile;
    private final String countryCallingCode;
    private final String captchaCode;
    private final String oneKeyProcessToken;

    public CheckRegisterParam(String processToken, String mobile, String countryCallingCode, String captchaCode, String oneKeyProcessToken) {
        this.processToken = processToken;
        this.mobile = mobile;
        this.countryCallingCode = countryCallingCode;
        this.captchaCode = captchaCode;
        this.oneKeyProcessToken = oneKeyProcessToken;
        // sign is the last step, so it sees all five fields; moving it higher would hand it a
        // half-filled request.
        super.sign(this);
    }
}
