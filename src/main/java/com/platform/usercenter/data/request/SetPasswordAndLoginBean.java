/*
 * Defines a request with a process token and a password. signOld is called on it after both final
 * fields are filled in.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/** Sets the password of an account that has none and signs in with it. */
@Keep
public class SetPasswordAndLoginBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String processToken;
        public final String password;

        public Request(String processToken, String password) {
            this.processToken = processToken;
            this.password = password;
            signOld(this);
        }
    }
}
