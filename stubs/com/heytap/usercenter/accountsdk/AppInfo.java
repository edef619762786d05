// Stand-in for the account SDK (com.heytap.usercenter.accountsdk), the host sign-in service,
// which is not rebuilt here: only the members the project calls.
package com.heytap.usercenter.accountsdk;

import com.google.gson.Gson;

/** The calling app, handed to account screens as JSON in an intent extra. */
public class AppInfo {
    public String packageName;
    public int appVersion;

    public static String toJson(AppInfo appInfo) {
        return appInfo == null ? null : new Gson().toJson(appInfo);
    }
}
