/*
 * Wraps one private SharedPreferences file, named at construction, for reading and writing
 * strings. Each call looks the file up again from the Context it is given.
 */
package com.platform.usercenter.uws.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in one shared-preferences file of the uws library.
 */
public class UwsSpBaseHelper {
    private final String mFileName;

    public UwsSpBaseHelper(String fileName) {
        mFileName = fileName;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
    }

    public void setString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the value.
        preferences(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key) {
        // A missing key reads as "" rather than null.
        return getString(context, key, "");
    }

    public String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }
}
