/*
 * Request identifiers kept as string constants for account info, user info, token fetch, token
 * refresh and auth sign-in; the token-fetch key's value is REQUEST_GET_ACCOUNT rather than its
 * field name.
 */
package com.platform.usercenter.account.ams.apis.beans;

import org.jetbrains.annotations.NotNull;

/**
 * Java copies these values into the code that uses them at compile time, so editing one requires
 * recompiling all such code.
 */
public final class RequestKeys {

    @NotNull
    public static final RequestKeys INSTANCE = new RequestKeys();

    private RequestKeys() {

    }

    //获取账号信息的请求接口标识
    @NotNull
    public static final String REQUEST_ACCOUNT_INFO = "REQUEST_ACCOUNT_INFO";

    //获取用户个人信息请求接口标识
    @NotNull
    public static final String REQUEST_GET_USER_INFO = "REQUEST_GET_USER_INFO";

    //获取OAuth Token 的请求接口标识
    @NotNull
    public static final String REQUEST_GET_ACCOUNT_TOKEN = "REQUEST_GET_ACCOUNT";

    //刷新OAuth Token 的请求接口标识
    @NotNull
    public static final String REQUEST_REFRESH_TOKEN = "REQUEST_REFRESH_TOKEN";

    //授权登录的请求接口标识
    @NotNull
    public static final String REQUEST_AUTH_SIGN_IN = "REQUEST_AUTH_SIGN_IN";
}
