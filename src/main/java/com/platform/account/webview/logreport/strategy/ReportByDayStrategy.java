/*
 * Uploads cached chains whose date is not today's date. An incoming chain is first stored in the
 * cache, so it waits there with the rest of today's chains. All cached entries are then parsed.
 * Those from another day are drained, up to the manager's maximum count with the oldest first, and
 * handed to uploadChains.
 */
package com.platform.account.webview.logreport.strategy;

import com.platform.account.webview.logreport.LogReportManager2;
import com.platform.account.webview.logreport.bean.Chain;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportByDayStrategy extends AbstractReportStrategy {
    private static final String TAG2 = "ReportByDayStrategy";

    /**
     * 获取当天日期 "YYYY-MM-DD" 的字符串
     */
    private String getTodayDate() {
        // Dates are formatted with the default time zone, so whether a chain counts as today
        // depends on the device's local calendar day.
        final long nowTimestamp = System.currentTimeMillis();
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        return formatter.format(nowTimestamp);
    }

    private String formatDate(long timestamp) {
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        return formatter.format(timestamp);
    }

    private boolean isFromToday(Chain chain) {
        return getTodayDate().equals(formatDate(chain.getTimestamp()));
    }

    @Override
    public void report(Chain chain, boolean isCacheFull) {
        // The new chain is only cached here, since it carries today's date unless its timestamp
        // says otherwise.
        if (chain != null) {
            getLogCache2().put(chain.getTraceId(), Chain.toJson(chain));
        }

        // ①从缓存中移除需要上传的log
        List<Chain> sourceChains = new ArrayList<>();
        List<Chain> drainedChains = new ArrayList<>();
        Map<String, String> allChainsInCache = getLogCache2().getAll();
        for (Map.Entry<String, String> entry: allChainsInCache.entrySet()) {
            String chainJson = entry.getValue();
            Chain drainedChain = Chain.fromJson(chainJson);
            // Entries that fail to parse are skipped and stay in the cache.
            if (drainedChain != null) {
                // Example: today 2-digit day 12, a chain from day 11 is uploaded and a chain from
                // day 12 stays cached.
                if (!isFromToday(drainedChain)) {
                    sourceChains.add(drainedChain);
                }
            }
        }

        int maxSize = LogReportManager2.getMaxCount();
        List<Chain> tempList = drainChains(sourceChains, maxSize);
        drainedChains.addAll(tempList);
        // ②上传log
        uploadChains(drainedChains);
    }

}
