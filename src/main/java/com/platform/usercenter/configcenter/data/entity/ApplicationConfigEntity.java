/*
 * Holds the fields of the configuration answer, which AppConfigViewModel.request reads directly.
 * It uses the map only when success is true and data is non-null. Otherwise it reports error's
 * code and message.
 */
package com.platform.usercenter.configcenter.data.entity;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Map;

/**
 * The answer of the business configuration call (api/config/system-configurations): the
 * configuration as a key-value map, or an error.
 */
@Keep
public class ApplicationConfigEntity {
    public boolean success;
    public Map<String, String> data;
    public ErrorResp error;

    @Keep
    public static class ErrorResp {
        public int code;
        public String message;
    }
}
