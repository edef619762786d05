/*
 * Holds the signed request that sends a registration verification code for a process token and
 * captcha type, plus the result read back: code length, auto-register flag, send reduce code and
 * message, and next process token.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SendRegisterVerifyCodeBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String processToken;
        private String captchaType;

        public Request(String processToken, String captchaType) {
            this.processToken = processToken;
            this.captchaType = captchaType;
            // Called after both fields are assigned so they are included in the signature.
            super.sign(this);
        }
    }

    @Keep
    public static class SendRegisterVerifyCodeResult {
        /**
         * Zero unless the response supplies it.
         */
        private int codeLength;
        private boolean autoRegister;
        private int sendReduceCode;
        private String sendReduceMsg;
        /**
         * Only a getter is exposed, so the value comes from deserialization alone.
         */
        private String nextProcessToken;

        public int getCodeLength() {
            return codeLength;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public boolean isAutoRegister() {
            return autoRegister;
        }

        public int getSendReduceCode() {
            return sendReduceCode;
        }

        public String getSendReduceMsg() {
            return sendReduceMsg;
        }
    }
}
