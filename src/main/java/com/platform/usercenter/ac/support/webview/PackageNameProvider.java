package com.platform.usercenter.ac.support.webview;

import com.platform.usercenter.utils.NotificationConstants;
import com.platform.usercenter.webview.WebViewConstants;

/** Package names of the apps the account screens hand over to. */
public final class PackageNameProvider {
    /** The cloud app. */
    public static final String HT_CLOUD_PKGNAME = NotificationConstants.HT_PKGNAME_OCLOUD;
    /** The boot guide app. */
    public static final String HT_BOOT_GUIDE_PKGNAME = WebViewConstants.HT_BOOT_GUIDE_PKGNAME;
    /** The apps that keep cloud data of the account. */
    public static final String[] CLOUT_PKG_NAMES = NotificationConstants.CLOUT_PKG_NAMES;

    private PackageNameProvider() {
    }
}
