// Stand-in for the statistics SDK's app info helper: the app's version code.
package com.heytap.statistics.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ApkInfoUtil {
    private ApkInfoUtil() {
    }

    @SuppressWarnings("deprecation")
    public static int getAppCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
