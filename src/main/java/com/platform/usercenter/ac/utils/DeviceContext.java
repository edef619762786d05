/*
 * Gathers build, package and locale facts once into a lazily created singleton. getInstance uses
 * double-checked locking on a volatile field, so only one instance is built even when threads
 * race. All fields are final, so later changes to locale or time zone are not picked up.
 */
package com.platform.usercenter.ac.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device facts the register and login requests send with them (the requests' "context"
 * field): model, system, this app and its version, and the locale. Built once per process.
 */
public final class DeviceContext {
    private static volatile DeviceContext sInstance;

    private final String model;
    private final String osVersion;
    private final String romBuildDisplay;
    private final String packageName;
    private final long appVersion;
    private final String locale;
    private final String timeZone;

    private DeviceContext(Context context) {
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        romBuildDisplay = Build.DISPLAY;
        packageName = context.getPackageName();
        long version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // Any exception from the package lookup leaves version at 0.
            version = info.getLongVersionCode();
        } catch (Exception ignored) {
            // An app that can't read its own package info sends version 0.
        }
        appVersion = version;
        locale = Locale.getDefault().toString();
        timeZone = TimeZone.getDefault().getID();
    }

    public static DeviceContext getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeviceContext.class) {
                if (sInstance == null) {
                    // Only the constructor reads the context and none is stored; the application
                    // context is used when available, else the passed one.
                    sInstance = new DeviceContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }
}
