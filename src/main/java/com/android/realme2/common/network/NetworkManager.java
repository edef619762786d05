/*
 * Hands out two lazily created, process-wide NetworkManager2 clients: a general one and a separate
 * one for lottery calls. Each is built on the first request and reused after that.
 */
package com.android.realme2.common.network;

import com.lanmenix.base.network.NetworkManager2;

/**
 * Application Network Manager
 */

public class NetworkManager {
    private static NetworkManager2 mInstance;
    private static NetworkManager2 mLotteryInstance;

    private NetworkManager() {
    }

    public static NetworkManager2 get() {
        if (mInstance == null) {
            // Both getters lock on the same class object, and the second null check inside the
            // lock stops two racing threads from each creating a client.
            synchronized (NetworkManager2.class) {
                if (mInstance == null) {
                    mInstance = new NetworkManager2();
                }
            }
        }
        return mInstance;
    }

    /**
     * 抽奖使用独立的网络类
     * @return 网络实例
     */
    public static NetworkManager2 getLottery() {
        if (mLotteryInstance == null) {
            synchronized (NetworkManager2.class) {
                if (mLotteryInstance == null) {
                    mLotteryInstance = new NetworkManager2();
                }
            }
        }
        return mLotteryInstance;
    }
}
