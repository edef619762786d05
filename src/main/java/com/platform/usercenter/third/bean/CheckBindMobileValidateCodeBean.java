/*
 * Request that sends a mobile number, its calling-code prefix, an entered code and the stored
 * processToken, paired with a response that returns a processToken.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

@Keep
public class CheckBindMobileValidateCodeBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        /**
         * captchaCode is stored as validateCode and prefix as countryCallingCode; all four fields
         * are set before sign(this).
         */
        public Request(String mobile, String prefix, String captchaCode) {
            this.validateCode = captchaCode;
            this.mobile = mobile;
            this.countryCallingCode = prefix;
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);
        }

        public String validateCode;

        public String mobile;

        public String countryCallingCode;

        public String processToken;

    }
    @Keep
    public static class Response {

        public String processToken;

    }

}
