/*
 * Request and response shapes for the SMS-uplink checkPhone call. Request puts the caller's MCC
 * and mobile strings in MobileAndMcc, and the IMSI, business and operation type in
 * OneKeyOperatorInfo. It then signs itself in its constructor. Response returns the number, the
 * country calling code, the page type and a list of ImsiSupportedBean entries for the IMSI cards
 * that can receive the SMS.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.usercenter.data.request.BaseRequestBean;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * <短信上行checkPhone接口>
 */
@Keep
public class PhoneOrSmsUpBean {

    /**
     * One SIM entry from the response, with its country calling code, IMSI and card number;
     * toString prints all three.
     */
    @Keep
    public static class ImsiSupportedBean {
        private String countryCallingCode; //国家码
        private String imsi; //imsi信息
        private String number; //卡号

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getImsi() {
            return imsi;
        }

        public String getNumber() {
            return number;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        @Override
        public String toString() {
            return "ImsiSupportedBean{"
                    + "countryCallingCode='" + countryCallingCode + '\''
                    + ", imsi='" + imsi + '\''
                    + ", number='" + number + '\''
                    + '}';
        }
    }

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private final MobileAndMcc mobileAndMcc;
        private final OneKeyOperatorInfo oneKeyOperatorInfo;

        public Request(String mccs, String mobiles, String imsis, String business, String opType) {
            this.mobileAndMcc = new MobileAndMcc(mccs, mobiles);
            // countryCode is always passed as an empty string here, so the OneKeyOperatorInfo of
            // every Request has no country code of its own.
            this.oneKeyOperatorInfo = new OneKeyOperatorInfo(imsis, "", business, opType);
            // Runs after both final fields are assigned, so sign sees the complete request.
            // Because all the fields are final, no value can change after signing.
            sign(this);
        }
    }

    /**
     * Private with private fields and no getters, so outside this class their values are reachable
     * only through toString or reflection-based serialization.
     */
    private static class MobileAndMcc {
        private final String mccs; //国家码
        private final String mobiles; //电话号码

        private MobileAndMcc(String mccs, String mobiles) {
            this.mccs = mccs;
            this.mobiles = mobiles;
        }

        @NonNull
        @Override
        public String toString() {
            return "MobileAndMcc{"
                    + "mobiles='" + mobiles + '\''
                    + ", mccs='" + mccs + '\''
                    + '}';
        }
    }

    private static class OneKeyOperatorInfo {
        private final String imsis; //imsi
        private final String countryCode; //国家码
        private final String business;
        private final String opType;

        private OneKeyOperatorInfo(String imsis, String countryCode, String business, String opType) {
            this.imsis = imsis;
            this.countryCode = countryCode;
            this.business = business;
            this.opType = opType;
        }

        @NonNull
        @Override
        public String toString() {
            return "OneKeyOperatorInfo{"
                    + "imsis='" + imsis + '\''
                    + ", countryCode='" + countryCode + '\''
                    + ", business='" + business + '\''
                    + ", opType='" + opType + '\''
                    + '}';
        }
    }

    /**
     * Public fields filled from the server reply; imsiSupported may hold several cards, each an
     * ImsiSupportedBean.
     */
    @Keep
    public static class Response {
        public String randCode;
        public String mobile; //用户手机号，不带国家码，从服务端进行获取
        public String mSrcSubscriber; //需要过滤的手机号
        public String countryCallingCode; //国家码
        public List<ImsiSupportedBean> imsiSupported; //接收短信的IMSI 卡号列表

        /**
         * 根据后台返回的field判断是否是短信上行
         */
        public String pageType;
    }
}
