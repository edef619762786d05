package com.lanmenix.base.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which maker's OS the device runs, told by the version property each of them sets.
 */
public class RomUtil {

    public static boolean isColorOs() {
        return !TextUtils.isEmpty(getProperty("ro.build.version.opporom"));
    }

    public static boolean isOxygenOs() {
        return !TextUtils.isEmpty(getProperty("ro.oxygen.version"));
    }

    public static boolean isHydrogenOs() {
        return getProperty("ro.rom.version").toLowerCase().contains("h2os");
    }

    /** A system property, "" when it is unset or cannot be read. */
    private static String getProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
