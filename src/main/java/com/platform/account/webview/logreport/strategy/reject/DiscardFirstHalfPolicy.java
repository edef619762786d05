/*
 * Shrinks a rejected chain by dropping the first half of its entries and storing the shortened
 * copy in the cache in place of the original.
 */
package com.platform.account.webview.logreport.strategy.reject;

import androidx.annotation.Keep;

import com.platform.account.webview.logreport.bean.Chain;
import com.platform.account.webview.util.LogUtil2;

import logcache.LogCache;

import java.util.List;
import java.util.Map;

/**
 * @Description: reject策略-丢弃并删除日志chain前半部分
 */
@Keep
public class DiscardFirstHalfPolicy implements IRejectHandler {
    private static final String TAG = "DiscardFirstHalfPolicy";

    @Override
    public void reject(Chain chain, LogCache logCache) {
        if (chain == null || logCache == null) {
            return;
        }
        // The JSON round trip gives a separate copy, so trimming it leaves the caller's chain
        // unchanged.
        Chain chain2 = Chain.fromJson(Chain.toJson(chain));
        List<Map<String, String>> list = chain2.getList();
        // Integer division: 5 entries give a halfCount of 2, leaving the last 3; a single entry
        // gives 0, so it is stored unchanged.
        int halfCount = list.size() / 2;
        if (halfCount > 0) {
            list.subList(0, halfCount).clear();
        }

        logCache.remove(chain.getTraceId());
        logCache.put(chain2.getTraceId(), Chain.toJson(chain2));
        LogUtil2.d(TAG, "log chain discard first half from cache");
    }
}
