/*
 * Request and response shapes for a call that sets a password within a flow identified by a stored
 * process token. The Request reads that token from shared preferences, then signs itself. The
 * Response returns a process token.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseRequestBean;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

@Keep
public class SetPasswordBean {

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        //密码
        public String password;
        public String processToken;


        public Request(String password) {
            this.password = password;
            // Read from shared preferences under "processToken" before sign(this), so the token is
            // already set when signing runs.
            this.processToken = SPreferenceCommonHelper.getString(BaseApp.mContext, "processToken");
            sign(this);
        }
    }

    @Keep
    public static class Response {
        /**
         * The process token the server returns, for whatever step reads it next.
         */
        public String processToken;
    }
}
