/*
 * Holds the shapes for verifying the random code in one-key registration and login. Request uses
 * the old scheme: signOld hashes UCSignHelper's string without any key or secret, and the bean
 * also has a timestamp. Result carries the process token, mobile, calling code, upgrade flag,
 * common URL, original mobile and error data, each with a getter and setter. OnekeyErrorData holds
 * the calling code, mobile and token for a failed check.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

/**
 * @Description 一键注册、登录 - 校验随机码
 */
@Keep
public class OneKeyCheckRandCodeBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        private String randCode;
        /**
         * This field is public, so it can be changed after signOld. The digest keeps the value it
         * had at construction.
         */
        public String countryCallingCode;
        /**
         * The device context carries NoSign but is still serialized by toJson.
         */
        @NoSign
        private DeviceContext context;
        private String business;

        /**
         * All fields, including the context from BaseApp.mContext, are set before signOld runs.
         * BaseApp.mContext must already be initialised.
         */
        public Request(String randCode, String countryCallingCode, String business) {
            this.randCode = randCode;
            this.countryCallingCode = countryCallingCode;
            this.business = business;
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            super.signOld(this);
        }
    }

    @Keep
    public static class Result {
        private String processToken;
        private String mobile;
        private String countryCallingCode;
        /**
         * This is false unless it is set, and it can be overridden with setNeedUpgrade.
         */
        private boolean needUpgrade;
        private String commonUrl;
        /**
         * It stays null unless error details were set.
         */
        private OnekeyErrorData errorData;
        /**
         * This is kept apart from mobile, and both have their own setters.
         */
        private String originalMobile;

        public String getCommonUrl() {
            return commonUrl;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public OnekeyErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(OnekeyErrorData errorData) {
            this.errorData = errorData;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOriginalMobile() {
            return originalMobile;
        }

        public void setOriginalMobile(String originalMobile) {
            this.originalMobile = originalMobile;
        }

        public String getProcessToken() {
            return processToken;
        }

        public boolean isNeedUpgrade() {
            return needUpgrade;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setCommonUrl(String commonUrl) {
            this.commonUrl = commonUrl;
        }

        public void setNeedUpgrade(boolean needUpgrade) {
            this.needUpgrade = needUpgrade;
        }
    }

    @Keep
    public static class OnekeyErrorData {
        /**
         * There is no default here, unlike the "+86" default in the mobile-check error data.
         */
        private String countryCallingCode;
        private String mobile;
        private String processToken;

        public String getCountryCallingCode() {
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
