/*
 * Builds the AppInfo that the account SDK passes along from the running app's package name and
 * version code. It turns that AppInfo into JSON through AppInfo's own converter.
 */
package com.platform.usercenter.common.data;

import android.content.Context;

import com.platform.usercenter.common.business.AppInfo;
import com.platform.usercenter.tools.ApkInfoHelper;

/** The calling app's info that the account SDK hands to the account app, in AppInfo's form. */
public final class AcAppInfo {

    private AcAppInfo() {
    }

    /** This app's package and version; it carries no app code or key. */
    public static AppInfo getAppInfo(Context context) {
        String pkg = context.getPackageName();
        // The version code is looked up by ApkInfoHelper for this app's own package.
        return new AppInfo("", "", pkg, ApkInfoHelper.getVersionCode(context, pkg));
    }

    public static String toJson(AppInfo appInfo) {
        return AppInfo.toJson(appInfo);
    }
}
