/*
 * Delivers a ConfigCommonResponse with code, message and data.
 */
package com.platform.usercenter.configcenter.core;

public interface ConfigCallback<T> {

    /**
     * 回调响应数据
     */
    void onResponse(ConfigCommonResponse<T> response);
}
