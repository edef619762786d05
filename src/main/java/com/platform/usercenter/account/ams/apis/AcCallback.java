/*
 * A callback with one method, through which asynchronous account calls deliver a typed response.
 */
package com.platform.usercenter.account.ams.apis;

import androidx.annotation.Keep;

/** The result of an account call, handed back once. */
@Keep
public interface AcCallback<T> {
    void call(T response);
}
