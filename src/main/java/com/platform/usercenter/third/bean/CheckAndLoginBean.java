/*
 * Request that carries a caller-supplied processToken and signs itself; the response adds nothing
 * to LoginResult, and ErrorData has no fields.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.request.BasePackageRequest;

@Keep
public class CheckAndLoginBean {
    @Keep
    public static class Request extends BasePackageRequest<Request>{
        public String processToken;

        /**
         * Unlike the sibling requests, the token is passed in rather than read from shared
         * preferences.
         */
        public Request(String processToken) {
            this.processToken = processToken;
            sign(this);
        }
    }

    @Keep
    public static class Response extends LoginResult {
    }

    @Keep
    public static class ErrorData {
    }
}
