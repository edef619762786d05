/*
 * Holds the authorize call's request, whose four strings include the host package signature. It
 * also holds the answer, whose bizToken is the token issued for the app that appId names.
 */
package com.platform.usercenter.account.sdk.open.apis.bean;

import androidx.annotation.Keep;

import com.platform.usercenter.account.ams.apis.beans.AcTokenBean;

/** The authorize call: an account idToken exchanged for an app's (appId's) token. */
@Keep
public class AcOpenAuthorizeBean {

    @Keep
    public static class Request {
        public final String appId;
        public final String idToken;
        public final String deviceId;
        public final String pkgSign;

        public Request(String appId, String idToken, String deviceId, String pkgSign) {
            this.appId = appId;
            this.idToken = idToken;
            this.deviceId = deviceId;
            this.pkgSign = pkgSign;
        }
    }

    @Keep
    public static class BizAuthResponse {
        /**
         * Public and mutable, with no getter: the response parser sets it and callers read it
         * directly.
         */
        public AcTokenBean bizToken;
    }
}
