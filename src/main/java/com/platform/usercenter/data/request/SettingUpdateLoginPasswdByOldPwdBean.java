/*
 * Defines the request that changes the password by giving the current one. It carries a secondary
 * token, the current password and the new password, and is signed once all three are set.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class SettingUpdateLoginPasswdByOldPwdBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String secondaryToken;
        public final String currentPassword;
        public final String newPassword;

        public Request(String secondaryToken, String currentPassword, String newPassword) {
            this.secondaryToken = secondaryToken;
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
            signOld(this);
        }
    }
}
