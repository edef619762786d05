/*
 * Builds the signed request for refreshing an account's tokens; the error part of the answer
 * defines no fields.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.data.request.BaseOldRequestBean;
import androidx.annotation.Keep;

@Keep
public class RefreshTokenBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String primaryToken;
        public final String accountType;
        public final String clientId;
        public final String ssoid;
        public final String userToken;
        public final boolean isDbupgrade;

        /**
         * Every field is final and assigned before signOld(this) runs, so the signing sees the
         * complete request; a field set after that call would not be seen by it.
         */
        public Request(String primaryToken, String accountType, String clientId, String ssoid, String userToken, boolean isDbupgrade) {
            this.primaryToken = primaryToken;
            this.accountType = accountType;
            this.clientId = clientId;
            this.ssoid = ssoid;
            this.userToken = userToken;
            this.isDbupgrade = isDbupgrade;
            signOld(this);
        }
    }

    @Keep
    public static class ErrorData {
    }
}
