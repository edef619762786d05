/*
 * Request that sends an entered code with the stored processToken, paired with a response that
 * returns a processToken.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

@Keep
public class CheckRegisterValidateCodeBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        public Request(String captchaCode) {
            this.validateCode = captchaCode;
            sign(this);
        }

        /**
         * As a field initializer this runs before the constructor body, so processToken is set
         * before sign(this) is called.
         */
        public String processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
        public String validateCode;
    }


    @Keep
    public static class Response {
        public String processToken;
    }
}
