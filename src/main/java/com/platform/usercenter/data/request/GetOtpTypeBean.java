/*
 * Holds the request and result for fetching the one-time-password types. Request stores the
 * process token, country code and calling code and signs itself with the app key. Result wraps the
 * list of type strings.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class GetOtpTypeBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String processToken;
        private String countryCode;
        private String countryCallingCode;

        /**
         * Signing happens last, after all three fields are set. Null values are stored unchanged.
         */
        public Request(String processToken, String countryCode, String countryCallingCode) {
            this.processToken = processToken;
            this.countryCode = countryCode;
            this.countryCallingCode = countryCallingCode;
            super.sign(this);
        }
    }

    @Keep
    public static class Result {

        /**
         * This stays null until it is filled, and getOtpTypes returns it as is.
         */
        private List<String> otpTypes;

        public List<String> getOtpTypes() {
            return otpTypes;
        }
         public void setOtpTypes(List<String> otpTypes){
             this.otpTypes = otpTypes;
         }
    }

}
