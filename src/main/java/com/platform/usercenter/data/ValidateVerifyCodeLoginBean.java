/*
 * Defines the request that checks a verification code during login, tied to processToken, with an
 * optional captcha code and ticket number. The outer class only groups it.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.data.request.BaseOldRequestBean;
import androidx.annotation.Keep;

@Keep
public class ValidateVerifyCodeLoginBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String processToken;
        public final String verifyCode;
        public final String captchaCode;
        public final String ticketNo;

        public Request(String processToken, String verifyCode, String captchaCode, String ticketNo) {
            this.processToken = processToken;
            this.verifyCode = verifyCode;
            this.captchaCode = captchaCode;
            this.ticketNo = ticketNo;
            // Runs after all four fields are set, so signOld sees the complete request.
            signOld(this);
        }
    }
}
