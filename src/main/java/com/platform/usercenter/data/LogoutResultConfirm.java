/*
 * Two final flags set once in the constructor, so the answer cannot change after it is handed
 * back.
 */
package com.platform.usercenter.data;

/** The answer of the logout screen: whether the user logged out, and whether the data was cleared too. */
public class LogoutResultConfirm {
    public final boolean mIsLogout;
    public final boolean mIsClean;

    public LogoutResultConfirm(boolean mIsLogout, boolean mIsClean) {
        this.mIsLogout = mIsLogout;
        this.mIsClean = mIsClean;
    }
}
