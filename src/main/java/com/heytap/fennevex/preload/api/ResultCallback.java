package com.heytap.fennevex.preload.api;

/**
 * 请求结果监听
 *
 */
public interface ResultCallback<T> {

    /**
     * 回调结果监听
     *
     * @param result 回调json
     */
    void onResult(T result);
}
