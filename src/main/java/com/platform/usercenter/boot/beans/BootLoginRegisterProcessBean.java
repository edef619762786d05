/*
 * Three-way outcome value: the private type code is set once by one of the static factories, and
 * the is* checks compare against it.
 */
package com.platform.usercenter.boot.beans;

import com.platform.usercenter.data.UserInfo;

/**
 * The outcome a boot login page hands to BootAccountLoginActivity: signed in (with the user),
 * skipped, or already logged in.
 */
public class BootLoginRegisterProcessBean {
    /**
     * Private codes; callers use only the factories and checks, so these numbers can change
     * without effect elsewhere.
     */
    private static final int SUCCESS = 1;
    private static final int SKIP = 2;
    private static final int LOGGED = 3;

    private final int mType;
    /**
     * Set only by success; skip and logged leave it null, so read it only after isSuccess.
     */
    public final UserInfo mUserInfo;

    private BootLoginRegisterProcessBean(int type, UserInfo userInfo) {
        this.mType = type;
        this.mUserInfo = userInfo;
    }

    public static BootLoginRegisterProcessBean success(UserInfo userInfo) {
        return new BootLoginRegisterProcessBean(SUCCESS, userInfo);
    }

    public static BootLoginRegisterProcessBean skip() {
        return new BootLoginRegisterProcessBean(SKIP, null);
    }

    public static BootLoginRegisterProcessBean logged() {
        return new BootLoginRegisterProcessBean(LOGGED, null);
    }

    public boolean isSuccess() {
        return mType == SUCCESS;
    }

    public boolean isSkip() {
        return mType == SKIP;
    }

    public boolean isLogged() {
        return mType == LOGGED;
    }
}
