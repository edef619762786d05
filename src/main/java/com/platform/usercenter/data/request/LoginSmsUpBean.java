/*
 * Holds the request and result for SMS recovery login. Request extends the app-key package base,
 * so the caller package list is attached before its process token and ticket number are signed.
 * Result carries the next step, the process token, redirect error data and the logged-in user
 * info, each with a getter and setter.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;

@Keep
/**
 * 短信无感恢复
 */
public class LoginSmsUpBean {
    @Keep
    public static class Request extends BasePackageRequest<Request> {
        private final String processToken;
        private final String ticketNo;

        /**
         * The package list has already been filled by BasePackageRequest by the time sign runs
         * here.
         */
        public Request(String processToken, String ticketNo) {
            this.processToken = processToken;
            this.ticketNo = ticketNo;
            super.sign(this);
        }

        public String getProcessToken() {
            return processToken;
        }

        public String getTicketNo() {
            return ticketNo;
        }
    }
    @Keep
    public static class Result {
        /**
         * Both nextStep and processToken can be overwritten through setters, so callers can adjust
         * the result before using it.
         */
        private String nextStep;
        private String processToken;
        private SecondRedirectUrlErrorData errorData;
        /**
         * This holds the user info returned on a successful login. It is null until set.
         */
        private UserInfo loginSuccessResp;
        public String getNextStep() {
            return nextStep;
        }

        public String getProcessToken() {
            return processToken;
        }

        public SecondRedirectUrlErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(SecondRedirectUrlErrorData errorData) {
            this.errorData = errorData;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setLoginSuccessResp(UserInfo loginSuccessResp) {
            this.loginSuccessResp = loginSuccessResp;
        }

        public void setNextStep(String nextStep) {
            this.nextStep = nextStep;
        }

        public UserInfo getLoginSuccessResp() {
            return loginSuccessResp;
        }
    }

}
