/*
 * Pairs a verification-status request, keyed by a secondary token, with its reply. The reply holds
 * the verified flag and a real name.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class SettingCheckUserVerifyStatusBean {

    @Keep
    public static class UserVerifyStatusResponse {
        public boolean verified;
        public String realName;

        /**
         * Returns the field as is, which is false whenever the reply leaves it out.
         */
        public boolean isVerified() {
            return verified;
        }
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String secondaryToken;

        public Request(String secondaryToken) {
            this.secondaryToken = secondaryToken;
            signOld(this);
        }
    }
}
