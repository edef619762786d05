/*
 * Groups a request carrying only a process token with an empty result type. The request is handed
 * to signOld once the token is set.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class RegisterGetUnbindAccountBean {

    @Keep
    public static class RegisterGetUnbindAccountResult {
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String processToken;

        public Request(String processToken) {
            this.processToken = processToken;
            signOld(this);
        }
    }
}
