/*
 * Request that sends a captcha type with the stored processToken, paired with a response holding
 * sendReduceCode, sendReduceMsg and length.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

@Keep
public class SendLoginValidateCodeBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        /**
         * processToken is read from the preference key processToken before sign(this), so both
         * fields are in place when signing runs.
         */
        public Request(String captchaType) {
            this.captchaType = captchaType;
            processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);
        }

        public String captchaType;

        public String processToken;

    }

    @Keep
    public static class Response {

        /**
         * No setter and no assignment in this class, so its value comes only from deserialization
         * and is 0 otherwise.
         */
        private int sendReduceCode;
        private String sendReduceMsg;
        public int length;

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
