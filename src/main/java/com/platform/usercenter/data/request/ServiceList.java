/*
 * Holds the request for the account's setting rows. It carries only a user token and is signed as
 * soon as the token is set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/** Asks for the account's setting rows (see data.ServiceGroup). */
@Keep
public class ServiceList {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }
}
