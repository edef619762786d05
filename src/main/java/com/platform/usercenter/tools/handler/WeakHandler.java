/*
 * A Handler subclass that keeps its owner through a WeakReference and passes messages on only
 * while the owner is still reachable. The owner constructors route messages to an IHandler or to a
 * subclass override of handleMessage(Message, T); the other constructors keep no owner.
 */
package com.platform.usercenter.tools.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread handler whose messages go to its owner only while the owner is alive. */
public class WeakHandler<T> extends Handler {
    private final WeakReference<T> mOwner;
    private final WeakHandlerHelper.IHandler<T> mHandler;

    public WeakHandler() {
        super(Looper.getMainLooper());
        // With no owner, handleMessage(Message) drops every message, so only a Handler.Callback,
        // which Handler tries first, can act on them.
        mOwner = null;
        mHandler = null;
    }

    public WeakHandler(Looper looper) {
        super(looper);
        mOwner = null;
        mHandler = null;
    }

    public WeakHandler(Handler.Callback callback) {
        this(Looper.getMainLooper(), callback);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
        mOwner = null;
        mHandler = null;
    }

    /** A handler on {@code looper} whose subclass handles messages in {@link #handleMessage(Message, Object)}. */
    public WeakHandler(Looper looper, T owner) {
        super(looper);
        mOwner = new WeakReference<>(owner);
        mHandler = null;
    }

    public WeakHandler(T owner, WeakHandlerHelper.IHandler<T> handler) {
        super(Looper.getMainLooper());
        mOwner = new WeakReference<>(owner);
        mHandler = handler;
    }

    public Handler getHandler() {
        return this;
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the owner has been collected, get returns null and the message is dropped silently.
        T owner = mOwner == null ? null : mOwner.get();
        if (owner != null) {
            handleMessage(msg, owner);
        }
    }

    /** Handles a message while the owner lives. */
    public void handleMessage(Message msg, T owner) {
        // Without an IHandler this default does nothing, so owner-only subclasses must override
        // it.
        if (mHandler != null) {
            mHandler.handleMessage(msg, owner);
        }
    }
}
