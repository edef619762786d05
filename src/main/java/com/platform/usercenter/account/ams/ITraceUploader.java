/*
 * Contract for log upload: init receives app credentials and a JSON log config, and upload
 * receives a level, app id, SDK name and string map.
 */
package com.platform.usercenter.account.ams;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * @description: ams 内部各种日志上报
 */
@Keep
public interface ITraceUploader {
    String SDK_TRACE_ID = "sdk_trace_id";

    void init(String appId, String appKey, String logConfigJson);

    void upload(String logLevel, String appId, String sdkName, Map<String, String> valueMap);
}
