/*
 * Pairs the validate-code request of an upgrade step with an empty Response type. The request is
 * handed to signOld once processToken and validateCode are set.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.data.request.BaseOldRequestBean;
import androidx.annotation.Keep;

@Keep
public class VerifyUpgradeValidateCodeBean {

    @Keep
    public static class Response {
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String processToken;
        public final String validateCode;

        public Request(String processToken, String validateCode) {
            this.processToken = processToken;
            this.validateCode = validateCode;
            signOld(this);
        }
    }
}
