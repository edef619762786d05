/*
 * Holds the signed request that sends a login verification code for a process token and captcha
 * type, plus the result read back. The result carries code length, an auto-login flag, a next
 * process token, a send reduce code and message, and freeze error data.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.FreezeErrorData;

@Keep
public class SendVerifyCodeLoginBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String processToken;
        private String captchaType;

        public Request(String processToken, String captchaType) {
            this.processToken = processToken;
            this.captchaType = captchaType;
            // Called after both fields are set so they are in the signature.
            super.sign(this);
        }
    }

    @Keep
    public static class SendVerifyCodeLoginResult {

        /**
         * Public with no accessor, unlike the other fields, which are private and read-only
         * through getters.
         */
        public FreezeErrorData errorData;

        private int codeLength;
        private boolean autoLogin;
        /**
         * Has no setter, so it is only filled by deserialization.
         */
        private String nextProcessToken;
        private int sendReduceCode;
        private String sendReduceMsg;

        public int getCodeLength() {
            return codeLength;
        }

        public boolean isAutoLogin() {
            return autoLogin;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public int getSendReduceCode() {
            return sendReduceCode;
        }

        public String getSendReduceMsg() {
            return sendReduceMsg;
        }
    }
}
