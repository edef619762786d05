/*
 * Reads package facts through the application context from AppContextHolder, so the holder must be
 * initialised first. getPackageInfo is the single lookup behind the install, version code and
 * version name queries, and it turns any failure into null. exitApp starts a relaunch service when
 * asked, finishes the tracked activities, and ends the process itself only when no restart is
 * wanted.
 */
package com.lanmenix.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;

import java.util.ArrayList;

/**
 * Facts about this app and the packages installed beside it, and leaving the app.
 */
public class AppUtil {

    /** The service that relaunches the app after the process is gone (the shop's part). */
    private static final String KILL_SELF_SERVICE =
            "com.lanmenix.store.common.other.RmKillSelfService";

    /**
     * Every method goes through this. Before AppContextHolder.init it returns null; the guarded
     * lookups then give their fallback, and getApplicationId and getAppName throw a
     * NullPointerException.
     */
    private static Context context() {
        return AppContextHolder.getContext();
    }

    public static boolean isInstalled(String packageName) {
        return getPackageInfo(packageName) != null;
    }

    public static boolean isAppInstalled(String packageName) {
        return isInstalled(packageName);
    }

    private static PackageInfo getPackageInfo(String packageName) {
        try {
            // Flags 0 asks only for the basic fields, such as the version.
            return context().getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            // Any exception, not only a missing package, gives null, so isInstalled reports the
            // package as not installed.
            return null;
        }
    }

    /** The installed version code of the package, or -1 when it is not installed. */
    public static long getVersionCode(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        if (info == null) {
            return -1;
        }
        // From Android P the long code is read, which carries versionCodeMajor in its high 32 bits
        // and can therefore differ from the int field used on older releases.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
    }

    /** The installed version name of the package, or null when it is not installed. */
    public static String getAppVersionName(String packageName) {
        PackageInfo info = getPackageInfo(packageName);
        return info == null ? null : info.versionName;
    }

    public static String getPackageVersion(String packageName) {
        return getAppVersionName(packageName);
    }

    public static String getApplicationId() {
        return context().getPackageName();
    }

    public static String getAppName() {
        Context context = context();
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /** The CHANNEL meta-data of the manifest, or "" when there is none. */
    public static String getChannel() {
        try {
            Context context = context();
            // GET_META_DATA is needed, or metaData stays null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // getString gives null when CHANNEL is absent or not a string; a purely numeric
            // manifest value, for example, is stored as an integer.
            String channel = metaData == null ? null : metaData.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (Exception e) {
            // Any failure, including having no context, also gives the empty string.
            return "";
        }
    }

    /**
     * Finishes every activity and ends the process; with restart the kill-self service starts the
     * app again in a fresh process.
     */
    public static void exitApp(boolean restart) {
        Context context = context();
        // A restart needs a context to build the intent. With restart but no context, nothing is
        // started and the process is not killed either.
        if (restart && context != null) {
            // setClassName with the app's own context targets a service in this package, and the
            // package name goes along as an extra.
            Intent intent = new Intent().setClassName(context, KILL_SELF_SERVICE);
            intent.putExtra("packageName", context.getPackageName());
            try {
                // From Android O a background start must use startForegroundService, and the
                // service then has to call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            } catch (Exception e) {
                // A failed start is only logged, and the activities are still finished.
                LogUtil2.e("AppUtil", "exitApp: " + e);
            }
        }
        // Walks a copy, so changes to the shared list during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(AppContextHolder.activities)) {
            activity.finish();
        }
        if (!restart) {
            // Only without restart is the process killed here, straight after finish is requested,
            // so activity teardown may not get to run.
            Process.killProcess(Process.myPid());
        }
    }
}
