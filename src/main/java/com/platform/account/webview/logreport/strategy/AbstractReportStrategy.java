/*
 * Uploads log chains held in a cache, and on a failed upload either puts them back or trims them.
 * The constructor takes the cache and the reject handler from the LogReportManager2 singleton,
 * falling back to a SharedPrefLogCache and a DiscardPolicy when either is null. Subclasses gather
 * candidate chains and call drainChains to take the oldest ones up to a limit, which removes them
 * from the cache, then pass the result to uploadChains. The cache is the shared state: chains
 * leave it when drained and come back only through the upload callbacks.
 */
package com.platform.account.webview.logreport.strategy;

import com.platform.account.webview.logreport.LogReportManager2;
import com.platform.account.webview.logreport.bean.Chain;
import com.platform.account.webview.logreport.strategy.reject.DiscardPolicy;
import com.platform.account.webview.logreport.strategy.reject.IRejectHandler;
import com.platform.account.webview.logreport.upload.ILogReportUploader;
import com.platform.account.webview.logreport.upload.ILogUploadResponseCallback;
import com.platform.account.webview.util.LogUtil2;

import uploadstate.UploadStateTracker;
import uploadstate.UploadStateTrackerImpl;
import logcache.LogCache;
import logcache.SharedPrefLogCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description: 抽象策略父类
 */
public abstract class  AbstractReportStrategy implements ILogReportStrategy {
    private static final String TAG = "AbstractReportStrategy";
    /**
     * Only a success or an exceed error is recorded here; a plain upload error leaves this tracker
     * untouched.
     */
    private UploadStateTracker uploadState = new UploadStateTrackerImpl();
    private LogCache logCache;
    private IRejectHandler rejectHandler;

    /**
     * Both dependencies are read once, so a cache or handler set on the manager after construction
     * is not used by this instance.
     */
    protected AbstractReportStrategy() {
        logCache = LogReportManager2.getInstance().getLogCache();
        if (logCache == null) {
            logCache = new SharedPrefLogCache();
        }

        rejectHandler = LogReportManager2.getInstance().getRejectHandler();
        if (rejectHandler == null) {
            rejectHandler = new DiscardPolicy();
        }
    }

    protected LogCache getLogCache2() {
        return logCache;
    }

    private static int compareByTimestamp(Chain chain1, Chain chain2) {
        // The difference is reduced to its sign, so sorting with this gives ascending timestamps,
        // oldest first.
        long result = chain1.getTimestamp() - chain2.getTimestamp();
        if (result > 0) {
            return 1;
        } else if (result == 0){
            return 0;
        } else {
            return -1;
        }
    }

    private static int compareByTimestampOrder(Chain chain1, Chain chain2) {
        long result = chain1.getTimestamp() - chain2.getTimestamp();
        if (result > 0L) {
            return 1;
        } else if (result == 0L){
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * 按照时间戳，从小到大，截取指定数量的此次可上传的日志链路
     * @param sourceChains 待复制的源日志链路
     * @param maxSize 最大可截取的日志链路数量
     * @return 此次可上传的日志链路
     */
    protected List<Chain> drainChains(List<Chain> sourceChains, int maxSize) {
        List<Chain> drainedChains = new ArrayList<>();
        if (sourceChains == null || sourceChains.isEmpty()) {
            return drainedChains;
        }

        // Sorts the caller's list in place.
        Collections.sort(sourceChains, (chain1, chain2) -> compareByTimestamp(chain1, chain2));
        // 按照时间戳，从小到大，截取指定数量的日志链路
        int drainedNum = 0;
        for (Chain chain : sourceChains) {
            // Example: timestamps 30, 10, 20 with maxSize 2 drain 10 and 20 and leave 30 in the
            // cache; a maxSize of zero or less drains nothing.
            if (drainedNum >= maxSize) {
                break;
            }
            drainedNum = drainedNum + 1;
            drainedChains.add(chain);
            // The chain leaves the cache before any upload is tried; only the error callbacks
            // below put it back.
            getLogCache2().remove(chain.getTraceId());
        }
        return drainedChains;
    }

    /**
     * upload log chain.
     * @param chains 待上传的chain
     */
    protected void uploadChains(final List<Chain> chains) {
        if (chains == null || chains.isEmpty()) {
            LogUtil2.i(TAG, "no chain log need to be uploaded");
            return;
        }

        List<String> jsonChains = new ArrayList<>();
        // The list may mix a new chain with drained ones, so it is sorted again before serializing
        // to keep the upload in timestamp order.
        Collections.sort(chains, (chain1, chain2) -> compareByTimestampOrder(chain1, chain2));
        for (Chain chain : chains) {
            jsonChains.add(Chain.toJson(chain));
        }

        ILogReportUploader logReportUploader = LogReportManager2.getInstance().getLogReportUploader();
        if (logReportUploader == null) {
            LogUtil2.i(TAG, "logReportUploader is null");
            return;
        }

        logReportUploader.upload(jsonChains, new ILogUploadResponseCallback() {
            @Override
            public void onSuccess(String message) {
                LogUtil2.i(TAG, "upload onSuccess");
                // Chains are not re-cached on success, so they are gone after this point.
                uploadState.recordSuccess();
            }

            @Override
            public void onError(int errorCode, String message) {
                LogUtil2.i(TAG, "upload onError, code = " + errorCode
                        + ", message = " + message);
                // Each chain is stored again under its trace id, so the next report call can pick
                // it up and retry.
                for (Chain chain : chains) {
                    getLogCache2().put(chain.getTraceId(), Chain.toJson(chain));
                }
            }

            @Override
            public void onExceedError(int errorCode, String message) {
                // larger than requires length, reject chain
                LogUtil2.i(TAG, "upload onExceedError, code = " + errorCode
                        + ", message = " + message);
                for (Chain chain : chains) {
                    getLogCache2().put(chain.getTraceId(), Chain.toJson(chain));
                }
                // A batch of several chains is only re-cached, so later calls can retry it. A
                // single chain that still exceeds the limit cannot be split further. It is put
                // back first so the reject handler finds it in the cache and can remove or trim
                // it.
                if (chains.size() == 1) {
                    // 数量为1，且通信仍然超限，需要使用策略拒绝这个chain
                    rejectHandler.reject(chains.get(0), getLogCache2());
                }
                uploadState.recordExceedError();
            }
        });
    }
}
