/*
 * Uploads the incoming chain at once, together with as many of the oldest cached chains as the
 * manager's maximum count allows.
 */
package com.platform.account.webview.logreport.strategy;

import com.platform.account.webview.logreport.LogReportManager2;
import com.platform.account.webview.logreport.bean.Chain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 即时上报log策略
 */
public class ReportImmediateStrategy extends AbstractReportStrategy {
    private static final String TAG3 = "ReportImmediateStrategy";


    @Override
    public void report(Chain chain, boolean isCacheFull) {
        // ①根据最大可上报数量，截取目前可上报的log Chain
        List<Chain> sourceChains = new ArrayList<>();
        List<Chain> drainedChains = new ArrayList<>();
        // The new chain is never put in the cache here; only an upload error callback stores it.
        if (chain != null) {
            drainedChains.add(chain);
        }
        Map<String, String> allChainsInCache = getLogCache2().getAll();
        for (Map.Entry<String, String> entry: allChainsInCache.entrySet()) {
            String chainJson = entry.getValue();
            Chain drainedChain = Chain.fromJson(chainJson);
            if (drainedChain != null) {
                sourceChains.add(drainedChain);
            }
        }

        // One slot is kept for the new chain: with a maximum of 10, up to 9 cached chains are
        // drained, giving at most 10 in the upload.
        int maxSize = LogReportManager2.getMaxCount() - 1;
        List<Chain> tempList = drainChains(sourceChains,  maxSize);
        drainedChains.addAll(tempList);

        // ②上传log Chain
        uploadChains(drainedChains);
    }
}
