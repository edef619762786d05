/*
 * Generic IM callback that delivers a T on success, or an int code and a message on error.
 */
package com.lanmenix.rule.store.im;

public interface IMValueCallback<T> {
    void onSuccess(T t);

    void onError(int errCode, String errMsg);
}
