package com.heytap.fennevex.preload.api;

import java.util.Map;

/**
 * 日志上传
 *
 */
public interface LogUploader {

    /**
     * 普通日志
     *
     * @param log 消息
     */
    void logInfo(String log);

    /**
     * 错误日志
     *
     * @param log 消息
     */
    void logError(String log);


    /**
     * 日志上传
     *
     * @param params 需要上传的日志
     */
    void upload(Map<String, String> params);
}
