/*
 * Defines a request with a process token, a validate code and a ticket number. signOld is called
 * on it after all three are assigned.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class VerifyLoginValidateCodeBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String processToken;
        public final String validateCode;
        public final String ticketNo;

        public Request(String processToken, String validateCode, String ticketNo) {
            this.processToken = processToken;
            this.validateCode = validateCode;
            this.ticketNo = ticketNo;
            signOld(this);
        }
    }
}
