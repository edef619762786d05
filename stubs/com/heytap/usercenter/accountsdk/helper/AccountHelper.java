// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.heytap.usercenter.accountsdk.AppInfo;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

/** Facts about the installed account app, which is the host's (its package is a hidden name). */
public final class AccountHelper {
    private static final String USER_CENTER_PACKAGE = UCCommonXor8Provider.getPkgnameUcHtXor8();

    private AccountHelper() {
    }

    /** The account app's version code, 0 when it is not installed. */
    public static int getUserCenterVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(USER_CENTER_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The account app's own screen, null when it is not installed. */
    public static Intent getUserCenterIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(USER_CENTER_PACKAGE);
    }

    /** The calling app. */
    public static AppInfo getAppInfo(Context context, String tag) {
        AppInfo appInfo = new AppInfo();
        appInfo.packageName = context.getPackageName();
        try {
            appInfo.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            appInfo.appVersion = 0;
        }
        return appInfo;
    }
}
