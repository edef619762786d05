/*
 * Result callback for IM calls that return no value: onSuccess, or onError with an int code and a
 * message.
 */
package com.lanmenix.rule.store.im;

public interface IMCallback {
    void onSuccess();

    void onError(int errCode, String errMsg);
}
