/*
 * Request and response shapes for querying user info with a token. Request carries the ssoId, the
 * refresh ticket and the primary token, and signs itself once they are set. Response returns
 * account and user names, bound contacts, the expiry cause fields and follow-up links.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;

@Keep
public class QueryUserinfoTokenBean {
    @Keep
    public static class Request extends BaseRequestBean<Request> {
        public String primaryToken;   //一级token
        public String ssoId;
        public String refreshTicket;   //刷新票据

        /**
         * The parameter order is ssoid, refreshTicket, primaryToken, which differs from the field
         * order. All three fields are set before super.sign(this) runs.
         */
        public Request(String ssoid, String refreshTicket, String primaryToken) {
            this.ssoId = ssoid;
            this.refreshTicket = refreshTicket;
            this.primaryToken = primaryToken;
            super.sign(this);
        }
    }


    @Keep
    public static class Response {
        public String nextProcessToken;
        public String accountName;
        public String userName;
        public String boundEmail;
        public String boundMobile;
        public String expiredCause;
        public String expiredCauseCode;
        public String expiredCauseTitle;
        public String cannotReceiveCodeUrl;
        public String linkUrl;
    }
}
