package com.platform.usercenter;

import android.content.Context;

/** Holds the application context that the account code reads. */
public class BaseApp {
    public static Context mContext;

    public static void init(Context context) {
        mContext = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
    }
}
