/*
 * Holds the signed request and the result for the SMS recovery check. Request carries a process
 * token and business type and signs with the app key in its constructor. CheckSmsUpMobileResult
 * holds a single URL.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
/**
 * 短信无感恢复
 */
public class CheckSmsUpMobileBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String processToken;
        private String businessType;

        /**
         * Both fields are set before sign so they are present when the digest is computed.
         */
        public Request(String processToken, String businessType) {
            this.processToken = processToken;
            this.businessType = businessType;
            super.sign(this);
        }
    }
    @Keep
    public static class CheckSmsUpMobileResult {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
