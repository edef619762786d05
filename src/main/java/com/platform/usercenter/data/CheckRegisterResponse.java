/*
 * Response shape for the registration check. Data reports whether the number is registered, the
 * process tokens to continue with, whether an upgrade is needed, and an ErrorData that holds
 * captchaHTML.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CheckRegisterResponse {
    @Keep
    public static class ErrorData {
        public String captchaHTML;
    }

    @Keep
    public static class Data {
        public String processToken;
        public boolean registered;
        public String mobile;
        public String onekeyProcessToken;
        public String phoneCountryCode;
        public boolean needUpgrade;
        public ErrorData errorData;
    }
}
