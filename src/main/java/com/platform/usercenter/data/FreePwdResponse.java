/*
 * Pairs the login answer with a nested config that says whether to show the set-password page and
 * whether that page offers a skip button.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** Answer of a login or register without password: the login, and whether to offer setting a password. */
@Keep
public class FreePwdResponse {
    public UserInfo loginResp;
    public SetPwdPageConfig setPwdPageConfig;

    @Keep
    public static class SetPwdPageConfig {
        public boolean showSetPwdPage;
        public boolean showSkipBtn;
    }
}
