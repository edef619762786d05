/*
 * Request and response shapes for binding a third-party account to a user token. The request keeps
 * its five values in final fields and signs itself in the constructor. The response maps server
 * keys onto shorter field names and may carry an ErrorData block.
 */
package com.platform.usercenter.third.bean;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

@Keep
public class BindBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        /**
         * Parameter names differ from field names: thirdToken goes to thirdPartyToken, thirdType
         * to thirdPartyType, thirdId to thirdPartyId, and bindReconfirm to bindConfirm, which is a
         * String here.
         */
        public Request(String userToken, String thirdToken, String thirdType, String thirdId, String bindReconfirm) {
            this.userToken = userToken;
            this.thirdPartyToken = thirdToken;
            this.thirdPartyType = thirdType;
            this.thirdPartyId = thirdId;
            this.bindConfirm = bindReconfirm;
            sign(this);
        }

        private final String userToken;

        private final String thirdPartyToken;

        private final String thirdPartyType;

        private final String thirdPartyId;

        private final String bindConfirm;

    }

    @Keep
    public static class Response {

        public String userId;

        public int icon;
        public boolean bind;
        public String thirdPlatformName;

        /**
         * Gson reads the JSON keys thirdPartyId, thirdPartyType, thirdPartyName and
         * thirdPartyPicUrl into id, type, nickname and avatarUrl.
         */
        @SerializedName("thirdPartyId")
        public String id;
        @SerializedName("thirdPartyType")
        public String type;
        @SerializedName("thirdPartyName")
        public String nickname;
        @SerializedName("thirdPartyPicUrl")
        public String avatarUrl;
        public String thirdPartyUnionId;
        public String thirdPartyUnionSex;
        public String thirdPartyUserId;
        public String createTime;
        public String updateTime;

        //非正常 data字段
        private ErrorData errorData;

        public ErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(ErrorData errorData) {
            this.errorData = errorData;
        }
    }


    @Keep
    public static  class ErrorData{
        public String thirdPartyName;
        public String thirdPartyPicUrl;
        public String userName;
        public String userId;
        public String thirdPartyType;
        /**
         * email and mobile are read from maskEmail and maskMobile, and keep their empty default
         * when those keys are absent.
         */
        @SerializedName("maskEmail")
        public String email = "";
        @SerializedName("maskMobile")
        public String mobile = "";
        public String countryCallingCode = "";
        public String avatarUrl;
    }
}
