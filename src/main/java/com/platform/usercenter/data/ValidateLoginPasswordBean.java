/*
 * Defines the request that checks a login password within the step identified by processToken,
 * together with the account type and any captcha code and ticket number. The outer class only
 * groups the request.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.data.request.BaseOldRequestBean;
import androidx.annotation.Keep;

@Keep
public class ValidateLoginPasswordBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String processToken;
        public final String password;
        public final String accountType;
        public final String captchaCode;
        public final String ticketNo;

        public Request(String processToken, String password, String accountType, String captchaCode, String ticketNo) {
            this.processToken = processToken;
            this.password = password;
            this.accountType = accountType;
            this.captchaCode = captchaCode;
            this.ticketNo = ticketNo;
            // signOld(this) comes last, after every final field is assigned, so it is handed the
            // fully built request.
            signOld(this);
        }
    }
}
