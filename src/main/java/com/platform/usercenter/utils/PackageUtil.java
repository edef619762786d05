/*
 * Scans installed packages for those declaring a known receiver class and can store the result as
 * a comma-joined string in shared preferences; version lookups go to ApkInfoHelper.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps that sign in with this account: those that declare the account SDK's
 * UserCenterSupportLoginReceiver.
 */
public final class PackageUtil {
    private static final String SUPPORT_LOGIN_RECEIVER =
            "com.heytap.usercenter.accountsdk.utils.app.UserCenterSupportLoginReceiver";
    private static final String KEY_UPLOAD_PACKAGES = "key_support_login_upload_packages";

    private PackageUtil() {
    }

    /**
     * GET_RECEIVERS makes each PackageInfo carry its receivers; packages without any are skipped.
     * A null context or any failure of the package query gives an empty array instead of an error.
     */
    public static String[] getSupportLoginPkgs(Context context) {
        if (context == null) return new String[0];
        List<String> packages = new ArrayList<>();
        List<PackageInfo> infos;
        try {
            infos = context.getPackageManager().getInstalledPackages(PackageManager.GET_RECEIVERS);
        } catch (Exception e) {
            return new String[0];
        }
        for (PackageInfo info : infos) {
            if (info.receivers == null) continue;
            for (ActivityInfo receiver : info.receivers) {
                if (SUPPORT_LOGIN_RECEIVER.equals(receiver.name)) {
                    packages.add(info.packageName);
                    // Stops at the first match, so a package is listed once even if the receiver
                    // name appears twice.
                    break;
                }
            }
        }
        return packages.toArray(new String[0]);
    }

    /** Records the packages the latest upload of the login log was for. */
    public static void saveCurrentUploadPackages() {
        // Stores a fresh scan, joined with commas: two matches a and b give "a,b", and no match
        // stores the empty string.
        SPreferenceCommonHelper.setString(BaseApp.mContext, KEY_UPLOAD_PACKAGES,
                String.join(",", getSupportLoginPkgs(BaseApp.mContext)));
    }

    public static int getVersionCode(Context context, String pkg) {
        return ApkInfoHelper.getVersionCode(context, pkg);
    }
}
