/*
 * Groups the request that sends a country and a birthday to be checked with an empty result type.
 * The request is handed to signOld once both fields are assigned.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class CheckBirthdayBean {

    @Keep
    public static class CheckBirthdayResult {
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String rpCountry;
        public final String birthday;

        public Request(String rpCountry, String birthday) {
            this.rpCountry = rpCountry;
            this.birthday = birthday;
            signOld(this);
        }
    }
}
