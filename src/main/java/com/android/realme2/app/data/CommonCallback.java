/*
 * Single-object result callback: success and error must be implemented, while the message,
 * token-expiry and empty hooks do nothing unless overridden.
 */
package com.android.realme2.app.data;

/**
 * @Desc 一般对象回调
 */
public abstract class CommonCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(String msg, int code);

    public void onSuccessMsg(String msg) {

    }

    public void onTokenExpire() {

    }

    public void onEmpty() {

    }
}
