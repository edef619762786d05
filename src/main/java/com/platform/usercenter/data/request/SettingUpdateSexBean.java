/*
 * Defines a request with a secondary token and the user's sex given as a string. signOld receives
 * it after both fields are set.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class SettingUpdateSexBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String secondaryToken;
        public final String userSex;

        public Request(String secondaryToken, String userSex) {
            this.secondaryToken = secondaryToken;
            this.userSex = userSex;
            signOld(this);
        }
    }
}
