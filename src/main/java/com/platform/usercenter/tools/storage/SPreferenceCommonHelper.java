package com.platform.usercenter.tools.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes the account code's common shared preferences. */
public final class SPreferenceCommonHelper {
    private static final String SP_NAME = "usercenter_common_sp";

    private SPreferenceCommonHelper() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return context == null ? defValue : sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        if (context != null) sp(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defValue) {
        return context == null ? defValue : sp(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        if (context != null) sp(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return context == null ? defValue : sp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        if (context != null) sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context == null ? defValue : sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        if (context != null) sp(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        if (context != null) sp(context).edit().remove(key).apply();
    }
}
