/*
 * Request that sends an entered code with the stored processToken. The response returns a
 * processToken and, in ErrorData, account details that include a processToken of their own. Four
 * int result codes are published as static fields for callers to compare against.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

@Keep
public class CheckValidateCodeAndUserstatusBean {

    public static int ERROR_CODE_NEED_SET_PWD = 1112006;
    public static int ERROR_CODE_SECOND_CHECK_FAIL = 1112007;
    public static int ERROR_CODE_CHECK_FAIL = 1113001;
    public static int ERROR_CODE_EMPTY = 1113003;

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        /**
         * captchaCode is stored as validateCode, and processToken is read from preferences before
         * sign(this).
         */
        public Request(String captchaCode) {
            this.validateCode = captchaCode;
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);
        }

        public String validateCode;

        public String processToken;

    }

    @Keep
    public static class Response {
        public String processToken;
        public ErrorData errorData;
    }

    @Keep
    public static  class ErrorData {
        public String userName;
        public String accountName;
        public String userId;
        public String avatarUrl;
        public String createTime;
        /**
         * A second processToken, separate from the one on Response itself.
         */
        public String processToken;

    }
}
