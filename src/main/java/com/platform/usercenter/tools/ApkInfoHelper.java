/*
 * Answers questions about this app and other packages through PackageManager. Every lookup goes
 * through info, which returns null for a null context, an empty name or any failure. Each getter
 * then turns that null into 0, "" or false instead of throwing. Two getters take package names
 * from UCCommonXor8Provider instead of asking the system.
 */
package com.platform.usercenter.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.algorithm.MD5Util;

/** Facts about installed packages: versions, names, signatures, meta-data. */
public final class ApkInfoHelper {
    private ApkInfoHelper() {
    }

    private static PackageInfo info(Context context, String pkg, int flags) {
        if (context == null || TextUtils.isEmpty(pkg)) return null;
        try {
            // A missing package throws NameNotFoundException, caught below. On Android 11 and
            // later, a package this app is not allowed to see also counts as missing.
            return context.getPackageManager().getPackageInfo(pkg, flags);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        return context == null ? 0 : getVersionCode(context, context.getPackageName());
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context, String pkg) {
        PackageInfo info = info(context, pkg, 0);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        return context == null ? "" : getVersionName(context, context.getPackageName());
    }

    public static String getVersionName(Context context, String pkg) {
        PackageInfo info = info(context, pkg, 0);
        // Returns "" for an unknown package and also for one that declares no versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's version as "name_code". */
    public static String getAppFormatVersion(Context context) {
        // Example: "2.1.0" and 210 give "2.1.0_210". When both lookups fail it gives "_0".
        return getVersionName(context) + "_" + getVersionCode(context);
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    /** The account app's package (a hidden name). */
    public static String getUcPackage(Context context) {
        return UCCommonXor8Provider.getPkgnameUcHtXor8();
    }

    /** The package of the account app's account-core variant (a hidden name). */
    public static String getUcAcPackage(Context context) {
        return UCCommonXor8Provider.getPkgnameOpHtXor8();
    }

    public static String getAppName(Context context, String pkg) {
        try {
            // A null context throws here and is caught, giving "".
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkg, 0);
            return String.valueOf(pm.getApplicationLabel(ai));
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean hasAPK(Context context, String pkg) {
        // isExistPackage and appExistByPkgName below both delegate here, so the three names always
        // agree.
        return info(context, pkg, 0) != null;
    }

    public static boolean isExistPackage(Context context, String pkg) {
        return hasAPK(context, pkg);
    }

    public static boolean appExistByPkgName(Context context, String pkg) {
        return hasAPK(context, pkg);
    }

    public static boolean isSystemApp(Context context, String pkg) {
        PackageInfo info = info(context, pkg, 0);
        return info != null && info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** MD5 of the package's first signing certificate, or "" when the package is unknown. */
    @SuppressWarnings("deprecation")
    public static String getSignatureDigest(String pkg, Context context) {
        PackageInfo info = info(context, pkg, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) return "";
        // Only the first signer is used, and the hex text comes from MD5Util.
        Signature signature = info.signatures[0];
        return MD5Util.md5Hex(signature.toByteArray());
    }

    /** The application meta-data of a package, null when it is unknown or has none. */
    public static Bundle getMetaData(Context context, String packageName) {
        try {
            // The exception catch also covers a null context and a missing package.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return ai.metaData;
        } catch (Exception e) {
            return null;
        }
    }

    /** The build's commit hash from the manifest meta-data, "" when none is set. */
    public static String getCommitHash(Context context) {
        // context must not be null, because getPackageName is called before anything is caught.
        Bundle data = getMetaData(context, context.getPackageName());
        // Meta-data can be stored as a type other than String, so the value is read as an Object
        // and turned into text with String.valueOf.
        Object value = data == null ? null : data.get("commit_hash");
        return value == null ? "" : String.valueOf(value);
    }
}
