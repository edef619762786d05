/*
 * Lists the outcomes of a real-name authentication attempt and of removing the stored
 * authentication information.
 */
package com.platform.usercenter.setting.realname;

public enum AuthResultType {
    //认证成功
    AUTH_SUCCESS,

    //认证失败
    AUTH_FAIL,

    //移除认证信息成功
    REMOVE_AUTH_INFO_SUCCESS,

    //开发者移除认证信息失败
    REMOVE_AUTH_INFO_FAIL_DEVELOPER,

    //错误码为用户未绑定手机
    REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE
}
