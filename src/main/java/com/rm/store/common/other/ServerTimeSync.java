/*
 * Keeps an estimate of server time as an offset from the device's elapsed-realtime clock.
 * syncServerTime records the wall-clock start, fetches the time endpoint and hands the raw
 * response to ResponseDispatcher with a ServerTimeCallback. That callback calls setServerTime,
 * which fixes the offset and marks the time as synced. Until that happens, getServerTime returns
 * the device wall clock.
 */
package com.rm.store.common.other;

import android.os.SystemClock;

import app.api.ResponseDispatcher;

import com.lanmenix.base.network.NetworkManagerHolder;
import com.rm.store.common.network.NetworkConfig;

/**
 * @Description: 服务器时间获取工具
 */
public class ServerTimeSync {

    private static ServerTimeSync INSTANCE;

    /**
     * 时间偏移
     */
    private long timeOffset;

    /***
     * 时间是否同步
     */
    private boolean synced;

    private ServerTimeSync() {

    }

    public static ServerTimeSync getInstance() {
        if (INSTANCE == null) {
            synchronized (ServerTimeSync.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ServerTimeSync();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取服务器时间
     *
     * @return 服务器时间
     */
    public long getServerTime() {
        // Before any successful sync the device wall clock is returned as is.
        if (!synced) {
            return System.currentTimeMillis();
        } else {
            // elapsedRealtime keeps counting from boot and ignores changes to the wall clock, so a
            // user changing the device time does not shift the result.
            return SystemClock.elapsedRealtime() + timeOffset;
        }
    }

    /**
     * 记录服务器时间
     *
     * @param serviceTime 服务器时间
     */
    public void setServerTime(long serviceTime) {
        // Zero or negative times are ignored, keeping any earlier offset and the synced flag
        // unchanged.
        if (serviceTime <= 0) {
            return;
        }
        // Example: server time 10000 with elapsedRealtime 4000 gives offset 6000; at
        // elapsedRealtime 5000 getServerTime returns 11000.
        timeOffset = serviceTime - SystemClock.elapsedRealtime();
        synced = true;
    }

    /**
     * 从服务端获取系统时间
     */
    @Deprecated
    public void syncServerTime() {
        // Wall-clock start, matching the System.currentTimeMillis reading in ServerTimeCallback,
        // so the halved round trip is measured on one clock.
        long start = System.currentTimeMillis();
        NetworkManagerHolder.getInstance()
                .get2(NetworkConfig.getInstance()
                        .buildRegionUrl("v2/product/system-time"))
                .subscribe(response -> parseServerTime(start, response), e -> ignoreError(e));
    }

    /**
     * 解析服务器时间
     *
     * @param start    请求开始时间
     * @param response 网络请求返回数据
     */
    private void parseServerTime(final long start, final String response) throws Exception {
        ResponseDispatcher.dispatch(response, new ServerTimeCallback(this, start));
    }

    private static void ignoreError(final Throwable e) throws Exception {
    }
}
