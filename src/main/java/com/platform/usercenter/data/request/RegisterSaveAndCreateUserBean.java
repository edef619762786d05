/*
 * Defines the request that finishes registration. It carries the process token, country, birthday,
 * new password and whether the account is newly registered, and is signed once all five are set.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class RegisterSaveAndCreateUserBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String processToken;
        public final String country;
        public final String birthday;
        public final String newPassword;
        /**
         * A primitive boolean, so unlike the String fields it can never be null; it is false only
         * when the caller passes false.
         */
        public final boolean newRegistered;

        public Request(String processToken, String country, String birthday, String newPassword, boolean newRegistered) {
            this.processToken = processToken;
            this.country = country;
            this.birthday = birthday;
            this.newPassword = newPassword;
            this.newRegistered = newRegistered;
            signOld(this);
        }
    }
}
