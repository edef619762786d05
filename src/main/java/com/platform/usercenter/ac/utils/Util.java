/*
 * Compares the calling thread's Looper with the main Looper; a thread without a Looper gets null
 * and so counts as a background thread.
 */
package com.platform.usercenter.ac.utils;

import android.content.Context;
import android.os.Looper;

/** Small helpers the account code shares: which thread a call runs on, the screen's width. */
public final class Util {
    private Util() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }

    /** The screen's width in pixels. */
    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
