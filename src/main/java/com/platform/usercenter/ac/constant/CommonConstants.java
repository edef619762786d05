/*
 * Re-exports two shared values under the account screens' own holder, so those screens refer to
 * one place instead of reaching into CommonBusinessConstants and WebViewConstants directly.
 */
package com.platform.usercenter.ac.constant;

import com.platform.usercenter.common.business.AppInfo;
import com.platform.usercenter.common.business.CommonBusinessConstants;
import com.platform.usercenter.webview.WebViewConstants;

/** The account screens' own request and action names, held in CommonBusinessConstants and WebViewConstants. */
public final class CommonConstants {
    /** The account app itself as the requesting app. */
    public static final AppInfo USER_CENTER_APPINFO = CommonBusinessConstants.USER_CENTER_APPINFO;
    /** The action that opens the member login. */
    public static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY = WebViewConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY;

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private CommonConstants() {
    }
}
