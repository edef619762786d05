/*
 * Holds the shapes for confirming the mobile number in one-key registration and login. Request has
 * public processToken and captchaCode fields and signs with the app key at construction. Result
 * returns the number, calling code, next step, URLs, unbind info, error data and an upgrade flag.
 * AccountCheckErrorData describes the number and token behind a failed check.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.UnbindAccountBean;

/**
 * @Description 一键注册、登录 - 确认手机号
 */
@Keep
public class OneKeyCheckMobileBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        /**
         * These fields are public, and a value changed after construction is not re-signed.
         */
        public String processToken;
        public String captchaCode;

        /**
         * Both fields are set before sign so that the digest covers them.
         */
        public Request(String processToken, String captchaCode) {
            this.processToken = processToken;
            this.captchaCode = captchaCode;
            super.sign(this);
        }
    }

    @Keep
    public static class Result {
        private String processToken;
        private String mobile;
        private String orignalMobile;
        private String countryCallingCode;
        private String nextStep;
        private String commonUrl;
        private UnbindAccountBean unbindAccount;
        /**
         * Error details are replaceable through setErrorData.
         */
        private AccountCheckErrorData errorData;
        /**
         * This defaults to false unless it is set from the response.
         */
        private boolean needUpgrade;

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getMobile() {
            return mobile;
        }

        public UnbindAccountBean getUnbindAccount() {
            return unbindAccount;
        }

        public String getNextStep() {
            return nextStep;
        }

        public String getProcessToken() {
            return processToken;
        }

        public String getCommonUrl() {
            return commonUrl;
        }

        public AccountCheckErrorData getErrorData() {
            return errorData;
        }

        public boolean isNeedUpgrade() {
            return needUpgrade;
        }

        public void setErrorData(AccountCheckErrorData errorData) {
            this.errorData = errorData;
        }
    }

    @Keep
    public static class AccountCheckErrorData {
        /**
         * Starts as "+86" and keeps that value unless setCountryCallingCode or deserialization
         * replaces it.
         */
        private String countryCallingCode = "+86";
        private String mobile;
        private String processToken;
        /**
         * This field is public and has no accessor.
         */
        public String captchaHtml;

        /**
         * Despite the different name, this returns countryCallingCode, the same field that
         * setCountryCallingCode writes.
         */
        public String getCountryCodeCall() {
            return countryCallingCode;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getProcessToken() {
            return processToken;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }

}
