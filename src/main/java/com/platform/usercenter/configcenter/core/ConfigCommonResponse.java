/*
 * Result wrapper handed to ConfigCallback, holding a public code, message and data. Static
 * factories fix the code, and isSuccess and isCache compare it against ConfigCodeConstant values.
 */
package com.platform.usercenter.configcenter.core;

import com.platform.usercenter.configcenter.data.ConfigCodeConstant;

public class ConfigCommonResponse<T> {

    public int code;
    public String msg;
    public T data;

    public ConfigCommonResponse() {
    }

    /**
     * Uses ERROR_CODE (500) with null data.
     */
    public static <T> ConfigCommonResponse<T> error(String msg) {
        return new ConfigCommonResponse<>(ConfigCodeConstant.ERROR_CODE, msg, null);
    }

    public static <T> ConfigCommonResponse<T> error(int code, String msg) {
        return new ConfigCommonResponse<>(code, msg, null);
    }

    public static <T> ConfigCommonResponse<T> error(int code, String msg, T data) {
        return new ConfigCommonResponse<>(code, msg, data);
    }

    /**
     * Uses SUCCESS_CODE (200) with an empty message.
     */
    public static <T> ConfigCommonResponse<T> success(T data) {
        return new ConfigCommonResponse<>(ConfigCodeConstant.SUCCESS_CODE, "", data);
    }

    private ConfigCommonResponse(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * A cached result carries 201, so isSuccess returns false for it.
     */
    public boolean isCache() {
        return code == ConfigCodeConstant.CACHE_CODE;
    }

    public boolean isSuccess() {
        return code == ConfigCodeConstant.SUCCESS_CODE;
    }
}
