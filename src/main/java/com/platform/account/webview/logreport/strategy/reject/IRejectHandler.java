package com.platform.account.webview.logreport.strategy.reject;

import androidx.annotation.Keep;

import com.platform.account.webview.logreport.bean.Chain;

import logcache.LogCache;

/**
 * @Description: 处理超限拒绝策略
 */
@Keep
public interface IRejectHandler {
    /**
     * 从缓存中拒绝（即大于最大上传限制）的Chain
     */
    void reject(Chain chain, LogCache logCache);
}
