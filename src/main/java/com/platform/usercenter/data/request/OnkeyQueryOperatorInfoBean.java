/*
 * Read-only shapes for the operator query's answer, filled from the reply data. They expose a rand
 * code and one entry per SIM. Every field stays null until the answer supplies it, because nothing
 * here initialises them.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

import java.util.List;

/** The one-key login's operator query: its answer lists, for each SIM, the number and calling code the operator gives. */
@Keep
public class OnkeyQueryOperatorInfoBean {

    @Keep
    public static class Result {
        private String randCode;
        /**
         * Null, rather than an empty list, when the answer omits it; callers iterating it must
         * check first.
         */
        private List<ImsiSupportedBean> imsiSupported;

        public String getRandCode() {
            return randCode;
        }

        public List<ImsiSupportedBean> getImsiSupported() {
            return imsiSupported;
        }

        @Keep
        public static class ImsiSupportedBean {
            private String number;
            private String countryCallingCode;
            private String imsi;

            public String getNumber() {
                return number;
            }

            public String getCountryCallingCode() {
                return countryCallingCode;
            }

            public String getImsi() {
                return imsi;
            }
        }
    }
}
