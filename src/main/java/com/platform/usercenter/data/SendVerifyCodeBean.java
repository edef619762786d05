/*
 * Request and answer of sending a verification code within a process: the request carries the
 * process token and account type, the answer the next token and the length of the code.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.data.request.BaseOldRequestBean;
import androidx.annotation.Keep;

@Keep
public class SendVerifyCodeBean {

    @Keep
    public static class Response {
        public String nextProcessToken;
        public int codeLength;
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String processToken;
        public final String accountType;

        public Request(String processToken, String accountType) {
            this.processToken = processToken;
            this.accountType = accountType;
            // Signing comes last, after both fields are set.
            signOld(this);
        }
    }
}
