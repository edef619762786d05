/*
 * Shrinks a rejected chain by dropping the second half of its entries and storing the shortened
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
 * @Description: reject策略-丢弃并删除日志chain后半部分
 */
@Keep
public class DiscardSecondHalfPolicy implements IRejectHandler {
    private static final String TAG = "DiscardSecondHalfPolicy";

    @Override
    public void reject(Chain chain, LogCache logCache) {
        if (chain == null || logCache == null) {
            return;
        }
        Chain chain2 = Chain.fromJson(Chain.toJson(chain));
        List<Map<String, String>> list = chain2.getList();
        // Integer division: 5 entries give a halfCount of 2, so the loop removes the last two and
        // keeps the first 3; a single entry is kept as is.
        int halfCount = list.size() / 2;
        for (int i = 0; i < halfCount; i++) {
            // The size is read again on each pass, so each iteration removes the current last
            // element.
            list.remove(list.size() - 1);
        }

        logCache.remove(chain.getTraceId());
        logCache.put(chain2.getTraceId(), Chain.toJson(chain2));
        LogUtil2.d(TAG, "log chain discard second half from cache");
    }
}
