/*
 * Builds a signed registration check from an account, its calling code, a captcha code and an
 * optional third-party process token.
 */
package com.platform.usercenter.data.request;

public class TrafficCheckRegisterBean extends BaseRequestBean<TrafficCheckRegisterBean> {
    private final String account;
    private final String countryCallingCode;
    private final String captchaCode;
    private final String thirdPartyProcessToken;

    public TrafficCheckRegisterBean(String account, String countryCallingCode, String captchaCode) {
        // Delegates with a null thirdPartyProcessToken.
        this(account, countryCallingCode, captchaCode, null);
    }

    public TrafficCheckRegisterBean(String account, String countryCallingCode, String captchaCode, String thirdPartyProcessToken) {
        this.account = account;
        this.countryCallingCode = countryCallingCode;
        this.captchaCode = captchaCode;
        this.thirdPartyProcessToken = thirdPartyProcessToken;
        // Runs after all four final fields are assigned.
        super.sign(this);
    }

}
