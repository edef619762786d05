/*
 * Holds the two refresh requests and their shared answer.
 * AcOpenRefreshTokenRequestImpl.requestAccount fills AccountRequest from the stored account row.
 * requestBiz fills BizRequest from the app's auth row and the host's package signature. Both
 * endpoints answer with Response.
 */
package com.platform.usercenter.account.sdk.open.apis.bean;

import androidx.annotation.Keep;

import com.platform.usercenter.account.ams.apis.beans.AcTokenBean;

import java.util.Map;

/**
 * The refresh calls: the account token from its primary token and refresh ticket, or an app's
 * token from its refresh token and app key. Both answer new tokens and, for the account, the
 * secondary tokens by package name.
 */
@Keep
public class AcOpenRefreshAccountBean {

    @Keep
    public static class AccountRequest {
        public final String ssoid;
        public final String primaryToken;
        public final String refreshTicket;
        public final String refreshToken;
        public final String deviceId;

        /**
         * The five parameters are all Strings, so a swapped pair still compiles; callers must keep
         * this exact order.
         */
        public AccountRequest(String ssoid, String primaryToken, String refreshTicket, String refreshToken, String deviceId) {
            this.ssoid = ssoid;
            this.primaryToken = primaryToken;
            this.refreshTicket = refreshTicket;
            this.refreshToken = refreshToken;
            this.deviceId = deviceId;
        }
    }

    @Keep
    public static class BizRequest {
        public final String appId;
        public final String appKey;
        public final String accessToken;
        public final String refreshToken;
        public final String deviceId;
        public final String pkgSign;

        /**
         * pkgSign comes last, and requestBiz passes the host package's signature here.
         */
        public BizRequest(String appId, String appKey, String accessToken, String refreshToken, String deviceId, String pkgSign) {
            this.appId = appId;
            this.appKey = appKey;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.deviceId = deviceId;
            this.pkgSign = pkgSign;
        }
    }

    @Keep
    public static class Response {
        /**
         * The refreshed answer is set by the response parser, and both public fields are read
         * directly, with no getters.
         */
        public AcTokenBean v3TokenResp;
        public Map<String, String> secondaryTokenMap;
    }
}
