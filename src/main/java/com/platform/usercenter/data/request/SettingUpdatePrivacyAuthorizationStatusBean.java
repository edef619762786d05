/*
 * Defines a request with a secondary token and an int status. The status is sent as an int here,
 * unlike the String status in CloudParam.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class SettingUpdatePrivacyAuthorizationStatusBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String secondaryToken;
        public final int status;

        public Request(String secondaryToken, int status) {
            this.secondaryToken = secondaryToken;
            this.status = status;
            signOld(this);
        }
    }
}
