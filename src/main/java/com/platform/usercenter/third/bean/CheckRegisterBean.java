/*
 * Request that sends a mobile number, its calling code, an image code and the stored processToken.
 * The response reports whether the number is registered or needs an upgrade, and can carry captcha
 * HTML in ErrorData.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

@Keep
public class CheckRegisterBean {
    public static int ERROR_REQUEST_IMAGE_CAPTURE = 1113002;
    public static int ERROR_IMAGE_CHECK_ERROR = 1113001;
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        public Request(String mobile, String countryPre, String imageCode) {
            this.mobile = mobile;
            this.countryCallingCode = countryPre;
            this.captchaCode = imageCode;
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);
        }

        /**
         * Field initializers run before the constructor body, so captchaSource already holds app
         * when sign(this) runs.
         */
        public String captchaSource = "app"; //验证码来源 web:网站验证码  app:终端验证码


        public String mobile;
        public String countryCallingCode;
        public String captchaCode;
        public String processToken;
    }

    @Keep
    public static class Response {

        /**
         * 是否需要升级
         */
        public boolean needUpgrade;

        /**
         * 老账号升级引导URL
         */
        public String upgradeVerifyUrl;


        /**
         * Private, and reached only through getCaptcha and setCaptcha.
         */
        private ErrorData captcha;

        /**
         * 是否注册标识:{@code true} 已经注册{@code false}未注册
         */
        public boolean registered;

        public String processToken;

        public ErrorData getCaptcha() {
            return captcha;
        }

        public void setCaptcha(ErrorData captcha) {
            this.captcha = captcha;
        }
    }



    @Keep
    public static  class ErrorData {
        /**
         * Captcha markup kept as a plain string.
         */
        public String captchaHTML;
    }
}
