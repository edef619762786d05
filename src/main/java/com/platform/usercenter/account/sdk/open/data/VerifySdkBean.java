/*
 * Plain data holder for verification results, kept as is by the build's shrinking rules; its
 * nested VerifyInfo carries five string fields with getters, setters and a readable toString.
 */
package com.platform.usercenter.account.sdk.open.data;

import androidx.annotation.Keep;

@Keep
public class VerifySdkBean {

    /**
     * Every field starts as null and is only changed through its setter, so toString prints the
     * text null for any field never set.
     */
    public static class VerifyInfo {
        private String businessId;
        private String code;
        private String msg;
        private String requestCode;
        private String ticket;

        public String getBusinessId() {
            return businessId;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getRequestCode() {
            return requestCode;
        }

        public String getTicket() {
            return ticket;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRequestCode(String requestCode) {
            this.requestCode = requestCode;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        @Override
        public String toString() {
            return "VerifyInfo{" +
                    "businessId='" + businessId + '\'' +
                    ", code='" + code + '\'' +
                    ", msg='" + msg + '\'' +
                    ", requestCode='" + requestCode + '\'' +
                    ", ticket='" + ticket + '\'' +
                    '}';
        }
    }

}
