/*
 * Defines the request that updates the login password. It carries a secondary token, the new
 * password, a process token and a screen pass, and is signed after all four are assigned.
 */
package com.platform.usercenter.data.request;

import androidx.annotation.Keep;

@Keep
public class SettingUpdateLoginPasswdBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        public final String secondaryToken;
        public final String newPasswd;
        public final String processToken;
        public final String screenPass;

        public Request(String secondaryToken, String newPasswd, String processToken, String screenPass) {
            this.secondaryToken = secondaryToken;
            this.newPasswd = newPasswd;
            this.processToken = processToken;
            this.screenPass = screenPass;
            // Last in the constructor, so signOld gets every one of the four values.
            signOld(this);
        }
    }
}
