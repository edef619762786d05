/*
 * Answers whether either of two share targets' apps is installed by asking the package manager for
 * its package info; a package it cannot find counts as not installed.
 */
package com.android.realme2.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the share targets' apps are installed.
 */
public final class AppInstalls {

    private AppInstalls() {
    }

    public static boolean isWhatAppInstalled(Context context) {
        return isInstalled(context, "com.whatsapp");
    }

    public static boolean isTelegramInstalled(Context context) {
        return isInstalled(context, "org.telegram.messenger");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask only for the basic info; the call is made just for the
            // NameNotFoundException it throws on an unknown package.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
