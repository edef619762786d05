package com.platform.usercenter.data.request;

/** Codes of the third-party bind-and-login answer. */
public class ThirdAccountBindLoginResponse {
    /** The third-party account is already bound to another account. */
    public static final int ERROR_ACCOUNT_BOUND = 1111012;
}
