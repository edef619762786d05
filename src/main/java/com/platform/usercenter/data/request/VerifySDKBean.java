/*
 * Defines a field-less request signed through BaseRequestBean and its response, a list of
 * ValidateInfo entries. Each entry holds a business id, app id, business name,
 * validateSystemEnable, mspBizK and mspBizSec as strings.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class VerifySDKBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        /**
         * Signs an object with no fields of its own, so only what BaseRequestBean adds can feed
         * the signature.
         */
        public Request() {
            super.sign(this);
        }
    }

    @Keep
    public static class Response {

        /**
         * Null until set by the setter or by deserialization.
         */
        private List<ValidateInfo> validateSystemConfigList;

        public List<ValidateInfo> getValidateSystemConfigList() {
            return validateSystemConfigList;
        }

        public void setValidateSystemConfigList(List<ValidateInfo> validateSystemConfigList) {
            this.validateSystemConfigList = validateSystemConfigList;
        }
    }

    //中台验证相关信息
    @Keep
    public static class ValidateInfo {

        private String businessId;
        private String appId;
        private String businessName; //业务名称
        /**
         * Kept as a raw string. The same name is passed into TrafficLoginBean and
         * VerifyLoginPasswordBean requests.
         */
        private String validateSystemEnable;
        private String mspBizK;
        private String mspBizSec;

        public String getBusinessId() {
            return businessId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getValidateSystemEnable() {
            return validateSystemEnable;
        }

        public void setValidateSystemEnable(String validateSystemEnable) {
            this.validateSystemEnable = validateSystemEnable;
        }

        public String getMspBizK() {
            return mspBizK;
        }

        public void setMspBizK(String mspBizK) {
            this.mspBizK = mspBizK;
        }

        public String getMspBizSec() {
            return mspBizSec;
        }

        public void setMspBizSec(String mspBizSec) {
            this.mspBizSec = mspBizSec;
        }

    }
}
