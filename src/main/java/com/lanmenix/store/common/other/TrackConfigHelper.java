/*
 * One shared instance answers the statistics SDK's requests for its app id, key and secret with
 * fixed values, so every caller sees the same answers.
 */
package com.lanmenix.store.common.other;

/**
 * 统计SDK的接入标识。统计上报由宿主服务提供，这里没有其凭据：标识为0，key与secret为空
 */
public class TrackConfigHelper {

    private static final TrackConfigHelper INSTANCE = new TrackConfigHelper();

    private TrackConfigHelper() {
    }

    public static TrackConfigHelper getInstance() {
        return INSTANCE;
    }

    public long getAppId() {
        return 0L;
    }

    public String getAppKey() {
        return "";
    }

    public String getAppSecret() {
        return "";
    }
}
