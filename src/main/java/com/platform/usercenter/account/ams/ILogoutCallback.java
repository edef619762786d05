/*
 * Single-method listener whose onLogout takes no arguments and returns nothing.
 */
package com.platform.usercenter.account.ams;

import androidx.annotation.Keep;

/**
 * @description: ams 用户登出的回调
 */
@Keep
public interface ILogoutCallback {
    void onLogout();
}
