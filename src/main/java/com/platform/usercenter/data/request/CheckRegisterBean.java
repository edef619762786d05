/*
 * Holds the request and response shapes for checking whether an email or mobile account may
 * register or bind. Request stores the account, calling code, captcha code and business type, then
 * signs itself with the app key. RegisterStatus is the reply and is read through getters. Its
 * captcha and needUpgrade fields can also be replaced by the caller.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.CaptchaErrorData;

/**
 * @Description 校验注册状态（邮箱/手机号）是否可以注册绑定新的用户信息
 */
@Keep
public class CheckRegisterBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String account;
        private String countryCallingCode;
        private String captchaCode;
        private String businessType;

        /**
         * All four fields are assigned before sign runs, so they are all present when the digest
         * is computed. Null arguments are stored as they are.
         */
        public Request(String account, String countryCallingCode, String captchaCode, String businessType) {
            this.account = account;
            this.countryCallingCode = countryCallingCode;
            this.captchaCode = captchaCode;
            this.businessType = businessType;
            super.sign(this);
        }
    }

    @Keep
    public static class RegisterStatus {
        private boolean registered;//false：表示账户未注册，true：表示账户已经注册
        /**
         * The only public write path is setNeedUpgrade, so a caller can override the returned
         * value.
         */
        private boolean needUpgrade;
        /**
         * This holds captcha data returned with the status. It can be replaced through setCaptcha.
         */
        private CaptchaErrorData captcha;
        private String message;
        /**
         * The token is exposed only through getNextProcessToken, with no setter.
         */
        private String nextProcessToken;
        /**
         * This defaults to false unless it is filled from the response.
         */
        private boolean noPassword;

        public boolean isNoPassword() {
            return noPassword;
        }

        public boolean isRegistered() {
            return registered;
        }

        public boolean isNeedUpgrade() {
            return needUpgrade;
        }

        public void setNeedUpgrade(boolean needUpgrade) {
            this.needUpgrade = needUpgrade;
        }

        public CaptchaErrorData getCaptcha() {
            return captcha;
        }

        public void setCaptcha(CaptchaErrorData captcha) {
            this.captcha = captcha;
        }

        public String getMessage() {
            return message;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }
    }
}
