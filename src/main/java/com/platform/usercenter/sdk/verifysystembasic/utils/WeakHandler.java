/*
 * Thin owner of one Handler bound to a looper; the callback runs on that looper's thread, so the
 * one-argument form delivers on the main thread.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler that passes its messages to a callback (the main looper's unless another is given);
 * its owner drops pending messages with removeCallbacksAndMessages when it goes away.
 */
public class WeakHandler {
    private final Handler mHandler;

    public WeakHandler(Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        mHandler = new Handler(looper, callback);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Passing null removes every pending callback and message, the usual call when the owner is
     * torn down.
     */
    public void removeCallbacksAndMessages(Object token) {
        mHandler.removeCallbacksAndMessages(token);
    }
}
