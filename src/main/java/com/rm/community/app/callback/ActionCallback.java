/*
 * Subclasses must handle success; handling failure is optional, because the default onFailure does
 * nothing.
 */
package com.rm.community.app.callback;

/**
 * Answer of a community request that returns one result. onError is passed on to onFailure by
 * default, as in ListCallback.
 */
public abstract class ActionCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(String msg) {
        onFailure(msg);
    }

    public void onFailure(String msg) {
    }
}
