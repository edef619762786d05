/*
 * Pairs a password request for an upgrade step with an empty Response type. The Response type
 * carries no fields, so only the reply's arrival matters to callers.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.data.request.BaseOldRequestBean;
import androidx.annotation.Keep;

@Keep
public class VerifyUpgradePasswordBean {

    @Keep
    public static class Response {
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String processToken;
        public final String password;

        public Request(String processToken, String password) {
            this.processToken = processToken;
            this.password = password;
            // Called after both fields are assigned, so signOld receives the finished request.
            signOld(this);
        }
    }
}
