/*
 * Request that sends only a user token, paired with a response that describes one third-party
 * account.
 */
package com.platform.usercenter.third.bean;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

@Keep
public class ListBindedInfoBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        /**
         * The token is stored before sign(this), so the signing step sees it.
         */
        public Request(String userToken) {
            this.userToken = userToken;
            sign(this);
        }

        private final String userToken;
    }

    @Keep
    public static class Response {

        public String userId;

        public int icon;
        public boolean bind;
        public String thirdPlatformName;

        /**
         * Gson maps the JSON keys thirdPartyId, thirdPartyType, thirdPartyName and
         * thirdPartyPicUrl onto id, type, nickname and avatarUrl; the layout matches
         * BindBean.Response without its errorData.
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
    }
}
