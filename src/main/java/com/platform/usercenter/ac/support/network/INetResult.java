/*
 * Callback contract for network protocols: onSuccess receives the parsed result, onFail an integer
 * error code.
 */
package com.platform.usercenter.ac.support.network;

public interface INetResult<T> {
    void onSuccess(T data);

    void onFail(int errorCode);
}
