/*
 * Creates the owner-plus-IHandler WeakHandler on the main looper. If the IHandler itself captures
 * the owner, the handler holds it strongly and the weak reference no longer lets it go.
 */
package com.platform.usercenter.tools.handler;

import android.os.Message;

/** Builds main-thread handlers that hold their owner weakly, so a pending message does not keep a closed screen. */
public final class WeakHandlerHelper {
    private WeakHandlerHelper() {
    }

    public interface IHandler<T> {
        void handleMessage(Message msg, T owner);
    }

    public static <T> WeakHandler<T> getWeakHandler(T owner, IHandler<T> handler) {
        return new WeakHandler<>(owner, handler);
    }
}
