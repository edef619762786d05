/*
 * Stores the application context for the account code. When that context is an Application, it
 * also hands it to ActivityManager.init.
 */
package com.platform.usercenter;

import android.app.Application;
import android.content.Context;

import com.platform.usercenter.util.ActivityManager;

/** Holds the application context that the account code reads. */
public class BaseApp {
    public static Context mContext;

    public static void init(Context context) {
        // Falls back to the given context when it has no application context. A null context
        // leaves mContext null.
        mContext = context == null ? null : context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (mContext instanceof Application) {
            ActivityManager.init((Application) mContext);
        }
    }
}
