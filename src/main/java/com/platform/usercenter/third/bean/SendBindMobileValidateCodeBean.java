/*
 * Request that sends a mobile number, its calling code, a captcha type and the stored
 * processToken. The response carries sendReduceCode, sendReduceMsg, a length and errorData as a
 * plain string.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

@Keep
public class SendBindMobileValidateCodeBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        public Request(String mobile, String prefix, String captchaType) {
            this.mobile = mobile;
            this.countryCallingCode = prefix;
            this.captchaType = captchaType;
            sign(this);
        }

        public String mobile;
        public String countryCallingCode;
        public String captchaType;
        /**
         * A field initializer, so it runs before the constructor body and processToken is set by
         * the time sign(this) is called.
         */
        public String processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");

    }

    @Keep
    public static class Response {

        /**
         * Has a getter but no setter, and nothing in this class assigns it, so it holds only what
         * deserialization sets, or 0.
         */
        private int sendReduceCode;
        private String sendReduceMsg;
        public int length;
        /**
         * A String here, unlike the ErrorData objects the other responses use.
         */
        public String errorData;

        public String getErrorData() {
            return errorData;
        }

        public void setErrorData(String errorData) {
            this.errorData = errorData;
        }


        public int getSendReduceCode() {
            return sendReduceCode;
        }


        public String getSendReduceMsg() {
            return sendReduceMsg;
        }

        public void setSendReduceMsg(String sendReduceMsg) {
            this.sendReduceMsg = sendReduceMsg;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

    }
}
