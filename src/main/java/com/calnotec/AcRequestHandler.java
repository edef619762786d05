package com.calnotec;

import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;

/**
 * AcRequestHandler
 */
public interface AcRequestHandler {
    /**
     * Contract used to route responses back to waiting callers by traceId.
     */
    String getToken();

    /**
     * 按traceId返回数据
     * @param traceId  traceId
     * @param response 返回结果
     */
    void deliverResponse(String traceId, AcApiResponse<?> response);

    /**
     * 获取请求是否存在
     *
     * @param traceId cacheKey
     * @return result
     */
    boolean isRequestPending(String traceId);

    /**
     * 清理请求缓存数据
     */
    void clearCache();
}
