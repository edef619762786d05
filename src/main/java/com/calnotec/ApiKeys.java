/*
 * Derives per-API cache keys by appending a fixed suffix to a trace id, so "t1" becomes
 * "t1_auth_api". A null trace id yields "null_auth_api" through string concatenation.
 */
package com.calnotec;

/**
 * API 缓存键构建工具。
 */
public final class ApiKeys {

    /**
     * 鉴权接口缓存键。
     */
    public static String buildAuthKey(String traceId) {
        return ConcatUtil.concat(traceId, "_auth_api");
    }

    /**
     * 获取用户信息接口缓存键。
     */
    public static String buildProfileKey(String traceId) {
        return ConcatUtil.concat(traceId, "_get_profile_api");
    }

    /**
     * 刷新 Token 接口缓存键。
     */
    public static String buildRefreshTokenKey(String traceId) {
        return ConcatUtil.concat(traceId, "_refresh_token_api");
    }
}
