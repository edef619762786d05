/*
 * Holds the request and response shapes for a registration check keyed by email or mobile, plus
 * birthday and country. Request fills its fields, fetches the device context from the app context
 * and signs with the app key. RegisterStatus carries the process token, next step, code length and
 * any captcha data.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.data.CaptchaErrorData;

@Keep
public class CheckRegisterRequestBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String email;
        private String mobile;
        private String countryCallingCode;
        private String captchaTicket;
        private String birthday;
        private String country;
        /**
         * The constructor does not assign this field, so it stays null on a freshly built request.
         */
        private String processToken;
        /**
         * The device context is marked NoSign but is still a field of the bean.
         */
        @NoSign
        private DeviceContext context;

        public Request(String email, String mobile, String countryCallingCode, String captchaTicket, String birthday, String country) {
            this.email = email;
            this.mobile = mobile;
            this.countryCallingCode = countryCallingCode;
            this.captchaTicket = captchaTicket;
            this.birthday = birthday;
            this.country = country;
            // This reads BaseApp.mContext, so that context must already be set when a Request is
            // built. It is assigned before sign so that every field is in place.
            this.context = DeviceContext.getInstance(BaseApp.mContext);
            super.sign(this);
        }
    }

    @Keep
    public static class RegisterStatus {
        private String processToken;
        private String nextStep;
        /**
         * As a primitive it reads 0 when no value was set.
         */
        private int codeLength;
        private CaptchaErrorData captcha;

        public String getProcessToken() {
            return processToken;
        }

        public String getNextStep() {
            return nextStep;
        }

        public int getCodeLength() {
            return codeLength;
        }

        /**
         * Captcha data comes back with the status and can be overwritten with setCaptcha.
         */
        public CaptchaErrorData getCaptcha() {
            return captcha;
        }

        public void setCaptcha(CaptchaErrorData captcha) {
            this.captcha = captcha;
        }
    }
}
