/*
 * Rejects a chain by deleting its entry from the cache, so it is neither stored nor uploaded
 * again.
 */
package com.platform.account.webview.logreport.strategy.reject;

import androidx.annotation.Keep;

import com.platform.account.webview.logreport.bean.Chain;
import com.platform.account.webview.util.LogUtil2;

import logcache.LogCache;

/**
 * @Description: reject策略-直接丢弃
 */
@Keep
public class DiscardPolicy implements IRejectHandler {
    private static final String TAG = "DiscardPolicy";

    @Override
    public void reject(Chain chain, LogCache logCache) {
        if (chain == null || logCache == null) {
            return;
        }

        logCache.remove(chain.getTraceId());
        LogUtil2.d(TAG, "log chain discard from cache");
    }

}
