/*
 * Pairs a full-name update request with its reply. The request carries the user name, secondary
 * token, first name and last name; the reply returns the real name.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class SettingUpdateUserFullNameBean {

    @Keep
    public static class ModifyFullNameResult {
        /**
         * Null until the reply fills it; only a getter is offered, so callers can't overwrite it.
         */
        private String realName;

        public String getRealName() {
            return realName;
        }
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String userName;
        public final String secondaryToken;
        public final String firstName;
        public final String lastName;

        public Request(String userName, String secondaryToken, String firstName, String lastName) {
            this.userName = userName;
            this.secondaryToken = secondaryToken;
            this.firstName = firstName;
            this.lastName = lastName;
            signOld(this);
        }
    }
}
