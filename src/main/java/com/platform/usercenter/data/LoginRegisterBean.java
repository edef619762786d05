/*
 * Pair of the login type and the resulting account, fixed at construction; the UserInfo it holds
 * can still be changed through its public fields.
 */
package com.platform.usercenter.data;

/** A finished login or register handed between the login screens: how it happened, and the account. */
public class LoginRegisterBean {
    public final String mType;
    public final UserInfo mUserInfo;

    public LoginRegisterBean(String type, UserInfo userInfo) {
        this.mType = type;
        this.mUserInfo = userInfo;
    }
}
