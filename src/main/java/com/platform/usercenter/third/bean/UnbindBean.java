/*
 * Request and empty response shapes for unbinding a third-party platform from a user: the Request
 * takes a user token and a platform type and signs itself once both are assigned.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

@Keep
public class UnbindBean {

    /**
     * Has no fields, so no value from the response body is mapped into it.
     */
    @Keep
    public static class Response {
    }

    @Keep
    public static class Request extends BaseRequestBean<Request> {

        /**
         * 用户token
         */
        private final String userToken;

        /**
         * 三方平台
         */
        private final String thirdPartyType;

        public Request(String userToken, String thirdPartyType) {
            this.userToken = userToken;
            this.thirdPartyType = thirdPartyType;
            // Runs after both final fields are assigned, so both are set when signing runs.
            sign(this);
        }
    }
}
