/*
 * Pairs a verify-code request, made of a verify process token and a code, with its reply. The
 * reply carries the next process token for the following step and a code length.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class VerifyRegisterVerifyCodeBean {

    @Keep
    public static class VerifyRegisterVerifyCodeResult {
        private String nextProcessToken;
        /**
         * An int, so it reads 0 when the reply omits it; nothing here tells that apart from a real
         * 0.
         */
        private int codeLength;

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public int getCodeLength() {
            return codeLength;
        }
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String verifyProcessToken;
        public final String code;

        public Request(String verifyProcessToken, String code) {
            this.verifyProcessToken = verifyProcessToken;
            this.code = code;
            signOld(this);
        }
    }
}
